/*
 * Holds one final reference to an ExpanseReportActivity, set at construction and never reassigned.
 */
package app.ui;

import com.obdazo.ims.features.user.ExpanseReportActivity;

public final class ExpanseReportHolder {
    public final ExpanseReportActivity activity;

    public ExpanseReportHolder(ExpanseReportActivity activity) {
        this.activity = activity;
    }
}
