package app.ui

import androidx.lifecycle.Observer

/** The discount screen's workout-plan list observer: PlanListObserver (type 1 = the paid, active plans). */
class WorkoutObserver(fragment: AddDiscountFragment, type: Int) : Observer<Any> by PlanListObserver(fragment, type)
