/*
 * Gives a fragment a yd.g_2 context built once on attach and resolves its component through e().
 * onAttach(Activity) and H(Context) both end in ensureInjected. The first time, ensureInjected
 * builds component from super.t() and this fragment; after that it leaves component alone. t()
 * returns that field. O rebuilds the superclass inflater around a new yd.g_2. e() creates
 * componentManager lazily and returns that object's e() value.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.viewmodel.di.ActivityHolderBase;

public abstract class HiltFragmentBase extends m7.g_2 implements ae.b_2 {
    public yd.g_2 component;
    public volatile yd.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the lifecycle callback as handled
        super.onAttach(activity);
        // sameActivity turns false only when a component already exists and yd.e_2.b of it differs
        // from the activity passed in; a first attach, with component still null, always passes.
        yd.g_2 fragmentContextWrapper = this.component;
        boolean sameActivity = true;
        if (fragmentContextWrapper != null && yd.e_2.b(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        // The comparison runs before ensureInjected, so it is made against the component left by
        // an earlier attach, not a fresh one.
        u9.e_2.d(
                sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
    }

    @Override
    public final void H(Context context) {
        super.H(context);
        ensureInjected();
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater inflater = super.O(bundle);
        return LayoutInflater.from(
                new yd.g_2(inflater, this));
    }

    @Override
    public final Object e() {
        // Double-checked creation: the volatile field makes the unlocked read see a fully built
        // object, and the second null test under componentLock stops two threads from each
        // creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new yd.e_2(this);
                }
            }
        }
        return this.componentManager.e();
    }

    public final void ensureInjected() {
        // component serves as the run-once guard, so repeated attach calls do nothing here and t()
        // keeps returning the first wrapper.
        if (this.component == null) {
            this.component =
                    new yd.g_2(super.t(), this);
            if (!this.injected) {
                this.injected = true;
                // Nothing to inject; the component is only resolved and checked
                ActivityHolderBase entryPoint = (ActivityHolderBase) e();
                InjectedFragment fragment = (InjectedFragment) this;
                entryPoint.getClass();
            }
        }
    }

    @Override
    public final Context t() {
        // Null until ensureInjected has run during attach.
        return this.component;
    }

    @Override
    public final androidx.lifecycle.y0_2 u() {
        return ze.b0_2.v(this);
    }
}
