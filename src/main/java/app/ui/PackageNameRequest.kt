/*
 * Fetches the app config for this application's package name, emitting a loading state first, then
 * a success wrapping the response or an error wrapping the exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.BaseResponse
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class PackageNameRequest(
    private val services: DashboardRepository
) {
    suspend fun FlowCollector<BaseResponse<*>>.collectPackageName() {
        try {
            emit(LoadingState())
            val response = services.apiService.getAppConfig(services.context.packageName)
            emit(BaseResponse.success(response))
        } catch (error: Exception) {
            // Only Exception is caught, so Error subclasses still propagate to the collector's
            // caller.
            emit(BaseResponse.error(error))
        }
    }
}
