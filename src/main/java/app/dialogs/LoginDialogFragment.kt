package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ui.AddStaffObserver
import com.facebook.FacebookException
import java.util.Date

/** The owner a web-dialog request belongs to (the same as app.diet's). */
typealias OwnerStoreProvider = app.diet.OwnerStoreProvider

/** Takes a web dialog's result together with the request it belongs to. */
interface DietLoadAllRequest {
    fun onDialogComplete(request: OwnerStoreProvider, bundle: Bundle?, e: FacebookException?)
}

/**
 * The device-login dialog: shows its content in [authDialog], runs the login for the pending
 * [currentRequest], and finishes it with the account's data once the user confirms.
 */
abstract class LoginDialogFragment : DialogFragment() {
    var authDialog: Dialog? = null
    var currentRequest: Request? = null

    /** A login request: the permissions it asks for. */
    class Request(val permissions: Set<String>)

    /** Builds the dialog's content; [smartLogin] selects the smart-login form. */
    abstract fun createContentView(smartLogin: Boolean): View

    /** Starts (or restarts) the login for [request]. */
    open fun startLogin(request: Request) {
        currentRequest = request
    }

    /** Finishes the login with the account's data. */
    abstract fun completeLogin(
        userId: String,
        permissions: AddStaffObserver,
        accessToken: String,
        expirationDate: Date?,
        lastRefreshDate: Date?,
    )
}
