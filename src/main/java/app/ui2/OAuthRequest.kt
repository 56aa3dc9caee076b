/*
 * Base for requests holding a context, an application id, an optional listener and parameters. The
 * constructor supplies a default id when none is passed.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.auth.AuthState
import app.util.Validate

abstract class OAuthRequest {

    var context: Context
    val applicationId: String
    var listener: LoadExerciseDayTask? = null
    var params: Bundle? = null

    constructor(
        context: FragmentActivity,
        applicationId: String?,
        params: Bundle?,
        targetApp: Int
    ) {
        this.context = context
        // A null id falls back to the context's default id, and Validate then requires that result
        // to be non-null.
        this.applicationId = applicationId ?: AuthState.defaultAppId(context)
        Validate.notNull(this.applicationId, "applicationId")
        this.params = params
    }
}
