package app.start

import app.session.SessionManager
import app.ui3.sha256Hex
import app.viewmodel.di.ActivityScopedImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdazo.ims.GymApp
import com.obdazo.ims.model.UserVo
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * Test helper: a gym registered on the stand-in backend (its OTP read from the backend's log) and
 * its owner logged in, with the app's session holding the user the way a login leaves it.
 */
object TestSession {
    const val PASSWORD = "secret1"
    private var counter = 0

    fun app() = RuntimeEnvironment.getApplication() as GymApp
    fun component() = app().getComponent() as ActivityScopedImpl
    fun session(): SessionManager = component().provideUserSession()

    /** A new gym's mobile number, not yet registered. */
    fun newMobile(): String = "9" + (System.nanoTime() % 1_000_000_000L).toString().padStart(9, '0') + (counter++ % 10)

    fun lastOtp(mobile: String): String =
        Screens.server().log().last { it.startsWith("OTP $mobile ") }.substringAfterLast(' ')

    /** Registers a gym with the backend directly (outside the app) and returns the owner's mobile. */
    fun registerGym(mobile: String = newMobile().take(10), gymName: String = "Iron Gym"): String {
        call("GetGenerateGymOTP?Mobile=$mobile", null)
        val token = call("GetVerifyGymOTP?Mobile=$mobile&OTP=${lastOtp(mobile)}", null).get("Data").asString
        val body = JsonObject().apply {
            addProperty("Mobile", mobile); addProperty("CountryCode", "91"); addProperty("Name", "Owner $mobile")
            addProperty("Email", "owner$mobile@gym.example"); addProperty("Password", PASSWORD.sha256Hex())
            addProperty("MobileToken", token)
            add("GymDetail", JsonObject().apply { addProperty("GymName", gymName) })
        }
        call("SaveGym", body)
        return mobile
    }

    /** Logs the owner in with the backend and stores the user in the app's session. */
    fun loggedIn(mobile: String = registerGym()): UserVo {
        val body = JsonObject().apply { addProperty("Mobile", mobile); addProperty("Password", PASSWORD.sha256Hex()) }
        val user = Gson().fromJson(call("Login", body).get("Data"), UserVo::class.java)
        session().saveUser(user)
        return user
    }

    /** One request to the stand-in backend; fails the test on a non-200 Status. */
    fun call(path: String, body: JsonObject?, sessionId: String? = null): JsonObject {
        val c = URL(Screens.server().baseUrl() + path).openConnection() as HttpURLConnection
        sessionId?.let { c.setRequestProperty("DeviceSessionId", it) }
        if (body != null) {
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val json = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
        check(json.get("Status").asInt == 200) { "$path: ${json.get("Message")}" }
        return json
    }
}
