package app.callbacks

import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener

/** A calendar screen's day-click callback; a click on a day changes nothing by default. */
interface NegativeCallback : OnDayClickListener {
    override fun onDayClick(eventDay: EventDay) {}
}
