/*
 * Stand-in for Firebase's RemoteMessage (push service; not served here): a push message read from
 * a Bundle; "gcm.notification.title"/"gcm.notification.body" make its notification part, the
 * other string entries its data.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith("gcm.") && bundle.get(it) is String }
            .associateWith { bundle.getString(it)!! }

    val notification: Notification?
        get() = if (bundle.containsKey(TITLE) || bundle.containsKey(BODY))
            Notification(bundle.getString(TITLE), bundle.getString(BODY)) else null

    class Notification(val title: String?, val body: String?)

    private companion object {
        const val TITLE = "gcm.notification.title"
        const val BODY = "gcm.notification.body"
    }
}
