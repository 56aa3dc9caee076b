/*
 * Stand-in for Play Core's Task (the Play Store service is not served here): a task that is
 * already complete; listeners added to it are called on the main thread.
 */
package com.google.android.play.core.tasks

import android.os.Handler
import android.os.Looper

abstract class Task<ResultT> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val result: ResultT
    abstract val exception: Exception?

    abstract fun addOnCompleteListener(listener: OnCompleteListener<ResultT>): Task<ResultT>
    abstract fun addOnSuccessListener(listener: OnSuccessListener<in ResultT>): Task<ResultT>
}

/** A task that completed successfully with [value]. */
class CompletedTask<ResultT>(private val value: ResultT) : Task<ResultT>() {
    override val isComplete get() = true
    override val isSuccessful get() = true
    override val result get() = value
    override val exception: Exception? get() = null

    override fun addOnCompleteListener(listener: OnCompleteListener<ResultT>): Task<ResultT> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<in ResultT>): Task<ResultT> {
        Handler(Looper.getMainLooper()).post { listener.onSuccess(value) }
        return this
    }
}
