/*
 * Holds one final reference to an AttUserListActivity, set at construction and never reassigned.
 */
package app.ui;

import com.obdazo.ims.features.user.AttUserListActivity;

public final class AttUserListHolder {
    public final AttUserListActivity activity;

    public AttUserListHolder(AttUserListActivity activity) {
        this.activity = activity;
    }
}
