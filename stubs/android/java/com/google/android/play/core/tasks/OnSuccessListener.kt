/* Stand-in for Play Core's OnSuccessListener (the Play Store service is not served here). */
package com.google.android.play.core.tasks

fun interface OnSuccessListener<ResultT> {
    fun onSuccess(result: ResultT)
}
