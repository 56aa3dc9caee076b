/*
 * Requests the support menu from the repository and collects it into DietResultHandler with
 * resultSink and 21.
 */
package app.support.network

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.support.SupportViewModel

suspend fun loadMenu(self: SupportViewModel, resultSink: MutableLiveData<ApiResult>) {
	self.repository.getSupportMenu()
			.collect(DietResultHandler(resultSink, 21))
}
