package app.workout

import com.obdazo.ims.model.WorkoutPlanDataVo
import app.session.EncryptedPrefs
import java.util.WeakHashMap

class WorkoutPlanAdapter(
    sharedPrefHelper: EncryptedPrefs
) {
    companion object {
        val noOpCallback = ListActivityConstants(1, 0)
        /**
         * currentPlan lives in the companion, so it is shared process-wide rather than held per
         * instance.
         */
        var currentPlan: WorkoutPlanDataVo? = null
    }

    val workoutCategoryKey = "workout_cat"
    val workoutExerciseCategoryKey = "workout_ex_cat"
    /**
     * Weak keys let an entry drop once its key is otherwise unreachable.
     */
    val viewCache = WeakHashMap<Any, Any>()

    /**
     * The lists the workout view model caches, keyed by workoutCategoryKey (workout plan
     * categories) and workoutExerciseCategoryKey (exercise categories). One map under the names
     * its readers and writers use.
     */
    @JvmField
    val cache = WeakHashMap<Any, List<*>?>()
    val responses: WeakHashMap<Any, List<*>?> get() = cache
    @JvmField
    val defaultKey: String = workoutCategoryKey
    @JvmField
    val alternateKey: String = workoutExerciseCategoryKey
    val key: String get() = defaultKey
}
