/*
 * Stand-in for Firebase's FirebaseMessagingService (push service; not served here): nothing
 * arrives from a server, but a message or a new token can be handed to a subclass directly
 * (onMessageReceived / onNewToken), e.g. by a test that starts the service.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
