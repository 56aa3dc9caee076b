/*
 * Gives a family of user and workout activities one shared dependency-injection base, where every
 * method switches on the integer index a subclass passes to the constructor. The constructor
 * registers a context-available listener chosen by that index. injectMembers asks
 * generatedComponent for the injector, which goes through getComponentManager to lazily build one
 * ActivityComponent per instance under double-checked locking. Injection casts this to the
 * concrete activity for its index and copies providers from the application module into fields
 * such as userSession and menuPermission, at most once per instance. The ViewModel factory comes
 * from Checks for every index.
 */
package app.ui;

import app.base.BaseActivity;
import com.obdazo.ims.features.user.TrialActivateActivity;
import com.obdazo.ims.features.user.TxUserLineItemActivity;
import com.obdazo.ims.features.user.TxUserListActivity;
import com.obdazo.ims.features.user.UserDietPlanViewActivity;
import com.obdazo.ims.features.user.UserListActivity;
import com.obdazo.ims.features.user.UserMeasurementListActivity;
import com.obdazo.ims.features.user.UserPendingListActivity;
import com.obdazo.ims.features.user.UserPlanDetailActivity;
import com.obdazo.ims.features.user.UserProfileActivity;
import com.obdazo.ims.features.user.UserSelectActivity;
import com.obdazo.ims.features.user.UserWorkoutDayActivity;
import com.obdazo.ims.features.user.VisitorListActivity;
import com.obdazo.ims.features.user.WizardActivity;
import com.obdazo.ims.features.user.WizardDoneActivity;
import com.obdazo.ims.features.workout.AddWCategoryActivity;
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity;
import com.obdazo.ims.features.workout.ExerciseEditListActivity;
import com.obdazo.ims.features.workout.ExerciseListActivity;
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity;
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity;
import com.obdazo.ims.features.workout.WCategoryActivity;
import com.obdazo.ims.features.workout.WPlanSelectionActivity;
import com.obdazo.ims.features.workout.WeekDayListActivity;
import com.obdazo.ims.features.workout.WorkoutDayExerciseActivity;
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity;
import com.obdazo.ims.features.workout.WorkoutRestDayActivity;
import component.ComponentManager;
import app.viewmodel.di.ActivityScopedImpl;
import app.viewmodel.di.ViewModelFactoryModule;
import inject.ActivityComponent;
import di.ActivityInjector;
import app.util.Checks;
import app.workout.ActionCallback;

/**
 * Shared injection base for several activities; each subclass passes its own
 * index and the members below switch on it.
 */
public abstract class ActivityInjectBase extends BaseActivity implements ComponentManager {
    /**
     * Holds the one component for this instance and stays null until the first getComponentManager
     * call. It is volatile so the unlocked null check in the lazy paths sees a component fully
     * built by another thread rather than a partly constructed one.
     */
    public volatile ActivityComponent componentManager;
    /**
     * Private monitor for component creation, allocated per instance, so only one
     * ActivityComponent is built per activity and two activities never contend on it.
     */
    public final Object lock;
    /**
     * Chooses the branch in every switch below. Indices 0 to 24 have their own cases. 25 and any
     * other value, negative or larger, take the default branches, which register ActionCallback
     * code 11 and cast this to WorkoutRestDayActivity during injection.
     */
    public final int activityIndex;
    /**
     * Guards injectMembers so fields are assigned at most once per instance; it starts false and
     * is only ever set to true.
     */
    public boolean injected;

    /**
     * Takes the subclass's fixed index. Field order matters: lock and activityIndex are assigned
     * before registerInjectCallback runs, because that method switches on activityIndex. If the
     * call moved above the assignment it would read the default 0 and, for index 12 for example,
     * register ActivityCallback code 13 instead of 26.
     */
    public ActivityInjectBase(int activityIndex) {
        super();
        lock = new Object();
        this.activityIndex = activityIndex;
        injected = false;
        // Runs inside the constructor, so the listener is in place before any lifecycle callback
        // of this activity can run.
        registerInjectCallback();
    }

