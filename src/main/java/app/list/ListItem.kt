package app.list

import android.view.View
import app.components.SelectionItem
import ernestoyaquello.com.verticalstepperform.Step
import java.io.Serializable

/**
 * One step of a stepper form, under the names the app's steps implement: [createView] makes the
 * step's content, [getItem] is its data, [createSelection] checks that data, [onBind] restores it;
 * [onClick]/[onReset] run when the step opens/closes, [setSelected] when it is marked completed
 * and [onUnselected] when it is marked uncompleted.
 */
abstract class ListItem(title: String?) : Step<Serializable?>(title) {

    /** The view the step's content is shown in (the form). */
    val container: View get() = formView

    abstract fun createView(): View
    abstract fun getItem(): Serializable?
    abstract fun isSkippable(): Boolean
    abstract fun createSelection(item: Serializable?): SelectionItem?
    abstract fun onBind(vo: Serializable?)
    abstract fun onUnselected()
    abstract fun onClick()
    abstract fun onReset()
    abstract fun setSelected(selected: Boolean)

    override fun createStepContentLayout(): View = createView()
    override fun getStepData(): Serializable? = getItem()
    override fun getStepDataAsHumanReadableString(): String? = null
    override fun isStepDataValid(stepData: Serializable?): IsDataValid? = createSelection(stepData)
    override fun restoreStepData(data: Serializable?) = onBind(data)
    override fun onStepOpened(animated: Boolean) = onClick()
    override fun onStepClosed(animated: Boolean) = onReset()
    override fun onStepMarkedAsCompleted(animated: Boolean) = setSelected(true)
    override fun onStepMarkedAsUncompleted(animated: Boolean) = onUnselected()
}
