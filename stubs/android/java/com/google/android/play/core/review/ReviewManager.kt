/*
 * Stand-in for Play Core's in-app review (the Play Store service is not served here): asking for
 * a review flow completes at once, and launching it shows nothing and completes.
 */
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.tasks.CompletedTask
import com.google.android.play.core.tasks.Task

/** The handle of one review flow. */
class ReviewInfo internal constructor()

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?>
}

object ReviewManagerFactory {
    /** How many review flows were launched (what the store would have shown), for a test to read. */
    @JvmStatic
    var flowsLaunched = 0

    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> = CompletedTask(ReviewInfo())
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> {
            flowsLaunched++
            return CompletedTask(null)
        }
    }
}
