/*
 * Holds one final reference to a ChatActivity, fixed when the object is constructed.
 */
package app.ui;

import com.obdazo.ims.features.user.ChatActivity;

public final class ChatActivityRef {
    public final ChatActivity activity;

    public ChatActivityRef(ChatActivity activity) {
        this.activity = activity;
    }
}
