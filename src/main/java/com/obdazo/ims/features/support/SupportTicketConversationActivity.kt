/*
 * Shows one support ticket, identified by a token string, and lets the user post to it. onCreate
 * reads the token. With a token it starts loadTicket, which observes SupportViewModel.getTicket
 * through a SupportTicketObserver; without one it calls finish. The attach and send icons get
 * TicketClickListener objects. A picked image arrives in onActivityResult and is posted through
 * sendQuery, whose result goes to a second SupportTicketObserver.
 */
package com.obdazo.ims.features.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.model.QueryVo
import app.ui3.ViewExtensions.hide
import app.ui3.ViewExtensions.showAlert
import app.imagepicker.CropImage
import retry.RetryLayout
import app.session.MenuPermission
import app.support.network.SupportTicketObserver
import app.support.network.TicketClickListener

class SupportTicketConversationActivity : SwitchingProvider(15) {
    private val viewModel: SupportViewModel by viewModels()

    lateinit var qToken: String

    override fun getLayoutResId(): Int
        = R.layout.activity_support_ticket_detail
    lateinit var retryHandler: RetryLayout
    var queryVo: QueryVo? = null
    val attachmentList = ArrayList<QueryLogVo>()
    lateinit var menuPermission: MenuPermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Ticket", true)
        val actionView = findViewById<LinearLayoutCompat>(R.id.actionView)
        hide(actionView)
        val token = getExtraString()
        if (token != null) {
            qToken = token
            loadTicket()
        } else {
            finish()
        }
        val retryLayout = findViewById<FrameLayout>(R.id.retry_layout)
        // The retry callback repeats the same load with the stored qToken.
        retryHandler = RetryLayout(retryLayout) { loadTicket() }
        val attachmentButton = findViewById<AppCompatImageView>(R.id.ivAttachment)
        attachmentButton.setOnClickListener(TicketClickListener(this, 0))
        val sendButton = findViewById<AppCompatImageView>(R.id.ivSend)
        sendButton.setOnClickListener(TicketClickListener(this, 1))
    }

    fun loadTicket() {
        val viewModel = viewModel
        val token = qToken
        viewModel.getTicket(token).observe(this, SupportTicketObserver(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            // A successful pick is sent at once as an attachment with an empty message.
            val uri: Uri = intent!!.data!!
            sendQuery(uri, "")
            return
        }
        if (resultCode == 64) {
            val error = CropImage.getError(intent)
            showAlert(this, error)
        }
    }

    fun sendQuery(uri: Uri?, message: String) {
        var queryLogVo = QueryLogVo()
        // queryVo is forced non-null, so sending before it holds a ticket throws. Nothing in this
        // class assigns it.
        queryLogVo.setTicketId(queryVo!!.getId())
        queryLogVo.setTicketStatusOpen()
        queryLogVo.setRemark(message)
        queryLogVo.setRemarkTypeComment()
        // The log entry gets a fixed date string rather than the current time.
        queryLogVo.setDateString("01-Jan-2000")
        val viewModel = viewModel
        viewModel.sendQueryAttachment(queryLogVo, uri).observe(this,
            SupportTicketObserver(this, 0))
    }

    /** The state view, under the name the ticket observer uses. */
    val retryLayout: RetryLayout get() = retryHandler

    /** Scrolls the conversation to its last message. */
    fun scrollToBottom() {
        val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
        val count = list.adapter?.itemCount ?: 0
        // With an empty or missing adapter the count is 0 and nothing scrolls, since position -1
        // is not a valid position.
        if (count > 0) list.scrollToPosition(count - 1)
    }
}
