package review

import androidx.emoji2.text.ReviewRequest
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

/** Hears the end of an in-app review request (the Play Core task that carries the ReviewInfo). */
interface ReviewRequestListener : OnCompleteListener<ReviewInfo> {
    fun onRequestComplete(request: ReviewRequest)

    override fun onComplete(task: Task<ReviewInfo>) = onRequestComplete(task)
}

/** Launches the review flow: Play Core's ReviewManager. */
typealias ReviewLauncher = ReviewManager
