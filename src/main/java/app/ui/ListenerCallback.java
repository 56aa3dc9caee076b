/*
 * Defers an activity's injection until its context exists. Registered as the context-available
 * listener, it calls one of two injection methods on the held activity, picked by kind.
 */
package app.ui;

import app.base.BaseActivity;
import app.base.SwitchingProvider;

/** Injects an activity once its context is available: kinds 0-12 for SwitchingProvider, 13-29 for BaseInjectedActivity. */
public final class ListenerCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int kind;
    public final BaseActivity target;

    public ListenerCallback(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        // Negative kinds also take this branch. A target not of the branch's type throws
        // ClassCastException.
        if (kind <= 12) {
            ((SwitchingProvider) target).injectMembers();
        } else {
            ((BaseInjectedActivity) target).injectActivity();
        }
    }
}
