/*
 * Routes a dialog click to one of many screen-specific actions, chosen by the `action` number
 * fixed at construction. Each branch casts `target` to the exact type it expects, then acts on
 * that object, often using the clicked index `i`. The actions reset a selection and reload, open
 * another screen or a system settings page, start an image chooser, or call a view-model method
 * and observe its result with an observer bound to the screen. One listener class can therefore
 * serve many dialogs, as long as every caller pairs each action number with a matching target.
 */
package app.dialogs

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseActivity
import app.common.ExitConfirmation
import androidx.appcompat.app.AppCompatActivity
import app.diet.DietObserver
import app.imagepicker.CropImage
import permissions.NotificationPermissionHelper as PostNotificationHandler
import app.ui.AddChampionObserver
import app.ui.AddCoachResultObserver
import app.ui.AddDiscountFragment
import app.ui.ProfileObserver
import app.ui3.showAlert
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.features.notification.SendNotificationActivity
import com.obdazo.ims.features.user.ActivityLogActivity
import com.obdazo.ims.features.user.AddChampionActivity
import com.obdazo.ims.features.user.AddCoachActivity
import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.AppLockActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.features.user.GymLocationActivity
import com.obdazo.ims.features.user.LoginActivity
import com.obdazo.ims.features.user.MobileVerifyExistingActivity
import com.obdazo.ims.features.user.MyProfileActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.features.user.RegisterActivity1
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.features.workout.WCategoryActivity
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity
import com.razorpay.OpinionatedSoln
import kotlin.jvm.internal.Ref

