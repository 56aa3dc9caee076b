/*
 * Lists the user's support tickets, loading them through SupportViewModel.getTickets into an
 * ActivityResultHandler and reloading from the retry layout. The shared needsRefresh flag lets
 * onStart reload the list when the activity starts again after the flag was set.
 */
package com.obdazo.ims.features.support

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.base.SwitchingProvider
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.model.QueryVo
import app.ui3.setVisibleIf
import app.diet.ActivityResultHandler
import app.ui2.ClickHandler
import retry.RetryLayout
import app.session.MenuPermission

class SupportTicketsActivity : SwitchingProvider(16) {
    override fun getLayoutResId(): Int
        = R.layout.activity_support_ticket_list

    lateinit var retryHandler: RetryLayout
    val ticketList = ArrayList<QueryVo>()
    lateinit var menuPermission: MenuPermission
    private val viewModel: SupportViewModel by viewModels()

    companion object {
        // The flag lives in the companion, so every instance of this activity shares it.
        var needsRefresh = false
    }

    fun loadTickets() {
        viewModel.getTickets().observe(this, ActivityResultHandler(this, 5))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupToolbar("Support", true)
        val retryLayout = findViewById<FrameLayout>(R.id.retry_layout)
        retryHandler =
            RetryLayout(retryLayout) { loadTickets() }
        val fab = findViewById<ExtendedFloatingActionButton>(R.id.fab)
        val menuVo = menuPermission.findMenuItem(81)
        // The button shows only when menu item 81 exists and allows adding; a null item hides it.
        fab.setVisibleIf(
            menuVo?.isAdd() == true
        )
        fab.setOnClickListener(ClickHandler(this, 14))
        // Clearing the flag before the first load keeps the onStart that follows onCreate from
        // loading a second time.
        needsRefresh = false
        loadTickets()
    }

    protected override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            needsRefresh = false
            loadTickets()
        }
    }
}
