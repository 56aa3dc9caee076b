/*
 * Runs one of several screen actions when a view is clicked, picking the action by the integer
 * actionId fixed at construction. The host and argument are held as Any and cast inside the chosen
 * branch to the types that branch needs. A wrong pairing of id and objects therefore fails with a
 * ClassCastException only when the click happens, not when the listener is built. The branches
 * open screens, fill forms, show plan-detail sheets or dialogs, deliver a selection to a callback,
 * and often dismiss or finish the host afterwards.
 */
package app.ui.click

import app.adapters.HomeFragment
import app.adapters.MultiTypeAdapter
import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.features.notification.NotificationDialogActivity
import com.obdazo.ims.features.user.AddBatchActivity
import com.obdazo.ims.features.user.AddChampionActivity
import com.obdazo.ims.features.user.AddNewCxActivity
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.features.user.CustomerAppActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.user.UserDietPlanViewActivity
import com.obdazo.ims.features.user.UserPlanDetailActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.EventVo
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.dialog.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog
import app.ui3.CancelClickListener
import app.ui3.ViewExtensions
import app.notification.NotificationItem
import observers.IndexedObserver
import app.session.HelpCache
import app.sheet.DateRangeSheet
import app.sheet.ItemMenuSheet
import app.support.network.TicketLogListener
import app.ui.ChampionListAdapter
import ui.ListenerWrapper
import ui.PlanDetailSheet
import app.ui.PrimaryContextRef
import app.ui.UserSelectAdapter
import app.navigation.AppUtils

/**
 * Shared click listener; [actionId] selects which screen action runs with [host] and [argument].
 */
