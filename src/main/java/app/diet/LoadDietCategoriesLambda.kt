/*
 * Coroutine body that loads diet categories into a LiveData. If the view model's DietCache holds a
 * list under typeKey, it sets Success or ErrorResult directly from an NResponse. Otherwise it
 * collects the repository's category flow on Dispatchers.IO into a DietListObserver.
 */
package app.diet

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.network.NetworkException
import app.diet.DietListObserver as LoadWorkoutTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal class LoadDietCategoriesLambda(private val viewModel: DietViewModel, private val liveData: MutableLiveData<ApiResult>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cache = viewModel.dietCacheManager
        val cached = cache.categoryCache[cache.typeKey] as List<*>?
        // Serve the cached list without a network request
        if (cached != null) {
            val response = NResponse.success(cached)
            // setValue must run on the main thread, so this cached path relies on invoke being
            // called there.
            liveData.setValue(if (response.isSuccess()) Success(response.data) else ErrorResult(NetworkException(response.message, response.status)))
            return
        }
        val flow = viewModel.repository.requestDietCategories()
        flow.flowOn(Dispatchers.IO).collect(LoadWorkoutTask(liveData, viewModel, 2))
    }
}
