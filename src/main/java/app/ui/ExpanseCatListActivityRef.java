/*
 * Keeps one ExpanseCatListActivity in a final field that cannot change after construction.
 */
package app.ui;

import com.obdazo.ims.features.user.ExpanseCatListActivity;

public final class ExpanseCatListActivityRef {
    public final ExpanseCatListActivity activity;

    public ExpanseCatListActivityRef(ExpanseCatListActivity activity) {

        this.activity = activity;
    }
}
