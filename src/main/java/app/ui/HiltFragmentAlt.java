/*
 * Lazily builds a per-fragment component and wraps the host context in a FragmentContextWrapper
 * bound to this fragment. Both onAttach overloads call injectOnce, which on its first run stores
 * that wrapper, builds the component and sets the injected flag without assigning any field.
 * getContext and onGetLayoutInflater hand out the wrapped context, so getContext returns null
 * until the first attach.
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
import injection.FragmentInjector;

public abstract class HiltFragmentAlt extends BaseFragment implements ComponentManager {
    public FragmentContextWrapper componentContext;
    /**
     * Volatile so the unlocked check in generatedComponent never sees a half-built manager from
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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
        // Passes on the first attach, when no wrapper exists yet; afterwards only if the wrapper
        // still resolves to this same activity.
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
        // Later calls, such as the second attach path, find the wrapper already set and return at
        // once.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new FragmentContextWrapper(context, this);
            if (this.injected) {
                return;
            }
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // The cast throws ClassCastException unless the concrete instance is an
            // AddDiscountFragment.
            AddDiscountFragment fragment = (AddDiscountFragment) this;
            // This fragment has no members to inject.
            injector.getClass();
        }
    }
}
