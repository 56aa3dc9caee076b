package app.workout

/**
 * The do-nothing callback WorkoutPlanAdapter keeps as noOpCallback: a one-argument function (arity
 * 1) of variant [kind] 0, which ignores its argument.
 */
class ListActivityConstants(val arity: Int, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
