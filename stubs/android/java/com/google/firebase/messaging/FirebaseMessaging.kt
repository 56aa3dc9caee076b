/*
 * Stand-in for Firebase Cloud Messaging (push service; not served here): no network. The
 * registration token is a fixed local one, handed out through a completed Task.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    fun getToken(): Task<String> = Tasks.forResult(LOCAL_TOKEN)

    companion object {
        /** The token this device is known by; there is no push server to issue another. */
        const val LOCAL_TOKEN = "local-device-token"

        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
