/*
 * Declares an empty marker interface, so implementing it adds no methods or behaviour.
 */
package app.ui;

public interface ActionMarker {
}
