/*
 * Uploads the file at fileUri through the repository, collecting the flow into DietResultHandler
 * with resultSink and 22.
 */
package app.support.network

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.support.SupportViewModel

suspend fun uploadFile(self: SupportViewModel, fileUri: Uri, resultSink: MutableLiveData<ApiResult>) {
	self.repository.uploadFile(fileUri)
			.collect(DietResultHandler(resultSink, 22))
}
