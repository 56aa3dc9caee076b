package com.obdazo.ims.features.diet

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapters.DashboardRepository
import app.diet.DietCache
import com.obdazo.ims.model.DietDataVo
import kotlinx.coroutines.launch

/**
 * Each request returns a new LiveData that receives exactly one posted value, from a coroutine
 * tied to this ViewModel's lifetime.
 */
class DietViewModel(
    val repository: DashboardRepository,
    val dietCacheManager: DietCache
) : ViewModel() {

    // --- Data Fetching ---

    fun requestDiets(): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        viewModelScope.launch {
            val response = repository.requestDiets()
            // Any response that is not a list passes null to setDataList. It is still posted to
            // observers.
            dietCacheManager.setDataList(response as? ArrayList<DietDataVo>)
            result.postValue(response)
        }
        return result
    }

    fun requestDietPlanDays(token: String): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        viewModelScope.launch {
            val response = repository.requestDietPlanDays(token)
            (response as? DietDataVo)?.let { dietCacheManager.dataCache[token] = it }
            result.postValue(response)
        }
        return result
    }

    fun updatePlanImage(token: String, uri: Uri): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        viewModelScope.launch {
            // The result is only posted and is never cached.
            result.postValue(repository.updatePlanImage(token, uri))
        }
        return result
    }

}
