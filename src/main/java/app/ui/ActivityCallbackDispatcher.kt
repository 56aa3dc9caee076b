/*
 * Routes callbacks from several listener interfaces to one host activity, picking the activity
 * type and the action from the integer kind given at construction. Each callback reads kind
 * against its own numbering, so one value can mean a different activity in each callback. Every
 * branch casts the target to a concrete activity; a kind that does not match the activity passed
 * in fails with a ClassCastException at callback time. Item and plan callbacks may pass data into
 * the activity or open a dialog or screen, while reload only calls a load method.
 */
package app.ui

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ActivityLogActivity
import com.obdazo.ims.features.user.AddBasePlanActivity
import com.obdazo.ims.features.user.BasePlanTemplateActivity
import com.obdazo.ims.features.user.ChooseBasePlanActivity
import com.obdazo.ims.features.user.CollectionReportActivity
import com.obdazo.ims.features.user.DayBookActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.features.user.SmsLogActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.features.user.TaxReportActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.features.user.UserDietPlanViewActivity
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.UserPlanDetailActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.features.user.UserWorkoutDayActivity
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.features.user.WizardActivity
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.MParcelable
import app.dialog.AlertDialogBuilder
import kotlin.jvm.internal.Ref
import md.ClickListener
import nd.RefreshListener
import app.base.BaseActivity
import app.sheet.ItemSelectListener

/**
 * Routes listener callbacks to the activity chosen by [kind].
 * Each callback numbers its kinds on its own; unlisted kinds go to the last branch.
 */
