package app.ui

import retry.RetryLayout

/**
 * Retry of the discount form's two plan lists: [index] 0 reloads the workout plans, any other
 * index the base plan names.
 */
class DiscountRetryAction(private val fragment: AddDiscountFragment, private val index: Int) : RetryLayout.Action {
    override fun retry() {
        when (index) {
            0 -> fragment.workoutViewModel.loadLatestPlan()
                .observe(fragment.viewLifecycleOwner, PlanListObserver(fragment, 1))
            else -> fragment.loadPlanNames()
        }
    }
}
