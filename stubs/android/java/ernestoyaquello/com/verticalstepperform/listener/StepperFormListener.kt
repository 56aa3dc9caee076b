/* Replacement for ernestoyaquello's VerticalStepperForm listener (not served here). */
package ernestoyaquello.com.verticalstepperform.listener

interface StepperFormListener {
    /** The last step (or the confirmation step) was completed. */
    fun onCompletedForm()

    fun onCancelledForm()
}
