/*
 * The listener only stores its target and kind when it is built. The injection itself waits for
 * the onContextAvailable call, which runs the target's injectMembers.
 */
package app.ui;

/** Injects an ActivityInjectBase activity once its context is available. */
public final class ActivityCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int kind;
    public final ActivityInjectBase target;

    public ActivityCallback(ActivityInjectBase target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        target.injectMembers();
    }
}
