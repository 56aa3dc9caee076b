package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.user.UserViewModel

class UserLookupStateLoader(
    private val viewModel: UserViewModel,
    private val name: String,
    private val liveData: e0_2<*>
) {
    /**
     * Suspends until the requestUser flow for name completes, feeding StateCollector with 25.
     */
    suspend fun lookupUser() {
        viewModel._repository.requestUser(name)
            .collect(StateCollector(liveData, 25))
    }

}