// Dialog button listener shared by several screens; [action] selects the screen-specific behaviour.
class MultiClickListener(
    val target: Any,
    val action: Int
) : DialogInterface.OnClickListener {

    /**
     * `i` is whatever the dialog reports for the click. In the list branches it is an item
     * position, and several branches treat position 0 as the first, special choice.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        // Every branch uses an unchecked `as` cast, so a target whose type does not match its
        // action number throws ClassCastException when clicked.
        when (action) {

            0 -> {
                val host = target as LoginDialogFragment
                // The login dialog's content view is rebuilt, with `false` passed, and installed
                // before the login restarts. If `authDialog` is null, the safe call skips the
                // install.
                val view = host.createContentView(false)

                host.authDialog?.setContentView(view)

                // The login restarts only when a pending request exists; otherwise the click just
                // swaps the view.
                host.currentRequest?.let { host.startLogin(it) }
            }

            1 -> {
                val host = target as ExitConfirmation
                host.activity.finish()
            }

            2 -> {
                val activity = target as BaseActivity

                activity.openScreen(LoginActivity::class.java)
            }

            3 -> {
                val activity = target as DietPlanDayActivity

                val viewModel = activity.viewModelDelegate.value as DietViewModel
                // The `!!` operators throw NullPointerException if `summary` or its `planToken` is
                // null when the button is pressed.
                val planId = activity.summary!!.planToken!!
                val dayNum = activity.summary!!.dayNum
                // The returned result is observed with the activity as lifecycle owner, so
                // DietObserver (mode 1) receives it only while the screen is alive.
                viewModel.fetchDaySummary(planId, dayNum)
                    .observe(activity, DietObserver(activity, 1))
            }

            4 -> {
                val activity = target as DietPlanViewActivity
                // Item 0 starts picking a cover image. Any other item opens the plan editor with
                // the current `dietData` passed as a parcel.
                if (i == 0) {
                    CropImage.with(activity).apply {
                        // The 1000:500 ratio gives a 2:1 crop, which matches the 1000 × 500 pixel
                        // maximum below, and the file is capped at 512 KB.
                        setCropRatio(1000f, 500f)
                        setMaxSizeKb(512)
                        maxWidth = 1000
                        maxHeight = 500
                        showChooser()
                    }
                } else {
                    activity.openScreenWithParcel(AddDietPlanActivity::class.java, activity.dietData)
                }
            }

            5 -> {
                val activity = target as SendNotificationActivity
                activity.filterRecipients(1)
            }

            6 -> {
                val activity = target as ActivityLogActivity
                // The dialog position indexes `users` directly, so the list items must be in the
                // same order as `users`. An out-of-range index throws.
                activity.selectedUser = activity.users[i]
                activity.refreshLog()
            }

            7 -> {
                val activity = target as AddChampionActivity
                // After the null check, `champion` is read again with `!!`, and its `token` must
                // also be non-null.
                if (activity.champion != null) {
                    val viewModel = activity.viewModel.value as UserViewModel
                    val chToken = activity.champion!!.token!!
                    viewModel.applyUserToChampion(chToken)
                        .observe(activity, AddChampionObserver(activity, 2))
                }
            }

            8 -> {
                val activity = target as AddCoachActivity
                // Same flow as the champion case, but it applies the user to the coach's token and
                // reports to AddCoachResultObserver.
                if (activity.coach != null) {
                    val viewModel = activity.viewModel.value as UserViewModel
                    val coToken = activity.coach!!.token!!
                    viewModel.applyUserToCoach(coToken)
                        .observe(activity, AddCoachResultObserver(activity, 2))
                }
            }

            9 -> {
                val fragment = target as AddDiscountFragment
                if (i == 0) {
                    // Item 0 clears the chosen coupons and refreshes the summary text instead of
                    // opening the picker.
                    fragment.selectedCoupons.clear()
                    fragment.updateCxValueText()
                } else {
                    val intent = Intent(fragment.requireContext(), UserSelectActivity::class.java).apply {
                        // The current selection is sent under the fragment's own key, so the
                        // picker receives what is already chosen.
                        putExtra(
                            fragment.selectionExtraKey,
                            fragment.selectedCoupons
                        )
                    }
                    // Started from the fragment, so request code 109 comes back to the fragment's
                    // result handler rather than the activity's.
                    fragment.startActivityForResult(intent, 109)
                }
            }

            10 -> {
                val activity = target as AddMeasurementActivity
                activity.populateFields()
            }

            11 -> {
                val context = target as AppLockActivity
                // Opens the system screen where the user sets a new device screen lock.
                val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
                context.startActivity(intent)
            }

            12 -> {
                val activity = target as AttUserListActivity
                // Position 0 is a "no batch" entry, so the batch list is offset by one. For
                // example, position 3 selects `batches[2]`.
                if (i == 0) {
                    activity.selectedBatch = null
                } else {
                    activity.selectedBatch = activity.batches[i - 1]
                }
                // Runs after either choice, so the list always reflects the new batch filter.
                activity.filterUsers()
            }

            13 -> {
                val activity = target as CxDocumentsActivity
                if (i == 0) {
                    // Position 0 drops the customer filter and reloads. Any other position opens a
                    // single-select customer picker.
                    activity.customer = null
                    activity.refreshDocuments()
                } else {
                    val intent =
                        android.content.Intent(activity, UserSelectActivity::class.java).apply {
                            putExtra("multi-check", false)
                        }
                    activity.startActivityForResult(intent, 109)
                }
            }

            14 -> {
                val activity = target as ExpanseReportActivity
                if (i == 0) {
                    activity.selectedCategory = null
                    activity.loadExpenses()
                } else {
                    // Goes through the registered launcher, so the picked category comes back
                    // through the callback registered for it and not through a request code.
                    activity.categoryPickerLauncher.launch(
                        android.content.Intent(
                            activity,
                            ExpanseCatListActivity::class.java
                        ).apply {
                            putExtra("pickMode", true)
                        }
                    )
                }
            }

            15 -> {
                val context = target as GymLocationActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A `package` URI with this app's package name makes the settings intent open
                    // this app's own details page.
                    val uri = Uri.fromParts("package", context.packageName, null)
                    data = uri
                }
                context.startActivity(intent)
            }

            16 -> {
                val activity = target as MobileVerifyExistingActivity
                activity.finish()
            }

            17 -> {
                val activity = target as MyProfileActivity
                val viewModel = activity.viewModel.value as UserViewModel
                // Device info is collected at click time, then saved, and the result goes to
                // ProfileObserver in mode 2.
                val deviceInfo = activity.deviceInfoHelper.collectDeviceInfo()
                viewModel.saveDeviceInfo(deviceInfo)
                    .observe(activity, ProfileObserver(activity, 2))
            }

            18 -> {
                val activity = target as MyStaffActivity
                // The clicked position is stored as the category index as is, so the dialog's
                // items must follow the same order the filter expects.
                activity.selectedCategory = i
                activity.applyFilter()
            }

            19 -> {
                val activity = target as OrderHistoryActivity
                if (i == 0) {
                    activity.selectedCustomer = null
                    activity.loadOrders()
                } else {
                    val intent = android.content.Intent(
                        activity,
                        UserSelectActivity::class.java
                    ).apply {
                        putExtra("multi-check", false)
                        // Single-select picker that also lists deleted customers, with its result
                        // returned under request code 109.
                        putExtra("allow-deleted", true)
                    }
                    activity.startActivityForResult(intent, 109)
                }
            }

            20 -> {
                val handler = target as PostNotificationHandler
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // NEW_TASK lets the settings page launch as its own task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The handler's context must be an AppCompatActivity, or this cast and the one
                    // below throw.
                    val uri = Uri.fromParts("package", (handler.context as AppCompatActivity).packageName, null)
                    data = uri
                }
                (handler.context as AppCompatActivity).startActivity(intent)
            }

            21 -> {
                val activity = target as PrtPlanBuyActivity
                // Only shows a message; no payment state changes here.
                activity.showAlert("Please connect with Acme Fitness team if you payment has been deducted.")
            }

            22 -> {
                val activity = target as RegisterActivity1
                if (i == 0) {
                    CropImage.with(activity).apply {
                        setMaxSizeKb(512)
                        showChooser()
                    }
                } else {
                    // Removing the logo clears the stored URL and shows the bundled default logo
                    // again.
                    activity.gymLogoUrl = null
                    (activity.findCachedView(R.id.ivLogo) as AppCompatImageView)
                        .setImageResource(R.drawable.app_logo)
                }
            }

            23 -> {
                val activity = target as AddWorkoutPlanActivity
                // Opens the category screen with a fixed string argument.
                activity.openScreenWithString(
                    WCategoryActivity::class.java,
                    "3094"
                )
            }

            24 -> {
                val activity = target as WorkoutPlanViewActivity
                // Same image-or-edit choice as the diet plan case, but it edits `planData` in the
                // workout plan editor.
                if (i == 0) {
                    CropImage.with(activity).apply {
                        setCropRatio(1000f, 500f)
                        setMaxSizeKb(512)
                        maxWidth = 1000
                        maxHeight = 500
                        showChooser()
                    }
                } else {
                    activity.openScreenWithParcel(
                        AddWorkoutPlanActivity::class.java,
                        activity.planData
                    )
                }
            }

            25 -> {
                val selectedIndex = target as Ref.IntRef
                // Only records the clicked index into the shared IntRef. The code that built the
                // dialog reads `element` later to learn the choice.
                selectedIndex.element = i
            }

            else -> {
                // Any action number outside 0–25 lands here. The target must then be an Activity,
                // and the dialog and index are passed on to the library call.
                val activity = target as Activity
                OpinionatedSoln.d(activity, di, i)
            }
        }
    }
}
