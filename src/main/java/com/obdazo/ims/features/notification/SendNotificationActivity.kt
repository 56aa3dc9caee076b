/*
 * Composes a title and message and sends them to a chosen set of users. Users from the view
 * model's partnerData fill two lists. The users list holds everyone, and the recipients list holds
 * the subset that RecipientAdapter shows and that the message is sent to. Batches from
 * getGroupBatches become selectionItems. The batch dialog shows them, and filterRecipients reads
 * their checked flags to narrow the recipients. Sending builds a NotificationRequestVo from the
 * fields and the recipients' device tokens, runs the send in the view model's scope and reports
 * the result through a status LiveData.
 */
package com.obdazo.ims.features.notification

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.replaceContents
import app.ui3.show2
import notification.RecipientAdapter
import retry.RetryLayout

class SendNotificationActivity : SwitchingProvider(13) {

    /**
     * Its retry action reloads the users.
     */
    private lateinit var retryLayout: RetryLayout
    private val viewModel: UserViewModel by viewModels()

    private val users = arrayListOf<UserVo>()
    private val recipients = arrayListOf<UserVo>()
    /**
     * Each entry is a batch id, display name and checked flag. The dialog lists names and flags in
     * this same order.
     */
    val selectionItems = arrayListOf<Triple<Int, String, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame)) {
            loadUsers()
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Send Message"
        findViewById<Button>(R.id.btn_send).also {
            it.setOnClickListener {
                sendNotification()
            }
        }
        // On OK, passes 1 when any batch is checked and 0 otherwise. filterRecipients only tests
        // that value against zero and never uses it as an id.
        findViewById<AppCompatTextView>(R.id.txtSendLabel).setOnClickListener {
            // The user ticks the gym's batches (MultiChoiceToggleListener); OK applies them.
            androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.h15_batches)
                .setMultiChoiceItems(selectionItems.map { it.second }.toTypedArray(), selectionItems.map { it.third }.toBooleanArray(),
                    app.notification.MultiChoiceToggleListener(this))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    filterRecipients(if (selectionItems.any { item -> item.third }) 1 else 0)
                }.show()
        }
        // On success, keeps only BatchVo entries. A null id becomes 0, a null name becomes empty,
        // and every entry starts unchecked. Other results leave the list untouched.
        viewModel.getGroupBatches().observe(this) { result ->
            if (result is app.api.Success) selectionItems.replaceContents((result.data as? List<*>).orEmpty()
                .filterIsInstance<com.obdazo.ims.model.BatchVo>().map { Triple(it.id ?: 0, it.displayName.orEmpty(), false) })
        }
        findViewById<RecyclerView>(R.id.recycleView).also {
            // The adapter wraps the recipients list itself, so refilling that list and notifying
            // is enough to update the view.
            it.adapter = RecipientAdapter(recipients)
        }
        // Must run after the adapter is set, because the partnerData observer dereferences the
        // adapter with !!.
        loadUsers()
        findViewById<AppCompatImageView>(R.id.action_help).also {
            it.show2()
            it.setOnClickListener {
                MessageDialog(this@SendNotificationActivity).show(
                    "Notification Description",
                    "Please mention the following criteria:\n\n" +
                            "• Notification Title\n" +
                            "• Notification Message\n" +
                            "• Example: ‘You have (3) appointments for today at (10:00 AM to 11:00 AM, 1:00 PM to 2:00 PM, 4:00 PM to 5:00 PM)’\n" +
                            "• Missing any of the criteria will result in a Remark from Acme Support Team."
                )
            }
        }
        findViewById<AppTextInputLayout>(R.id.tf_title).editText?.requestFocus()

    }

    /**
     * Each emission resets both users and recipients to the full list, so a batch filter already
     * applied is dropped when new data arrives.
     */
    fun loadUsers() {
        viewModel.partnerData.observe(this) {
            users.replaceContents(it)
            recipients.replaceContents(it)
            findViewById<RecyclerView>(R.id.recycleView).also {
                it.adapter!!.notifyDataSetChanged()
            }
        }
    }

    // 0 shows every user, otherwise only users of the checked batches
    fun filterRecipients(batchId: Int) {
        if (batchId == 0) {
            recipients.replaceContents(users)
            findViewById<AppCompatTextView>(R.id.txtSendLabel).setText(R.string.h15_recipients)
        } else {
            // For example, the entries (5, A, checked), (7, B, unchecked) and (9, C, checked) give
            // batches [5, 9]. Users whose gymBatchId is 5 or 9 remain, and the label reads "2
            // selected".
            val batches =
                selectionItems.filter { it.third }.map { it.first }
            recipients.replaceContents(users.filter { it.gymBatchId in batches })
            findViewById<AppCompatTextView>(R.id.txtSendLabel).text =
                "${batches.size} selected"
        }
        findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int = R.layout.activity_send_notification

    /**
     * Sends the typed title and message to the listed members (their device tokens); the result
     * is shown by CallbackDispatcher kind 20 ("Notification sent to X user(s) out of Y").
     */
    fun sendNotification() {
        val request = com.obdazo.ims.model.NotificationRequestVo().apply {
            // The title and message are trimmed. They are null when the layout has no EditText.
            Title = findViewById<AppTextInputLayout>(R.id.tf_title).editText?.text?.toString()?.trim()
            Message = findViewById<AppTextInputLayout>(R.id.tf_message).editText?.text?.toString()?.trim()
            // Recipients without a device token are skipped, so 3 recipients with one missing
            // token add 2 tokens.
            recipients.mapNotNullTo(DeviceTokenList) { it.deviceToken }
        }
        val status = androidx.lifecycle.MutableLiveData<Any?>()
        // Running in viewModelScope lets the send outlive a configuration change of this activity,
        // but it ends if the view model is cleared.
        viewModel.viewModelScope.launch { app.ui.SendNotificationLambda2(viewModel, request, status)() }
        // Each press creates its own status LiveData and observer. CallbackDispatcher receives the
        // request to build its result message.
        status.observe(this, app.components.CallbackDispatcher(20, this, request))
    }
}
