/*
 * Keeps a UserListActivity in a final field set once in the constructor.
 */
package app.ui;

import com.obdazo.ims.features.user.UserListActivity;

public final class UserListActivityHolder {

    public final UserListActivity activity;

    public UserListActivityHolder(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }
}
