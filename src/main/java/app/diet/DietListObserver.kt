package app.diet

import androidx.lifecycle.MutableLiveData
import app.api.Success
import com.obdazo.ims.features.diet.DietViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets each result of a diet list request on liveData, and caches the list of a Success in the
 * view model's DietCache: kind 1 under itemKey (diet items), any other kind under typeKey (diet
 * types).
 */
class DietListObserver(
    private val liveData: MutableLiveData<*>,
    private val viewModel: DietViewModel,
    private val kind: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (liveData as MutableLiveData<Any?>).value = value
        if (value is Success) {
            val cache = viewModel.dietCacheManager
            val key = if (kind == 1) cache.itemKey else cache.typeKey
            cache.categoryCache[key] = value.data as? List<*>
        }
    }
}
