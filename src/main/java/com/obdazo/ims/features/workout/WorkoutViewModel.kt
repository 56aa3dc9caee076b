package com.obdazo.ims.features.workout

import app.adapters.DashboardRepository
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdazo.ims.model.WorkoutPlanDataVo
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import app.workout.CollectDefaultWorkoutsLambda
import app.workout.FetchCategoryLambda
import app.workout.LiveDataObserver
import app.workout.LoadCategoriesLambda
import app.workout.LoadExerciseCollector
import app.workout.LoadProgressCollector
import app.workout.LoadWorkoutCollector
import app.workout.LoadWorkoutDetailCollector
import app.workout.LoadWorkoutsLambda
import app.workout.SaveWorkoutPlanCoroutine
import app.workout.SubmitRequestLambda
import app.workout.UpdateWorkoutPlanCoroutine
import app.workout.exercisePlanFetchCoroutine
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.WCategoryVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.workout.WorkoutPlanAdapter as WorkoutCacheManager

/**
 * Each load call returns a fresh LiveData that receives exactly one value from a coroutine. If the
 * ViewModel is cleared first, the coroutine is cancelled and nothing is posted. Repeated calls
 * start independent requests.
 */
class WorkoutViewModel(val repository: DashboardRepository, @JvmField val workoutCacheManager: WorkoutCacheManager) : ViewModel() {
    fun loadPlanData(token: String, days: String): MutableLiveData<StateResponse<WorkoutPlanDataVo>> {
        val result = MutableLiveData<StateResponse<WorkoutPlanDataVo>>()

        viewModelScope.launch {
            // postValue delivers the value on the main thread whichever thread the repository
            // resumes on.
            result.postValue(StateResponse(repository.getGymExercisePlanView(token, days)))
        }
        return result
    }

    fun loadLatestPlan(): MutableLiveData<StateResponse<List<WorkoutPlanDataVo>>> {
        val result = MutableLiveData<StateResponse<List<WorkoutPlanDataVo>>>()

        viewModelScope.launch {
            result.postValue(StateResponse(repository.getGymExercisePlans()))
        }
        return result
    }

    fun loadDayDetails(planToken: String, day: String): MutableLiveData<StateResponse<Any>> {
        val result = MutableLiveData<StateResponse<Any>>()
        dayDetailsResult = MediatorLiveData<Any?>().apply { addSource(result) { value = it.result } }
        viewModelScope.launch {
            result.postValue(StateResponse(repository.getClientTrainingSessions(planToken, day)))
        }
        return result
    }

    fun updateImage(token: String, uri: Uri): MutableLiveData<StateResponse<Any>> {
        val result = MutableLiveData<StateResponse<Any>>()
        viewModelScope.launch {
            result.postValue(StateResponse(repository.updateExercisePlanImage(token, uri)))
        }
        return result
    }

    // ---- Requests whose results (LoadingState, then Success or ErrorResult) are set on the
    // returned LiveData by the request's lambda, launched in viewModelScope.

