package app.ui;

/** Injects a GeneratedActivityBase activity once its context is available. */
public final class ContextListenerFactory implements b.a_2 {
    public final int kind;
    public final GeneratedActivityBase target;

    public ContextListenerFactory(GeneratedActivityBase target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        target.injectMembers();
    }
}