class ActivityCallbackDispatcher(
    val target : BaseActivity,
    val kind : Int
) : ItemSelectListener,
    ReloadListener,
    PlanActionListener,
    MarkerInterface2,
    RefreshListener,
    ClickListener {

    // ItemSelectListener
    override fun onItemSelected( item : MParcelable ) {
        // Kinds 0 to 5 have their own branches; every other value falls to the visitor-list
        // branch.
        when ( kind ) {

            KIND_DB_DAYBOOK_DATE    -> {
                // The cast throws if the activity passed to the constructor is not a
                // DayBookActivity, and the same holds for each branch below.
                val act = target as DayBookActivity
                // The item must be a FilterVo, or the cast throws. The load call takes no
                // arguments, so the selection can reach it only through this field.
                act.filter = item as FilterVo
                act.loadDayBook()
            }
            KIND_DB_EXPENSE_RANGE   -> {
                val act = target as ExpanseReportActivity
                act.filter = item as FilterVo
                act.loadExpenses()
            }
            KIND_DB_TAX_DATE        -> {
                val act = target as TaxReportActivity
                act.filter = item as FilterVo
                act.loadData()
            }
            KIND_DB_SMS_DATE        -> {
                val act = target as SmsLogActivity
                act.filter = item as FilterVo
                act.loadLogs()
            }
            KIND_DB_ACTIVITY_DATE   -> {
                val act = target as ActivityLogActivity
                act.filter = item as FilterVo
                act.loadLogs()
            }
            // Unlike the other date branches, this one also writes the filter's dateLabel into the
            // txtDateValue view after starting the load.
            KIND_DB_COLLECTION_DATE -> {
                val act = target as CollectionReportActivity
                act.filter = item as FilterVo
                act.loadReport()
                (act.findCachedViewById(R.id.txtDateValue) as AppCompatTextView).setText(act.filter.dateLabel())
            }
            else                    -> {
                // Reached for kind 6 or any value outside 0..5; for example, kind 9 lands here and
                // needs a VisitorListActivity target.
                val act = target as VisitorListActivity
                act.filter = item as FilterVo
                act.loadVisitors()
                (act.findCachedViewById(R.id.txtDateValue) as AppCompatTextView).setText(act.filter.dateLabel())
            }
        }
    }

    // PlanActionListener
    override fun onPlanAction( vo : BasePlanVo, position : Int ) {
        // Kind 1 returns the plan to the caller, kind 0 opens it as a template, and any other
        // value shows an options dialog.
        when ( kind ) {
            KIND_DB_CHOOSE_PLAN -> {
                val act    = target as ChooseBasePlanActivity
                // The activity's own launching intent is reused as the result intent, so its
                // existing extras go back along with the chosen plan.
                val intent = act.intent
                intent.putExtra("extra", vo)
                // The result is set before finish, so the plan under "extra" comes back with
                // RESULT_OK when the screen closes.
                act.setResult(Activity.RESULT_OK, intent)
                act.finish()
            }
            KIND_DB_BASEPLAN_TEMPLATE -> {
                val act = target as BasePlanTemplateActivity
                // The id is cleared on the received plan object before it goes into the intent,
                // and the index passed alongside is -1.
                vo.setPlanId(null)
                act.resultLauncher.launch(
                    act.createIntentWithIndex(AddBasePlanActivity::class.java, vo, -1)
                )
            }
            else -> {
                // The options follow two activity flags. With both flags set and an active plan,
                // the list is Edit Plan, Deactivate Plan, Delete Plan. With only isListViewCheck
                // set, it is just Delete Plan. With neither flag set, the dialog shows no items,
                // only DISMISS.
                val act     = target as SubPlanPriceActivity
                // The list sits in a mutable holder, and that same holder goes to the click
                // listener with the activity, plan, position and the constant 2.
                val titles  = Ref.ObjectRef<ArrayList<String>>()
                titles.element = ArrayList()
                if ( act.isPrimitiveTrue ) {
                    titles.element.add("Edit Plan")
                    titles.element.add(if ( vo.isActive ) "Deactivate Plan" else "Activate Plan")
                }
                if ( act.isListViewCheck ) titles.element.add("Delete Plan")
                val builder = AlertDialogBuilder(act)
                builder.setTitle(vo.planName)
                builder.setItems(titles.element.toTypedArray(), DialogOptionClickListener(titles, act, vo, position, 2))
                builder.setNegativeButton("DISMISS", SimpleDialogClickListener(16))
                builder.show()
            }
        }
    }

    /**
     * Kinds 0 through 12 each name a reload; any other value, such as 13 or a negative number,
     * goes to WizardActivity.loadSetup.
     */
    override fun reload() {
        when ( kind ) {
            KIND_DB_TXUSER_RELOAD ->
                (target as TxUserListActivity).loadReports()
            KIND_DB_WORKOUT_RELOAD ->
                (target as UserWorkoutDayActivity).loadDayExercises()
            KIND_DB_USER_RELOAD   ->
                (target as UserListActivity).loadUsers()
            KIND_DB_TXCOLL_RELOAD ->
                (target as TaxReportActivity).loadData()
            KIND_DB_VISITOR_RELOAD ->
                (target as VisitorListActivity).loadVisitors()
            KIND_DB_PENDING_RELOAD ->
                (target as UserPendingListActivity).loadPendingUsers()
            KIND_DB_MEASURE_RELOAD ->
                (target as UserMeasurementListActivity).loadMeasurements()
            KIND_DB_SUBPLAN_LIST ->
                (target as SubPlanPriceActivity).loadPlans()
            KIND_DB_NEWUSER_RELOAD ->
                (target as UserSelectActivity).loadCustomers()
            KIND_DB_TXLINE_RELOAD ->
                (target as TxUserLineItemActivity).loadTransactions()
            KIND_DB_IVPARM_RELOAD ->
                (target as UserDietPlanViewActivity).fetchDietPlan()
            KIND_DB_USERPROFILE_REFRESH ->
                (target as UserProfileActivity).onProfileSaved()
            KIND_DB_USERPLANDETAIL_INTERFACE ->
                (target as UserPlanDetailActivity).loadPlanDetail()
            else ->
                (target as WizardActivity).loadSetup()
        }
    }

    /**
     * Values repeat across groups because each callback has its own numbering. For example, 1
     * means the collection-date filter, the choose-plan result and the tax-report reload.
     */
    private companion object {
        const val KIND_DB_DAYBOOK_DATE         = 2
        const val KIND_DB_EXPENSE_RANGE        = 3
        const val KIND_DB_TAX_DATE             = 5
        const val KIND_DB_SMS_DATE             = 4
        const val KIND_DB_ACTIVITY_DATE        = 0
        const val KIND_DB_COLLECTION_DATE      = 1
        const val KIND_DB_CHOOSE_PLAN          = 1
        const val KIND_DB_BASEPLAN_TEMPLATE    = 0
        const val KIND_DB_TXUSER_RELOAD        = 3
        const val KIND_DB_WORKOUT_RELOAD       = 11
        const val KIND_DB_USER_RELOAD          = 5
        const val KIND_DB_TXCOLL_RELOAD        = 1
        const val KIND_DB_VISITOR_RELOAD       = 12
        const val KIND_DB_PENDING_RELOAD       = 7
        const val KIND_DB_MEASURE_RELOAD       = 6
        const val KIND_DB_SUBPLAN_LIST         = 0
        const val KIND_DB_NEWUSER_RELOAD       = 10
        const val KIND_DB_USERPROFILE_REFRESH  = 9
        const val KIND_DB_TXLINE_RELOAD        = 2
        const val KIND_DB_IVPARM_RELOAD        = 4
        const val KIND_DB_USERPLANDETAIL_INTERFACE = 8
    }
}
