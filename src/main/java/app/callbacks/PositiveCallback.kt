package app.callbacks

import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener

/**
 * The action a calendar screen runs when its page changes (the calendar's page-change listener).
 */
interface PositiveCallback : OnCalendarPageChangeListener {
    fun runPrimaryAction()

    override fun onChange() = runPrimaryAction()
}
