/*
 * Sends the given NotificationItem to the repository's unread-count call, runs that flow upstream
 * on the IO dispatcher and feeds each emission to a DietResultHandler built with owner and 17.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import com.obdazo.ims.features.notification.NotificationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class NotificationSyncLambda(val vm: NotificationViewModel, val id: NotificationItem, val owner: MutableLiveData<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.repository.loadUnreadCountResponse(id).flowOn(Dispatchers.IO).collect(
            DietResultHandler(owner, 17)
        )
    }
}
