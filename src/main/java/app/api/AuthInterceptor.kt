package app.api

import app.session.EncryptedPrefs
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the logged-in user's session id (stored at login) with every request. */
class AuthInterceptor(private val prefs: EncryptedPrefs) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val sessionId = prefs.readString("_user_session_id", null)
        val request = chain.request().newBuilder()
        if (!sessionId.isNullOrEmpty()) request.header("DeviceSessionId", sessionId)
        return chain.proceed(request.build())
    }
}
