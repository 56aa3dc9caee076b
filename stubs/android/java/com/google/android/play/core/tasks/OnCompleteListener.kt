/* Stand-in for Play Core's OnCompleteListener (the Play Store service is not served here). */
package com.google.android.play.core.tasks

fun interface OnCompleteListener<ResultT> {
    fun onComplete(task: Task<ResultT>)
}
