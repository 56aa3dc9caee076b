package app.ui

import androidx.activity.ComponentActivity

/**
 * The producers a screen's ViewModelLazy reads its view model with ([kind] picks which):
 * 19, 21, 23: the screen's ViewModelStore; 18, 20, 22: its default view-model factory.
 * The value type is the one the call site expects.
 */
class ViewModelOwnerProducer<T>(private val activity: ComponentActivity, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        18, 20, 22 -> activity.defaultViewModelProviderFactory as T
        else -> activity.viewModelStore as T
    }
}

/** The creation extras producer of a screen's ViewModelLazy: the screen's default extras. */
class ViewModelFactory(private val activity: ComponentActivity, private val kind: Int) :
    () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = activity.defaultViewModelCreationExtras
}
