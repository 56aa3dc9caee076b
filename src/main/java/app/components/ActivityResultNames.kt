package app.components

import android.content.Intent
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** The result code of an activity result (its R8 name). */
val ActivityResult.a: Int get() = resultCode

/** The data of an activity result (its R8 name). */
val ActivityResult.b: Intent? get() = data

/** Cancels the job (the R8 name of Job.cancel(cause)). */
fun Job.d(cause: CancellationException?) = cancel(cause)
