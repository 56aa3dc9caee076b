/*
 * Performs member injection for an AppCompatActivity once its context becomes available, with the
 * cast chosen by an integer kind fixed at construction. Kinds 0 to 12 call injectMembers() on the
 * target as a HiltCompatActivity. Kinds 13 to 23, 25, 26 and every other value through default
 * call injectMembers() on it as a HiltHostActivity. Kind 24 alone injects inline: it treats the
 * target as a VerifyAppLockActivity and fills its appSecurityHelper, guarded by the activity's own
 * injected flag.
 */
package app.ui;

import com.obdazo.ims.features.user.VerifyAppLockActivity;
import app.viewmodel.di.ActivityComponentBase;
import app.viewmodel.di.ActivityScopedImpl;
import app.viewmodel.di.ViewModelFactoryModule;

public final class LockRunnable implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * There are no cases 27 or 28, so those fall to default along with negatives.
     */
    public final int kind;
    /**
     * Declared wide; each branch narrows it to HiltCompatActivity, HiltHostActivity or
     * VerifyAppLockActivity.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    /**
     * The kind is not range-checked. It must match the concrete type of target, or
     * onContextAvailable fails with ClassCastException.
     */
    public LockRunnable(androidx.appcompat.app.AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        // The context argument is unused. Example: kind 7 calls
        // HiltCompatActivity.injectMembers(), while kind 20 and kind 40 both call
        // HiltHostActivity.injectMembers().
        switch (this.kind) {
            case 0:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 1:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 2:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 3:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 4:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 5:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 6:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 7:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 8:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 9:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 10:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 11:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 12:
                ((HiltCompatActivity) target).injectMembers();
                return;
            // From 13 onward the target is cast to HiltHostActivity instead.
            case 13:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 14:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 15:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 16:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 17:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 18:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 19:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 20:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 21:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 22:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 23:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 24:
                // The injected check makes a repeated callback for the same activity do nothing.
                // The flag is set before create runs, so a throw from the casts or from create is
                // not retried on a later callback.
                VerifyAppLockActivity customTitleActivity = (VerifyAppLockActivity) target;
                if (!customTitleActivity.injected) {
                    customTitleActivity.injected = true;
                    // e() must yield a ViewModelFactoryModule, or the casts throw ClassCastException.
                    // create receives its parent's application module.
                    customTitleActivity.appSecurityHelper =
                            ViewModelFactoryModule.create(((ViewModelFactoryModule)
                                            ((ActivityComponentBase) customTitleActivity.e()))
                                    .parent.applicationModule);
                }
                return;
            // Kinds 25 and 26 return to the HiltHostActivity path used by 13 to 23.
            case 25:
                ((HiltHostActivity) target).injectMembers();
                return;
            case 26:
                ((HiltHostActivity) target).injectMembers();
                return;
            // Covers 27 and above and any negative kind.
            default:
                ((HiltHostActivity) target).injectMembers();
                return;
        }
    }
}
