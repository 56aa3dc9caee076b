/*
 * Fragment base that wraps its context on first attach, creates its component holder lazily, and
 * injects two application-level values into itself as a WorkoutPlanFragment. Both onAttach
 * overloads call injectIfNeeded, whose first pass builds the context wrapper, fetches the
 * component through e(), and assigns userSession and menuPermission. getContext then returns that
 * wrapper, and inflation and the default view-model factory go through wrapper and factory
 * helpers.
 */
package app.workout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.adapters.BaseCachedFragment;

import app.viewmodel.di.ActivityHolderBase;
import app.viewmodel.di.ViewModelFactoryModule;
import app.viewmodel.di.ViewModelOwnerHolder;

public abstract class HiltFragment extends BaseCachedFragment implements ae.ComponentHolder {

    /**
     * volatile is needed for the double-checked locking in e(), or another thread could see a
     * reference to a holder that is not fully built.
     */
    public volatile yd.FragmentComponentHolder componentManager;

    public final Object componentLock;

    /**
     * Guards the injection so the provider calls run at most once per fragment instance.
     */
    public boolean injected;

    public HiltFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    public contexts.FragmentContextWrapper hiltContext;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when FragmentComponentHolder.b of the existing wrapper is
        // this same activity; a later attach with a different activity fails with the message
        // below.
        dagger.hilt.internal.Preconditions.checkState(
                hiltContext == null
                        || yd.FragmentComponentHolder.b(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A single attach can reach injectIfNeeded from both overloads; the hiltContext null check
        // turns every call after the first into a no-op.
        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        if (hiltContext == null) {
            // super.getContext() is needed because this class's t() returns hiltContext, which is still
            // null here.
            Context sup = super.getContext();
            hiltContext = new contexts.FragmentContextWrapper(sup, this);
            if (!injected) {
                injected = true;
                // e() returns Object, which is cast to ActivityHolderBase and then to
                // ViewModelOwnerHolder to reach component, so a component of another type throws
                // ClassCastException.
                ActivityHolderBase component = (ActivityHolderBase) e();
                // This cast ties the base to WorkoutPlanFragment: any other subclass throws
                // ClassCastException on its first attach.
                WorkoutPlanFragment fragment = (WorkoutPlanFragment) this;
                ViewModelFactoryModule activityComponent = ((ViewModelOwnerHolder) component).component;
                // Each provider is called once here, and its result is kept in the fragment's
                // field.
                fragment.userSession = activityComponent.parent.applicationModule.provideUserSession();
                fragment.menuPermission = activityComponent.parent.applicationModule.provideMenuPermission();
            }
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt on a contexts.FragmentContextWrapper wrapper of the parent's inflater.
        return LayoutInflater.from(new contexts.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {
        if (componentManager == null) {
            // Double-checked locking: the outer check skips the lock once the holder exists, and
            // the inner check stops two threads that both saw null from creating two holders.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new yd.FragmentComponentHolder(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public final Context getContext() {
        // Returns null until injectIfNeeded has run during the first attach.
        return hiltContext;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to DefaultViewModelFactories.v with this fragment in place of the inherited
        // factory.
        return ze.DefaultViewModelFactories.v(this);
    }
}
