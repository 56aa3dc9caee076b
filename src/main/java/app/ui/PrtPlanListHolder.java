/*
 * Keeps a final reference to one PrtPlanListActivity, set by its constructor.
 */
package app.ui;

import com.obdazo.ims.features.user.PrtPlanListActivity;

public final class PrtPlanListHolder {
    public final PrtPlanListActivity activity;

    public PrtPlanListHolder(PrtPlanListActivity activity) {
        this.activity = activity;
    }
}
