package com.obdazo.ims.features.dashboard

import app.adapters.DashboardRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DashboardViewModel(val repository: DashboardRepository) : ViewModel()

/**
 * The home tab's figures (GetGymDashboard): a new LiveData that receives the loading state, then
 * the result or the error.
 */
fun DashboardViewModel.loadDashboard(): androidx.lifecycle.LiveData<Any?> {
    val result = androidx.lifecycle.MutableLiveData<Any?>()
    viewModelScope.launch {
        app.adapters.LoadDashboardLambda(this@loadDashboard, result)()
    }
    return result
}
