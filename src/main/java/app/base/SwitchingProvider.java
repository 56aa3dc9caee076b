/*
 * Gives a family of activities one shared base that builds a per-activity dependency component on
 * demand and fills each activity's fields from application-level providers. Each subclass passes
 * an integer id, and every switch in the class uses it to pick that activity's branch. The
 * constructor stores the id, creates the lock and registers one context-available listener.
 * getInjector goes through getComponent, which builds the component at most once per instance
 * under double-checked locking. injectMembers casts the instance to the activity its id names and
 * assigns fields from the component's parent module, running only once because of the injected
 * flag.
 */
package app.base;

import androidx.lifecycle.ViewModelProvider;

import com.obdazo.ims.features.SplashActivity;
import com.obdazo.ims.features.dashboard.MainActivity;
import com.obdazo.ims.features.diet.AddDietItemActivity;
import com.obdazo.ims.features.diet.AddDietPlanActivity;
import com.obdazo.ims.features.diet.DPlanSelectionActivity;
import com.obdazo.ims.features.diet.DietItemListActivity;
import com.obdazo.ims.features.diet.DietPlanDayActivity;
import com.obdazo.ims.features.diet.DietPlanViewActivity;
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity;
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity;
import com.obdazo.ims.features.feed.FeedCommentActivity;
import com.obdazo.ims.features.feed.FeedsActivity;
import com.obdazo.ims.features.notification.NotificationActivity;
import com.obdazo.ims.features.notification.SendNotificationActivity;
import com.obdazo.ims.features.support.ContactActivity;
import com.obdazo.ims.features.support.SupportTicketConversationActivity;
import com.obdazo.ims.features.support.SupportTicketsActivity;
import com.obdazo.ims.features.user.AccountDeleteActivity;
import com.obdazo.ims.features.user.ActivityLogActivity;
import com.obdazo.ims.features.user.AddAttendanceActivity;
import com.obdazo.ims.features.user.AddBasePlanActivity;
import com.obdazo.ims.features.user.AddBatchActivity;
import com.obdazo.ims.features.user.AddChampionActivity;
import com.obdazo.ims.features.user.AddCoachActivity;
import com.obdazo.ims.features.user.AddCxDocActivity;
import com.obdazo.ims.features.user.AddDiscountActivity;
import com.obdazo.ims.features.user.AddExpanseItemActivity;
import com.obdazo.ims.features.user.AddLeadActivity;
import com.obdazo.ims.features.user.AddMeasurementActivity;
import com.obdazo.ims.features.user.AddMsgTemplateActivity;

import app.session.MoreActionMenu;
import app.ui.ListenerCallback;
import app.viewmodel.di.ActivityComponentBase;
import app.viewmodel.di.ActivityScopedImpl;
import app.viewmodel.di.ViewModelFactoryModule;

import app.lock.LazyHolderLock;
import app.lock.LockUtil;

import e.ComponentCallback;

import ae.ComponentManager;

import inject.ActivityComponent;

import app.util.Checks;

/**
 * Abstract activity base that implements ComponentManager by exposing the lazily built component's
 * injector; every public method is final, so subclasses change behaviour only through the id they
 * pass to the constructor.
 */
public abstract class SwitchingProvider extends BaseActivity  implements ComponentManager {
    /**
     * Monitor that guards creation of component; it is per instance and final, so each activity
     * builds its own component independently of the others.
     */
    public final Object lock;
    /**
     * Null until the first getComponent call, then fixed for the instance's lifetime. It is
     * volatile so the unlocked first null check in double-checked locking sees a fully constructed
     * object that another thread published.
     */
    public volatile ActivityComponent component;
    /**
     * Chooses the branch in every switch, for example 1 selects MainActivity fields in
     * injectMembers, lazyComponent1 in getComponent and ComponentCallback tag 2 in
     * registerInjector; any value outside 0 to 28, negatives included, falls to the default
     * branches.
     */
    public final int id;
    /**
     * Set to true before any field is assigned in injectMembers, so a second call for the same
     * instance returns without doing anything.
     */
    public boolean injected;

