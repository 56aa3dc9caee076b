package app.util

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Null checks and the view-model factories of the app's generated components. */
object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    @JvmStatic
    fun <T> validate(value: T?): T = checkNotNull(value)

    @JvmStatic
    fun activityViewModelFactory(activity: ComponentActivity): ViewModelProvider.Factory = ze.DefaultViewModelFactories.t(activity)

    @JvmStatic
    fun createViewModelFactory(activity: ComponentActivity): ViewModelProvider.Factory = ze.DefaultViewModelFactories.t(activity)

    @JvmStatic
    // The fragment's own saved state: two fragments of one activity (the offer editor's pages) each
    // holding a UserViewModel would otherwise register the same key on the activity's registry (h7).
    fun getFragmentFactory(fragment: Fragment): ViewModelProvider.Factory = ze.DefaultViewModelFactories.v(fragment)

    /** The component itself serves every entry point. */
    @JvmStatic
    fun <T> getEntryPoint(component: Any, entryPoint: Class<T>): T = entryPoint.cast(component)
}
