package app.ui

import com.obdazo.ims.model.BasePlanVo

/** Receives the plan tapped in a plan list and its position. */
interface PlanActionListener {
    fun onPlanAction(vo: BasePlanVo, position: Int)
}