    /**
     * The id must be assigned before registerInjector runs, because that method switches on it;
     * the field assignments therefore come before the call.
     */
    public SwitchingProvider(int id) {
        super();
        this.id=id;
        // Created in the constructor so it exists before any listener registered below can lead to
        // getComponent, which synchronizes on it.
        lock = new Object();
        injected = false;
        // Registers exactly one listener per instance; the listener type and tag depend on id, so
        // this has to be the last step of construction.
        registerInjector();
    }

    /**
     * Double-checked lazy creation: the outer null check skips the monitor once the component
     * exists, and the inner check stops a second thread that waited on the lock from building
     * another one. Every lazyComponentN method reads and writes the same field under the same
     * lock, so at most one component is stored per instance whichever of them is called.
     */
    private ActivityComponent lazyComponent1() {
        // Unlocked fast path; it relies on component being volatile to read a completely
        // initialised object.
        if (component == null) {
            synchronized (lock) {
                // Rechecked under the lock because another thread may have assigned the field
                // while this one was waiting to enter the block.
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        // Returns the stored field rather than a local value, so every caller gets the same
        // instance that later calls will also see.
        return component;
    }

    /**
     * Reached from getComponent's default branch, so any id outside 0 to 28 uses this method; the
     * caching logic is the same as in the other lazyComponent methods.
     */
    private ActivityComponent lazyComponent29() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Used when id is 28; the pattern and shared state are the same as in lazyComponent1.
     */
    private ActivityComponent lazyComponent28() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent27() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent26() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent25() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent24() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent23() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent22() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent21() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent20() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent19() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent18() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent17() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent16() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent15() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent14() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent13() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent12() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent11() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent10() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent9() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent8() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent7() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent6() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent5() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent4() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityComponent lazyComponent3() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Used when id is 2; as in every sibling, the component comes from createComponent and is
     * stored in the shared volatile field.
     */
    private ActivityComponent lazyComponent2() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Supplies the ViewModel factory by handing this activity to Checks.createViewModelFactory;
     * because it is final, subclasses cannot replace the factory themselves.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Checks.createViewModelFactory(this);
    }
    /**
     * Returns the injector of this activity's component, so the first call also triggers creation
     * of the component through getComponent.
     */
    @Override
    public final Object getInjector() {
        // injectMembers casts this result to ActivityComponentBase and then to
        // ViewModelFactoryModule, so obtainInjector must return an object of both types for
        // injection to succeed.
        return getComponent().obtainInjector();
    }

    /**
     * Dispatches on id to the matching lazy getter. For example id 5 calls lazyComponent5, id 0
     * uses the inlined block below, and id 42 or -1 goes to lazyComponent29. Each path stores its
     * result in the same field, so the component is created once per instance.
     */
    public final ActivityComponent getComponent() {
        switch (id) {
            case 0:
                // Same double-checked creation as the lazyComponent methods, written inline for id
                // 0.
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createComponent();
                        }
                    }
                }
                return component;
            // Cases 1 through 28 each delegate to the lazy getter with the same number.
            case 1:
                return lazyComponent1();
            case 2:
                return lazyComponent2();
            case 3:
                return lazyComponent3();
            case 4:
                return lazyComponent4();
            case 5:
                return lazyComponent5();
            case 6:
                return lazyComponent6();
            case 7:
                return lazyComponent7();
            case 8:
                return lazyComponent8();
            case 9:
                return lazyComponent9();
            case 10:
                return lazyComponent10();
            case 11:
                return lazyComponent11();
            case 12:
                return lazyComponent12();
            case 13:
                return lazyComponent13();
            case 14:
                return lazyComponent14();
            case 15:
                return lazyComponent15();
            case 16:
                return lazyComponent16();
            case 17:
                return lazyComponent17();
            case 18:
                return lazyComponent18();
            case 19:
                return lazyComponent19();
            case 20:
                return lazyComponent20();
            case 21:
                return lazyComponent21();
            case 22:
                return lazyComponent22();
            case 23:
                return lazyComponent23();
            case 24:
                return lazyComponent24();
            case 25:
                return lazyComponent25();
            case 26:
                return lazyComponent26();
            case 27:
                return lazyComponent27();
            case 28:
                return lazyComponent28();
            // Catches every id not matched above, including negative values.
            default:
                return lazyComponent29();
        }
    }

    /**
     * Every branch builds new ActivityComponent(this), so the result does not depend on id. A
     * direct call returns a fresh component that is not stored in component; only the getComponent
     * paths cache what this returns.
     */
    public final ActivityComponent createComponent() {
        switch (id) {
            // Each case passes this activity as the component's constructor argument, so the
            // component is tied to the instance that created it.
            case 1:
                return new ActivityComponent(this);
            case 2:
                return new ActivityComponent(this);
            case 3:
                return new ActivityComponent(this);
            case 4:
                return new ActivityComponent(this);
            case 5:
                return new ActivityComponent(this);
            case 6:
                return new ActivityComponent(this);
            case 7:
                return new ActivityComponent(this);
            case 8:
                return new ActivityComponent(this);
            case 9:
                return new ActivityComponent(this);
            case 10:
                return new ActivityComponent(this);
            case 11:
                return new ActivityComponent(this);
            case 12:
                return new ActivityComponent(this);
            case 13:
                return new ActivityComponent(this);
            case 14:
                return new ActivityComponent(this);
            case 15:
                return new ActivityComponent(this);
            case 16:
                return new ActivityComponent(this);
            case 17:
                return new ActivityComponent(this);
            case 18:
                return new ActivityComponent(this);
            case 19:
                return new ActivityComponent(this);
            case 20:
                return new ActivityComponent(this);
            case 21:
                return new ActivityComponent(this);
            case 22:
                return new ActivityComponent(this);
            case 23:
                return new ActivityComponent(this);
            case 24:
                return new ActivityComponent(this);
            case 25:
                return new ActivityComponent(this);
            case 26:
                return new ActivityComponent(this);
            case 27:
                return new ActivityComponent(this);
            case 28:
                return new ActivityComponent(this);
            case 29:
                return new ActivityComponent(this);
            // Covers ids outside 1 to 29 and id 0, which getComponent also sends here through its
            // inline block.
            default:
                return new ActivityComponent(this);
        }
    }

    /**
     * Adds one context-available listener to the activity. Ids 0 to 16 get a ComponentCallback and
     * ids 17 and above get a ListenerCallback, each carrying an integer tag. The tag is not always
     * derived from id in the same way: id 12 gets tag 13 but id 13 gets tag 15.
     */
    public final void registerInjector() {
        switch (id) {
            // For ids 0 to 12 the ComponentCallback tag is id plus 1, for example id 0 gives tag 1
            // and id 12 gives tag 13.
            case 0:
                addOnContextAvailableListener(new ComponentCallback(this,1));
                break;
            case 1:
                addOnContextAvailableListener(new ComponentCallback(this,2));
                break;
            case 2:
                addOnContextAvailableListener(new ComponentCallback(this,3));
                break;
            case 3:
                addOnContextAvailableListener(new ComponentCallback(this,4));
                break;
            case 4:
                addOnContextAvailableListener(new ComponentCallback(this,5));
                break;
            case 5:
                addOnContextAvailableListener(new ComponentCallback(this,6));
                break;
            case 6:
                addOnContextAvailableListener(new ComponentCallback(this,7));
                break;
            case 7:
                addOnContextAvailableListener(new ComponentCallback(this,8));
                break;
            case 8:
                addOnContextAvailableListener(new ComponentCallback(this,9));
                break;
            case 9:
                addOnContextAvailableListener(new ComponentCallback(this,10));
                break;
            case 10:
                addOnContextAvailableListener(new ComponentCallback(this,11));
                break;
            case 11:
                addOnContextAvailableListener(new ComponentCallback(this,12));
                break;
            case 12:
                addOnContextAvailableListener(new ComponentCallback(this,13));
                break;
            // Ids 13 to 16 get a ComponentCallback tag of id plus 2, so id 13 maps to 15 and id 16
            // maps to 18.
            case 13:
                addOnContextAvailableListener(new ComponentCallback(this,15));
                break;
            case 14:
                addOnContextAvailableListener(new ComponentCallback(this,16));
                break;
            case 15:
                addOnContextAvailableListener(new ComponentCallback(this,17));
                break;
            case 16:
                addOnContextAvailableListener(new ComponentCallback(this,18));
                break;
            // From here the listener type changes to ListenerCallback and the tag is id minus 17,
            // so id 17 gives tag 0 and id 28 gives tag 11.
            case 17:
                addOnContextAvailableListener(new ListenerCallback(this,0));
                break;
            case 18:
                addOnContextAvailableListener(new ListenerCallback(this,1));
                break;
            case 19:
                addOnContextAvailableListener(new ListenerCallback(this,2));
                break;
            case 20:
                addOnContextAvailableListener(new ListenerCallback(this,3));
                break;
            case 21:
                addOnContextAvailableListener(new ListenerCallback(this,4));
                break;
            case 22:
                addOnContextAvailableListener(new ListenerCallback(this,5));
                break;
            case 23:
                addOnContextAvailableListener(new ListenerCallback(this,6));
                break;
            case 24:
                addOnContextAvailableListener(new ListenerCallback(this,7));
                break;
            case 25:
                addOnContextAvailableListener(new ListenerCallback(this,8));
                break;
            case 26:
                addOnContextAvailableListener(new ListenerCallback(this,9));
                break;
            case 27:
                addOnContextAvailableListener(new ListenerCallback(this,10));
                break;
            case 28:
                addOnContextAvailableListener(new ListenerCallback(this,11));
                break;
            // Any id of 29 or above, or a negative id, registers ListenerCallback with tag 12.
            default:
                addOnContextAvailableListener(new ListenerCallback(this,12));
        }
    }

    /**
     * Assigns fields on the concrete activity chosen by id, reading providers from the module
     * reached through the component's injector. Each branch casts this to a specific activity
     * class, so a subclass passing an id that belongs to another class gets a ClassCastException.
     * Because injected is already true when the cast runs, a later call does not try again.
     */
    public final void injectMembers() {
        switch (id) {
            // Id 0 injects only the user session into the splash activity.
            case 0:
                // The flag is flipped before any work, so even if a provider throws partway
                // through, the branch is not re-entered on a later call.
                if (!injected) {
                    injected = true;

                    // The cast requires the runtime class to be SplashActivity or a subclass of it
                    // when id is 0.
                    SplashActivity activity = (SplashActivity) this;
                    // Calling getInjector here builds the component if no earlier call has done
                    // so.
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    // The same object is viewed as ViewModelFactoryModule to reach
                    // parent.applicationModule, where all the providers used below are found.
                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.userSession = impl.parent.applicationModule.provideUserSession();
                }
                break;
            // Id 1 fills the main activity with the most fields, including the shared menu holder
            // built below.
            case 1:
                if (!injected) {
                    injected = true;

                    MainActivity activity = (MainActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = ((ViewModelFactoryModule) injector);

                    // Each provider is read from the same applicationModule instance, so
                    // activities that share that module receive whatever those providers return
                    // for it.
                    activity.dbRepository = impl.parent.applicationModule.provideDbRepository();

                    // The chat handler comes from a static method on ActivityScopedImpl that is
                    // given the module, unlike the instance provider calls around it.
                    activity.chatHandler = ActivityScopedImpl.provideChatHandler(impl.parent.applicationModule);
                    activity.deviceInfoHelper = impl.parent.applicationModule.provideDeviceInfoHelper();
                    activity.sharedPrefHelper = impl.parent.applicationModule.provideSharedPrefHelper();
                    activity.userSession = impl.parent.applicationModule.provideUserSession();
                    activity.prtPlanSession = impl.parent.applicationModule.providePrtPlanSession();
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();

                    // The shared menu holder is created once, guarded by its placeholder.
                    ActivityScopedImpl appModule = impl.parent.applicationModule;
                    // Reads the module field once without locking; once it holds a real menu
                    // rather than the LazyHolderLock placeholder, the block below is skipped and
                    // the stored menu is used directly.
                    Object moreAction = appModule.moreActionMenu;
                    // Only the placeholder value leads into creation; any other value is treated
                    // as the finished menu and is cast at the end.
                    if (moreAction instanceof LazyHolderLock) {
                        // Locks on the placeholder object itself, so every thread that saw the
                        // same placeholder waits on the same monitor and only one of them builds
                        // the menu.
                        synchronized (moreAction) {
                            Object current = appModule.moreActionMenu;
                            // Rereads the field under the lock, because a thread that held the
                            // monitor earlier may already have replaced the placeholder.
                            if (current instanceof LazyHolderLock) {
                                current = new MoreActionMenu(appModule.provideMenuPermission());
                                // Called with the field's current value and the newly built menu
                                // before the field is overwritten.
                                LockUtil.checkReentrant(appModule.moreActionMenu, current);
                                // Stores the new menu in the module, so later injections of any
                                // activity using this module find it and skip the lock.
                                appModule.moreActionMenu = current;
                            }
                            // Covers both outcomes inside the lock: the menu this thread just
                            // built, or the one another thread stored while this thread waited.
                            moreAction = current;
                        }
                    }
                    // The cast assumes that by this point the field holds a MoreActionMenu rather
                    // than the placeholder.
                    activity.dbMoreAction = (MoreActionMenu) moreAction;
                }
                break;
            case 2:
                if (!injected) {
                    injected = true;

                    // For id 2 only the injector is fetched and no field is set, but the call
                    // still forces the component to be built.
                    AddDietItemActivity activity = (AddDietItemActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();
                }
                break;
            case 3:
                if (!injected) {
                    injected = true;

                    AddDietPlanActivity activity = (AddDietPlanActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            case 4:
                if (!injected) {
                    injected = true;

                    DPlanSelectionActivity activity = (DPlanSelectionActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            case 5:
                if (!injected) {
                    injected = true;

                    DietItemListActivity activity = (DietItemListActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            // Ids 6 and 7 both receive the diet cache manager and the menu permission, only in a
            // different order.
            case 6:
                if (!injected) {
                    injected = true;

                    DietPlanDayActivity activity = (DietPlanDayActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;

                    // The diet cache manager comes from a static ActivityScopedImpl method that is
                    // given the module.
                    activity.dietCacheManager = ActivityScopedImpl.provideDietCacheManager(impl.parent.applicationModule);
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();
                }
                break;
            case 7:
                if (!injected) {
                    injected = true;

                    DietPlanViewActivity activity = (DietPlanViewActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();
                    activity.dietCacheManager = ActivityScopedImpl.provideDietCacheManager(impl.parent.applicationModule);

                }
                break;
            // Id 8 stores the diet cache manager in a field named sessionHelper rather than
            // dietCacheManager.
            case 8:
                if (!injected) {
                    injected = true;

                    TemplateDPlanDetailActivity activity = (TemplateDPlanDetailActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    // The value assigned is the one provideDietCacheManager returns for the
                    // module.
                    activity.sessionHelper = ActivityScopedImpl.provideDietCacheManager(impl.parent.applicationModule);

                }
                break;
            case 9:
                if (!injected) {
                    injected = true;

                    TemplateDietPlanListActivity activity = (TemplateDietPlanListActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            // Id 10 needs only the user session.
            case 10:
                if (!injected) {
                    injected = true;

                    FeedCommentActivity activity = (FeedCommentActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.userSession = impl.parent.applicationModule.provideUserSession();

                }
                break;
            case 11:
                if (!injected) {
                    injected = true;

                    FeedsActivity activity = (FeedsActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();
                }
                break;
            case 12:
                if (!injected) {
                    injected = true;

                    NotificationActivity activity = (NotificationActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();
                }
                break;
            case 13:
                if (!injected) {
                    injected = true;

                    SendNotificationActivity activity = (SendNotificationActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            case 14:
                if (!injected) {
                    injected = true;

                    ContactActivity activity = (ContactActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            case 15:
                if (!injected) {
                    injected = true;

                    SupportTicketConversationActivity activity = (SupportTicketConversationActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();
                }
                break;
            case 16:
                if (!injected) {
                    injected = true;

                    SupportTicketsActivity activity = (SupportTicketsActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();
                }
                break;
            // Id 17 receives the database operations object as well as the user session.
            case 17:
                if (!injected) {
                    injected = true;

                    AccountDeleteActivity activity = (AccountDeleteActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();
                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    // Both values come from providers on the same application module, read in this
                    // order.
                    activity.dbOpt = impl.parent.applicationModule.provideDbOpt();
                    activity.userSession = impl.parent.applicationModule.provideUserSession();

                }
                break;
            case 18:
                if (!injected) {
                    injected = true;

                    ActivityLogActivity activity = (ActivityLogActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.userSession = impl.parent.applicationModule.provideUserSession();

                }
                break;
            case 19:
                if (!injected) {
                    injected = true;

                    AddAttendanceActivity activity = (AddAttendanceActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();
                }
                break;
            case 20:
                if (!injected) {
                    injected = true;

                    AddBasePlanActivity activity = (AddBasePlanActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.userSession = impl.parent.applicationModule.provideUserSession();
                }
                break;
            case 21:
                if (!injected) {
                    injected = true;

                    AddBatchActivity activity = (AddBatchActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            case 22:
                if (!injected) {
                    injected = true;

                    AddChampionActivity activity = (AddChampionActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();
                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();

                }
                break;
            case 23:
                if (!injected) {
                    injected = true;

                    AddCoachActivity activity = (AddCoachActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();
                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.menuPermission=impl.parent.applicationModule.provideMenuPermission();

                }
                break;
            case 24:
                if (!injected) {
                    injected = true;

                    AddCxDocActivity activity = (AddCxDocActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            case 25:
                if (!injected) {
                    injected = true;

                    AddDiscountActivity activity = (AddDiscountActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    impl.parent.applicationModule.provideUserSession();

                }
                break;
            case 26:
                if (!injected) {
                    injected = true;

                    AddExpanseItemActivity activity = (AddExpanseItemActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.userSession = impl.parent.applicationModule.provideUserSession();

                }
                break;
            case 27:
                if (!injected) {
                    injected = true;

                    AddLeadActivity activity = (AddLeadActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                    ViewModelFactoryModule impl = (ViewModelFactoryModule) injector;
                    activity.userSession = impl.parent.applicationModule.provideUserSession();

                }
                break;
            case 28:
                if (!injected) {
                    injected = true;

                    AddMeasurementActivity activity = (AddMeasurementActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
                break;
            // Every id not matched above falls here, so each such subclass must be an
            // AddMsgTemplateActivity or the cast throws.
            default:
                if (!injected) {
                    injected = true;

                    // As in the other branches that set no fields, fetching the injector still
                    // builds and caches the component for this instance.
                    AddMsgTemplateActivity activity = (AddMsgTemplateActivity) this;
                    ActivityComponentBase injector = (ActivityComponentBase) getInjector();

                }
        }
    }

}
