package app.support.network

import app.adapters.ItemActionHandler
import com.obdazo.ims.features.support.SupportTicketConversationActivity
import com.obdazo.ims.features.support.SupportTicketsActivity
import com.obdazo.ims.model.QueryVo

/**
 * The support ticket list screen: a clicked ticket is handled by [activity]. Action 6 (a tap on a
 * ticket) opens its conversation with the ticket's token.
 */
class TicketListener(val activity: SupportTicketsActivity) : ItemActionHandler {

    override fun onItemAction(item: Any?, position: Int, kind: Int) {
        if (kind != 6) return
        activity.openScreenWithString(SupportTicketConversationActivity::class.java, (item as QueryVo).token)
    }
}
