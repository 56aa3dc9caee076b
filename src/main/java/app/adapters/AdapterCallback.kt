/*
 * Routes several unrelated callback interfaces through one class: every method casts target to the
 * type that kind selects for that method, then acts on that object. For the layout helpers, kind 0
 * measures along the horizontal axis of a RecyclerView layout manager, and any other kind measures
 * vertically. The listener methods turn a batch choice, a day click or a retry into calls on the
 * activity or fragment held in target. That object must match the kind, or the cast throws
 * ClassCastException. The same kind value can therefore mean a different target type in each
 * method.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.OwnerStoreProvider
import app.diet.DietFragment
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DPlanSelectionActivity
import com.obdazo.ims.features.diet.DietItemListActivity
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.features.notification.NotificationActivity
import com.obdazo.ims.features.notification.SendNotificationActivity
import com.obdazo.ims.features.support.SupportTicketConversationActivity
import com.obdazo.ims.features.support.SupportTicketsActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.feed.FeedFragment
import app.ui.ActiveSubPlanFragment
import app.ui.BatchFragmentCallback
import app.ui.BatchItemListener
import app.ui.BatchListFragment
import app.ui.CallbackDispatcher
import app.ui.CxSubPlanFragment
import app.ui.ItemActionDialogListener
import app.ui.MarkerInterface
import app.ui.WorkoutDayCallback
import app.workout.CopyWeekDaysSheet
import app.workout.Marker
import app.navigation.toWeeksAndDays
import md.RetryListener
import app.ui.ActivityObserver
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui3.CancelClickListener

/**
 * Holds no state beyond target and kind, both fixed at construction.
 */
