package app.workout

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api2.HiltSavedStateFactory
import app.viewmodel.di.ViewModelFactoryModule
import component.ViewModelComponentBuilderImpl
import keys.ViewModelKeySet

/**
 * The default view-model factory of a fragment that keeps its own view models (as ExerciseInfoSheet
 * does): the app's view models come from the activity's component, but are made for the fragment's
 * own store and saved state, so they do not clash with the same view model class of the activity.
 */
fun fragmentViewModelFactory(fragment: Fragment): ViewModelProvider.Factory {
    val activity = fragment.requireActivity()
    val extras = fragment.arguments
    val fallback = SavedStateViewModelFactory(activity.application, fragment, extras)
    val component = ze.DefaultViewModelFactories.componentOf(activity) as ViewModelFactoryModule
    @Suppress("UNCHECKED_CAST") val keys = ViewModelKeySet(ViewModelFactoryModule.viewModelClassNames() as Set<String>)
    val hilt = HiltSavedStateFactory(keys, fragment, extras, ViewModelComponentBuilderImpl(component.parent))
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (keys.keys.contains(modelClass.name)) hilt.create(modelClass) else fallback.create(modelClass)
    }
}
