package app.ui;

/** Injects an ActivityInjectBase activity once its context is available. */
public final class ActivityCallback implements b.a_2 {
    public final int kind;
    public final ActivityInjectBase target;

    public ActivityCallback(ActivityInjectBase target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        target.injectMembers();
    }
}
