package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.features.user.WizardActivity

/**
 * Loads the setup wizard's steps through the view model's repository and hands every state
 * (loading, then the step list or the error) to [state].
 */
suspend fun LoadWizardDataLambda(viewModel: UserViewModel, state: MutableLiveData<Any>) {
    viewModel.repository.loadWizard().collect { value -> if (value != null) state.value = value }
}

/**
 * Observes the wizard's step load on [activity]; kind 2 is the loaded step list, which the
 * wizard's own observer (its kind 1) turns into the stepper. Other kinds go to that observer's
 * branch of the same number.
 */
class WizardStateObserver(private val activity: WizardActivity, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        WizardObserver(activity, if (kind == 2) 1 else kind).onChanged(value)
    }
}
