package p4

import android.content.Intent
import androidx.fragment.app.Fragment

/** The login screen's fragment; [j0] gives its login client. */
open class LoginFragment : Fragment() {
    val loginClient = LoginClient()

    fun j0(): LoginClient = loginClient
}

/** Takes the result of the login activity; [onResult] handles it. */
class LoginClient {
    var onResult: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

    /** Hands an activity result to [onResult]; false when nothing handles it. */
    fun p(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val handler = onResult ?: return false
        handler(requestCode, resultCode, data)
        return true
    }
}
