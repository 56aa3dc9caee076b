/*
 * Serves as both the click and the dismiss listener of a dialog, with its branch chosen by the
 * option fixed at construction. onClick switches only on option and ignores both the dialog and
 * the pressed button index. onDismiss routes through onClick, so closing the dialog and clicking
 * it reach the same branch. Options 0 to 28 have their own cases, and any other value, negatives
 * included, takes the default branch.
 */
package app.ui;

import android.content.DialogInterface;

import app.log.LogTag;
import app.screen.ScreenTag;
import app.tag.ActivityTagHolder;
import com.obdazo.ims.features.user.DiscountOffersActivity;
import com.obdazo.ims.features.user.ExpanseCatListActivity;
import com.obdazo.ims.features.user.ExpanseReportActivity;
import com.obdazo.ims.features.user.GymLocationActivity;
import com.obdazo.ims.features.user.MeasurementListActivity;
import com.obdazo.ims.features.user.MsgTemplateListActivity;
import com.obdazo.ims.features.user.MyProfileActivity;
import com.obdazo.ims.features.user.MyStaffActivity;
import com.obdazo.ims.features.user.RegisterActivity1;
import com.obdazo.ims.features.user.SubPlanPriceActivity;
import com.obdazo.ims.features.user.TxUserLineItemActivity;
import com.obdazo.ims.features.user.UserMeasurementListActivity;
import com.obdazo.ims.features.user.UserPendingListActivity;
import com.obdazo.ims.features.user.UserProfileActivity;
import com.obdazo.ims.features.user.VisitorListActivity;

// Each option only reads a static field of its screen; the click has no further effect.
public final class MiscDialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Case selector kept for the listener's lifetime; one instance can be registered for both
     * clicks and dismissal and will pick the same branch for each.
     */
    public final int option;

    public MiscDialogClickListener(int option) {
        this.option = option;
    }

    /**
     * Because which is never read, a positive, negative or neutral button press on the same
     * listener all take the same path.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0: {
                int value = DiscountOffersActivity.defaultValue;
                return;
            }
            case 1: {
                int value = ExpanseCatListActivity.initialValue;
                return;
            }
            // Options 2, 3 and 4 each read the same ExpanseReportActivity companion, so they
            // behave identically.
            case 2: {
                LogTag tag = ExpanseReportActivity.Companion;
                return;
            }
            case 3: {
                LogTag tag = ExpanseReportActivity.Companion;
                return;
            }
            case 4: {
                LogTag tag = ExpanseReportActivity.Companion;
                return;
            }
            case 5: {
                int flag = GymLocationActivity.defaultFlag;
                return;
            }
            // Options 6 and 7 both read MeasurementListActivity's companion and end alike.
            case 6: {
                ScreenTag tag = MeasurementListActivity.companion;
                return;
            }
            case 7: {
                ScreenTag tag = MeasurementListActivity.companion;
                return;
            }
            case 8: {
                ActivityTagHolder tag = MsgTemplateListActivity.Companion;
                return;
            }
            case 9: {
                int id = MyProfileActivity.DEFAULT_ID;
                return;
            }
            // Options 10, 11 and 12 all read MyStaffActivity.DEFAULT_ID, giving the same outcome.
            case 10: {
                int id = MyStaffActivity.DEFAULT_ID;
                return;
            }
            case 11: {
                int id = MyStaffActivity.DEFAULT_ID;
                return;
            }
            case 12: {
                int id = MyStaffActivity.DEFAULT_ID;
                return;
            }
            case 13: {
                // The order detail sheet (OrderHistoryFragment in Kotlin) is in this package, app.ui.
                int code = OrderDetailDialog.SDK_TAG_CODE;
                return;
            }
            // Option 14 reads nothing; break leaves the switch and the method ends, matching the
            // return the other cases use.
            case 14:
                break;
            case 15: {
                int value = RegisterActivity1.DEFAULT_RESULT;
                return;
            }
            // Options 16 and 17 both read SubPlanPriceActivity.zero and end alike.
            case 16: {
                int value = SubPlanPriceActivity.zero;
                return;
            }
            case 17: {
                int value = SubPlanPriceActivity.zero;
                return;
            }
            // Options 18 to 21 all read the TxUserLineItemActivity companion, so they behave
            // identically.
            case 18: {
                ActivityTagHolder tag = TxUserLineItemActivity.Companion;
                return;
            }
            case 19: {
                ActivityTagHolder tag = TxUserLineItemActivity.Companion;
                return;
            }
            case 20: {
                ActivityTagHolder tag = TxUserLineItemActivity.Companion;
                return;
            }
            case 21: {
                ActivityTagHolder tag = TxUserLineItemActivity.Companion;
                return;
            }
            // Options 22 and 23 both read the UserMeasurementListActivity companion.
            case 22: {
                ActivityTagHolder tag = UserMeasurementListActivity.Companion;
                return;
            }
            case 23: {
                ActivityTagHolder tag = UserMeasurementListActivity.Companion;
                return;
            }
            case 24: {
                LogTag TAG = UserPendingListActivity.TAG;
                return;
            }
            // Options 25 to 28 all read the UserProfileActivity companion and end alike.
            case 25: {
                ScreenTag tag = UserProfileActivity.Companion;
                return;
            }
            case 26: {
                ScreenTag tag = UserProfileActivity.Companion;
                return;
            }
            case 27: {
                ScreenTag tag = UserProfileActivity.Companion;
                return;
            }
            case 28: {
                ScreenTag tag = UserProfileActivity.Companion;
                return;
            }
            // Any option above 28 or below 0 lands here, for example 29 or -1, reading the
            // VisitorListActivity companion.
            default: {
                ActivityTagHolder tag = VisitorListActivity.Companion;
                return;
            }
        }
    }

    /** A dialog closed by any means gets the same handling as a click on it. */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Passes 0 as the button index; onClick never reads it, so the value chosen has no effect
        // on the branch.
        onClick(dialog, 0);
    }
}
