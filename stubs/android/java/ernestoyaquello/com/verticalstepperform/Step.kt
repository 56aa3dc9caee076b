/*
 * Replacement for ernestoyaquello's VerticalStepperForm Step (not served here): one step of the
 * form, with its own content view and data; the form calls the hooks as the step is opened,
 * closed and marked completed or not.
 */
package ernestoyaquello.com.verticalstepperform

import android.content.Context
import android.view.View

abstract class Step<T>(private val stepTitle: String?) {

    /** Whether the data of a step is valid; [errorMessage] says why not. */
    open class IsDataValid @JvmOverloads constructor(val isValid: Boolean, val errorMessage: String = "")

    /** The form this step is in (set when the form is built). */
    lateinit var formView: VerticalStepperFormView
        internal set

    var isCompleted = false
        private set

    val context: Context get() = formView.context

    open fun getTitle(): String? = stepTitle

    abstract fun createStepContentLayout(): View
    abstract fun getStepData(): T
    abstract fun getStepDataAsHumanReadableString(): String?
    abstract fun isStepDataValid(stepData: T): IsDataValid?
    abstract fun restoreStepData(data: T)
    abstract fun onStepOpened(animated: Boolean)
    abstract fun onStepClosed(animated: Boolean)
    abstract fun onStepMarkedAsCompleted(animated: Boolean)
    abstract fun onStepMarkedAsUncompleted(animated: Boolean)

    fun markAsCompleted(useAnimations: Boolean) {
        isCompleted = true
        onStepMarkedAsCompleted(useAnimations)
        if (this::formView.isInitialized) formView.refresh()
    }

    /** Marks the step completed when its data is valid (or not checked), uncompleted otherwise; returns the new state. */
    fun markAsCompletedOrUncompleted(useAnimations: Boolean): Boolean {
        val valid = isStepDataValid(getStepData())
        if (valid == null || valid.isValid) markAsCompleted(useAnimations) else markAsUncompleted(valid.errorMessage, useAnimations)
        return isCompleted
    }

    fun markAsUncompleted(errorMessage: String, useAnimations: Boolean) {
        isCompleted = false
        onStepMarkedAsUncompleted(useAnimations)
        if (this::formView.isInitialized) formView.refresh()
    }
}
