/*
 * Runs UserSearchFlow with the keyword as a BlockFlow, passes IoDispatcher.dispatcher to
 * FlowUtils.flowOn, and posts each value to the LiveData through LiveDataPoster.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserSearch(
    private val viewModel: UserViewModel,
    private val keyword: String,
    private val observer: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // The first argument is fixed to an empty string, and the same keyword fills both of the
        // later positions.
        val body = UserSearchFlow(repository, "", keyword, keyword)
        FlowUtils.flowOn(BlockFlow(body), IoDispatcher.dispatcher)
            .collect(
                LiveDataPoster(observer, 8)
            )
    }
}
