/*
 * Gives a fragment a FragmentContextWrapper as its context and, on first attach, fills the
 * presenter of a MobileNumberFragment. Both onAttach overloads end in ensureInjected. The first
 * time, ensureInjected builds the wrapper from the superclass context, resolves e() as an
 * ActivityHolderBase, and reads the user session from it. getContext() returns the wrapper.
 * onGetLayoutInflater builds each inflater on a new wrapper. e() creates its
 * FragmentComponentHolder lazily under componentLock.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.viewmodel.di.ActivityHolderBase;
import app.viewmodel.di.ViewModelOwnerHolder;

public abstract class HiltFragmentBaseT extends AddNewCxStep implements ae.ComponentHolder {
    public contexts.FragmentContextWrapper component;
    public volatile yd.FragmentComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the lifecycle callback as handled
        super.onAttach(activity);
        // sameActivity becomes false only when a wrapper exists and FragmentComponentHolder.b of
        // it differs from the attaching activity.
        contexts.FragmentContextWrapper fragmentContextWrapper = this.component;
        boolean sameActivity = true;
        if (fragmentContextWrapper != null && yd.FragmentComponentHolder.b(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        // checkState throws IllegalStateException with this message when sameActivity is false,
        // before any injection is attempted.
        dagger.hilt.internal.Preconditions.checkState(
                sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
    }

    @Override
    public final void onAttach(Context context) {
        // Whichever overload comes first does the work; the other finds component already set.
        super.onAttach(context);
        ensureInjected();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is tied to a new wrapper around the superclass inflater and this
        // fragment.
        return LayoutInflater.from(
                new contexts.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {
        // Double-checked lazy creation: the volatile field and the second test inside
        // componentLock ensure one holder even under concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new yd.FragmentComponentHolder(this);
                }
            }
        }
        return this.componentManager.e();
    }

    public final void ensureInjected() {
        // component is the run-once guard for the whole injection step.
        if (this.component == null) {
            // super.getContext() is required here because this class's t() returns component, which is
            // still null.
            this.component =
                    new contexts.FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                // The entry point must also be a ViewModelOwnerHolder; presenter comes from its
                // component's parent application module. component and injected are already set,
                // so a failed cast or provider call is not retried on later attaches.
                ActivityHolderBase entryPoint = (ActivityHolderBase) e();
                ((MobileNumberFragment) this).presenter =
                        ((ViewModelOwnerHolder) entryPoint).component.parent.applicationModule.provideUserSession();
            }
        }
    }

    @Override
    public final Context getContext() {
        // Null until ensureInjected has run.
        return this.component;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to ze.DefaultViewModelFactories.v with this fragment.
        return ze.DefaultViewModelFactories.v(this);
    }
}
