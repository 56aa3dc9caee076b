/*
 * Wraps one final GymLocationActivity reference, supplied to the constructor and never reassigned
 * afterwards.
 */
package app.ui;

import com.obdazo.ims.features.user.GymLocationActivity;

public final class GymLocationActivityWrapper {
    public final GymLocationActivity activity;

    public GymLocationActivityWrapper(GymLocationActivity activity) {
        this.activity = activity;
    }
}
