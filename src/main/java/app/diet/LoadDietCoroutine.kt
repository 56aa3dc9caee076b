/*
 * Loads the diet summary for one date. The repository flow runs upstream on the IO dispatcher, and
 * each value goes to a DietResultHandler that writes into the given LiveData with code 9.
 */
package app.diet

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.DaySummaryVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class LoadDietCoroutine(
    private val viewModel: DietViewModel,
    private val date: String,
    private val liveData: MutableLiveData<ApiResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flowOn moves only the upstream work to IO, and collection stays in the caller's context.
        viewModel.repository.getDietSummary(date).flowOn(Dispatchers.IO)
            .collect(DietResultHandler(liveData, 9))
    }
}
