/*
 * Runs MenuPermissionFlow for permRequest with the view model's repository on the IO dispatcher,
 * and passes each emitted ApiResult to a MenuResultCollector that writes into observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.MenuPermRequestVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Because the class is a suspend (CoroutineScope) -> Unit, an instance can be passed wherever such
 * a block is expected.
 */
class MenuPermissionTask(
    private val viewModel: UserViewModel,
    private val permRequest: MenuPermRequestVo,
    private val observer: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
         val repository = viewModel.repository
         flow<ApiResult> {
            MenuPermissionFlow(repository, permRequest).invoke(this)
        }.flowOn(Dispatchers.IO)
            .collect(MenuResultCollector(observer, 16))
    }

}
