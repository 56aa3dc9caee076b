/*
 * Runs one of many screen-specific dialog actions, chosen by kind, from a single
 * DialogInterface.OnClickListener, casting target and payload to the types that branch expects. In
 * several branches `which`, the clicked item's index, selects an entry from a captured list or
 * array. Many branches start a ViewModel call and observe the returned LiveData with the activity
 * as lifecycle owner, so results reach the activity's own observers. Kind 2 opens a confirmation
 * dialog whose positive button is a new instance with kind 3, so the copy runs only after a second
 * click. Any kind outside 0 to 15 falls through to the week-day branch.
 */
package app.adapters

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import app.text.HtmlUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.diet.DPlanSelectionActivity
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.user.AddAttendanceActivity
import com.obdazo.ims.features.user.AddLeadActivity
import com.obdazo.ims.features.user.AddNewCxActivity
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.features.user.AttUserActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.CustomerAppActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.features.workout.ExerciseEditListActivity
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.MoreActionVo
import com.obdazo.ims.model.TxInfoVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.dialog.AlertDialogBuilder
import java.io.File

// kind selects which screen's dialog action runs; target and payload are its captured values
class DialogActionListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : DialogInterface.OnClickListener {

    /**
     * Fixes kind 11 and stores the list as target and the activity as payload, the reverse of most
     * branches, which is why branch 11 casts payload to the activity.
     */
    constructor(activity: TxUserLineItemActivity, items: List<*>) : this(11, items, activity)

