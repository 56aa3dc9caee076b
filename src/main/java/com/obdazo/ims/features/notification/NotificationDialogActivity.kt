/*
 * Displays either one notification, or a list stepped through one at a time, in a dialog with no
 * title that does not close on an outside touch. The launch intent carries a single item under
 * "data" or an ArrayList under "data_list". showNotificationAt binds one item, sets an "n/total"
 * counter and rewires the dialog button to advance or finish. bindNotification switches between
 * image mode, whose action button opens NotificationActivity, and text mode.
 */
package com.obdazo.ims.features.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import app.ui3.hide
import notification.BaseDialogActivity
import app.notification.NotificationItem
import app.navigation.AppUtils

class NotificationDialogActivity : BaseDialogActivity() {
    private val viewModel: NotificationViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setFinishOnTouchOutside(false)
        setContentView(R.layout.notification_popup)
        // Starts with no counter, which is what a single item shows.
        findViewById<AppCompatTextView>(R.id.count1).text = ""
        // A single item's button only closes the dialog. If "data_list" is also present, the block
        // below binds over it.
        intent.getSerializableExtra("data")?.let {
            bindNotification(it as NotificationItem)
            findViewById<AppCompatTextView>(R.id.dialog_button).setOnClickListener {
                finish()
            }
        }
        intent.getSerializableExtra("data_list")?.let {
            // Starts at index 0, which is read directly, so the list must not be empty.
            showNotificationAt(it as ArrayList<NotificationItem>, 0)
        }
    }

    fun showNotificationAt(data: ArrayList<NotificationItem>, index: Int) {
        bindNotification(data[index])
        // For example, index 1 of 3 shows "2/3", while a one-item list shows no counter.
        if (data.size > 1) findViewById<AppCompatTextView>(R.id.count1).text =
            "${index + 1}/${data.size}" else findViewById<AppCompatTextView>(R.id.count1).text = ""

        // Each call replaces the listener. With 3 items, presses show 2/3, then 3/3, and the third
        // press finishes.
        findViewById<AppCompatTextView>(R.id.dialog_button).setOnClickListener {
            if (index < data.size - 1) {
                showNotificationAt(data, index + 1)
            } else {
                finish()
            }
        }

    }

    fun bindNotification(msg: NotificationItem) {
        // In media mode the body is passed to loadImage as the image source, and the text message
        // is hidden.
        if (msg.isMedia) {
            findViewById<AppCompatTextView>(R.id.message).hide()
            findViewById<AppCompatImageView>(R.id.notiImage).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.dialog_button_action).visibility = View.VISIBLE
            AppUtils.loadImage(
                findViewById<AppCompatImageView>(R.id.notiImage),
                msg.body,
                0,
                false
            )
            findViewById<AppCompatTextView>(R.id.dialog_button_action).setOnClickListener {
                // Opens the full notification list and closes this dialog.
                openActivity(NotificationActivity::class.java)
                finish()
            }
        } else {
            findViewById<AppCompatTextView>(R.id.message).text = msg.plainBody
            findViewById<AppCompatTextView>(R.id.message).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.dialog_button_action).hide()
            findViewById<AppCompatImageView>(R.id.notiImage).hide()
        }
        // The title is set in both modes.
        findViewById<AppCompatTextView>(R.id.action).text = msg.title
    }

    fun openActivity(c: Class<out Activity>) {
        this@NotificationDialogActivity.startActivity(Intent(this@NotificationDialogActivity, c))
    }

    companion object {
        /** The index of the first notification shown from a list. */
        const val defaultValue = 0
    }
}
