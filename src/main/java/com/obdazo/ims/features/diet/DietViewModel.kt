package com.obdazo.ims.features.diet

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapters.DashboardRepository
import app.diet.DietCache
import com.obdazo.ims.model.DietDataVo
import kotlinx.coroutines.launch
import app.api.ApiResult
import app.diet.DietDataLoader
import app.diet.DietDataRefreshJob
import app.diet.DietListLoadJob
import app.diet.LoadDietCategoriesLambda
import com.google.gson.JsonObject
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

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

    fun requestDietPlanDays(token: String): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch {
            val response = repository.requestDietPlanDays(token)
            (response as? DietDataVo)?.let { dietCacheManager.dataCache[token] = it }
            result.postValue(response)
        }
        return result
    }

    fun updatePlanImage(token: String, uri: Uri): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch {
            // The result is only posted and is never cached.
            result.postValue(repository.updatePlanImage(token, uri))
        }
        return result
    }

    // ---- Requests whose results (LoadingState, then Success or ErrorResult) are set on the
    // returned LiveData, launched in viewModelScope.

    /** Diet types; a cached list is served without a request. */
    fun loadDietCategories(): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch { LoadDietCategoriesLambda(this@DietViewModel, result).invoke(this) }
        return result
    }

    /** Diet items for a request; a cached list is served without a request. */
    fun loadDietItemsFromDiet(request: RequestVo): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { with(DietListLoadJob(this@DietViewModel, request, result)) { invoke() } }
        return result
    }

    /** Diet plans sorted by title. */
    fun loadDietPlans(): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { DietDataRefreshJob(this@DietViewModel, result).invoke(this) }
        return result
    }

    /** Reloads the diet plan list (the plan selection's retry). */
    fun templatedRefreshData(): MutableLiveData<Any?> = loadDietPlans()

    /** Template diet plans. */
    fun getTemplateDietPlans(): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { repository.getDietPlanTemplateList().flowOn(Dispatchers.IO).collect { result.value = it } }
        return result
    }

    /** A template diet plan with its days. */
    fun getTemplateDietPlanDetail(token: String): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { repository.getDietPlanTemplateDetail(token).flowOn(Dispatchers.IO).collect { result.value = it } }
        return result
    }

    /** Creates or edits a diet plan, with its results set on liveData. */
    fun saveDietPlan(plan: DietDataVo, liveData: MutableLiveData<ApiResult>) {
        viewModelScope.launch { DietDataLoader(this@DietViewModel, plan, liveData as MutableLiveData<Any>).invoke() }
    }

    /** Saves an item of a diet plan day. */
    fun saveDietItem(item: DietItemVo): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { repository.saveDietItem(item).flowOn(Dispatchers.IO).collect { result.value = it } }
        return result
    }

    /**
     * Saves the diet item described by body (the day, the chosen item and its intake and
     * description) to a plan day. operation identifies the request for logging only.
     */
    fun dietOps(body: JsonObject, operation: Int): MutableLiveData<Any?> {
        val item = DietItemVo().apply {
            day = body.get("DaySrno")?.takeUnless { it.isJsonNull }?.asInt ?: 0
            dietItemId = body.get("DietItemSrno")?.takeUnless { it.isJsonNull }?.asInt ?: 0
            intake = body.get("Intake")?.takeUnless { it.isJsonNull }?.asString
            intakeHindi = body.get("IntakeHindi")?.takeUnless { it.isJsonNull }?.asString
            description = body.get("Description")?.takeUnless { it.isJsonNull }?.asString
            descriptionHindi = body.get("DescriptionHindi")?.takeUnless { it.isJsonNull }?.asString
        }
        return saveDietItem(item)
    }

    /** Deletes an item of a diet plan day. */
    fun deleteDietPlanItem(token: String): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch { repository.deleteDietPlanItem(token).flowOn(Dispatchers.IO).collect { result.value = it } }
        return result
    }

    /** Deletes day dayNum of the plan planToken. */
    fun fetchDaySummary(planToken: String, dayNum: Int): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch { repository.deleteDietPlanDay(planToken, dayNum).flowOn(Dispatchers.IO).collect { if (it != null) result.value = it } }
        return result
    }

    /** Copies days (a day number, or several joined by commas) of the plan into its next empty day. */
    fun copyDietDays(planToken: String, days: String): MutableLiveData<ApiResult> {
        val result = MutableLiveData<ApiResult>()
        viewModelScope.launch { repository.copyDietDays(planToken, days).flowOn(Dispatchers.IO).collect { if (it is ApiResult) result.value = it } }
        return result
    }

    /** Copies days of the plan into its next empty day (= [copyDietDays]). */
    fun copyPlan(planToken: String, days: String) = copyDietDays(planToken, days)
}
