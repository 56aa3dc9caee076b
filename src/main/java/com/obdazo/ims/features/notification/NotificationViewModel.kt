/*
 * Gives the notification screens access to the notification repository and saves a notification
 * through it.
 */
package com.obdazo.ims.features.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.notification.NotificationItem
import app.notification.NotificationRepository

class NotificationViewModel(val dbRepository: NotificationRepository) : ViewModel() {

    /** The name the notification jobs use for [dbRepository]. */
    val repository: NotificationRepository get() = dbRepository

    fun insertNotification(notificationVo: NotificationItem) {
        val liveData = MutableLiveData<NotificationItem>()
        // The sync call runs in viewModelScope, so it is cancelled when this view model is
        // cleared.
        viewModelScope.launch { dbRepository.sync(notificationVo, liveData) }
    }

}
