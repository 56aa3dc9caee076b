/*
 * Runnable for the wizard activity: action 0 starts the wizard data load and observes its state,
 * and any other action shows the stepper form.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.ui3.show
import com.gymindia.partner.R
import com.obdazo.ims.features.user.WizardActivity
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView
import kotlinx.coroutines.launch

class WizardStepRunnable(val activity: WizardActivity, val action: Int) : Runnable {
  override fun run() {
    when(this.action) {
      0 -> {
        val viewModel = activity.viewModel
        // Live data that the launched load reports into
        val wizardState = androidx.lifecycle.MutableLiveData<Any>()
        viewModel.viewModelScope.launch { LoadWizardDataLambda(viewModel, wizardState) }
        // LiveData gives a new observer its latest value, so a state set before observing is still
        // delivered while the activity is active.
        wizardState.observe(activity, WizardStateObserver(activity, 2))
      }
      else -> {
        activity.findViewById<VerticalStepperFormView>(R.id.stepper_form)
            .show()
      }
    }
  }
}
