/*
 * Bridges an activity to ActionCallback: when onContextAvailable fires, the context argument is
 * ignored and the held activity is cast to ActivityInjectBase, throwing ClassCastException if it
 * is not one.
 */
package app.ui;

import app.base.BaseActivity;

public final class ActionCallbackAdapter implements ActionCallback {
    public final int kind;
    public final BaseActivity callback;

    public ActionCallbackAdapter(BaseActivity callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /** Injects the activity's members; callback must be an ActivityInjectBase. */
    @Override
    public final void onContextAvailable(android.content.Context context) {
        ((ActivityInjectBase) callback).injectMembers();
    }
}
