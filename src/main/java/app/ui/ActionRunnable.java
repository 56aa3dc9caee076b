/*
 * Runs the member-injection call for an activity when its context becomes available. The choice
 * depends only on an integer kind fixed at construction. onContextAvailable switches on kind to
 * pick which cast to apply to the target and which method to call. Kinds 0 to 12 treat the target
 * as a HiltBaseActivity and call inject(). Kinds 13 to 28, and every other value through the
 * default branch, treat it as a HiltCompatActivity and call injectMembers(). Both fields are
 * final, so a given instance makes the same call each time it is invoked.
 */
package app.ui;

import app.base.BaseActivity;

public final class ActionRunnable implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * Branch selector read only by onContextAvailable; 0 to 12 take the HiltBaseActivity path, and
     * every other int, negatives included, takes the HiltCompatActivity path.
     */
    public final int kind;
    /**
     * Declared as BaseActivity, so the concrete type is asserted only by the cast that kind
     * selects.
     */
    public final BaseActivity target;

    /**
     * The kind must match the target's concrete class. A mismatch is not caught here and only
     * fails later, in onContextAvailable, with ClassCastException.
     */
    public ActionRunnable(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        // The context argument is not read; kind alone decides the call. Example: kind 5 casts to
        // HiltBaseActivity and calls inject(), while kind 30 falls to default and calls
        // injectMembers() on a HiltCompatActivity.
        switch (this.kind) {
            case 0:
                ((HiltBaseActivity) target).inject();
                return;
            case 1:
                ((HiltBaseActivity) target).inject();
                return;
            case 2:
                ((HiltBaseActivity) target).inject();
                return;
            case 3:
                ((HiltBaseActivity) target).inject();
                return;
            case 4:
                ((HiltBaseActivity) target).inject();
                return;
            case 5:
                ((HiltBaseActivity) target).inject();
                return;
            case 6:
                ((HiltBaseActivity) target).inject();
                return;
            case 7:
                ((HiltBaseActivity) target).inject();
                return;
            case 8:
                ((HiltBaseActivity) target).inject();
                return;
            case 9:
                ((HiltBaseActivity) target).inject();
                return;
            case 10:
                ((HiltBaseActivity) target).inject();
                return;
            case 11:
                ((HiltBaseActivity) target).inject();
                return;
            case 12:
                ((HiltBaseActivity) target).inject();
                return;
            // From 13 onward the target is cast to HiltCompatActivity and its injectMembers() is
            // used instead of inject().
            case 13:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 14:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 15:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 16:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 17:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 18:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 19:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 20:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 21:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 22:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 23:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 24:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 25:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 26:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 27:
                ((HiltCompatActivity) target).injectMembers();
                return;
            case 28:
                ((HiltCompatActivity) target).injectMembers();
                return;
            // Any kind above 28 or below 0 lands here, sharing the HiltCompatActivity path with
            // kinds 13 to 28.
            default:
                ((HiltCompatActivity) target).injectMembers();
                return;
        }
    }
}
