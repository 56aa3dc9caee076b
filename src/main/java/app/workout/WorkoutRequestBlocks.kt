package app.workout

import android.net.Uri
import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector

/*
 * The request blocks the workout view model's loaders run through BlockFlow. Each one is the
 * request of the lambda class named in its comment, as a suspend (FlowCollector) -> Unit block.
 */

/** Workout plan categories (workoutPlanFetchCoroutine). */
class GymInfoObserver(private val repository: DashboardRepository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        workoutPlanFetchCoroutine(repository).collect(collector)
    }
}

/** Deletes day [day] of the plan [planToken] (FetchPageLambda). */
class LoadExerciseBlock(
    private val day: Int,
    private val repository: DashboardRepository,
    private val planToken: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        FetchPageLambda(day, repository, planToken).invoke(collector)
    }
}

/** The equipment of one exercise (FetchPlanLambda). */
class LoadWorkoutBlock(
    private val repository: DashboardRepository,
    private val exerciseToken: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        FetchPlanLambda(repository, exerciseToken).invoke(collector)
    }
}

/** Deletes a workout plan category (WorkoutByIdLambda). */
class LoadProgressBlock(
    private val repository: DashboardRepository,
    private val categoryToken: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        WorkoutByIdLambda(repository, categoryToken).invoke(collector)
    }
}

/** Copies days of a plan into its next empty days (FetchPlanByNameLambda). */
class LoadWorkoutDetailBlock(
    private val repository: DashboardRepository,
    private val planToken: String,
    private val days: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        FetchPlanByNameLambda(repository, planToken, days).invoke(collector)
    }
}

/** Uploads the image of the plan [token] (UploadTokenLambda). */
suspend fun FlowCollector<Any>.uploadTokenRequest(repository: DashboardRepository, uri: Uri, token: String) {
    UploadTokenLambda(repository, uri, token).invoke(this)
}
