/*
 * Once the activity's context becomes available, this listener runs member injection on the target
 * activity.
 */
package app.ui;

/** Injects a GeneratedActivityBase activity once its context is available. */
public final class InjectionCallbackFactory implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int kind;
    public final GeneratedActivityBase target;

    public InjectionCallbackFactory(GeneratedActivityBase target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        // Injection runs each time the listener fires, and the given context is not passed on.
        target.injectMembers();
    }
}
