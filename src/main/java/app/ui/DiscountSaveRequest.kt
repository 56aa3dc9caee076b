package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DiscountVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Saves [discount] through the view model's repository and posts each state (loading, then the
 * result or the error) to [holder].
 */
suspend fun onRequestSave(viewModel: UserViewModel, discount: DiscountVo, holder: MutableLiveData<ApiResult>) {
    flow { PostDiscountRequestLambda(viewModel.repository, discount).invoke(this) }
        .flowOn(Dispatchers.IO)
        .collect { holder.postValue(it) }
}
