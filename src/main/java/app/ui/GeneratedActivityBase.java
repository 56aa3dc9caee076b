/*
 * Gives each user-feature activity a lazily built component holder, a view-model factory and
 * member injection, all chosen by the integer index that a subclass passes to the constructor. The
 * constructor stores the index, creates the lock and at once registers one context-available
 * listener picked by that index. resolveComponent() and e() create one yd.ActivityComponentHolder
 * per instance on first use, using double-checked locking on the volatile cachedComponent field,
 * and later calls reuse it. injectMembers() casts the result of e() to ViewModelFactoryModule and
 * copies providers from its parent's applicationModule into fields of the concrete activity,
 * guarded by the injected flag. The index must match the concrete subclass, because injectMembers
 * casts this to the activity type for that index.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;
import app.base.BaseActivity;
import com.obdazo.ims.features.user.GymChargesActivity;
import com.obdazo.ims.features.user.GymContactActivity;
import com.obdazo.ims.features.user.GymGSTINActivity;
import com.obdazo.ims.features.user.GymLocationActivity;
import com.obdazo.ims.features.user.GymProfileActivity;
import com.obdazo.ims.features.user.GymQRActivity;
import com.obdazo.ims.features.user.InvoiceClauseActivity;
import com.obdazo.ims.features.user.LoginActivity;
import com.obdazo.ims.features.user.MeasurementListActivity;
import com.obdazo.ims.features.user.MobileVerifyActivity;
import com.obdazo.ims.features.user.MsgTemplateListActivity;
import com.obdazo.ims.features.user.MyProfileActivity;
import com.obdazo.ims.features.user.MyStaffActivity;
import com.obdazo.ims.features.user.OrderHistoryActivity;
import com.obdazo.ims.features.user.PrtPlanBuyActivity;
import com.obdazo.ims.features.user.PrtPlanInfoActivity;
import com.obdazo.ims.features.user.PrtPlanListActivity;
import com.obdazo.ims.features.user.RegisterActivity1;
import com.obdazo.ims.features.user.RegisterActivity2;
import com.obdazo.ims.features.user.SubPlanPriceActivity;
import app.viewmodel.di.ActivityScopedImpl;
import app.viewmodel.di.ViewModelFactoryModule;
import app.viewmodel.di.ApplicationComponentImpl;

/**
 * Shared base for the user feature activities. The index passed to the
 * constructor selects which activity this instance is and therefore
 * which listener is registered and which fields get injected.
 */
