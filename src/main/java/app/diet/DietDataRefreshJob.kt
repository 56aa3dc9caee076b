package app.diet

import app.adapters.DietResultHandler
import com.obdazo.ims.features.diet.DietViewModel

internal class DietDataRefreshJob(
    private val viewModel: DietViewModel,
    private val liveData: androidx.lifecycle.e0_2
) {
    suspend operator fun ze.x_2.invoke() {
        val repository = viewModel.repository

        // No cache is checked here, so every call issues a request.
        k6.a_2.f(cf.e_2(TitleFetchCollector(repository)), ze.i0_2.b)
            .a(DietResultHandler(liveData, 8))
    }
}
