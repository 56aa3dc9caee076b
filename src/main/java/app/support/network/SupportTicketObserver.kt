/*
 * Reacts to ApiResult values for the ticket conversation activity. In add mode, a successful
 * result carries one QueryLogVo, which is appended to the activity's attachmentList and announced
 * to the adapter. In other modes, a successful QueryVo replaces that list with its logs plus the
 * ticket's own query, and fills the toolbar, title and action view. The first load hands
 * attachmentList itself to a new MultiTypeAdapter. For that reason, each path changes the list
 * first and only then notifies the adapter.
 */
package app.support.network

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.MultiTypeAdapter
import app.api.ApiResult
import app.api.Success
import app.ui3.setVisibleIf
import com.obdazo.ims.features.support.SupportTicketConversationActivity
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.model.QueryVo
import kotlinx.android.synthetic.main.activity_support_ticket_detail.*

class SupportTicketObserver(
    private val activity: SupportTicketConversationActivity,
    private val mode: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Every posted value must be an ApiResult; anything else, including null, makes the cast
        // throw.
        val result = value as ApiResult
        when (mode) {
            MODE_ADD -> {
                // The activity receives every result, failures included, before the success-only
                // work below.
                activity.handleResult(result)
                if (result is Success) {
                    val log = result.data as QueryLogVo
                    activity.attachmentList.add(log)
                    activity.recycleView.adapter?.let {
                        // The new entry is last, so its position is size - 1 after the add; with
                        // two entries already present, it is inserted at 2.
                        it.notifyItemInserted(
                            activity.attachmentList.size - 1
                        )
                        // Scrolling is posted to run 200 ms later rather than immediately after
                        // the insert notice.
                        activity.recycleView.postDelayed({
                            activity.scrollToBottom()
                        }, 200)
                    }
                    // The message box is cleared only on success, so text from a failed send stays
                    // in place.
                    activity.etMessage.setText("")
                }
            }

            else -> {
                // retryLayout receives every load result, failures included, before the
                // success-only work below.
                activity.retryLayout.bindResult(result)
                if (result is Success) {
                    val query = result.data as QueryVo

                    val list = query.supportTicketLog
                    val attachments = activity.attachmentList
                    // The logs replace the contents of the existing list, so a second load does not
                    // add to it.
                    attachments.clear()
                    // A null log list leaves attachments empty, so the query entry added below
                    // becomes the only item.
                    list?.let { attachments.addAll(list) }
                    // This is called only after addAll has copied the log elements, so clearing
                    // them on the query leaves attachments intact.
                    query.clearSupportTicketLog()

                    activity.queryVo = query

                    activity.setupToolbar("Ticket ${query.ticketNo}", true)

                    // The action view appears only for an unresolved ticket whose menu item 81
                    // exists with isEdit set; a missing item fails the == true check.
                    activity.actionView.setVisibleIf(
                        !query.isResolved && activity.menuPermission.findMenuItem(81)
                            ?.isEdit == true
                    )

                    activity.txtTitle.text = query.subject

                    // The ticket's own query is shown as the entry after the first log
                    val log = QueryLogVo().apply {
                        setRemarkTypeComment()
                        // Null fields on the query fall back to empty text, and the name falls
                        // back to "Query".
                        dateString = query.createDate ?: ""
                        remark = query.query ?: ""
                        gymUserName = query.gymUserName ?: "Query"
                    }
                    // Logs [a, b, c] become [c, b, a], then [c, query, b, a]. With no logs the
                    // query is the only entry.
                    attachments.reverse()
                    attachments.add(minOf(1, attachments.size), log)

                    // The layout manager and adapter are created on the first successful load
                    // only. Later loads reuse that adapter, which already holds this attachments
                    // list, and just refresh it.
                    if (activity.recycleView.adapter == null) {
                        val recyclerView = activity.recycleView
                        recyclerView.layoutManager =
                            LinearLayoutManager(recyclerView.context)
                        recyclerView.adapter = MultiTypeAdapter(
                            attachments,
                            TicketLogListener(activity)
                        )

                    } else {
                        activity.recycleView.adapter?.notifyDataSetChanged()
                    }
                    // The scroll is posted 500 ms later, after the list has been handed to or
                    // refreshed in the adapter.
                    activity.recycleView.postDelayed({
                        activity.scrollToBottom()
                    }, 500)

                }
            }
        }

    }

    companion object {
        // Mode 0 appends a sent log entry; any other mode loads the whole ticket
        private const val MODE_ADD = 0
    }
}
