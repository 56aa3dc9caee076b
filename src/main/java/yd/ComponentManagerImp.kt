package yd

import app.viewmodel.di.ActivityScopedImpl
import app.viewmodel.di.ApplicationContextModule

/** Holds the application's component, created on first use from the application context module. */
class ComponentManagerImp(private val contextModule: ApplicationContextModule) {
    @Volatile
    private var component: ActivityScopedImpl? = null

    fun getComponent(): Any = component ?: synchronized(this) {
        component ?: ActivityScopedImpl(contextModule).also { component = it }
    }
}