class AdapterCallback(val target: Any, val kind: Int) : RetryListener, OwnerStoreProvider, MarkerInterface, BatchItemListener ,BatchFragmentCallback ,WorkoutDayCallback,
    Marker {

    // Start of the child along the layout axis, margin included
    fun c(v:View) : Int{
        return when(kind){
            0->{
                val lp = v.layoutParams as RecyclerView.LayoutParams
                // Subtracting the decoration width gives the edge as the item decorations lay it
                // out, e.g. left 100, decoration 4 and margin 8 yield 88.
                val left = v.left - (target as RecyclerView.LayoutManager).getLeftDecorationWidth(v)
                left - lp.leftMargin
            }
            else->{
                val lp = v.layoutParams as RecyclerView.LayoutParams
                // The vertical counterpart works the same way: top 50, decoration 0 and margin 6
                // yield 44.
                val top = v.top - (target as RecyclerView.LayoutManager).getTopDecorationHeight(v)
                top - lp.topMargin
            }
        }
    }

    // End of the child along the layout axis, margin included
    fun b(v: View): Int {
        return when (kind) {
            0 -> {
                val lp = v.layoutParams as RecyclerView.LayoutParams
                // Adds decoration and margin outward, so b(v) minus c(v) is the full space the
                // child takes; right 300, decoration 4 and margin 8 yield 312.
                val right = v.right + (target as RecyclerView.LayoutManager).getRightDecorationWidth(v)
                right + lp.rightMargin
            }
            else -> {
                val lp = v.layoutParams as RecyclerView.LayoutParams
                val bottom = v.bottom + (target as RecyclerView.LayoutManager).getBottomDecorationHeight(v)
                bottom + lp.bottomMargin
            }
        }
    }

    override fun onBatchSelected(batchVo: BatchVo, position: Int) {
        when (kind) {
            0 -> {
                val act = target as BatchListActivity
                val options = java.util.ArrayList<String>()
                // Each label is added only when its flag is set, so the list holds zero to three
                // labels, in the order the dialog shows them.
                if (act.canCreate) {
                    options.add("Show Assigned Users")
                }
                if (act.canDelete) {
                    options.add("Edit Batch")
                }
                if (act.canEdit) {
                    options.add("Delete Batch")
                }
                MaterialAlertDialogBuilder(act).apply {
                    setTitle(batchVo.timeRange)
                    // The same options list goes to ItemActionDialogListener with the batch and
                    // its position, so the listener gets the labels in shown order; the trailing 0
                    // is that listener's kind.
                    setItems(options.toTypedArray(), ItemActionDialogListener(options, act, batchVo, position,0))
                    setNegativeButton(R.string.caption_dismiss, CancelClickListener(25))
                }.show()
            }
            else -> {
                val f = target as BatchListFragment
                // The fragment's callback must itself be an AdapterCallback; its kind, not this
                // instance's, picks which screen receives the batch.
                when (val adapter = f.callback as AdapterCallback) {
                    else -> {
                        when (adapter.kind) {
                            0 -> {
                                val fragment = adapter.target as ActiveSubPlanFragment
                                fragment.selectedBatch = batchVo
                                (fragment.findChildView(R.id.tf_batch) as AppTextInputLayout).editText?.apply {
                                    // Shows the batch as its name followed by the time range in
                                    // parentheses, e.g. Morning(6-7 AM).
                                    setText("${batchVo.batchName}(${batchVo.timeRange})")
                                }
                            }
                            1 -> {
                                val fragment = adapter.target as CxSubPlanFragment
                                fragment.selectedBatch = batchVo
                                (fragment.findCachedView(R.id.tf_batch) as AppTextInputLayout).editText?.apply {
                                    setText("${batchVo.batchName}(${batchVo.timeRange})")
                                }
                            }
                            else -> {
                                val act = adapter.target as UserProfileActivity
                                // The user's token and the batch token are both force-unwrapped,
                                // so a null in either throws before any request is made; the
                                // result is handled by CallbackDispatcher with kind 18.
                                act.viewModel.pauseSubPlan(act.user!!.token!!, batchVo.token!!).observe(act, CallbackDispatcher(18, act, batchVo))
                            }
                        }
                    }
                }
                // The picker is dismissed after every branch, including the pause request, whose
                // result arrives later through its observer.
                f.dismiss()
            }
        }
    }

    override fun onItemClick(item: DayExerciseInfoVo) {
        when (kind) {
            0 -> {
                val cb = target as CopyWeekDaysSheet
                val day = item.day
                // toWeeksAndDays splits the day number into a week and a day within it for the
                // confirmation label, while the raw day number goes along as a string.
                val (w, d) = day.toWeeksAndDays()
                cb.callback.activity.confirmCopy("Week $w - Day $d", "$day")
                cb.dismiss()
            }
            else -> {
                val act = target as TemplateWPlanDetailActivity
                // Clicks on rest days are ignored; other days load their details by plan token and
                // day number, handled by CallbackDispatcher with kind 21.
                if (!item.isRest) {
                    act.viewModel.loadDayDetails(act.plan!!.token!!, "${item.day}").observe(act, CallbackDispatcher(21, act, item))
                }
            }
        }
    }

    // Parent size minus its end padding
    fun e(): Int {
        return when (kind) {
            0->{
                val v = target as RecyclerView.LayoutManager
                // Gives the far edge available to children, e.g. width 1080 with right padding 32
                // yields 1048.
                v.width - v.paddingRight
            }
            else-> {
                val v = target as RecyclerView.LayoutManager
                v.height - v.paddingBottom
            }
        }
    }

    override fun onRetry() {
        // Kinds 0 through 12 each re-run one screen's load; any other value, negatives included,
        // falls to the support ticket list.
        when (kind) {
            0 -> {
                val f = target as HomeFragment
                f.loadDashboard(false)
            }
            1 -> {
                val act = target as DPlanSelectionActivity
                // Unlike the other branches, this one requests the data here and hands the result
                // to ActivityObserver with kind 28.
                act.viewModel.templatedRefreshData().observe(act, ActivityObserver(act,28))
            }
            2 -> {
                val act = target as DietItemListActivity
                act.loadDietItems()
            }
            3 -> {
                val act = target as DietPlanDayActivity
                act.fetchDietData()
            }
            4 -> {
                val act = target as DietPlanViewActivity
                act.loadDays()
            }
            5 -> {
                val f = target as DietFragment
                f.refreshDietList()
            }
            6 -> {
                val act = target as TemplateDPlanDetailActivity
                act.loadPlanDetail()
            }
            7 -> {
                val act = target as TemplateDietPlanListActivity
                act.loadTemplates()
            }
            8 -> {
                val act = target as FeedCommentActivity
                act.loadComments()
            }
            9 -> {
                val f = target as FeedFragment
                // The feed retries by loading its next page.
                f.loadNextPage()
            }
            10 -> {
                val act = target as NotificationActivity
                act.loadNotifications()
            }
            11 -> {
                val act = target as SendNotificationActivity
                act.loadUsers()
            }
            12 -> {
                val act = target as SupportTicketConversationActivity
                act.loadTicket()
            }
            else -> {
                val act = target as SupportTicketsActivity
                act.loadTickets()
            }
        }
    }

}
