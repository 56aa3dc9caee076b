/*
 * Runs one deferred UI action chosen by an integer kind. It casts the untyped target to the type
 * that kind expects and applies the boolean flag to it. Kinds 0 and 2 pass the flag to setActive
 * on a delegate, kind 1 rearms a TimeoutScheduler, and kind 6 scrolls a chat list. Every other
 * kind toggles a screen's txtNoRecord view.
 */
package app.list.dispatch

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.switches.SwitchController
import app.tags.TagHolder
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietItemListActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.features.user.ChatActivity
import com.obdazo.ims.features.user.ChatUserListActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.features.user.VisitorListActivity

/**
 * Общий Runnable для отложенных действий на экранах.
 *
 * [kind] выбирает тип [target] и выполняемое действие внутри [run].
 */
class DeferredUiAction(
    val kind: Int,
    val target: Any,
    val flag: Boolean,
) : Runnable {

    /**
     * Fixes kind at 6, so instances built this way only run the chat scroll branch.
     */
    constructor(flag: Boolean, activity: ChatActivity) : this(6, activity, flag)

    override fun run() {
        when (kind) {
            0 -> (target as ComponentManager).delegate.setActive(flag)
            1 -> {
                // The scheduler is not the target itself but the value held by the TagHolder
                // target, so any other value type fails the cast.
                val scheduler = (target as TagHolder).value as TimeoutScheduler
                scheduler.enabled = flag
                // The new enabled value is always stored, but the handler is touched only while
                // the scheduler is running; otherwise only the field changes.
                if (scheduler.running) {
                    val handler = scheduler.handler
                    // A null token clears every pending callback and message on this handler, not
                    // just the timeout. The reposted timer therefore restarts the full 300000 ms
                    // count instead of stacking with an older one.
                    handler.removeCallbacksAndMessages(null)
                    if (scheduler.enabled) {
                        // 5 минут
                        handler.postDelayed(scheduler.timeoutRunnable, 300000L)
                    }
                }
            }
            2 -> (target as SwitchController).delegate.setActive(flag)
            // Kinds 3 to 5, 7 to 15 and any value outside 0 to 15 pass flag to setVisibleIf on the
            // screen's txtNoRecord view. Each branch casts without checking, so a kind paired with
            // the wrong target type throws ClassCastException, and an unlisted kind expects a
            // VisitorListActivity.
            3 -> { val v = (target as DietItemListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            4 -> { val v = (target as AttUserListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            5 -> { val v = (target as ChampionActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            6 -> {
                val activity = target as ChatActivity
                // True jumps to the last message with scrollToPosition, while false animates there
                // with smoothScrollToPosition; both use messages.size - 1 as the index.
                if (flag) {
                    (activity.findCachedViewById(R.id.recycleView) as RecyclerView).scrollToPosition(activity.messages.size - 1)
                } else {
                    (activity.findCachedViewById(R.id.recycleView) as RecyclerView).smoothScrollToPosition(activity.messages.size - 1)
                }
            }
            7 -> { val v = (target as ChatUserListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            8 -> { val v = (target as CoachActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            9 -> { val v = (target as EquipmentListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            10 -> { val v = (target as ExpanseCatListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            11 -> { val v = (target as MeasurementListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            12 -> { val v = (target as MsgTemplateListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            13 -> { val v = (target as TxUserListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            14 -> { val v = (target as UserListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            15 -> { val v = (target as UserSelectActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
            else -> { val v = (target as VisitorListActivity).findCachedViewById(R.id.txtNoRecord) as AppCompatTextView; v.setVisibleIf(flag) }
        }
    }
}
