/*
 * Wraps each DashboardRepository call in a LiveData for the support screens. Every method creates
 * a new MutableLiveData, launches a coroutine in viewModelScope, waits for the repository flow to
 * finish and posts its last value. Observers therefore get one result per call, and intermediate
 * emissions are dropped.
 */
package com.obdazo.ims.features.support

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.model.QueryVo
import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

class SupportViewModel(
    val repository: DashboardRepository,
) : ViewModel() {

    fun uploadFile(uri: Uri): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            // last() suspends until the flow completes and throws if the flow emits nothing, in
            // which case no value is posted.
            result.postValue(repository.uploadFile(uri).last())
        }
        return result
    }

    fun getTicket(token: String): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            result.postValue(repository.getTicket(token).last())
        }
        return result
    }

    fun sendQueryAttachment(queryLogVo: QueryLogVo, uri: Uri?): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            result.postValue(repository.sendQueryAttachment(queryLogVo, uri).last())
        }
        return result
    }

    fun getTickets(): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            result.postValue(repository.getTickets().last())
        }
        return result
    }

    /** Saves a new ticket. */
    fun saveTicket(query: QueryVo): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            result.postValue(repository.saveTicket(query).last())
        }
        return result
    }
}
