/*
 * Turns a refresh event into a reload of one specific screen. The constructor pairs an untyped
 * screen object with an integer id. onRefresh then casts that object to the type the id selects
 * and calls that screen's own load method. Nothing checks the pair at construction, so callers
 * must pass a matching id and object. Ids 0 to 28 are listed one by one, and every other value is
 * treated as the SMS log screen.
 */
package app.ui

import app.listener.RefreshListener
import com.obdazo.ims.features.user.ActivityLogActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.BasePlanTemplateActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.features.user.ChatActivity
import com.obdazo.ims.features.user.ChatUserListActivity
import com.obdazo.ims.features.user.ChooseBasePlanActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.features.user.CollectionReportActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.features.user.DayBookActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.features.user.FaqActivity
import com.obdazo.ims.features.user.GymQRActivity
import com.obdazo.ims.features.user.InvoiceClauseActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.PageActivity
import com.obdazo.ims.features.user.PermissionManagerActivity
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.user.PrtPlanListActivity
import com.obdazo.ims.features.user.SmsLogActivity

// Reloads the data of the owning screen; actionId selects which screen that is.
class ActivityAction(private val activity: Any, private val actionId: Int) : RefreshListener {
    /**
     * Each branch casts only when a refresh fires. A wrong pairing, such as id 5 with a
     * ChatActivity, therefore throws ClassCastException here, long after the listener was built.
     */
    override fun onRefresh() {
        when (actionId) {
            0 -> (activity as ActivityLogActivity).refreshLog()
            1 -> (activity as AttUserListActivity).loadUsers()
            // For id 2 a refresh runs savePlanTemplate on the base plan template screen, not a
            // load method.
            2 -> (activity as BasePlanTemplateActivity).savePlanTemplate()
            3 -> (activity as BatchListActivity).observeBatches()
            // Id 4 expects a BatchListFragment, so the target may be a fragment as well as an
            // activity, and the Any-typed field holds either.
            4 -> (activity as BatchListFragment).loadBatches()
            5 -> (activity as ChampionActivity).loadChampions()
            6 -> (activity as ChatActivity).loadMessages()
            7 -> (activity as ChatUserListActivity).loadUsers()
            8 -> (activity as ChooseBasePlanActivity).loadBasePlans()
            9 -> (activity as CoachActivity).loadCoaches()
            10 -> (activity as CollectionReportActivity).loadCollections()
            11 -> (activity as CxDocumentsActivity).refreshDocuments()
            12 -> (activity as DayBookActivity).loadExpenses()
            13 -> (activity as DiscountOffersActivity).loadOffers()
            14 -> (activity as EquipmentListActivity).loadEquipments()
            15 -> (activity as ExpanseCatListActivity).loadCategories()
            16 -> (activity as ExpanseReportActivity).loadExpenses()
            17 -> (activity as FaqActivity).loadFaqs()
            // Id 18 fetches nothing new; it redraws the gym details from the gym info already held
            // in the screen's user session.
            18 -> { val qrActivity = activity as GymQRActivity; qrActivity.showGymInfo(qrActivity.userSession.gymInfo) }
            19 -> (activity as InvoiceClauseActivity).loadInvoiceClause()
            20 -> (activity as MeasurementListActivity).loadMeasurements()
            21 -> (activity as MsgTemplateListActivity).loadTemplates()
            22 -> (activity as MyStaffActivity).loadStaff()
            23 -> (activity as OrderHistoryActivity).loadOrders()
            24 -> (activity as PageActivity).loadPage()
            25 -> (activity as PermissionManagerActivity).loadGroups()
            26 -> (activity as PrtPlanBuyActivity).fetchUserByToken()
            27 -> (activity as PrtPlanInfoActivity).fetchPlanInfo(false)
            // Any id outside 0 to 28, such as 29 or -1, reaches the else branch and is cast to
            // SmsLogActivity.
            28 -> (activity as PrtPlanListActivity).loadPlanList()
            else -> (activity as SmsLogActivity).loadSmsLogs()
        }
    }
}
