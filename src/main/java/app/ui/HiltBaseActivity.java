package app.ui;

/** An activity base that injects its members when its context becomes available. */
public interface HiltBaseActivity {
    void inject();
}
