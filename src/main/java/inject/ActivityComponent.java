package inject;

import android.app.Activity;

import app.viewmodel.di.ActivityScopedImpl;
import app.viewmodel.di.ApplicationComponentImpl;
import app.viewmodel.di.ViewModelFactoryModule;

/**
 * Holds one activity's component, created on first use from the application's component: the
 * activity component (ViewModelFactoryModule) under a retained component of its own.
 */
public class ActivityComponent {
    private final Activity activity;
    private volatile ViewModelFactoryModule component;

    public ActivityComponent(Activity activity) {
        this.activity = activity;
    }

    public final Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    ActivityScopedImpl app = (ActivityScopedImpl) ((ae.ComponentManager) activity.getApplication()).getComponent();
                    component = new ViewModelFactoryModule(new ApplicationComponentImpl(app), activity);
                }
            }
        }
        return component;
    }

    public final Object obtainInjector() {
        return generatedComponent();
    }
}
