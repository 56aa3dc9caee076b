/*
 * A single-method callback that receives a Payload result through onResult.
 */
package app.callbacks;

public interface Callback {
    void onResult(Payload payload);
}
