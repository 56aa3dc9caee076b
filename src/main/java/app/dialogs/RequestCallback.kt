package app.dialogs

import android.os.Bundle
import app.ui2.CompletionListener
import com.facebook.FacebookException

// Hands the dialog result to the handler together with the request it belongs to.
class RequestCallback(
    val target: DietLoadAllRequest,
    val request: OwnerStoreProvider
) : CompletionListener {
    override fun onCompleted(bundle: Bundle?, e: FacebookException?) {
        // Both values pass through unchanged, so either may be null and the handler must accept
        // that.
        target.onDialogComplete(request, bundle, e)
    }
}
