/*
 * Lazily builds a component for this fragment and wraps the host context in a
 * FragmentContextWrapper bound to it. Both onAttach overloads call injectOnce, which on its first
 * run creates that wrapper from the host context and fills the concrete fragment's presenter from
 * the component's application module. getContext and the inflater returned by onGetLayoutInflater
 * both use the wrapped context, so getContext returns null before the first attach.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import app.base.BaseFragment;
import dagger.hilt.internal.Preconditions;
import component.ComponentManager;
import contexts.FragmentComponentManager;
import contexts.FragmentContextWrapper;
import app.util.Checks;
import app.viewmodel.di.ViewModelOwnerHolder;
import injection.FragmentInjector;

public abstract class HiltFragment extends BaseFragment implements ComponentManager {
    public FragmentContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check under the lock keeps two racing callers from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Checks.getFragmentFactory(this);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // On the first attach componentContext is still null, so the check passes; on a later
        // attach it fails unless the wrapper resolves to this same activity.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        return this.componentContext;
    }

    public final void injectOnce() {
        // A non-null componentContext makes repeat calls from either attach path do nothing.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new FragmentContextWrapper(context, this);
            // Field injection runs only once per instance.
            if (this.injected) {
                return;
            }
            this.injected = true;
            // The following cast works only when the concrete instance is an AddDiscountFragment3;
            // any other class throws ClassCastException.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            ((AddDiscountFragment3) this).presenter = ((ViewModelOwnerHolder) injector).component.parent.applicationModule.provideUserSession();
        }
    }
}
