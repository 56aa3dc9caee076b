package app.ui;

/** Runs once an activity's context is available (a context-available listener). */
public interface ActionCallback extends androidx.activity.contextaware.OnContextAvailableListener {
}
