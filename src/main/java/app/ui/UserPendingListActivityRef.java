/*
 * Keeps one UserPendingListActivity in a final field that cannot change after construction.
 */
package app.ui;

import com.obdazo.ims.features.user.UserPendingListActivity;

public final class UserPendingListActivityRef {
    public final UserPendingListActivity activity;

    public UserPendingListActivityRef(UserPendingListActivity activity) {

        this.activity = activity;
    }
}
