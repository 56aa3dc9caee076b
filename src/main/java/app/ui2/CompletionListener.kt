package app.ui2

import android.os.Bundle
import com.facebook.FacebookException

/** Hears that a web dialog finished: its result values, or the error that ended it. */
interface CompletionListener {
    fun onCompleted(bundle: Bundle?, e: FacebookException?)
}

/** The listener an [OAuthRequest]'s dialog reports to. */
typealias LoadExerciseDayTask = CompletionListener
