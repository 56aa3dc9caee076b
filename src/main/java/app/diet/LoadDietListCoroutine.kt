/*
 * Loads the full diet item list. The repository flow runs upstream on the IO dispatcher, and each
 * emitted value is passed to a DietResultHandler that writes into the supplied LiveData with code
 * 10.
 */
package app.diet

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.DietItemVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class LoadDietListCoroutine(
    private val viewModel: DietViewModel,
    private val liveData: MutableLiveData<ApiResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getDietItems().flowOn(Dispatchers.IO)
            .collect(DietResultHandler(liveData, 10))
    }
}
