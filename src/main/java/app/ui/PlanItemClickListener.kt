package app.ui

import android.view.View
import com.obdazo.ims.model.BasePlanVo

/**
 * A tap in a plan row: [mode] 0 is the get-this button, 1 the more menu, 2 the whole row. Each
 * hands the plan and its position to the list's screen callback, which decides what follows.
 */
class PlanItemClickListener(
    private val adapter: BasePlanAdapter,
    private val plan: BasePlanVo,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback.onPlanAction(plan, position)
    }
}
