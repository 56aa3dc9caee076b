package app.support.network

import com.obdazo.ims.features.support.SupportTicketsActivity

/** The support ticket list screen: a clicked ticket is handled by [activity]. */
class TicketListener(val activity: SupportTicketsActivity)
