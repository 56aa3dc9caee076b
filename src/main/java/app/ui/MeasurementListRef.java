/*
 * Holds one final reference to a MeasurementListActivity, set at construction and never reassigned
 * afterwards.
 */
package app.ui;

import com.obdazo.ims.features.user.MeasurementListActivity;

public final class MeasurementListRef {
    public final MeasurementListActivity activity;

    public MeasurementListRef(MeasurementListActivity activity) {
        this.activity = activity;
    }
}
