/*
 * Shows the stored notifications in a list and reloads them from the view model's repository on
 * creation, on each new intent, on retry and whenever the repository's notificationEvent fires.
 * Each load fetches in the view model's coroutine scope and hands the result to showNotifications.
 * That method refills the shared notifications list and builds the adapter only once. An empty
 * result switches the retry layout to its empty state, and anything else dismisses it.
 */
package com.obdazo.ims.features.notification

import app.adapters.MultiTypeAdapter
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SwitchingProvider
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.gymindia.partner.R
import common.Event
import app.session.MenuPermission
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import kotlinx.coroutines.launch
import app.notification.NotificationItem
import app.notification.NotificationListener
import retry.RetryLayout

class NotificationActivity : SwitchingProvider(12) {

    val viewModel: NotificationViewModel by viewModels()
    lateinit var retryLayout: RetryLayout
    var adapter: MultiTypeAdapter? = null
    val notifications = arrayListOf<NotificationItem>()
    var subscribed = false
    lateinit var menuPermission: MenuPermission


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Notification", true)
        retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_layout)) {
            loadNotifications()
        }
        // Any value posted to this shared event, including the one onDestroy posts, triggers a
        // full reload rather than an incremental insert.
        viewModel.dbRepository.notificationEvent.observe(this) {
            loadNotifications()
        }
        findViewById<ExtendedFloatingActionButton>(R.id.fab).also {
            it.setOnClickListener {
                startActivity(Intent(this, SendNotificationActivity::class.java))
            }
            // the add button is only shown when menu entry 31 allows adding
            it.setVisibleIf(menuPermission.findMenuItem(31)?.isAdd ?: false)
        }
        // Runs the launch intent through the same path as a re-delivered one, so the first start
        // also clears status-bar notifications and loads the list.
        onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscribed) {
            // Posts an Event wrapping an empty NotificationItem, only when subscribed is true, so
            // remaining observers of notificationEvent reload their lists.
            viewModel.dbRepository.notificationEvent.postValue(Event(NotificationItem()))
        }

    }

    override fun onNewIntent(intent: Intent?) {
        // After the superclass call, clears every notification this app has posted in the status
        // bar and then reloads the list.
        super.onNewIntent(intent)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        loadNotifications()
    }

    fun showNotifications(list: List<NotificationItem>) {
        // Refills the same list instance the adapter was built with, so a later
        // notifyDataSetChanged is enough to show the new items.
        notifications.replaceContents(list)
        // The first call attaches a layout manager and the adapter. Later calls only notify the
        // existing adapter.
        if (adapter == null) {
            findViewById<RecyclerView>(R.id.recycleView).layoutManager =
                LinearLayoutManager(this)
            adapter = MultiTypeAdapter(notifications, NotificationListener(this))
            findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
        updateRetryLayout()
    }

    fun loadNotifications() {
        val model = viewModel
        // A new LiveData for each call carries the fetched list back through postValue. Its
        // observer renders the list while this activity's lifecycle is active.
        val liveData = MutableLiveData<List<NotificationItem>>()
        model.viewModelScope.launch {
            liveData.postValue(model.dbRepository.getNotifications())
        }
        liveData.observe(this) {
            showNotifications(it)
        }
    }

    fun updateRetryLayout() {
        if (notifications.isEmpty()) {
            retryLayout.showEmpty(R.drawable.ic_baseline_notifications_24, "No Notifications yet")
        } else {
            retryLayout.dismiss()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_notification

    /** Shows [list] (the name the notification observers use). */
    fun setNotifications(list: List<NotificationItem>) = showNotifications(list)
}
