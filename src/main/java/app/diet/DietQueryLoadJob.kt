package app.diet

import app.adapters.DietResultHandler
import com.obdazo.ims.features.diet.DietViewModel

internal class DietQueryLoadJob(
    private val viewModel: DietViewModel,
    private val query: String,
    private val liveData: androidx.lifecycle.e0_2
) {
    suspend operator fun ze.x_2.invoke() {
        val repository = viewModel.repository

        // The query is passed unchanged; results reach liveData through DietResultHandler with 7.
        k6.a_2.f(cf.e_2(FetchPlanRequestLambda(repository, query)), ze.i0_2.b)
            .a(DietResultHandler(liveData, 7))
    }
}
