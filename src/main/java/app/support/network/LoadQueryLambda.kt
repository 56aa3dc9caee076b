/*
 * Passes the whole QueryVo to the repository's fetchQueryById and collects the flow into
 * DietResultHandler with resultSink and 18.
 */
package app.support.network

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.support.SupportViewModel
import com.obdazo.ims.model.QueryVo

suspend fun loadQuery(self: SupportViewModel, queryInput: QueryVo, resultSink: MutableLiveData<ApiResult>) {
	self.repository.fetchQueryById(queryInput).collect(DietResultHandler(resultSink, 18))
}