    /**
     * Returns the same ActivityComponent on every call after the first. All branches do identical
     * lazy creation: index 0 inline, 1 to 24 through a helper named after the activity for that
     * index, and default through the WorkoutRestDay helper. The index therefore changes which code
     * path runs but not the result.
     */
    public final ActivityComponent getComponentManager() {
        switch (activityIndex) {
            case 0:
                // Fast path: once the component exists, callers return it without taking the lock.
                if (componentManager == null) {
                    // Creation is serialized on lock so concurrent first calls do not each build a
                    // component.
                    synchronized (lock) {
                        // The second check is required because a thread that waited on the lock
                        // must find the component another thread already stored and skip creation.
                        // Without it, the later thread would overwrite the stored component with a
                        // second one.
                        if (componentManager == null) {
                            // The write to the volatile field publishes the finished component to
                            // threads doing the unlocked check.
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            // Indices 1 to 24 follow the same order as the casts in injectMembers. For example, 4
            // is the UserList helper and UserListActivity, and 20 is the WCategory helper and
            // WCategoryActivity.
            case 1:
                return lazyComponentManagerTxUserLineItem();
            case 2:
                return lazyComponentManagerTxUserList();
            case 3:
                return lazyComponentManagerUserDietPlanView();
            case 4:
                return lazyComponentManagerUserList();
            case 5:
                return lazyComponentManagerUserMeasurementList();
            case 6:
                return lazyComponentManagerUserPendingList();
            case 7:
                return lazyComponentManagerUserPlanDetail();
            case 8:
                return lazyComponentManagerUserProfile();
            case 9:
                return lazyComponentManagerUserSelect();
            case 10:
                return lazyComponentManagerUserWorkoutDay();
            case 11:
                return lazyComponentManagerVisitorList();
            case 12:
                return lazyComponentManagerWizard();
            case 13:
                return lazyComponentManagerWizardDone();
            case 14:
                return lazyComponentManagerAddWCategory();
            case 15:
                return lazyComponentManagerAddWorkoutPlan();
            case 16:
                return lazyComponentManagerExerciseEditList();
            case 17:
                return lazyComponentManagerExerciseList();
            case 18:
                return lazyComponentManagerTemplateWPlanDetail();
            case 19:
                return lazyComponentManagerTemplateWorkoutPlanList();
            case 20:
                return lazyComponentManagerWCategory();
            case 21:
                return lazyComponentManagerWPlanSelection();
            case 22:
                return lazyComponentManagerWeekDayList();
            case 23:
                return lazyComponentManagerWorkoutDayExercise();
            case 24:
                return lazyComponentManagerWorkoutPlanView();
            // Index 25 and every value not listed above land here.
            default:
                return lazyComponentManagerWorkoutRestDay();
        }
    }

    /**
     * Every branch delegates to the component's own generatedComponent, so a first call here also
     * builds the component through getComponentManager. injectMembers casts the returned object to
     * ActivityInjector, and also to ViewModelFactoryModule in branches that read the application
     * module, so it must implement those types.
     */
    @Override
    public final Object generatedComponent() {
        switch (activityIndex) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            case 3:
                return getComponentManager().generatedComponent();
            case 4:
                return getComponentManager().generatedComponent();
            case 5:
                return getComponentManager().generatedComponent();
            case 6:
                return getComponentManager().generatedComponent();
            case 7:
                return getComponentManager().generatedComponent();
            case 8:
                return getComponentManager().generatedComponent();
            case 9:
                return getComponentManager().generatedComponent();
            case 10:
                return getComponentManager().generatedComponent();
            case 11:
                return getComponentManager().generatedComponent();
            case 12:
                return getComponentManager().generatedComponent();
            case 13:
                return getComponentManager().generatedComponent();
            case 14:
                return getComponentManager().generatedComponent();
            case 15:
                return getComponentManager().generatedComponent();
            case 16:
                return getComponentManager().generatedComponent();
            case 17:
                return getComponentManager().generatedComponent();
            case 18:
                return getComponentManager().generatedComponent();
            case 19:
                return getComponentManager().generatedComponent();
            case 20:
                return getComponentManager().generatedComponent();
            case 21:
                return getComponentManager().generatedComponent();
            case 22:
                return getComponentManager().generatedComponent();
            case 23:
                return getComponentManager().generatedComponent();
            case 24:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    /**
     * Used for index 1, with the same double-checked creation as case 0 of getComponentManager, on
     * the same lock and field. The 25 helpers repeat this body, so a change to the creation rule
     * has to be made in each helper and in case 0 alike, or indices will diverge.
     */
    private final ActivityComponent lazyComponentManagerTxUserLineItem() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerTxUserList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserDietPlanView() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserMeasurementList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserPendingList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserPlanDetail() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserProfile() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserSelect() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerUserWorkoutDay() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerVisitorList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWizard() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWizardDone() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerAddWCategory() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerAddWorkoutPlan() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerExerciseEditList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerExerciseList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerTemplateWPlanDetail() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerTemplateWorkoutPlanList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWCategory() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWPlanSelection() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWeekDayList() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWorkoutDayExercise() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final ActivityComponent lazyComponentManagerWorkoutPlanView() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached from the default branch, so it serves index 25 and any index outside 0 to 24; the
     * body matches the other helpers.
     */
    private final ActivityComponent lazyComponentManagerWorkoutRestDay() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Builds a fresh ActivityComponent, passing this activity to its constructor. All branches are
     * identical, so the index does not affect what is built. It is public, but a direct call
     * returns a new component that is not stored in componentManager; the shared instance is only
     * reachable through getComponentManager.
     */
    public final ActivityComponent createComponentManager() {
        switch (activityIndex) {
            case 0:
                return new ActivityComponent(this);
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
            default:
                // An out-of-range index still gets the same kind of component as the listed
                // indices.
                return new ActivityComponent(this);
        }
    }

    // Registers the listener that performs member injection for this activity.
    public final void registerInjectCallback() {
        // Maps the index to one listener. Indices 0 to 13 get an ActivityCallback, and 14 to 24
        // plus default get an ActionCallback from app.workout. Each is given this activity and its
        // own numeric code.
        switch (activityIndex) {
            case 0:
                // For indices 0 to 10 the ActivityCallback code is the index plus 13, so index 0
                // gets 13 and index 10 gets 23.
                addOnContextAvailableListener(new ActivityCallback(this, 13));
                break;
            case 1:
                addOnContextAvailableListener(new ActivityCallback(this, 14));
                break;
            case 2:
                addOnContextAvailableListener(new ActivityCallback(this, 15));
                break;
            case 3:
                addOnContextAvailableListener(new ActivityCallback(this, 16));
                break;
            case 4:
                addOnContextAvailableListener(new ActivityCallback(this, 17));
                break;
            case 5:
                addOnContextAvailableListener(new ActivityCallback(this, 18));
                break;
            case 6:
                addOnContextAvailableListener(new ActivityCallback(this, 19));
                break;
            case 7:
                addOnContextAvailableListener(new ActivityCallback(this, 20));
                break;
            case 8:
                addOnContextAvailableListener(new ActivityCallback(this, 21));
                break;
            case 9:
                addOnContextAvailableListener(new ActivityCallback(this, 22));
                break;
            case 10:
                addOnContextAvailableListener(new ActivityCallback(this, 23));
                break;
            case 11:
                // From index 11 the offset becomes 14: 11 maps to 25, 12 to 26 and 13 to 27. No
                // branch here passes code 24.
                addOnContextAvailableListener(new ActivityCallback(this, 25));
                break;
            case 12:
                addOnContextAvailableListener(new ActivityCallback(this, 26));
                break;
            case 13:
                addOnContextAvailableListener(new ActivityCallback(this, 27));
                break;
            case 14:
                // ActionCallback codes restart at 0 and equal the index minus 14, so index 14 gets
                // 0 and index 24 gets 10.
                addOnContextAvailableListener(new ActionCallback(this, 0));
                break;
            case 15:
                addOnContextAvailableListener(new ActionCallback(this, 1));
                break;
            case 16:
                addOnContextAvailableListener(new ActionCallback(this, 2));
                break;
            case 17:
                addOnContextAvailableListener(new ActionCallback(this, 3));
                break;
            case 18:
                addOnContextAvailableListener(new ActionCallback(this, 4));
                break;
            case 19:
                addOnContextAvailableListener(new ActionCallback(this, 5));
                break;
            case 20:
                addOnContextAvailableListener(new ActionCallback(this, 6));
                break;
            case 21:
                addOnContextAvailableListener(new ActionCallback(this, 7));
                break;
            case 22:
                addOnContextAvailableListener(new ActionCallback(this, 8));
                break;
            case 23:
                addOnContextAvailableListener(new ActionCallback(this, 9));
                break;
            case 24:
                addOnContextAvailableListener(new ActionCallback(this, 10));
                break;
            default:
                // Default uses code 11, the next value in the ActionCallback run, for index 25 and
                // any out-of-range index.
                addOnContextAvailableListener(new ActionCallback(this, 11));
        }
    }

    // Injects the activity's dependencies once.
    public final void injectMembers() {
        // Each branch follows the same steps: test and set injected, fetch the component through
        // generatedComponent and cast it to ActivityInjector, then, where the activity has fields,
        // cast this to the concrete activity and read applicationModule through the component's
        // parent. A subclass whose class does not match its index fails here with
        // ClassCastException. Branches 3, 7, 9, 10, 14, 17, 18, 19, 23 and default assign no
        // fields.
        switch (activityIndex) {
            case 0:
                if (!injected) {
                    // The flag is set before any cast or provider call. If one of those throws,
                    // the flag stays true and a later call skips injection instead of retrying.
                    injected = true;
                    // This is where the component is first created if nothing asked for it
                    // earlier, since generatedComponent goes through getComponentManager.
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    // Index 0 is TrialActivateActivity, which takes userSession and
                    // prtPlanSession.
                    TrialActivateActivity activity = (TrialActivateActivity) this;
                    // The component is cast a second time, to ViewModelFactoryModule, to reach
                    // parent.applicationModule; every provider in this branch is read from that
                    // one ActivityScopedImpl.
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // userSession is assigned for indices 0, 1, 2, 8, 12, 13, 15, 21 and 24.
                    activity.userSession = module.provideUserSession();
                    // prtPlanSession is requested by index 0 alone.
                    activity.prtPlanSession = module.providePrtPlanSession();
                }
                break;
            case 1:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    // Index 1 sets both userSession and menuPermission, session first.
                    TxUserLineItemActivity activity = (TxUserLineItemActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    // menuPermission is assigned for indices 1, 4, 5, 6, 8, 11, 16, 20, 22 and 24.
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 2:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    TxUserListActivity activity = (TxUserListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // Index 2 needs only the user session.
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 3:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    // Index 3 assigns nothing. The getClass call still dereferences the injector,
                    // so a null component would throw NullPointerException here.
                    injector.getClass();
                }
                break;
            case 4:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    UserListActivity activity = (UserListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // Indices 4, 5, 6, 11, 16 and 22 each receive menuPermission and nothing else.
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 5:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    UserMeasurementListActivity activity = (UserMeasurementListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 6:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    UserPendingListActivity activity = (UserPendingListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 7:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    injector.getClass();
                }
                break;
            case 8:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    UserProfileActivity activity = (UserProfileActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // Index 8 assigns menuPermission before userSession, the reverse of index 1's
                    // order; each provider is called once per injection.
                    activity.menuPermission = module.provideMenuPermission();
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 9:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    // Indices 9 and 10 take no fields, like index 3.
                    injector.getClass();
                }
                break;
            case 10:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    injector.getClass();
                }
                break;
            case 11:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    VisitorListActivity activity = (VisitorListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 12:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    WizardActivity activity = (WizardActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // Like index 2, indices 12, 13, 15 and 21 receive only userSession.
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 13:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    WizardDoneActivity activity = (WizardDoneActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 14:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    // Index 14 is the first index with an ActionCallback and, like 17, 18, 19 and
                    // 23, injects no fields.
                    injector.getClass();
                }
                break;
            case 15:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    AddWorkoutPlanActivity activity = (AddWorkoutPlanActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 16:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    ExerciseEditListActivity activity = (ExerciseEditListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 17:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    injector.getClass();
                }
                break;
            case 18:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    injector.getClass();
                }
                break;
            case 19:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    injector.getClass();
                }
                break;
            case 20:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    WCategoryActivity activity = (WCategoryActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // Index 20 is the one branch that uses a static provider.
                    // provideWorkoutPlanAdapter is called with the module as its argument, and its
                    // result goes into workoutCacheManager before menuPermission is set.
                    activity.workoutCacheManager = ActivityScopedImpl.provideWorkoutPlanAdapter(module);
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 21:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    WPlanSelectionActivity activity = (WPlanSelectionActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                }
                break;
            case 22:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    WeekDayListActivity activity = (WeekDayListActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    activity.menuPermission = module.provideMenuPermission();
                }
                break;
            case 23:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    injector.getClass();
                }
                break;
            case 24:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    WorkoutPlanViewActivity activity = (WorkoutPlanViewActivity) this;
                    ActivityScopedImpl module = ((ViewModelFactoryModule) injector).parent.applicationModule;
                    // Index 24 sets menuPermission then userSession, in the same order as index 8.
                    activity.menuPermission = module.provideMenuPermission();
                    activity.userSession = module.provideUserSession();
                }
                break;
            default:
                if (!injected) {
                    injected = true;
                    ActivityInjector injector = (ActivityInjector) generatedComponent();
                    // The default branch still casts this to WorkoutRestDayActivity, so index 25
                    // or any unmatched index on another class fails here with ClassCastException,
                    // even though no field is assigned.
                    WorkoutRestDayActivity activity = (WorkoutRestDayActivity) this;
                    injector.getClass();
                }
        }
    }

    /**
     * Every index returns Checks.activityViewModelFactory(this), so the ViewModel factory does not
     * vary with the index. The method is final, so subclasses cannot supply their own.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (activityIndex) {
            case 0:
                return Checks.activityViewModelFactory(this);
            case 1:
                return Checks.activityViewModelFactory(this);
            case 2:
                return Checks.activityViewModelFactory(this);
            case 3:
                return Checks.activityViewModelFactory(this);
            case 4:
                return Checks.activityViewModelFactory(this);
            case 5:
                return Checks.activityViewModelFactory(this);
            case 6:
                return Checks.activityViewModelFactory(this);
            case 7:
                return Checks.activityViewModelFactory(this);
            case 8:
                return Checks.activityViewModelFactory(this);
            case 9:
                return Checks.activityViewModelFactory(this);
            case 10:
                return Checks.activityViewModelFactory(this);
            case 11:
                return Checks.activityViewModelFactory(this);
            case 12:
                return Checks.activityViewModelFactory(this);
            case 13:
                return Checks.activityViewModelFactory(this);
            case 14:
                return Checks.activityViewModelFactory(this);
            case 15:
                return Checks.activityViewModelFactory(this);
            case 16:
                return Checks.activityViewModelFactory(this);
            case 17:
                return Checks.activityViewModelFactory(this);
            case 18:
                return Checks.activityViewModelFactory(this);
            case 19:
                return Checks.activityViewModelFactory(this);
            case 20:
                return Checks.activityViewModelFactory(this);
            case 21:
                return Checks.activityViewModelFactory(this);
            case 22:
                return Checks.activityViewModelFactory(this);
            case 23:
                return Checks.activityViewModelFactory(this);
            case 24:
                return Checks.activityViewModelFactory(this);
            default:
                return Checks.activityViewModelFactory(this);
        }
    }
}
