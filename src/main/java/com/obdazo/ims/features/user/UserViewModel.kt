package com.obdazo.ims.features.user

import app.adapters.DashboardRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserRepository
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.RequestVo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Each call launches a coroutine in viewModelScope and returns a new LiveData that gets at most
 * one value: the repository result. Observers of an earlier call never see later results. Clearing
 * the ViewModel cancels pending work, so nothing is posted after that.
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    repository: DashboardRepository,
    networkHelper : UserRepository) : ViewModel() {

    fun placeOrder(orderVo: OrderVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            // postValue works from any thread and delivers on the main thread. This holds whatever
            // dispatcher the repository switches to.
            data.postValue(repository.placeOrder(orderVo))
        }
        return data
    }


    fun getPendingRequests(requestVo: RequestVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.getPendingRequests(requestVo))
        }
        return data
    }

    fun createOrderRequest(data: OrderRequestVo) : MutableLiveData<Any> {
        val body = MutableLiveData<Any>()
        viewModelScope.launch {
            body.postValue(repository.createOrderRequest(data))
        }
        return body
    }

    fun submitRequest(requestVo: RequestVo): MutableLiveData<Any> {
        val communicator = MutableLiveData<Any>()
        viewModelScope.launch {
            communicator.postValue(repository.submitRequest(requestVo))
        }
        return communicator
    }

    fun getWorkoutDayDetails(day: Int, clientToken: String, planToken: String) :
            MutableLiveData<Any> {
        val communicator = MutableLiveData<Any>()
        viewModelScope.launch {
            communicator.postValue(repository.getWorkoutDayDetails(day, clientToken, planToken))
        }
        return communicator
    }


    fun fetchCurrentUser() : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.fetchCurrentUser())
        }
        return data
    }


    fun cancelOrder(orderVo: OrderVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.cancelOrder(orderVo))
        }
        return data
    }

    fun updateGymInfo(gymInfoVo: GymInfoVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.updateGymInfo(gymInfoVo))
        }
        return data
    }
    /**
     * The calls run in sequence: gym info is requested only after the profile returns. The
     * observer gets both at once as Pair(profile, gymInfo).
     */
    fun loadInitialData(): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            val userProfile = repository.fetchCurrentUser()
            val gymInfo = repository.loadGymInfo()
            data.postValue(Pair(userProfile, gymInfo))
        }
        return data
    }
    fun fetchBalance(balType: String, isClient: String) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.fetchBalance(balType, isClient))
        }
        return data
    }

    fun getPlanByToken(token: String) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.getPlanByToken(token))
        }
        return data
    }

    /**
     * Kept as a property so that the launched coroutines can reach the repository.
     */
    val repository = repository
}
