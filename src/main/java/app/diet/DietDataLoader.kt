package app.diet

import app.adapters.DietResultHandler
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.DietDataVo

/**
 * Collects the repository's flow for the diet data into the live data.
 */
class DietDataLoader(
    private val viewModel: DietViewModel,
    private val dietData: DietDataVo,
    private val liveData: MutableLiveData<Any>
) {
    suspend operator fun invoke() {
        // This suspends until the flow completes. Each emission goes to the handler with tag 1.
        viewModel.repository.saveDietPlan(dietData).collect(DietResultHandler(liveData, 1))
    }
}
