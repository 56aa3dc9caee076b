/*
 * Sends one measurement record through the repository on the IO dispatcher. It writes a
 * LoadingState into result, then the call's outcome, with an ErrorResult given to safeCall as its
 * fallback. Emissions are collected in the caller's context, where result.value is set.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.MeasurementDataVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState

suspend fun UserViewModel.submitMeasurement(measurementData: MeasurementDataVo, result: MutableLiveData<ApiResult>) {
    flow {
        emit(LoadingState())

        emit(
            safeCall(emptyValue = ErrorResult(Exception(""))) {
                repository.sendMeasurement(measurementData)
            }
        )
    }.flowOn(Dispatchers.IO).collect {
        result.value = it
    }
}
