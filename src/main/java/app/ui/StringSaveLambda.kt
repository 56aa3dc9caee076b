/*
 * Runs as a coroutine body that builds a flow from the view model's repository and the given
 * string via StringRequestBlock, runs its upstream on IO, and sets each emitted value on the
 * result LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StringSaveLambda(
    private val viewModel: UserViewModel,
    private val value: String,
    private val result: MutableLiveData<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        flow(StringRequestBlock(repository, value)).flowOn(Dispatchers.IO).collect {
            result.value = it
        }
    }
}
