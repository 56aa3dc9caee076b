/*
 * Wraps a single UserSelectActivity in a final field set at construction.
 */
package app.ui;

import com.obdazo.ims.features.user.UserSelectActivity;

public final class UserSelectActivityRef {
    public final UserSelectActivity activity;

    public UserSelectActivityRef(UserSelectActivity activity) {

        this.activity = activity;
    }
}