    /**
     * All casts are unchecked, so a kind paired with the wrong target or payload types fails with
     * ClassCastException only when the dialog is clicked, not when the listener is built.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {

            0 -> {
                val actionList = target as List<MoreActionVo>
                val activity = payload as MainActivity

                // The list must be in the same order as the dialog's items, since `which` indexes
                // it; an id other than 1 to 5 does nothing.
                when (actionList[which].id) {
                    1 -> activity.openScreen(AddNewCxActivity::class.java)
                    2 -> activity.openScreen(AddLeadActivity::class.java)
                    3 -> activity.openScreen(AddUserTxItemActivity::class.java)
                    4 -> activity.openScreen(CustomerAppActivity::class.java)
                    5 -> activity.openScreen(AddAttendanceActivity::class.java)
                }
            }

            1 -> {
                val activity = target as DPlanSelectionActivity
                val item = payload as DietDataVo

                // The activity's own launching intent is reused as the result, with the chosen
                // diet added under extraKey, so the caller receives it with RESULT_OK once finish
                // runs.
                val resultIntent = activity.intent.apply {
                    putExtra(activity.extraKey, item)
                }
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            2 -> {
                val activity = target as DietPlanDayActivity
                val days = payload as ArrayList<String>
                val clickedDay = days[which]
                // The target day is the 1-based position, so clicking the first item (which 0)
                // yields "1".
                val targetDay = (which + 1).toString()

                AlertDialogBuilder(activity).apply {

                    setTitle("Confirmation!")
                    applyDefaults()
                    setMessage(HtmlUtils.fromHtml("Are you sure want to copy <b>$clickedDay</b> ?"))
                    // Branch 3 receives the 1-based day string as its payload.
                    setPositiveButton("COPY", DialogActionListener(3, activity, targetDay))
                    setNegativeButton(R.string.caption_cancel) { d, _ -> d.dismiss() }
                    show()
                }
            }

            3 -> {
                val activity = target as DietPlanDayActivity
                val clickedDay = payload as String
                val diet = activity.dietViewModel
                // Both summary and its planToken are asserted non-null, so either being null
                // throws NullPointerException when COPY is pressed.
                val plan = activity.summary!!

                diet.copyPlan(plan.planToken!!, clickedDay)
                    .observe(activity, activity.observeChange2)
            }

            4 -> {
                val activity = target as AddStaffActivity
                val names = payload as Array<String>
                val index = which

                // names and activity.groups are indexed with the same position, so they must be
                // parallel for the shown label and the stored userTypeId to match.
                activity.findViewById<AppTextInputLayout>(R.id.tf_user_type).editText?.setText(names[index])
                // The group's value is parsed with toInt, which throws NumberFormatException if it
                // is not a whole number.
                activity.userTypeId =
                    (activity.groups[index] as DDItemVo).value.toInt()
            }

            5 -> {
                val activity = target as AttUserActivity
                val view = payload as TextView

                // The user token is read from the view's tag, which must hold a String; the same
                // view goes to observerNew so the result can be shown on it.
                val userToken = view.tag as String
                activity.viewModel.collectUser(userToken)
                    .observe(activity, activity.observerNew(view))
            }

            6 -> {
                val activity = target as AttUserListActivity
                val item = payload as UserVo
                val token = item.token!!

                activity.viewModel.collectUser(token)
                    .observe(activity, activity.observer())
            }

            7 -> {
                val activity = target as DiscountOffersActivity
                val clickedOption = payload as Array<String>
                val pos = which
                // The clicked label is looked up in filterOptions, and a label with no entry falls
                // back to mode 0.
                val mode = activity.filterOptions[clickedOption[pos]] ?: 0

                activity.filterMode = mode
                activity.applyFilter()
            }

            8 -> {
                val activity = target as ExpanseCatListActivity
                val category = payload as ExpanseCategoryVo

                activity.viewModel
                    .deleteCategory(category.token!!)
                    .observe(activity, activity.observerCategory(category))
            }

            9 -> {
                val activity = target as MyStaffActivity
                val user = payload as UserVo

                activity.viewModel
                    .removeFromBranch(user.token!!)
                    .observe(activity, activity.observer(user))
            }

            10 -> {
                val activity = target as OrderHistoryActivity
                val statusLabels = payload as Array<String>
                val selectedLabel = statusLabels[which]

                activity.statusFilterLabel = selectedLabel
                // A label with no entry in statusCodes gives a filter of -1.
                activity.statusFilter =
                    activity.statusCodes[selectedLabel] ?: -1

                activity.loadOrders()
            }

            11 -> {
                val activity = payload as TxUserLineItemActivity
                val yearOptions = target as List<String>
                // The year text is parsed with toInt, so a non-numeric entry throws
                // NumberFormatException.
                val selectedYear = yearOptions[which].toInt()

                activity.selectedYear = selectedYear
                activity.loadTransactions()
            }

            12 -> {
                val activity = target as TxUserLineItemActivity
                val item = payload as TxInfoVo

                activity.viewModel
                    .updateProfilePic(item.token)
                    .observe(activity, activity.observer())
            }

            13 -> {
                val context = target as UserProfileActivity
                val file = payload as File

                // The authority is the package name plus ".provider"; getUriForFile throws
                // IllegalArgumentException if no such FileProvider is declared or the file lies
                // outside its configured paths.
                val fileUri: Uri? = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    file
                )

                // The read-URI grant lets the receiving app open the content URI, and the intent
                // is wrapped in a chooser so the user picks the target app.
                val shareIntent = ShareCompat.IntentBuilder(context)
                    .setStream(fileUri)
                    .setType("image/*")
                    .intent
                    .setAction(Intent.ACTION_SEND)
                    .setDataAndType(fileUri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(shareIntent, "Share ID Card"))
            }

            14 -> {
                val activity = target as VisitorListActivity
                val visitor = payload as UserVo

                // Joins the country code, mobile number and name with colons into the single
                // string passed to the next screen.
                val data =
                    visitor.countryCode + ":" + visitor.mobile + ":" + visitor.name

                activity.openScreenWithString(AddNewCxActivity::class.java, data)
                // reloadPending is a class-level flag shared by all VisitorListActivity instances,
                // set after the new screen is started.
                VisitorListActivity.reloadPending = true
            }

            15 -> {
                val activity = target as ExerciseEditListActivity
                val planData = payload as WorkoutPlanDataVo

                activity.viewModel
                    .updateWeekPlan(planData)
                    .observe(activity, activity.observer())
            }

            else -> {
                // Also reached for any unrecognised kind; planToken is asserted non-null.
                val activity = target as WeekDayListActivity
                val dayName = payload as String

                activity.viewModel
                    .loadDayPlan(activity.weekSummaryVo.planToken!!, dayName)
                    .observe(activity, activity.observeChange())
            }
        }
    }
}
