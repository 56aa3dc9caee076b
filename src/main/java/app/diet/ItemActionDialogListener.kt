/*
 * Handles a dialog button press by running one list-item action, chosen by type, on the host
 * activity. Each branch casts the host to the one screen it serves and casts payload to that
 * screen's model. Most branches pass the model's token to a view model delete or unlink call. They
 * observe the returned live data with the host as lifecycle owner, so the result arrives later in
 * an observer given the position or a numeric mode. The notification branch instead marks the item
 * read locally. The exercise branch calls the activity directly without a view model.
 */
package app.diet

import android.content.DialogInterface
import app.feed.ActionResultObserver
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.features.feed.FeedViewModel
import com.obdazo.ims.features.notification.NotificationActivity
import com.obdazo.ims.features.notification.NotificationViewModel
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.features.workout.WCategoryActivity
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.CxDocumentVo
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.ExpanseVo
import com.obdazo.ims.model.FeedCommentVo
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.model.MsgTemplateVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WCategoryVo
import app.notification.NotificationItem
import app.ui.TemplateListObserver
import app.ui.DocumentsObserver
import app.ui.MeasurementListObserver
import app.components.CallbackDispatcher

import app.base.BaseActivity

/**
 * Dialog button handler; type selects the screen, position is the affected list item.
 */
class ItemActionDialogListener(
    private val host: BaseActivity,
    private val payload: Any,
    private val position: Int,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // The which argument is not read, so the same action runs for whichever dialog button this
        // listener is attached to. A host that does not match the type throws ClassCastException
        // at the cast.
        when (type) {
            0 -> {
                val a = host as DietPlanDayActivity
                val item = payload as DietItemVo
                // The token is forced non-null with !!. The dispatcher gets code 16 and the item
                // itself rather than a list position.
                a.viewModel.deleteDietPlanItem(item.token!!)
                    .observe(
                        a,
                        CallbackDispatcher(
                            16,
                            a,
                            item
                        )
                    )
            }

            // The branches that use ActionResultObserver each pass a distinct mode along with
            // position, running from 0 for feed comments to 7 for workout categories.
            1 -> {
                val a = host as FeedCommentActivity
                // Unlike the other branches, this host's viewModel is read through its value
                // property before the cast to FeedViewModel.
                val token = payload as FeedCommentVo
                (a.viewModel.value as FeedViewModel).deleteFeedComment(token.token!!)
                    .observe(a,
                        ActionResultObserver(
                            a,
                            position,
                            0
                        )
                    )
            }

            2 -> {
                val a = host as NotificationActivity
                val notification = payload as NotificationItem
                // Acts only on unread notifications, so a repeated tap neither inserts the item
                // again nor refreshes the row.
                if (!notification.read) {
                    // The read flag is set on the payload before insertNotification, and also on
                    // the activity's list entry at position, so the redrawn row shows it read.
                    notification.read = true
                    (a.viewModel as NotificationViewModel).insertNotification(notification)
                    a.notifications[position].read = true
                    val adapter = a.adapter
                    // When the adapter is null only the data changes, and no row is refreshed.
                    if (adapter != null) {
                        adapter.notifyItemChanged(position)
                    }
                    // Sets the activity's subscribed flag only when a notification has just been
                    // marked read.
                    a.subscribed = true
                }
            }

            3 -> {
                val a = host as BatchListActivity
                val token = payload as BatchVo
                (a.viewModel as UserViewModel).deleteBatch(token.token!!).observe(
                    a,
                    ActionResultObserver(
                        a,
                        position,
                        1
                    )
                )
            }

            // The documents, measurement list and template list branches use their own observers
            // with mode 1 and no position, so the affected row is not passed along.
            4 -> {
                val a = host as CxDocumentsActivity
                val token = payload as CxDocumentVo
                (a.viewModel as UserViewModel).deleteUserDocument(token.token!!)
                    .observe(a,
                        DocumentsObserver(
                            a,
                            1
                        )
                    )
            }

            5 -> {
                val a = host as ExpanseReportActivity
                val token = payload as ExpanseVo
                (a.viewModel as ExpanseViewModel).deleteExpanse(token.token!!).observe(
                    a,
                    ActionResultObserver(
                        a,
                        position,
                        2
                    )
                )
            }

            // Makes the same deleteUserMeasurement call as type 10, but it is observed by
            // MeasurementListObserver rather than ActionResultObserver with the position.
            6 -> {
                val a = host as MeasurementListActivity
                val token = payload as MeasurementDataVo
                (a.viewModel as UserViewModel).deleteUserMeasurement(token.token!!).observe(
                    a,
                    MeasurementListObserver(
                        a,
                        1
                    )
                )
            }

            7 -> {
                val a = host as MsgTemplateListActivity
                val token = payload as MsgTemplateVo
                (a.viewModel as UserViewModel).deleteMsgTemplate(token.token!!).observe(
                    a,
                    TemplateListObserver(
                        a,
                        1
                    )
                )
            }

            8 -> {
                // StaffResultObserver receives the UserVo itself as well as its position.
                val a = host as MyStaffActivity
                val token = payload as UserVo
                (a.viewModel as UserViewModel).deleteLinkedStaff(token.token!!).observe(a,
                    StaffResultObserver(
                        a,
                        token,
                        position
                    )
                )
            }

            9 -> {
                val a = host as SubPlanPriceActivity
                val token = payload as BasePlanVo
                (a.viewModel as UserViewModel).deleteSubPlanPrice(token.token!!).observe(
                    a,
                    ActionResultObserver(
                        a,
                        position,
                        3
                    )
                )
            }

            10 -> {
                val a = host as UserMeasurementListActivity
                val token = payload as MeasurementDataVo
                (a.viewModel as UserViewModel).deleteUserMeasurement(token.token!!).observe(
                    a,
                    ActionResultObserver(
                        a,
                        position,
                        4
                    )
                )
            }

            11 -> {
                // Calls unlinkUser rather than a delete for the pending user at position.
                val a = host as UserPendingListActivity
                val user = payload as UserVo
                (a.viewModel as UserViewModel).unlinkUser(user.token!!).observe(
                    a,
                    ActionResultObserver(
                        a,
                        position,
                        5
                    )
                )
            }

            12 -> {
                val a = host as VisitorListActivity
                val token = payload as UserVo
                (a.viewModel as UserViewModel).deleteRequest(token.token!!).observe(a,
                    ActionResultObserver(a, position, 6)
                )
            }

            13 -> {
                // Makes no view model call. It passes the position and exercise straight to
                // addExercise with false.
                val a = host as ExerciseListActivity
                val exerciseVo = payload as ExerciseVo
                a.addExercise(position, exerciseVo, false)
            }

            else -> {
                // Any type outside 0 to 13 lands here, so the host must then be a
                // WCategoryActivity or the cast throws.
                val a = host as WCategoryActivity
                val token = payload as WCategoryVo
                (a.viewModel as WorkoutViewModel).deleteCategory(token.token!!).observe(a,
                    ActionResultObserver(a, position, 7)
                )
            }
        }
    }
}
