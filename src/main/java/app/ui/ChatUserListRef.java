/*
 * Holds one final reference to a ChatUserListActivity, set at construction and never reassigned.
 */
package app.ui;

import com.obdazo.ims.features.user.ChatUserListActivity;

public final class ChatUserListRef {
    public final ChatUserListActivity activity;

    public ChatUserListRef(ChatUserListActivity activity) {
        this.activity = activity;
    }
}
