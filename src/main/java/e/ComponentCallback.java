/*
 * When the activity's context becomes available, this listener calls injectMembers on its
 * SwitchingProvider target, so injection runs from that lifecycle callback.
 */
package e;

import app.base.SwitchingProvider;

/** Injects a SwitchingProvider activity once its context is available. */
public final class ComponentCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int kind;
    public final SwitchingProvider target;

    public ComponentCallback(SwitchingProvider target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        target.injectMembers();
    }
}
