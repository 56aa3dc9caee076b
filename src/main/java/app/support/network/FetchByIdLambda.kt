/*
 * Looks up by the possibly null id through the repository's getById, collecting into
 * DietResultHandler with resultSink and 20.
 */
package app.support.network

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.support.SupportViewModel

suspend fun fetchById(self: SupportViewModel, ticketIdInput: String?, resultSink: MutableLiveData<ApiResult>) {
	self.repository.getById(ticketIdInput)
			.collect(DietResultHandler(resultSink, 20))
}
