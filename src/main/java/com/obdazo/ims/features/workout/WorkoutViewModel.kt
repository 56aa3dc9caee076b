package com.obdazo.ims.features.workout

import app.adapters.DashboardRepository
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdazo.ims.model.WorkoutPlanDataVo
import kotlinx.coroutines.launch
import workout.WorkoutCacheManager

/**
 * Each load call returns a fresh LiveData that receives exactly one value from a coroutine. If the
 * ViewModel is cleared first, the coroutine is cancelled and nothing is posted. Repeated calls
 * start independent requests.
 */
class WorkoutViewModel(private val repository: DashboardRepository, private val workoutCacheManager: WorkoutCacheManager) : ViewModel() {
    fun loadPlanData(token: String, days: String): MutableLiveData<StateResponse<WorkoutPlanDataVo>> {
        val result = MutableLiveData<StateResponse<WorkoutPlanDataVo>>()

        viewModelScope.launch {
            // postValue delivers the value on the main thread whichever thread the repository
            // resumes on.
            result.postValue(StateResponse(repository.getGymExercisePlanView(token, days)))
        }
        return result
    }

    fun loadLatestPlan(): MutableLiveData<StateResponse<Any>> {
        val result = MutableLiveData<StateResponse<Any>>()

        viewModelScope.launch {
            result.postValue(StateResponse(repository.getGymExercisePlans()))
        }
        return result
    }

    fun loadDayDetails(planToken: String, day: String): MutableLiveData<StateResponse<Any>> {
        val result = MutableLiveData<StateResponse<Any>>()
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
}
