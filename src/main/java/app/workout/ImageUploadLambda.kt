/*
 * Uploads a plan image by running the upload-token request flow on the IO dispatcher and
 * collecting its emissions with a LiveDataObserver bound to data.
 */
package app.workout

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.workout.WorkoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun WorkoutViewModel.uploadPlanImage(
    planId: String,
    imageUri: Uri,
    data: MutableLiveData<Any>,
) {
    // flowOn moves only the upstream request onto IO, while collection stays in the caller's
    // coroutine context.
    flow<Any> { uploadTokenRequest(repository, imageUri, planId) }
        .flowOn(Dispatchers.IO)
        .collect(LiveDataObserver(data, 14))
}
