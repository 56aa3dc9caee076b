/*
 * Lazily builds one fragment's component from its activity's component, and walks context wrappers
 * back to an activity. The component is built once under double-checked locking and cached. The
 * fragment must already be attached, because requireActivity throws otherwise.
 */
package contexts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.viewmodel.di.ViewModelFactoryModule;
import app.viewmodel.di.ViewModelOwnerHolder;

/** Holds one fragment's component, created on first use under its activity's component. */
public class FragmentComponentManager {
    private final Fragment fragment;
    /**
     * Volatile so that the unlocked null check sees a fully built holder.
     */
    private volatile ViewModelOwnerHolder component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public final Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    ViewModelFactoryModule activityComponent =
                            (ViewModelFactoryModule) ze.DefaultViewModelFactories.componentOf(fragment.requireActivity());
                    component = new ViewModelOwnerHolder(activityComponent, fragment);
                }
            }
        }
        return component;
    }

    /** The activity a (wrapped) context belongs to. */
    public static Activity findActivity(Context context) {
        // Unwraps until it reaches an Activity or a context that is no wrapper; a non-null context
        // of the second kind makes the cast throw.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
