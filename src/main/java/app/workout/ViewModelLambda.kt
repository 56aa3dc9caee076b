/*
 * Returns the activity's default ViewModel provider factory for labels 0 and 2. For label 1 and
 * any other label it returns the activity's ViewModelStore, all through a no-argument function.
 */
package app.workout

import androidx.activity.ComponentActivity

class ViewModelLambda(
    private val activity: ComponentActivity,
    private val label: Int
): Function0<Any> {
    override fun invoke(): Any {
        when(label) {
            0 -> {
                return activity.defaultViewModelProviderFactory
            }

            1 -> {
                return activity.viewModelStore
            }

            2 -> {
                return activity.defaultViewModelProviderFactory
            }

        }

        return activity.viewModelStore
    }
}