class ActionClickListener(
    val actionId: Int,
    val host: Any,
    val argument: Any
) : View.OnClickListener {

    /**
     * Ids 0 to 17 have their own branches; any other value, including negatives, falls through to
     * the final workout-plan branch.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val host = this.host as ActionTarget
                val target = this.argument as View.OnClickListener
                // The wrapped listener runs first, and only then is the host told about action 1.
                target.onClick(v)
                host.onAction(1)
            }
            1 -> {
                val host = this.host as ItemMenuSheet
                val item = this.argument as DDItemVo
                // The selected item reaches the sheet's callback before the sheet is dismissed, so
                // the listener runs while the sheet is still showing.
                host.callback.onItemSelected(item)
                host.dismiss()
            }
            2 -> {
                val host = this.host as DateRangeSheet
                val dialogView = this.argument as View
                // This throws a NullPointerException if the sheet has no root view when clicked.
                val dialogRoot = host.rootView!!
                // The selected range option is stored as the root view's tag
                val checkedRb = dialogRoot.tag as CompoundButton
                // With a null callback no FilterVo is built, but the sheet is still dismissed
                // below.
                host.callback?.let { cb ->
                    FilterVo().apply {
                        // Both dates are copied as the displayed text of the two fields and are
                        // not parsed or checked against each other.
                        startDate = dialogView.findViewById<AppCompatTextView>(R.id.startDate).text.toString()
                        endDate = dialogView.findViewById<AppCompatTextView>(R.id.endDate).text.toString()
                        label = checkedRb.text.toString()
                        // Along with its visible label, the filter records the checked button's
                        // view id.
                        viewId = checkedRb.id
                    }.also { cb.onDateRangeSelected(it) }
                }
                host.dismiss()
            }
            3 -> {
                val host = this.host as HomeFragment
                val item = this.argument as EventVo
                // The clicked event's user is passed to the profile screen through openScreen.
                host.openScreen(UserProfileActivity::class.java, item.user)
            }
            4 -> {
                val host = this.host as HomeFragment
                val ctaKey = this.argument as String
                // The string argument is passed as the key for HelpCache, shown against the
                // fragment's activity.
                HelpCache.showHelp(host.requireActivity(), ctaKey)
            }
            5 -> {
                val host = this.host as DietDataVo
                val target = this.argument as DietPlanViewActivity
                // Ids 5, 6 and 14 and the final branch all show the same sheet built from a plan's
                // title and description under the tag "323"; id 15 does the same on a single line.
                PlanDetailSheet(host.title, host.description)
                    .show(target.supportFragmentManager, "323")
            }
            6 -> {
                val host = this.host as DietDataVo
                val target = this.argument as TemplateDPlanDetailActivity
                PlanDetailSheet(host.title, host.description)
                    .show(target.supportFragmentManager, "323")
            }
            7 -> {
                val host = this.host as NotificationDialogActivity
                val action = this.argument as NotificationItem
                // A type that matches none of these strings opens nothing, yet the dialog activity
                // is still finished below.
                when (action.type) {
                    "MEDIA_ADD_CLIENT" -> host.openActivity(AddNewCxActivity::class.java)
                    "MEDIA_ADD_EX_PLAN" -> host.openActivity(AddWorkoutPlanActivity::class.java)
                    "MEDIA_ADD_DT_PLAN" -> host.openActivity(AddDietPlanActivity::class.java)
                    "MEDIA_ADD_STAFF" -> host.openActivity(AddStaffActivity::class.java)
                    "MEDIA_ADD_BATCH" -> host.openActivity(AddBatchActivity::class.java)
                    "MEDIA_CLIENT_APP" -> host.openActivity(CustomerAppActivity::class.java)
                    "MEDIA_BUY_SUBSCRIPTION" -> host.openActivity(PrtPlanInfoActivity::class.java)
                }
                host.finish()
            }
            8 -> {
                val host = this.host as MultiTypeAdapter
                val item = this.argument as QueryLogVo
                // The nullable cast lets a null callback through as null, but a non-null callback
                // of another type throws here.
                val t = host.callback as TicketLogListener?
                t?.let { handler ->
                    if (item.hasFile()) {
                        val fileUrl = item.fileUrl
                        val activity = handler.activity
                        val imageView = ImageView(activity)
                        // The dialog holds a fresh ImageView, so the image appears in the dialog
                        // once it has loaded into that view.
                        AlertDialogBuilder(activity).let { builder ->
                            builder.setView(imageView)
                            builder.create()
                            builder.setNegativeButton("Dismiss", CancelClickListener(14))
                            builder.show()
                        }
                        // The image is requested after the dialog is shown, with image_placeholder
                        // passed as the resource argument.
                        AppUtils.loadImage(imageView, fileUrl, R.drawable.image_placeholder, false)
                    }
                }
            }
            9 -> {
                val host = this.host as ApprovePlanOrderActivity
                val anchor = this.argument as AppTextInputLayout
                // With no pending items, data is loaded and observed through IndexedObserver with
                // code 28; otherwise the pay-mode dropdown is opened at once.
                if (host.pendingItems.isEmpty()) {
                    host.viewModel.loadInitialData().observe(host, IndexedObserver(28, anchor, host))
                } else {
                    (host.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                }
            }
            10 -> {
                val host = this.host as ChampionListAdapter
                val item = this.argument as ChampionVo
                // Only an isEdit value of exactly true opens the editor; a missing menu item or
                // false leaves the click ignored.
                if (host.callback.activity.championMenuItem?.isEdit == true) {
                    host.callback.activity.openScreenWithParcel(AddChampionActivity::class.java, item)
                }
            }
            11 -> {
                val host = this.host as MultiTypeAdapter
                val item = this.argument as ChampionVo
                val sheet = (host.callback as PrimaryContextRef).context
                val listener = sheet.listener as ListenerWrapper
                // Type 0 expects an AddChampionActivity; any other type expects a
                // ChampionActivity.
                when (listener.type) {
                    // Picked from the add screen: fill its form instead of opening a new one
                    0 -> {
                        val target = listener.activity as AddChampionActivity
                        // In both branches the item's token is set to null before it is handed on.
                        item.token = null
                        target.champion = item
                        // The chosen champion is assigned first so that populateFields reads it.
                        target.populateFields()
                        ViewExtensions.showToast(target, "Click on SUBMIT to save this")
                    }
                    else -> {
                        item.token = null
                        val target = listener.activity as ChampionActivity
                        target.openScreenWithParcel(AddChampionActivity::class.java, item)
                    }
                }
                // The picker sheet is dismissed after either branch has handled the item.
                sheet.dismiss()
            }
            12 -> {
                val host = this.host as ExpanseCatListActivity
                val dialog = this.argument as AlertDialog
                // The keyboard is hidden before the dialog is dismissed.
                ViewExtensions.hideKeyboard(host)
                dialog.dismiss()
            }
            13 -> {
                val host = this.host as PrtPlanBuyActivity
                val discount = this.argument as DiscountVo
                // The discount is stored first, then the price is recomputed, then the discount
                // list is redrawn to reflect the new selection.
                host.selectedDiscount = discount
                host.updatePriceDisplay()
                host.renderDiscounts()
            }
            14 -> {
                val host = this.host as DietDataVo
                val target = this.argument as UserDietPlanViewActivity
                PlanDetailSheet(host.title, host.description)
                    .show(target.supportFragmentManager, "323")
            }
            15 -> {
                val host = this.host as WorkoutPlanDataVo
                val target = this.argument as UserPlanDetailActivity
                PlanDetailSheet(host.title, host.description).show(target.supportFragmentManager, "323")
            }
            16 -> {
                val target = this.host as DietDataVo
                val host = this.argument as UserProfileActivity
                // The profile's user token is copied onto the plan; it becomes null when the
                // profile has no user.
                target.userToken = host.user?.token
                host.openScreenWithParcel(UserDietPlanViewActivity::class.java, target)
            }
            17 -> {
                val host = this.host as UserSelectAdapter
                val user = this.argument as UserVo
                // While the selection UI is visible, a tap returns nothing here.
                if (!host.selectionVisible) {
                    // A deleted user is returned only if the starting intent carries
                    // "allow-deleted" set to true; the default is false.
                    if (!user.isDeleted || host.callback.activity.intent.getBooleanExtra("allow-deleted", false)) {
                        // The result reuses the intent that started the activity, with the user
                        // added under the key "extra".
                        host.callback.activity.intent.putExtra("extra", user)
                        host.callback.activity.setResult(Activity.RESULT_OK, host.callback.activity.intent)
                        host.callback.activity.finish()
                    } else {
                        // Deleted users that are not allowed leave the activity open and only show
                        // a toast.
                        ViewExtensions.showToast(host.callback.activity, "This user is deleted")
                    }
                }
            }
            else -> {
                // This fallback covers every unlisted id and expects a WorkoutPlanDataVo with a
                // WorkoutPlanViewActivity.
                val host = this.host as WorkoutPlanDataVo
                val target = this.argument as WorkoutPlanViewActivity
                PlanDetailSheet(host.title, host.description)
                    .show(target.supportFragmentManager, "323")
            }
        }
    }
}
