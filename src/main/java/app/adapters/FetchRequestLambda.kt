/*
 * Loads the gym dashboard once for today's date and emits LoadingState first, then the converted
 * response. If the call or the conversion throws, it emits the error result instead.
 */
package app.adapters

import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.RequestVo
import app.api.ApiResult
import app.api.LoadingState
import app.navigation.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class FetchRequestLambda(
    private val repository: DashboardRepository,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {

        try {

            collector.emit(LoadingState())

            val response: NResponse<*> = repository.apiService.getGymDashboard(
                RequestVo().apply {
                    // Only the to-date is set, to today formatted with AppUtils.DATE_FORMAT; the
                    // other request fields keep their defaults.
                    toDateString = AppUtils.DATE_FORMAT.format(Date())
                }
            )

            val result = ApiResult.toApiResult(response)

            collector.emit(result)

        } catch (e: Exception) {

            val error = ApiResult.toErrorResult(e)

            collector.emit(error)
        }
    }
}
