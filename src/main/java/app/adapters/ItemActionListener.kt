package app.adapters

import android.view.View
import app.base.BaseActivity
import app.base.BaseFragment
import app.diet.DaySummaryListener
import app.feed.MultiViewAdapter
import app.ui.DietDayListener
import app.ui.ExerciseListener
import app.workout.WorkoutPlanFragment
import app.workout.WorkoutPlanViewHolder
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.features.diet.DPlanSelectionActivity
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.features.workout.WPlanSelectionActivity
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DietDayVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.WeekSummaryVo
import com.obdazo.ims.model.WorkoutPlanDataVo

/**
 * Click on a list row (or one of its action icons). [owner] is the row's adapter (or the list's
 * callback), [item] the row's item and [kind] the action code the adapter bound:
 * - 1: a diet plan day (DaySummaryVo) opens the day screen.
 * - 2: a diet plan (DietDataVo) opens the plan screen (a template its template screen; the plan
 *   picker returns it).
 * - 15: a template diet day (DietDayVo) goes to the list's DietDayListener.
 * - 16: an exercise of a day goes to the list's ExerciseListener.
 * - 18: a workout plan opens the plan screen (a template its template screen; the plan picker
 *   returns it).
 * - 19: a week of a workout plan opens its days.
 * - 7: a chat-list row (ChatUserListRef) opens the chat; 13: a renewal plan's Buy (PrtPlanListHolder)
 *   opens its purchase screen; 12: a partner order's receipt (PrtPlanInfoActivityRef) is fetched.
 * Every other action goes to the list's callback, which handles it as an ItemActionHandler.
 */
class ItemActionListener<T>(
    private val owner: Any?,
    private val item: T,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    /** The object the list was built with: the adapter's callback, or owner itself. */
    private val callback: Any?
        get() = when (owner) {
            is MultiTypeAdapter -> owner.callback
            is app.diet.MultiTypeAdapter -> owner.callback
            is MultiViewAdapter -> owner.option as? ItemActionHandler ?: owner.source
            is app.diet.ItemsAdapter -> owner.callback
            is app.ui.DiscountAndOrderAdapter -> owner.callback
            else -> owner
        }

    override fun onClick(v: View?) {
        val callback = callback
        when (kind) {
            1 -> (callback as DaySummaryListener).activity
                .openScreenWithParcel(DietPlanDayActivity::class.java, item as DaySummaryVo)
            2 -> when (val target = (callback as? AdapterCallback)?.target) {
                // The plan picker returns the plan; a template opens the template's screen.
                is DPlanSelectionActivity -> DialogActionListener(1, target, item as DietDataVo).onClick(null, 0)
                is TemplateDietPlanListActivity -> target.openScreenWithParcel(TemplateDPlanDetailActivity::class.java, item as DietDataVo)
                else -> hostOf(callback)?.openScreen(DietPlanViewActivity::class.java, item as DietDataVo)
            }
            15 -> (callback as DietDayListener).onDietDayChanged(item as DietDayVo)
            16 -> (callback as ExerciseListener).onExerciseSelected(item as ExerciseVo)
            18 -> when (val target = (callback as? AdapterCallback)?.target) {
                // Picking a plan returns it; anywhere else the plan opens.
                is WPlanSelectionActivity -> target.onPlanPicked(item as WorkoutPlanDataVo)
                is TemplateWorkoutPlanListActivity -> target.openScreenWithParcel(TemplateWPlanDetailActivity::class.java, item as WorkoutPlanDataVo)
                else -> hostOf(callback)?.openScreen(WorkoutPlanViewActivity::class.java, item as WorkoutPlanDataVo)
            }
            19 -> (callback as WorkoutPlanViewHolder).activity
                .openScreenWithParcel(WeekDayListActivity::class.java, item as WeekSummaryVo)
            else -> when (callback) {
                // 7: a chat-list row opens the chat with that member.
                is app.ui.ChatUserListRef -> callback.activity
                    .openScreenWithParcel(com.obdazo.ims.features.user.ChatActivity::class.java, item as com.obdazo.ims.model.UserVo)
                // 13: a renewal plan's Buy opens its purchase screen; a bought plan closes the list.
                is app.ui.PrtPlanListHolder -> callback.activity.startActivityForResult(
                    android.content.Intent(callback.activity, com.obdazo.ims.features.user.PrtPlanBuyActivity::class.java)
                        .putExtra(callback.activity.extraKey, item as com.obdazo.ims.model.PrtPlanVo), 100)
                // 12: a partner order's receipt icon.
                is app.ui.PrtPlanInfoActivityRef -> callback.activity.downloadReceipt(item as com.obdazo.ims.model.PrtOrderVo)
                // 8: a coach row opens the coach's form.
                is app.ui.CoachListAdapter -> callback.callback.activity
                    .openScreenWithParcel(com.obdazo.ims.features.user.AddCoachActivity::class.java, item as com.obdazo.ims.model.CoachVo)
                else -> (callback as? ItemActionHandler)?.onItemAction(item, position, kind)
            }
        }
    }

    /** The screen behind an AdapterCallback: the fragment or activity it was made for. */
    private fun hostOf(callback: Any?): Host? = when (val target = (callback as? AdapterCallback)?.target) {
        is BaseFragment -> Host { clazz, data -> target.openScreenWithParcel(clazz, data) }
        is BaseActivity -> Host { clazz, data -> target.openScreenWithParcel(clazz, data) }
        else -> null
    }

    private fun interface Host {
        fun openScreen(clazz: Class<*>, data: com.obdazo.ims.model.MParcelable?)
    }
}