    /** Workout plan categories; a cached list is served without a request. */
    fun loadCategories(): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch { LoadCategoriesLambda(this@WorkoutViewModel, result).run() }
        return result
    }

    /** The category list of the category screen, as WCategoryVo items. */
    fun loadCategoryList(): MutableLiveData<StateResponse<List<WCategoryVo>>> {
        val result = MutableLiveData<StateResponse<List<WCategoryVo>>>()
        viewModelScope.launch {
            exercisePlanFetchCoroutine(repository).flowOn(Dispatchers.IO).collect {
                if (StateResponse.isFinal(it)) result.value = StateResponse(it)
            }
        }
        return result
    }

    /** Template workout plans: the list, or null when the request failed. */
    fun collectDefaultWorkouts(): LiveData<List<WorkoutPlanDataVo>?> {
        val result = MutableLiveData<Any?>()
        defaultWorkoutsResult = result
        viewModelScope.launch { CollectDefaultWorkoutsLambda(this@WorkoutViewModel, result).invoke() }
        return payloadOf(result)
    }

    /** One page of the exercise master list: the items, or null when the request failed. */
    fun submitRequest(request: RequestVo): LiveData<List<ExerciseVo>?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { SubmitRequestLambda(this@WorkoutViewModel, request, result).invoke(this) }
        return payloadOf(result)
    }

    /** Exercise categories (cached): the list, or null when the request failed. */
    fun loadWorkouts(): LiveData<List<DDItemVo>?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { LoadWorkoutsLambda(this@WorkoutViewModel, result).invoke(this) }
        return payloadOf(result)
    }

    /**
     * Copies the given days (one day number, or several joined by commas) of the plan into its
     * next empty days. The server picks the target days, so toDay is not sent.
     */
    fun copyWorkoutDay(planToken: String, days: String, toDay: String): LiveData<StateResponse<WorkoutPlanDataVo>> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { LoadWorkoutDetailCollector(this@WorkoutViewModel, planToken, days, result).invoke() }
        return stateOf(result)
    }

    /** The workout plans to pick from. */
    fun getPlanSelection(): MutableLiveData<ApiResult> = loadPlanList()

    /** The workout plans, for the discount screens. */
    fun getWorkoutLiveData(): MutableLiveData<ApiResult> = loadPlanList()

    private fun loadPlanList(): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch {
            repository.getExercisePlanList().flowOn(Dispatchers.IO).collect(LiveDataObserver(result, 13))
        }
        return result
    }

    /** The equipment of one exercise. */
    fun fetchEquipment(exerciseToken: String): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch { LoadWorkoutCollector(this@WorkoutViewModel, exerciseToken, result).invoke() }
        return result
    }

    /** Deletes a workout plan category. */
    fun deleteCategory(token: String): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch { LoadProgressCollector(this@WorkoutViewModel, token, result).invoke() }
        return result
    }

    /** Saves a workout plan category. */
    fun saveCategory(category: WCategoryVo): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch {
            flow<Any> { FetchCategoryLambda(repository, category).invoke(this) }
                .flowOn(Dispatchers.IO).collect(LiveDataObserver(result, 15))
        }
        return result
    }

    /** Creates or edits a plan; only the final result is set. */
    fun saveWorkoutPlan(plan: WorkoutPlanDataVo): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        viewModelScope.launch { SaveWorkoutPlanCoroutine(this@WorkoutViewModel, plan, result).run() }
        return result
    }

    /** Saves changed days of a plan into liveData. */
    fun updateWorkoutPlan(plan: WorkoutPlanDataVo, liveData: MutableLiveData<Any>) {
        viewModelScope.launch { UpdateWorkoutPlanCoroutine(this@WorkoutViewModel, plan, liveData).run() }
    }

    /** Deletes one day of a plan, with its results set on liveData. */
    fun updateDayToRestInWorkoutPlan(planToken: String, day: Int, liveData: MutableLiveData<Any>) {
        viewModelScope.launch { LoadExerciseCollector(this@WorkoutViewModel, planToken, day, liveData).invoke() }
    }

    /** A LiveData of the payload of each final result of source (null for an error). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> payloadOf(source: LiveData<*>): LiveData<T?> = MediatorLiveData<T?>().apply {
        addSource(source) {
            if (it is Success) value = it.data as T? else if (it is ErrorResult) value = null
        }
    }

    /** A LiveData of each final result of source, as a StateResponse. */
    private fun <T> stateOf(source: LiveData<*>): LiveData<StateResponse<T>> = MediatorLiveData<StateResponse<T>>().apply {
        addSource(source) { if (StateResponse.isFinal(it)) value = StateResponse(it) }
    }

    /** Saves changed days of a plan; the result arrives on the returned LiveData. */
    fun updateWeekPlan(plan: WorkoutPlanDataVo): MutableLiveData<Any> =
        MutableLiveData<Any>().also { updateWorkoutPlan(plan, it) }

    /** The results (LoadingState, Success, ErrorResult) of the last [collectDefaultWorkouts], for the template list's StateObserver. */
    var defaultWorkoutsResult: LiveData<Any?> = MutableLiveData()

    /** The result of the last [loadDayDetails], as an ApiResult (for the template plan screen's StateObserver). */
    var dayDetailsResult: LiveData<Any?> = MutableLiveData()

    /** Loads one day of a plan (= [loadDayDetails]). */
    fun loadDayPlan(planToken: String, day: String) = loadDayDetails(planToken, day)
}
