/*
 * Wraps one PrtPlanInfoActivity in a final field assigned once at construction.
 */
package app.ui;

import com.obdazo.ims.features.user.PrtPlanInfoActivity;

public final class PrtPlanInfoActivityRef {
    public final PrtPlanInfoActivity activity;

    public PrtPlanInfoActivityRef(PrtPlanInfoActivity activity) {

        this.activity = activity;
    }
}
