/*
 * Wraps a single CollectionReportActivity in a holder whose reference is fixed at construction.
 */
package app.ui;

import com.obdazo.ims.features.user.CollectionReportActivity;

public final class CollectionReportHolder {
    public final CollectionReportActivity activity;

    public CollectionReportHolder(CollectionReportActivity activity) {
        this.activity = activity;
    }
}
