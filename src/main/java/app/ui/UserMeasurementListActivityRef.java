/*
 * Holds a single UserMeasurementListActivity reference in a final field, assigned only by the
 * constructor.
 */
package app.ui;

import com.obdazo.ims.features.user.UserMeasurementListActivity;

public final class UserMeasurementListActivityRef {
    public final UserMeasurementListActivity activity;

    public UserMeasurementListActivityRef(UserMeasurementListActivity activity) {

        this.activity = activity;
    }
}
