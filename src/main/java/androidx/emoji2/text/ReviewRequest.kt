package androidx.emoji2.text

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.Task

/** A request for an in-app review flow: Play Core's task that yields the ReviewInfo. */
typealias ReviewRequest = Task<ReviewInfo>
