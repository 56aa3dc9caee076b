package com.obdazo.ims.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Lifecycle calls the annotated methods itself, so they can stay private.
 */
class UpdateManager : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // The update manager is null at this point, so resuming always fails
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
