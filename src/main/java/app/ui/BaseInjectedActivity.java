/*
 * Gives a family of screen activities one dependency-injection path, chosen by an integer variant
 * that each subclass passes to the constructor. Construction registers one context-available
 * listener picked by the variant. The component holder is created lazily, under double-checked
 * locking on the volatile holder field and the lock object, and e() and getHolder route through
 * it. injectActivity casts the result of e() to reach parent.applicationModule and assigns values
 * from its provider methods to fields of the concrete screen, such as the user session, menu
 * permission, chat hub or app security helper. The injected flag limits this to the first call,
 * and the variant must match the runtime class because each injection branch casts this to one
 * specific screen type.
 */
package app.ui;

import app.base.BaseActivity;
import app.viewmodel.di.ActivityComponentBase;
import app.viewmodel.di.ActivityScopedImpl;
import app.viewmodel.di.ViewModelFactoryModule;
import com.obdazo.ims.features.user.AddNewCxActivity;
import com.obdazo.ims.features.user.AddStaffActivity;
import com.obdazo.ims.features.user.AddUPIActivity;
import com.obdazo.ims.features.user.AddUserTxItemActivity;
import com.obdazo.ims.features.user.AppLockActivity;
import com.obdazo.ims.features.user.ApprovePlanOrderActivity;
import com.obdazo.ims.features.user.AssignSubPlanActivity;
import com.obdazo.ims.features.user.AssignWPlanActivity;
import com.obdazo.ims.features.user.AttUserActivity;
import com.obdazo.ims.features.user.AttUserListActivity;
import com.obdazo.ims.features.user.BasePlanTemplateActivity;
import com.obdazo.ims.features.user.BatchListActivity;
import com.obdazo.ims.features.user.ChampionActivity;
import com.obdazo.ims.features.user.ChangePasswordActivity;
import com.obdazo.ims.features.user.ChatActivity;
import com.obdazo.ims.features.user.ChatUserListActivity;
import com.obdazo.ims.features.user.ChooseBasePlanActivity;
import com.obdazo.ims.features.user.ClientEditProfileActivity;
import com.obdazo.ims.features.user.CoachActivity;
import com.obdazo.ims.features.user.CollectionReportActivity;
import com.obdazo.ims.features.user.CustomerAppActivity;
import com.obdazo.ims.features.user.CxDocumentsActivity;
import com.obdazo.ims.features.user.DayBookActivity;
import com.obdazo.ims.features.user.DiscountOffersActivity;
import com.obdazo.ims.features.user.EditEmailActivity;
import com.obdazo.ims.features.user.EditProfileActivity;
import com.obdazo.ims.features.user.EquipmentListActivity;
import com.obdazo.ims.features.user.ExpanseCatListActivity;
import com.obdazo.ims.features.user.ExpanseReportActivity;
import com.obdazo.ims.features.user.FaqActivity;

/**
 * Shared base for injected activities; the variant selects which concrete activity
 * gets its fields filled in.
 */
public abstract class BaseInjectedActivity extends BaseActivity implements ae.ComponentHolder, HiltBaseActivity {
    /**
     * Monitor for creating the holder. Every lazy getter in this class synchronizes on this one
     * object, so two threads that find holder null at the same moment still end up sharing a
     * single holder. Because the field is public, outside code that locks on it contends for the
     * same monitor.
     */
    public final Object lock = new Object();
    /**
     * Set to true at the start of the first injectActivity call, and never reset anywhere in this
     * class. Each later call finds it true and assigns nothing.
     */
    public boolean injected = false;
    
    /**
     * Stays null until the first getHolder call. It is volatile so that a thread which sees a
     * non-null value on the unlocked first read also sees a fully constructed holder. The
     * double-checked pattern in the getters relies on this.
     */
    public volatile yd.ActivityComponentHolder holder;
    
    /**
     * Fixed at construction and read by every switch in this class. The case ranges differ:
     * registerListeners and injectActivity start at 0, while getHolder, createHolder, e and the
     * factory getter start at 1. A value outside a method's cases takes its default or fallback
     * path, for example -1 or 40.
     */
    public final int variant;
    
