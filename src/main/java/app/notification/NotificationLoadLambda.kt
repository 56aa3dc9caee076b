/*
 * Collects the repository's recent-notifications flow, running its upstream work on the IO
 * dispatcher, and feeds each emission to a DietResultHandler built with owner and 16.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import com.obdazo.ims.features.notification.NotificationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class NotificationLoadLambda(val vm: NotificationViewModel, val owner: MutableLiveData<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.repository.loadRecentNotifications().flowOn(Dispatchers.IO).collect(
            DietResultHandler(owner, 16)
        )
    }
}