public abstract class GeneratedActivityBase
        extends BaseActivity
        implements ae.ComponentHolder
{
    /**
     * Fixed at construction, and every switch in this class dispatches on it. Indices 2–10, 12,
     * 14–17, 21–23, 25, 26 and 28 cast this to a specific activity in injectMembers, so a subclass
     * must pass the index of its own type; for example, LoginActivity has to use 9.
     */
    public final int componentIndex;
    /**
     * Monitor used only while creating cachedComponent. It is per instance, so separate activities
     * never contend for it, and it is final and assigned in the constructor, so it exists before
     * any holder can be requested.
     */
    public final Object lock;
    /**
     * Holds the single holder once built and stays null until the first resolveComponent or e
     * call. It is volatile so that a thread seeing it non-null on the unlocked first check also
     * sees a fully constructed holder.
     */
    public volatile yd.ActivityComponentHolder cachedComponent;
    /**
     * Set to true at the start of each injectMembers branch, before any cast or provider call. A
     * repeat call is therefore a no-op, and a call that throws partway through is not run again
     * while the flag stays true.
     */
    public boolean injected;

    /**
     * Subclasses call this with their fixed index. Registration happens here, not in a later
     * callback, so the listener is attached before any lifecycle method of the activity can run.
     */
    public GeneratedActivityBase(int index)
    {
        // Assigned first because registerContextListener, called at the end of the constructor,
        // switches on this value.
        this.componentIndex = index;
        this.lock = new Object();
        this.injected = false;
        // Runs from the constructor, before the subclass's own field initializers. The method is
        // final, so a subclass cannot override it and observe its own uninitialized fields.
        registerContextListener();
    }

    /**
     * Double-checked locking. The unlocked read skips the monitor once the holder exists, and the
     * second read inside the lock stops two threads that both saw null from each building a
     * holder. createComponent does not cache, so this method and the default branch of
     * resolveComponent are the only places that store its result.
     */
    private yd.ActivityComponentHolder lazyComponent()
    {
        if (cachedComponent == null)
        {
            synchronized (lock)
            {
                // Re-checked under the lock because another thread may have stored a holder
                // between the first check and acquiring the monitor.
                if (cachedComponent == null)
                {
                    cachedComponent = createComponent();
                }
            }
        }
        // Read again from the volatile field. After the first store, every caller gets the same
        // object.
        return cachedComponent;
    }

    /**
     * Returns the cached holder and creates it on the first call. Indices 1–29 go through
     * lazyComponent. The default branch covers index 0 and any value outside 1–29, and it repeats
     * the same double-checked sequence on the same field and lock. Every index therefore ends with
     * one stored holder per instance.
     */
    public final yd.ActivityComponentHolder resolveComponent()
    {
        switch (componentIndex)
        {
            case 1: return lazyComponent();
            case 2: return lazyComponent();
            case 3: return lazyComponent();
            case 4: return lazyComponent();
            case 5: return lazyComponent();
            case 6: return lazyComponent();
            case 7: return lazyComponent();
            case 8: return lazyComponent();
            case 9: return lazyComponent();
            case 10: return lazyComponent();
            case 11: return lazyComponent();
            case 12: return lazyComponent();
            case 13: return lazyComponent();
            case 14: return lazyComponent();
            case 15: return lazyComponent();
            case 16: return lazyComponent();
            case 17: return lazyComponent();
            case 18: return lazyComponent();
            case 19: return lazyComponent();
            case 20: return lazyComponent();
            case 21: return lazyComponent();
            case 22: return lazyComponent();
            case 23: return lazyComponent();
            case 24: return lazyComponent();
            case 25: return lazyComponent();
            case 26: return lazyComponent();
            case 27: return lazyComponent();
            case 28: return lazyComponent();
            case 29: return lazyComponent();
            default:
                // Same check, lock and store as lazyComponent. An activity built with index 0, or
                // with an unlisted value such as 30, takes this path and still shares
                // cachedComponent.
                if (cachedComponent == null)
                {
                    synchronized (lock)
                    {
                        if (cachedComponent == null)
                        {
                            cachedComponent = createComponent();
                        }
                    }
                }
                return cachedComponent;
        }
    }

    /**
     * Implements e() from ae.ComponentHolder by forwarding to e() on the holder from
     * resolveComponent. Every case, including default, makes the same call, so the index does not
     * change the result. injectMembers casts the returned object to ViewModelFactoryModule, so for
     * indices that inject fields the holder must return that type.
     */
    @Override
    public final Object e()
    {
        switch (componentIndex)
        {
            case 1: return resolveComponent().e();
            case 2: return resolveComponent().e();
            case 3: return resolveComponent().e();
            case 4: return resolveComponent().e();
            case 5: return resolveComponent().e();
            case 6: return resolveComponent().e();
            case 7: return resolveComponent().e();
            case 8: return resolveComponent().e();
            case 9: return resolveComponent().e();
            case 10: return resolveComponent().e();
            case 11: return resolveComponent().e();
            case 12: return resolveComponent().e();
            case 13: return resolveComponent().e();
            case 14: return resolveComponent().e();
            case 15: return resolveComponent().e();
            case 16: return resolveComponent().e();
            case 17: return resolveComponent().e();
            case 18: return resolveComponent().e();
            case 19: return resolveComponent().e();
            case 20: return resolveComponent().e();
            case 21: return resolveComponent().e();
            case 22: return resolveComponent().e();
            case 23: return resolveComponent().e();
            case 24: return resolveComponent().e();
            case 25: return resolveComponent().e();
            case 26: return resolveComponent().e();
            case 27: return resolveComponent().e();
            case 28: return resolveComponent().e();
            case 29: return resolveComponent().e();
            default: return resolveComponent().e();
        }
    }

    /**
     * AndroidX ViewModelProvider uses this factory when a view model is requested from this
     * activity without an explicit factory. Every case passes this activity to
     * ze.DefaultViewModelFactories.t, so the index does not affect which call is made.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        switch (componentIndex)
        {
            case 1: return ze.DefaultViewModelFactories.t(this);
            case 2: return ze.DefaultViewModelFactories.t(this);
            case 3: return ze.DefaultViewModelFactories.t(this);
            case 4: return ze.DefaultViewModelFactories.t(this);
            case 5: return ze.DefaultViewModelFactories.t(this);
            case 6: return ze.DefaultViewModelFactories.t(this);
            case 7: return ze.DefaultViewModelFactories.t(this);
            case 8: return ze.DefaultViewModelFactories.t(this);
            case 9: return ze.DefaultViewModelFactories.t(this);
            case 10: return ze.DefaultViewModelFactories.t(this);
            case 11: return ze.DefaultViewModelFactories.t(this);
            case 12: return ze.DefaultViewModelFactories.t(this);
            case 13: return ze.DefaultViewModelFactories.t(this);
            case 14: return ze.DefaultViewModelFactories.t(this);
            case 15: return ze.DefaultViewModelFactories.t(this);
            case 16: return ze.DefaultViewModelFactories.t(this);
            case 17: return ze.DefaultViewModelFactories.t(this);
            case 18: return ze.DefaultViewModelFactories.t(this);
            case 19: return ze.DefaultViewModelFactories.t(this);
            case 20: return ze.DefaultViewModelFactories.t(this);
            case 21: return ze.DefaultViewModelFactories.t(this);
            case 22: return ze.DefaultViewModelFactories.t(this);
            case 23: return ze.DefaultViewModelFactories.t(this);
            case 24: return ze.DefaultViewModelFactories.t(this);
            case 25: return ze.DefaultViewModelFactories.t(this);
            case 26: return ze.DefaultViewModelFactories.t(this);
            case 27: return ze.DefaultViewModelFactories.t(this);
            case 28: return ze.DefaultViewModelFactories.t(this);
            case 29: return ze.DefaultViewModelFactories.t(this);
            default: return ze.DefaultViewModelFactories.t(this);
        }
    }

    /**
     * Builds a new yd.ActivityComponentHolder around this activity on each call, with no caching.
     * Every case, 0 through 29 and default, constructs it the same way. A caller that invokes this
     * directly gets a holder separate from cachedComponent.
     */
    public final yd.ActivityComponentHolder createComponent()
    {
        switch (componentIndex)
        {
            case 0: return new yd.ActivityComponentHolder(this);
            case 1: return new yd.ActivityComponentHolder(this);
            case 2: return new yd.ActivityComponentHolder(this);
            case 3: return new yd.ActivityComponentHolder(this);
            case 4: return new yd.ActivityComponentHolder(this);
            case 5: return new yd.ActivityComponentHolder(this);
            case 6: return new yd.ActivityComponentHolder(this);
            case 7: return new yd.ActivityComponentHolder(this);
            case 8: return new yd.ActivityComponentHolder(this);
            case 9: return new yd.ActivityComponentHolder(this);
            case 10: return new yd.ActivityComponentHolder(this);
            case 11: return new yd.ActivityComponentHolder(this);
            case 12: return new yd.ActivityComponentHolder(this);
            case 13: return new yd.ActivityComponentHolder(this);
            case 14: return new yd.ActivityComponentHolder(this);
            case 15: return new yd.ActivityComponentHolder(this);
            case 16: return new yd.ActivityComponentHolder(this);
            case 17: return new yd.ActivityComponentHolder(this);
            case 18: return new yd.ActivityComponentHolder(this);
            case 19: return new yd.ActivityComponentHolder(this);
            case 20: return new yd.ActivityComponentHolder(this);
            case 21: return new yd.ActivityComponentHolder(this);
            case 22: return new yd.ActivityComponentHolder(this);
            case 23: return new yd.ActivityComponentHolder(this);
            case 24: return new yd.ActivityComponentHolder(this);
            case 25: return new yd.ActivityComponentHolder(this);
            case 26: return new yd.ActivityComponentHolder(this);
            case 27: return new yd.ActivityComponentHolder(this);
            case 28: return new yd.ActivityComponentHolder(this);
            case 29: return new yd.ActivityComponentHolder(this);
            default: return new yd.ActivityComponentHolder(this);
        }
    }

    /**
     * Attaches one listener, chosen by index, through addOnContextAvailableListener. Indices 0–16
     * get a ContextListenerFactory whose second argument is the index plus 13, so index 5 passes
     * 18 and index 16 passes 29. Indices 17–28 get an InjectionCallbackFactory with the index
     * minus 17, so index 20 passes 3. The default branch passes 12, which is what index 29 would
     * get from that formula.
     */
    public final void registerContextListener()
    {
        switch (componentIndex)
        {
            // Each case breaks after a single registration, so each construction adds exactly one
            // listener.
            case 0:
                addOnContextAvailableListener(new ContextListenerFactory(this, 13));
                break;
            case 1:
                addOnContextAvailableListener(new ContextListenerFactory(this, 14));
                break;
            case 2:
                addOnContextAvailableListener(new ContextListenerFactory(this, 15));
                break;
            case 3:
                addOnContextAvailableListener(new ContextListenerFactory(this, 16));
                break;
            case 4:
                addOnContextAvailableListener(new ContextListenerFactory(this, 17));
                break;
            case 5:
                addOnContextAvailableListener(new ContextListenerFactory(this, 18));
                break;
            case 6:
                addOnContextAvailableListener(new ContextListenerFactory(this, 19));
                break;
            case 7:
                addOnContextAvailableListener(new ContextListenerFactory(this, 20));
                break;
            case 8:
                addOnContextAvailableListener(new ContextListenerFactory(this, 21));
                break;
            case 9:
                addOnContextAvailableListener(new ContextListenerFactory(this, 22));
                break;
            case 10:
                addOnContextAvailableListener(new ContextListenerFactory(this, 23));
                break;
            case 11:
                addOnContextAvailableListener(new ContextListenerFactory(this, 24));
                break;
            case 12:
                addOnContextAvailableListener(new ContextListenerFactory(this, 25));
                break;
            case 13:
                addOnContextAvailableListener(new ContextListenerFactory(this, 26));
                break;
            case 14:
                addOnContextAvailableListener(new ContextListenerFactory(this, 27));
                break;
            case 15:
                addOnContextAvailableListener(new ContextListenerFactory(this, 28));
                break;
            case 16:
                addOnContextAvailableListener(new ContextListenerFactory(this, 29));
                break;
            case 17:
                // From here the listener type changes to InjectionCallbackFactory, and its
                // argument restarts at 0, because 17 minus 17 is 0.
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 0));
                break;
            case 18:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 1));
                break;
            case 19:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 2));
                break;
            case 20:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 3));
                break;
            case 21:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 4));
                break;
            case 22:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 5));
                break;
            case 23:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 6));
                break;
            case 24:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 7));
                break;
            case 25:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 8));
                break;
            case 26:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 9));
                break;
            case 27:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 10));
                break;
            case 28:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 11));
                break;
            // Covers index 29 and any index outside 0–28; all of them register an
            // InjectionCallbackFactory with 12.
            default:
                addOnContextAvailableListener(new InjectionCallbackFactory(this, 12));
                break;
        }
    }

    /**
     * Fills the concrete activity's fields from the application module reached through e(). Each
     * branch checks and sets injected before doing any work. A branch with a cast requires this to
     * be that activity type; a mismatched index throws ClassCastException at the cast after
     * injected is already true. Branches with nothing to inject still call e(), which forces the
     * holder to be created.
     */
    public final void injectMembers()
    {
        switch (componentIndex)
        {
            // Indices 0, 1, 11, 13, 18, 19, 20, 24, 27 and default inject no fields. They only
            // call e() so the holder exists afterwards.
            case 0:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 1:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 2:
                if (!injected)
                {
                    injected = true;
                    // Index 2 ties to GymChargesActivity through this cast, and that class
                    // receives only userSession.
                    GymChargesActivity activity = (GymChargesActivity) this;
                    // The module is reached by casting the result of e() to
                    // ViewModelFactoryModule, then reading its parent, then that parent's
                    // applicationModule. If the holder returned another type, this cast would
                    // throw; every injecting branch below follows the same path.
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 3:
                if (!injected)
                {
                    injected = true;
                    GymContactActivity activity = (GymContactActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 4:
                if (!injected)
                {
                    injected = true;
                    GymGSTINActivity activity = (GymGSTINActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 5:
                if (!injected)
                {
                    injected = true;
                    GymLocationActivity activity = (GymLocationActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 6:
                if (!injected)
                {
                    injected = true;
                    GymProfileActivity activity = (GymProfileActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    // GymProfileActivity is the only one of indices 2–7 that also receives
                    // menuPermission, set after userSession.
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 7:
                if (!injected)
                {
                    injected = true;
                    GymQRActivity activity = (GymQRActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 8:
                if (!injected)
                {
                    injected = true;
                    // InvoiceClauseActivity gets menuPermission only, and no userSession.
                    InvoiceClauseActivity activity = (InvoiceClauseActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 9:
                if (!injected)
                {
                    injected = true;
                    LoginActivity activity = (LoginActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    // LoginActivity takes userSession and deviceInfoHelper; RegisterActivity2 at
                    // index 26 takes the same pair in the same order.
                    activity.deviceInfoHelper = module.provideDeviceInfoHelper();
                }
                break;
            case 10:
                if (!injected)
                {
                    injected = true;
                    // MeasurementListActivity, like MsgTemplateListActivity at 14 and
                    // MyStaffActivity at 16, gets only menuPermission.
                    MeasurementListActivity activity = (MeasurementListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            // Index 11 casts to no type, so this branch does not check which subclass passed it.
            case 11:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 12:
                if (!injected)
                {
                    injected = true;
                    MobileVerifyActivity activity = (MobileVerifyActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 13:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 14:
                if (!injected)
                {
                    injected = true;
                    MsgTemplateListActivity activity = (MsgTemplateListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 15:
                if (!injected)
                {
                    injected = true;
                    MyProfileActivity activity = (MyProfileActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    // MyProfileActivity is the only branch that sets dbOpt. The three providers
                    // are called in the order dbOpt, userSession, deviceInfoHelper.
                    activity.dbOpt = module.provideDbOpt();
                    activity.userSession = module.provideUserSession();
                    activity.deviceInfoHelper = module.provideDeviceInfoHelper();
                }
                break;
            case 16:
                if (!injected)
                {
                    injected = true;
                    MyStaffActivity activity = (MyStaffActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 17:
                if (!injected)
                {
                    injected = true;
                    // OrderHistoryActivity receives menuPermission first, then userSession.
                    OrderHistoryActivity activity = (OrderHistoryActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                    activity.userSession = module.provideUserSession();
                }
                break;
            // Indices 18, 19 and 20 in a row inject nothing and only create the holder through
            // e().
            case 18:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 19:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 20:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            case 21:
                if (!injected)
                {
                    injected = true;
                    PrtPlanBuyActivity activity = (PrtPlanBuyActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    // PrtPlanBuyActivity and PrtPlanInfoActivity at 22 are the only branches that
                    // set prtPlanSession; index 22 also sets menuPermission.
                    activity.prtPlanSession = module.providePrtPlanSession();
                }
                break;
            case 22:
                if (!injected)
                {
                    injected = true;
                    PrtPlanInfoActivity activity = (PrtPlanInfoActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    activity.prtPlanSession = module.providePrtPlanSession();
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 23:
                if (!injected)
                {
                    injected = true;
                    PrtPlanListActivity activity = (PrtPlanListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    // PrtPlanListActivity takes only userSession, without the prtPlanSession that
                    // indices 21 and 22 receive.
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 24:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
            // Index 25 does the same cast and provider call in one expression: RegisterActivity1
            // receives userSession.
            case 25:
                if (!injected)
                {
                    injected = true;
                    ((RegisterActivity1) this).userSession = ((ViewModelFactoryModule) e()).parent.applicationModule.provideUserSession();
                }
                break;
            case 26:
                if (!injected)
                {
                    injected = true;
                    RegisterActivity2 activity = (RegisterActivity2) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    activity.deviceInfoHelper = module.provideDeviceInfoHelper();
                }
                break;
            // Like the other branches without fields, index 27 only forces creation of the holder
            // through e().
            case 27:
                if (!injected)
                {
                    injected = true;
                    e();
                }
                break;
            case 28:
                if (!injected)
                {
                    injected = true;
                    SubPlanPriceActivity activity = (SubPlanPriceActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) e()).parent.applicationModule;
                    // SubPlanPriceActivity gets userSession and then menuPermission, the same pair
                    // and order as GymProfileActivity.
                    activity.userSession = module.provideUserSession();
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            // Handles index 29 and any out-of-range value. Like index 0, it only creates the
            // holder and sets no fields.
            default:
                if (!injected)
                {
                    injected = true;
                    // Nothing to inject; only the component is created
                    e();
                }
                break;
        }
    }
}
