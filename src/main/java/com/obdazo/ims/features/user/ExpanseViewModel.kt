package com.obdazo.ims.features.user

import app.adapters.DashboardRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obdazo.ims.model.ExpanseVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The activities call the repository directly inside this view model's scope.
 */
@HiltViewModel
class ExpanseViewModel @Inject constructor(val repository: DashboardRepository) : ViewModel() {

    /** Sets each state of [flow] on a new LiveData as a [StatusResource]. */
    private fun <T> statusOf(flow: Flow<*>, toData: (Any?) -> T?): MutableLiveData<StatusResource<T>> {
        val data = MutableLiveData<StatusResource<T>>()
        viewModelScope.launch {
            flow.collect { value -> data.value = StatusResource.of(value, toData) }
        }
        return data
    }

    /** Uploads a bill image; the data is the stored path. */
    fun uploadImage(uri: Uri) = statusOf(repository.uploadExpenseBill(uri)) { UploadedImage(it as? String) }

    /** Saves an expense; a response the server accepted is a successful outcome. */
    fun addExpanse(expanse: ExpanseVo) = statusOf(repository.saveExpense(expanse)) { RequestOutcome(true, null) }

    /** The day book (payments and expenses) between two dates, as request states. */
    fun loadExpenses(fromDate: String, toDate: String): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            repository.loadDayBook(fromDate, toDate).collect { value -> data.value = value }
        }
        return data
    }

    /** This view model; listeners read `activity.viewModel.value` as on the Lazy of the first commit. */
    val value: ExpanseViewModel get() = this

    private fun liveOf(flow: Flow<*>): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch { flow.collect { value -> if (value != null) data.value = value } }
        return data
    }

    /** Saves (renames) an expense category. */
    fun updateCategory(vo: com.obdazo.ims.model.ExpanseCategoryVo) = liveOf(repository.saveExpenseCategory(vo))

    /** The expenses matching [request], as request states (ApiResult). */
    fun findExpenses(request: com.obdazo.ims.model.ExpanseRequestVo): MutableLiveData<app.api.ApiResult> {
        val data = MutableLiveData<app.api.ApiResult>()
        viewModelScope.launch { repository.loadExpensesFlow(request).collect { data.value = it } }
        return data
    }

    /** Deletes an expense category. */
    fun deleteCategory(token: String) = liveOf(repository.deleteExpenseCategory(token))

    /** Deletes an expense. */
    fun deleteExpanse(token: String) = liveOf(repository.deleteExpenseFlow(token))
}
