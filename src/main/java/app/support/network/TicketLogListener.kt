package app.support.network

import com.obdazo.ims.features.support.SupportTicketConversationActivity

/** The ticket conversation screen: clicks on a message (e.g. its attachment) use [activity]. */
class TicketLogListener(val activity: SupportTicketConversationActivity)
