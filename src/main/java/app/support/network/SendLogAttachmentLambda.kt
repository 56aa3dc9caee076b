/*
 * Uploads the log entry with the file at fileUri through the repository, collecting the flow into
 * DietResultHandler with resultSink and 19.
 */
package app.support.network

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.support.SupportViewModel
import com.obdazo.ims.model.QueryLogVo

suspend fun sendLogAttachment(
    self: SupportViewModel,
    logInput: QueryLogVo,
    fileUri: Uri,
    resultSink: MutableLiveData<ApiResult>
) {
	self.repository.uploadQueryLog(logInput, fileUri)
			.collect(DietResultHandler(resultSink, 19))
}