    /**
     * The variant must be assigned before registerListeners runs, because that method switches on
     * it. If the order were swapped, the field would still hold its default of 0, and every
     * subclass would register the variant-0 listener, ListenerCallback(this, 13).
     */
    public BaseInjectedActivity(final int variant) {
        super();
        this.variant = variant;
        // The listener is added during construction, which per androidx ComponentActivity puts it
        // in place before the context becomes available during onCreate.
        registerListeners();
    }
    
    /**
     * Reached from getHolder when the variant is 1, the value that injectActivity pairs with
     * AddStaffActivity and registerListeners pairs with ListenerCallback(this, 14). The numbered
     * getters below repeat this body exactly.
     */
    private final yd.ActivityComponentHolder getHolder1() {
        // The volatile field is read once into a local, so the fast path costs a single volatile
        // read and returns exactly the value it tested.
        yd.ActivityComponentHolder result = this.holder;
        // Fast path: once a holder exists, the method returns it without taking the lock.
        if (result == null) {
            final Object monitor = this.lock;
            // Only callers that saw null get here, and they run through this block one at a time.
            synchronized(monitor) {
                // Second read under the lock. Another thread may have created and stored a holder
                // between the unlocked check and entering the monitor. Without this check a second
                // holder would be built and would overwrite the first.
                result = this.holder;
                if (result == null) {
                    // createHolder only constructs the holder. The next line publishes it through
                    // the volatile write, after which every fast-path read sees it.
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        // Non-null on every path: either it was already set, or it was just created above.
        return result;
    }
    
    /**
     * Same code as getHolder1, reached when the variant is 2, which injectActivity pairs with
     * AddUPIActivity and registerListeners with ListenerCallback(this, 15). All of these getters
     * share the holder field, so whichever runs first creates the only holder.
     */
    private final yd.ActivityComponentHolder getHolder2() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Used for variant 3, which injectActivity treats as AddUserTxItemActivity and
     * registerListeners gives ListenerCallback(this, 16). Same double-checked creation on the
     * shared field.
     */
    private final yd.ActivityComponentHolder getHolder3() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Used for variant 4, the AppLockActivity branch in injectActivity and ListenerCallback(this,
     * 17) in registerListeners. It locks on the same monitor and returns the same holder as every
     * other getter.
     */
    private final yd.ActivityComponentHolder getHolder4() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 5 path: ApprovePlanOrderActivity for injection and ListenerCallback(this, 18) at
     * registration. The body matches getHolder1 step for step.
     */
    private final yd.ActivityComponentHolder getHolder5() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 6 path: AssignSubPlanActivity for injection and ListenerCallback(this, 19) at
     * registration. Same lazy creation guarded by lock.
     */
    private final yd.ActivityComponentHolder getHolder6() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 7 path: AssignWPlanActivity for injection and ListenerCallback(this, 20). The holder
     * is created at most once per activity through the same two checks.
     */
    private final yd.ActivityComponentHolder getHolder7() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 8 path: AttUserActivity for injection and ListenerCallback(this, 21). Same
     * double-checked read of the volatile holder field.
     */
    private final yd.ActivityComponentHolder getHolder8() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 9 path: AttUserListActivity for injection and ListenerCallback(this, 22). Same body
     * as getHolder1.
     */
    private final yd.ActivityComponentHolder getHolder9() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 10 path: BasePlanTemplateActivity for injection and ListenerCallback(this, 23). It
     * returns the shared holder, creating it under lock on first use.
     */
    private final yd.ActivityComponentHolder getHolder10() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 11 path: BatchListActivity for injection and ListenerCallback(this, 24). Same lazy
     * creation on the shared field.
     */
    private final yd.ActivityComponentHolder getHolder11() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 12 path: ChampionActivity for injection and ListenerCallback(this, 25). Same
     * double-checked pattern.
     */
    private final yd.ActivityComponentHolder getHolder12() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 13 path: ChangePasswordActivity for injection and ListenerCallback(this, 26). Same
     * lock and field as the other getters.
     */
    private final yd.ActivityComponentHolder getHolder13() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 14 path: ChatActivity, whose injection assigns three fields, and
     * ListenerCallback(this, 27). The holder creation itself is identical to getHolder1.
     */
    private final yd.ActivityComponentHolder getHolder14() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 15 path: ChatUserListActivity for injection and ListenerCallback(this, 28). Same
     * double-checked creation.
     */
    private final yd.ActivityComponentHolder getHolder15() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 16 path: ChooseBasePlanActivity for injection and ListenerCallback(this, 29), the
     * last variant that registers a ListenerCallback. Same body as getHolder1.
     */
    private final yd.ActivityComponentHolder getHolder16() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 17 path: ClientEditProfileActivity for injection. It is the first variant whose
     * listener is an ActionRunnable, with argument 0. Holder creation is unchanged.
     */
    private final yd.ActivityComponentHolder getHolder17() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 18 path: CoachActivity for injection and ActionRunnable(this, 1). Same
     * double-checked pattern on holder.
     */
    private final yd.ActivityComponentHolder getHolder18() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 19 path: CollectionReportActivity for injection and ActionRunnable(this, 2). Same
     * body as getHolder1.
     */
    private final yd.ActivityComponentHolder getHolder19() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 20 path: CustomerAppActivity for injection and ActionRunnable(this, 3). Same lazy
     * creation on the shared field.
     */
    private final yd.ActivityComponentHolder getHolder20() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 21 path: CxDocumentsActivity for injection and ActionRunnable(this, 4). Same lock
     * and volatile field.
     */
    private final yd.ActivityComponentHolder getHolder21() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 22 path: DayBookActivity for injection and ActionRunnable(this, 5). Same
     * double-checked creation.
     */
    private final yd.ActivityComponentHolder getHolder22() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 23 path: DiscountOffersActivity for injection and ActionRunnable(this, 6). Same body
     * as getHolder1.
     */
    private final yd.ActivityComponentHolder getHolder23() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 24 path: EditEmailActivity for injection and ActionRunnable(this, 7). It returns the
     * shared holder, building it once.
     */
    private final yd.ActivityComponentHolder getHolder24() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 25 path: EditProfileActivity for injection and ActionRunnable(this, 8). Same
     * double-checked pattern.
     */
    private final yd.ActivityComponentHolder getHolder25() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 26 path: EquipmentListActivity for injection and ActionRunnable(this, 9). Same lazy
     * creation.
     */
    private final yd.ActivityComponentHolder getHolder26() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 27 path: ExpanseCatListActivity for injection and ActionRunnable(this, 10). Same
     * body as getHolder1.
     */
    private final yd.ActivityComponentHolder getHolder27() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 28 path: ExpanseReportActivity for injection and ActionRunnable(this, 11), the last
     * explicit case in both of those switches. Holder creation is unchanged.
     */
    private final yd.ActivityComponentHolder getHolder28() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /**
     * Variant 29 path. Injection and registration have no case 29, so they take their defaults:
     * FaqActivity and ActionRunnable(this, 12). Same double-checked creation.
     */
    private final yd.ActivityComponentHolder getHolder29() {
        yd.ActivityComponentHolder result = this.holder;
        if (result == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                result = this.holder;
                if (result == null) {
                    result = this.createHolder();
                    this.holder = result;
                }
            }
        }
        return result;
    }
    
    /** Lazily creates the component holder with double-checked locking. */
    public final yd.ActivityComponentHolder getHolder() {
        // Variants 1 to 29 each dispatch to their own numbered getter; for example, variant 12
        // calls getHolder12. Every one of them runs identical code on the same field and lock, so
        // the returned holder never depends on the variant.
        switch(this.variant) {
            case 1: {
                return this.getHolder1();
            }
            case 2: {
                return this.getHolder2();
            }
            case 3: {
                return this.getHolder3();
            }
            case 4: {
                return this.getHolder4();
            }
            case 5: {
                return this.getHolder5();
            }
            case 6: {
                return this.getHolder6();
            }
            case 7: {
                return this.getHolder7();
            }
            case 8: {
                return this.getHolder8();
            }
            case 9: {
                return this.getHolder9();
            }
            case 10: {
                return this.getHolder10();
            }
            case 11: {
                return this.getHolder11();
            }
            case 12: {
                return this.getHolder12();
            }
            case 13: {
                return this.getHolder13();
            }
            case 14: {
                return this.getHolder14();
            }
            case 15: {
                return this.getHolder15();
            }
            case 16: {
                return this.getHolder16();
            }
            case 17: {
                return this.getHolder17();
            }
            case 18: {
                return this.getHolder18();
            }
            case 19: {
                return this.getHolder19();
            }
            case 20: {
                return this.getHolder20();
            }
            case 21: {
                return this.getHolder21();
            }
            case 22: {
                return this.getHolder22();
            }
            case 23: {
                return this.getHolder23();
            }
            case 24: {
                return this.getHolder24();
            }
            case 25: {
                return this.getHolder25();
            }
            case 26: {
                return this.getHolder26();
            }
            case 27: {
                return this.getHolder27();
            }
            case 28: {
                return this.getHolder28();
            }
            case 29: {
                return this.getHolder29();
            }
        }
        // Reached for variant 0 and for any value outside 1 to 29, such as -1 or 30. It repeats
        // the double-checked creation inline, so those variants still get the shared holder.
        yd.ActivityComponentHolder component = this.holder;
        if (component == null) {
            final Object monitor = this.lock;
            synchronized(monitor) {
                // Re-read under the lock for the same reason as in the numbered getters: a racing
                // thread may already have stored a holder.
                component = this.holder;
                if (component == null) {
                    component = this.createHolder();
                    this.holder = component;
                }
            }
        }
        return component;
    }
    
    /**
     * Constructs a new holder bound to this activity on every call, and every branch, including
     * the fallback, does the same. It never writes the holder field; only the getters store the
     * result. A direct call outside them therefore yields a separate holder that later getHolder
     * calls will not return.
     */
    public final yd.ActivityComponentHolder createHolder() {
        switch(this.variant) {
            case 1: {
                return new yd.ActivityComponentHolder(this);
            }
            case 2: {
                return new yd.ActivityComponentHolder(this);
            }
            case 3: {
                return new yd.ActivityComponentHolder(this);
            }
            case 4: {
                return new yd.ActivityComponentHolder(this);
            }
            case 5: {
                return new yd.ActivityComponentHolder(this);
            }
            case 6: {
                return new yd.ActivityComponentHolder(this);
            }
            case 7: {
                return new yd.ActivityComponentHolder(this);
            }
            case 8: {
                return new yd.ActivityComponentHolder(this);
            }
            case 9: {
                return new yd.ActivityComponentHolder(this);
            }
            case 10: {
                return new yd.ActivityComponentHolder(this);
            }
            case 11: {
                return new yd.ActivityComponentHolder(this);
            }
            case 12: {
                return new yd.ActivityComponentHolder(this);
            }
            case 13: {
                return new yd.ActivityComponentHolder(this);
            }
            case 14: {
                return new yd.ActivityComponentHolder(this);
            }
            case 15: {
                return new yd.ActivityComponentHolder(this);
            }
            case 16: {
                return new yd.ActivityComponentHolder(this);
            }
            case 17: {
                return new yd.ActivityComponentHolder(this);
            }
            case 18: {
                return new yd.ActivityComponentHolder(this);
            }
            case 19: {
                return new yd.ActivityComponentHolder(this);
            }
            case 20: {
                return new yd.ActivityComponentHolder(this);
            }
            case 21: {
                return new yd.ActivityComponentHolder(this);
            }
            case 22: {
                return new yd.ActivityComponentHolder(this);
            }
            case 23: {
                return new yd.ActivityComponentHolder(this);
            }
            case 24: {
                return new yd.ActivityComponentHolder(this);
            }
            case 25: {
                return new yd.ActivityComponentHolder(this);
            }
            case 26: {
                return new yd.ActivityComponentHolder(this);
            }
            case 27: {
                return new yd.ActivityComponentHolder(this);
            }
            case 28: {
                return new yd.ActivityComponentHolder(this);
            }
            case 29: {
                return new yd.ActivityComponentHolder(this);
            }
        }
        // Taken for variant 0 and any value outside 1 to 29, with the same result as the cases
        // above.
        return new yd.ActivityComponentHolder(this);
    }
    
    /**
     * Returns the e() of the holder from getHolder, which creates that holder on first use. Every
     * branch makes the same call, so the variant does not affect the result. injectActivity casts
     * this value to ActivityComponentBase and then to ViewModelFactoryModule, so injection
     * succeeds only if it has that runtime type.
     */
    @Override
    public final Object e() {
        switch(this.variant) {
            case 1: {
                return this.getHolder().e();
            }
            case 2: {
                return this.getHolder().e();
            }
            case 3: {
                return this.getHolder().e();
            }
            case 4: {
                return this.getHolder().e();
            }
            case 5: {
                return this.getHolder().e();
            }
            case 6: {
                return this.getHolder().e();
            }
            case 7: {
                return this.getHolder().e();
            }
            case 8: {
                return this.getHolder().e();
            }
            case 9: {
                return this.getHolder().e();
            }
            case 10: {
                return this.getHolder().e();
            }
            case 11: {
                return this.getHolder().e();
            }
            case 12: {
                return this.getHolder().e();
            }
            case 13: {
                return this.getHolder().e();
            }
            case 14: {
                return this.getHolder().e();
            }
            case 15: {
                return this.getHolder().e();
            }
            case 16: {
                return this.getHolder().e();
            }
            case 17: {
                return this.getHolder().e();
            }
            case 18: {
                return this.getHolder().e();
            }
            case 19: {
                return this.getHolder().e();
            }
            case 20: {
                return this.getHolder().e();
            }
            case 21: {
                return this.getHolder().e();
            }
            case 22: {
                return this.getHolder().e();
            }
            case 23: {
                return this.getHolder().e();
            }
            case 24: {
                return this.getHolder().e();
            }
            case 25: {
                return this.getHolder().e();
            }
            case 26: {
                return this.getHolder().e();
            }
            case 27: {
                return this.getHolder().e();
            }
            case 28: {
                return this.getHolder().e();
            }
            case 29: {
                return this.getHolder().e();
            }
            // Covers variant 0 and any value outside 1 to 29.
            default: {
                return this.getHolder().e();
            }
        }
    }
    
    /** Registers the listener that runs the injection for this variant. */
    public final void registerListeners() {
        // The listener depends on the variant. Variants 0 to 16 get a ListenerCallback whose
        // second argument is variant plus 13, so variant 5 gets 18 and variant 16 gets 29.
        // Variants 17 to 28 get an ActionRunnable with variant minus 17, so variant 20 gets 3.
        // Exactly one listener is added per activity.
        switch(this.variant) {
            // Each case adds its listener and breaks. Without the breaks, a low variant would fall
            // through and also register every later case's listener.
            case 0: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 13));
                break;
            }
            case 1: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 14));
                break;
            }
            case 2: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 15));
                break;
            }
            case 3: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 16));
                break;
            }
            case 4: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 17));
                break;
            }
            case 5: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 18));
                break;
            }
            case 6: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 19));
                break;
            }
            case 7: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 20));
                break;
            }
            case 8: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 21));
                break;
            }
            case 9: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 22));
                break;
            }
            case 10: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 23));
                break;
            }
            case 11: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 24));
                break;
            }
            case 12: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 25));
                break;
            }
            case 13: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 26));
                break;
            }
            case 14: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 27));
                break;
            }
            case 15: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 28));
                break;
            }
            case 16: {
                this.addOnContextAvailableListener(new ListenerCallback(this, 29));
                break;
            }
            // From variant 17 onward the listener class switches to ActionRunnable, and its
            // argument restarts at 0.
            case 17: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 0));
                break;
            }
            case 18: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 1));
                break;
            }
            case 19: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 2));
                break;
            }
            case 20: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 3));
                break;
            }
            case 21: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 4));
                break;
            }
            case 22: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 5));
                break;
            }
            case 23: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 6));
                break;
            }
            case 24: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 7));
                break;
            }
            case 25: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 8));
                break;
            }
            case 26: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 9));
                break;
            }
            case 27: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 10));
                break;
            }
            case 28: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 11));
                break;
            }
            // Variant 29 and any value outside 0 to 28 land here with argument 12, which continues
            // the sequence 17 to 0, 28 to 11 and 29 to 12. Being last, it needs no break.
            default: {
                this.addOnContextAvailableListener(new ActionRunnable(this, 12));
            }
        }
    }
    
    /**
     * Every branch, including the default, returns ze.DefaultViewModelFactories.t(this), so the
     * variant never changes the factory. Per androidx, a ViewModelProvider built from this
     * activity without an explicit factory uses the value returned here.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch(this.variant) {
            case 1: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 2: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 3: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 4: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 5: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 6: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 7: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 8: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 9: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 10: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 11: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 12: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 13: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 14: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 15: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 16: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 17: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 18: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 19: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 20: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 21: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 22: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 23: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 24: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 25: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 26: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 27: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 28: {
                return ze.DefaultViewModelFactories.t(this);
            }
            case 29: {
                return ze.DefaultViewModelFactories.t(this);
            }
            // Covers variant 0 and any value outside 1 to 29, with the same call as the cases.
            default: {
                return ze.DefaultViewModelFactories.t(this);
            }
        }
    }
    
    /** Fills in the concrete activity's dependencies, only once. */
    public final void injectActivity() {
        // Every case repeats the flag test and none has a break; the return inside each if is what
        // ends the first call. On a repeat call the flag is already true. The matching case's test
        // fails, and control falls through each later case and the default, whose tests also fail,
        // so the method ends having assigned nothing.
        switch(this.variant) {
            // Variant 0: the cast below succeeds only if this is an AddNewCxActivity. Each case
            // pairs its variant with one class the same way, and a mismatch throws
            // ClassCastException.
            case 0: {
                if (!this.injected) {
                    // The flag is set before the lookups. A call that throws partway, for example
                    // on a failed cast, still leaves injected true, so a later call assigns
                    // nothing.
                    this.injected = true;
                    // e() creates the holder on first use. Casting the result to
                    // ActivityComponentBase and then to ViewModelFactoryModule exposes
                    // parent.applicationModule, which supplies every value assigned in this
                    // method.
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AddNewCxActivity activity = (AddNewCxActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 1: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AddStaffActivity activity = (AddStaffActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 2: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AddUPIActivity activity = (AddUPIActivity)this;
                    // The module is read into a local once because two fields of this screen come
                    // from it.
                    final ActivityScopedImpl module = ((ViewModelFactoryModule) component).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    // menuPermission comes from the same module instance as userSession on the
                    // line above.
                    activity.menuPermission = module.provideMenuPermission();
                    return;
                }
            }
            case 3: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AddUserTxItemActivity activity = (AddUserTxItemActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 4: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AppLockActivity activity = (AppLockActivity)this;
                    // Unlike most cases, the provider here is a static method on
                    // ActivityScopedImpl that takes the module as its argument, rather than an
                    // instance call on the module.
                    activity.appSecurityHelper = ActivityScopedImpl.provideAppSecurityHelper(((ViewModelFactoryModule)component).parent.applicationModule);
                    return;
                }
            }
            case 5: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ApprovePlanOrderActivity activity = (ApprovePlanOrderActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 6: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AssignSubPlanActivity activity = (AssignSubPlanActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 7: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AssignWPlanActivity activity = (AssignWPlanActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 8: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AttUserActivity activity = (AttUserActivity)this;
                    // This screen receives only the menu permission, not the user session.
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 9: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final AttUserListActivity activity = (AttUserListActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 10: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final BasePlanTemplateActivity activity = (BasePlanTemplateActivity)this;
                    // The field planHelper receives the result of provideUserSession(), the same
                    // provider used for the userSession fields in other cases, so its declared
                    // type must accept that return value.
                    activity.planHelper = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 11: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final BatchListActivity activity = (BatchListActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 12: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ChampionActivity activity = (ChampionActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 13: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ChangePasswordActivity activity = (ChangePasswordActivity)this;
                    return;
                }
            }
            case 14: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ChatActivity activity = (ChatActivity)this;
                    // Three fields come from one module here, so it is read once into a local.
                    final ActivityScopedImpl module = ((ViewModelFactoryModule) component).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    // The chat hub uses the static provider form that takes the module as an
                    // argument; the other two fields use instance calls on the same module.
                    activity.chatHub = ActivityScopedImpl.provideChatHub(module);
                    activity.menuPermission = module.provideMenuPermission();
                    return;
                }
            }
            case 15: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ChatUserListActivity activity = (ChatUserListActivity)this;
                    // Only the chat hub is assigned for this screen, again through the static
                    // provider.
                    activity.chatHub = ActivityScopedImpl.provideChatHub(((ViewModelFactoryModule)component).parent.applicationModule);
                    return;
                }
            }
            case 16: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ChooseBasePlanActivity activity = (ChooseBasePlanActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 17: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ClientEditProfileActivity activity = (ClientEditProfileActivity)this;
                    return;
                }
            }
            case 18: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final CoachActivity activity = (CoachActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 19: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final CollectionReportActivity activity = (CollectionReportActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 20: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final CustomerAppActivity activity = (CustomerAppActivity)this;
                    return;
                }
            }
            case 21: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final CxDocumentsActivity activity = (CxDocumentsActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 22: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final DayBookActivity activity = (DayBookActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 23: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final DiscountOffersActivity activity = (DiscountOffersActivity)this;
                    // Same two-field pattern as the AddUPIActivity case: a user session and a menu
                    // permission from one module.
                    final ActivityScopedImpl module = ((ViewModelFactoryModule) component).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    activity.menuPermission = module.provideMenuPermission();
                    return;
                }
            }
            case 24: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final EditEmailActivity activity = (EditEmailActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 25: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final EditProfileActivity activity = (EditProfileActivity)this;
                    activity.userSession = ((ViewModelFactoryModule)component).parent.applicationModule.provideUserSession();
                    return;
                }
            }
            case 26: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final EquipmentListActivity activity = (EquipmentListActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 27: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ExpanseCatListActivity activity = (ExpanseCatListActivity)this;
                    activity.menuPermission = ((ViewModelFactoryModule)component).parent.applicationModule.provideMenuPermission();
                    return;
                }
            }
            case 28: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final ExpanseReportActivity activity = (ExpanseReportActivity)this;
                    // The last explicit case. It assigns both the user session and the menu
                    // permission from a single module reference.
                    final ActivityScopedImpl module = ((ViewModelFactoryModule) component).parent.applicationModule;
                    activity.userSession = module.provideUserSession();
                    activity.menuPermission = module.provideMenuPermission();
                    return;
                }
            }
            // Variant 29 and any value outside 0 to 28 take this branch, so such an object must be
            // a FaqActivity or the cast throws.
            default: {
                if (!this.injected) {
                    this.injected = true;
                    final ActivityComponentBase component = (ActivityComponentBase)this.e();
                    final FaqActivity activity = (FaqActivity)this;
                    return;
                }
            }
        }
    }

    @Override
    public final void inject() {
        // Satisfies the inherited inject method by running injectActivity. Because of the injected
        // flag, calls after the first assign nothing.
        injectActivity();
    }
}
