/*
 * Replacement for ernestoyaquello's VerticalStepperFormView (not served here): a vertical list of
 * steps, each a header (number, title, and once completed the step's data as text) above its
 * content, which shows only while the step is open; one step is open at a time. An optional
 * confirmation step closes the list; completing it (its button) completes the form. The Builder
 * sets the options and init() builds the form with the first step open.
 */
package ernestoyaquello.com.verticalstepperform

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener

class VerticalStepperFormView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: StepperFormListener? = null
    private val steps = ArrayList<Step<*>>()
    private val rows = ArrayList<StepRow>()
    private var options = Builder.Options()
    private var openPosition = -1
    private var completed = false

    init {
        orientation = VERTICAL
    }

    fun setup(listener: StepperFormListener, vararg steps: Step<*>): Builder = Builder(this, listener, steps)

    /** Position of the open step (the confirmation step is the last position), or -1. */
    fun getOpenStepPosition(): Int = openPosition

    fun getTotalNumberOfSteps(): Int = rows.size

    fun isStepCompleted(position: Int): Boolean =
        if (position < steps.size) steps[position].isCompleted else completed

    fun isOpenStepCompleted(): Boolean = openPosition >= 0 && isStepCompleted(openPosition)

    fun areAllStepsCompleted(): Boolean = steps.all { it.isCompleted }

    fun markStepAsCompleted(position: Int, useAnimations: Boolean) {
        if (position in steps.indices) steps[position].markAsCompleted(useAnimations)
    }

    fun markOpenStepAsCompleted(useAnimations: Boolean) = markStepAsCompleted(openPosition, useAnimations)

    /** Opens the step after the open one; false when there is none. */
    fun goToNextStep(useAnimations: Boolean): Boolean = goToStep(openPosition + 1, useAnimations)

    fun goToPreviousStep(useAnimations: Boolean): Boolean = goToStep(openPosition - 1, useAnimations)

    /**
     * Opens the step at [position]; without non-linear navigation only when every step before it
     * is completed.
     */
    fun goToStep(position: Int, useAnimations: Boolean): Boolean {
        if (position !in rows.indices || position == openPosition) return false
        if (!options.allowNonLinearNavigation && (0 until minOf(position, steps.size)).any { !steps[it].isCompleted })
            return false
        if (openPosition in steps.indices) steps[openPosition].onStepClosed(useAnimations)
        openPosition = position
        if (position in steps.indices) steps[position].onStepOpened(useAnimations)
        // As the library does: a step's completion state is updated from its data as soon as it opens.
        if (position in steps.indices) steps[position].markAsCompletedOrUncompleted(useAnimations)
        refresh()
        return true
    }

    /** Completes the form: the listener hears it once. */
    fun completeForm() {
        if (completed) return
        completed = true
        refresh()
        listener?.onCompletedForm()
    }

    fun cancelForm() {
        listener?.onCancelledForm()
    }

    private fun build(builder: Builder) {
        listener = builder.listener
        options = builder.options
        removeAllViews()
        steps.clear()
        rows.clear()
        builder.steps.forEachIndexed { i, step ->
            step.formView = this
            steps.add(step)
            rows.add(StepRow(i, step.createStepContentLayout()))
        }
        if (options.confirmationStepTitle != null) rows.add(StepRow(steps.size, null))
        rows.forEach {
            it.addButton()
            addView(it.root)
        }
        if (options.displayBottomNavigation) addView(bottomNavigation())
        openPosition = -1
        completed = false
        if (rows.isNotEmpty()) goToStep(0, false)
    }

    private fun bottomNavigation(): View = LinearLayout(context).apply {
        addView(Button(context).apply { text = "\u2191"; setOnClickListener { goToPreviousStep(true) } })
        addView(Button(context).apply { text = "\u2193"; setOnClickListener { goToNextStep(true) } })
    }

    /** Redraws headers and shows the open step's content. */
    internal fun refresh() {
        rows.forEach { it.update() }
    }

    /** Validates the open step's data, marks it completed and moves on (or completes the form). */
    private fun next(position: Int) {
        if (position in steps.indices) {
            @Suppress("UNCHECKED_CAST")
            val step = steps[position] as Step<Any?>
            val valid = step.isStepDataValid(step.getStepData())
            if (valid != null && !valid.isValid) {
                rows[position].showError(valid.errorMessage)
                return
            }
            step.markAsCompleted(true)
        }
        if (!goToNextStep(true) && areAllStepsCompleted()) completeForm()
    }

    private inner class StepRow(val position: Int, val content: View?) {
        val root = LinearLayout(context).apply { orientation = VERTICAL }
        private val number = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            minWidth = dp(28)
            minHeight = dp(28)
        }
        private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        private val subtitle = TextView(context)
        private val error = TextView(context).apply { setTextColor(Color.RED) }
        private val body = LinearLayout(context).apply { orientation = VERTICAL; setPadding(dp(40), 0, 0, dp(8)) }
        private val button = Button(context)

        init {
            val header = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(8), 0, dp(8))
                addView(number)
                addView(LinearLayout(context).apply {
                    orientation = VERTICAL
                    setPadding(dp(12), 0, 0, 0)
                    addView(title)
                    addView(subtitle)
                })
                setOnClickListener { if (options.allowStepOpeningOnHeaderClick) goToStep(position, true) }
            }
            root.addView(header)
            root.addView(body)
            content?.let { body.addView(it) }
            body.addView(error)
            button.setOnClickListener { next(position) }
        }

        /** The confirmation step always has its button; a step only with step buttons on. */
        fun addButton() {
            val lastStep = position == steps.size - 1
            if (position >= steps.size || options.displayStepButtons && (options.displayNextButtonInLastStep || !lastStep))
                body.addView(button)
            button.text = if (position >= steps.size || lastStep && rows.size == steps.size) options.lastStepNextButtonText
            else options.stepNextButtonText
        }

        fun showError(message: String) {
            error.text = message
            error.visibility = if (message.isEmpty()) GONE else VISIBLE
        }

        fun update() {
            val step = steps.getOrNull(position)
            val done = step?.isCompleted ?: completed
            number.text = if (done) "\u2713" else (position + 1).toString()
            number.setBackgroundColor(if (position == openPosition || done) 0xFF3F51B5.toInt() else Color.GRAY)
            title.text = step?.getTitle() ?: options.confirmationStepTitle
            val sub = if (step == null) options.confirmationStepSubtitle
            else if (done && position != openPosition) step.getStepDataAsHumanReadableString() else null
            subtitle.text = sub
            subtitle.visibility = if (sub.isNullOrEmpty()) GONE else VISIBLE
            body.visibility = if (position == openPosition && !completed) VISIBLE else GONE
            if (position != openPosition) showError("")
        }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** The options of a form; init() builds it. */
    class Builder(
        private val formView: VerticalStepperFormView,
        internal val listener: StepperFormListener,
        internal val steps: Array<out Step<*>>
    ) {
        internal class Options {
            var allowNonLinearNavigation = false
            var allowStepOpeningOnHeaderClick = true
            var displayBottomNavigation = true
            var displayStepButtons = true
            var displayNextButtonInLastStep = true
            var stepNextButtonText = "Continue"
            var lastStepNextButtonText = "Confirm"
            var confirmationStepTitle: String? = null
            var confirmationStepSubtitle: String? = null
        }

        internal val options = Options()

        fun allowNonLinearNavigation(allow: Boolean) = apply { options.allowNonLinearNavigation = allow }
        fun allowStepOpeningOnHeaderClick(allow: Boolean) = apply { options.allowStepOpeningOnHeaderClick = allow }
        fun displayBottomNavigation(display: Boolean) = apply { options.displayBottomNavigation = display }
        fun displayStepButtons(display: Boolean) = apply { options.displayStepButtons = display }
        fun displayNextButtonInLastStep(display: Boolean) = apply { options.displayNextButtonInLastStep = display }
        fun stepNextButtonText(text: String) = apply { options.stepNextButtonText = text }
        fun lastStepNextButtonText(text: String) = apply { options.lastStepNextButtonText = text }
        fun confirmationStepTitle(title: String) = apply { options.confirmationStepTitle = title }
        fun confirmationStepSubtitle(subtitle: String) = apply { options.confirmationStepSubtitle = subtitle }

        fun init() = formView.build(this)
    }
}
