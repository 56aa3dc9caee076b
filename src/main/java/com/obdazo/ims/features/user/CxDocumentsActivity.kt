/*
 * Lists customer documents, either for one customer or for all customers, fetched through the view
 * model and shown in a recycler. onCreate wires the listeners and builds an adapter over the
 * shared documents list, then calls refreshDocuments. refreshDocuments sets the filter label and
 * requests documents for the selected customer's id, using 0 when no customer is selected. A
 * customer picked on another screen comes back in onActivityResult and triggers a new load. The
 * companion needsRefresh flag lets other code ask for one reload, which runs on the next onStart.
 */
package com.obdazo.ims.features.user

import app.diet.MultiTypeAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.UserVo
import app.ui3.setVisibleIf
import app.session.MenuPermission
import app.ui.ActivityAction
import app.ui.BaseInjectedActivity
import app.ui.CxDocsClickListener
import app.ui.CxDocumentsRef
import app.ui.DocumentsObserver
import retry.RetryLayout

class CxDocumentsActivity : BaseInjectedActivity(21) {

    companion object {
        /**
         * Lives in the companion, so it is shared across instances; any code may set it, and the
         * next onStart reloads once and clears it.
         */
        var needsRefresh: Boolean = false
    }

    val viewModel: UserViewModel by viewModels()
    /**
     * Held as a val and passed to MultiTypeAdapter, so the activity and the adapter work on this
     * one list instance.
     */
    val documents = arrayListOf<Any>()
    /**
     * Null means all customers: refreshDocuments then shows "Customer: ALL" and sends client id 0.
     */
    var customer: UserVo? = null
    lateinit var retryLayout: RetryLayout
    lateinit var menuPermission: MenuPermission

    override fun getLayoutResId() = R.layout.activity_cx_document

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cleared because this onCreate already loads fresh data; a stale true would cause a
        // second load in the onStart that follows.
        needsRefresh = false
        // Toolbar setup
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(
            CxDocsClickListener(this, 0))

        val title = findViewById<AppCompatTextView>(R.id.tvTitle)
        title.text = "Customer Documents"

        // A missing extra, or one that is not a UserVo, leaves this null, so the screen starts on
        // all customers.
        customer = getExtraItem() as? UserVo


        retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame), ActivityAction(this, 11))


        // RecyclerView
        findViewById<RecyclerView>(R.id.recycleView).apply {
            // Rows are editable only if menu item 23 grants delete; a missing menu item yields
            // false.
            adapter = MultiTypeAdapter(
                documents,
                CxDocumentsRef(this@CxDocumentsActivity),
                editable = menuPermission.findMenuItem(23)?.isDelete ?: false
            )
        }

        // Add button
        val fab = findViewById<ImageView>(R.id.action_1)
        // The add button is shown only when the same menu item grants add.
        fab.setVisibleIf(menuPermission.findMenuItem(23)?.isAdd ?: false)
        fab.setImageResource(R.drawable.ic_baseline_add_24)
        fab.setOnClickListener(
            CxDocsClickListener(this, 1))

        // Filter click
        findViewById<AppCompatTextView>(R.id.txtCxFilter).setOnClickListener(
            CxDocsClickListener(this, 2))

        refreshDocuments()
    }

    fun refreshDocuments() {
        findViewById<AppCompatTextView>(R.id.txtCxFilter).text =
            customer?.let { "Customer: ${it.name}" } ?: "Customer: ALL"

        // For example, a customer with id 42 sends client id 42, and no customer sends 0; the page
        // size is 150 either way.
        val sRequest = OrderRequestVo().apply {
            setClientId(customer?.id ?: 0)
            setPageSize(150)
        }

        // Each call observes whatever loadCustomerDocs returns, bound to this activity's
        // lifecycle, with a new DocumentsObserver.
        viewModel.loadCustomerDocs(sRequest).observe(this, DocumentsObserver(this, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 109 is handled; a cancelled pick keeps the current
        // filter.
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            data?.getSerializableExtra(extraKey)?.let {
                // Any extra that is not a UserVo is ignored, so the filter and list stay as they
                // were.
                if (it is UserVo) {
                    customer = it
                    refreshDocuments()
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()

        if (needsRefresh) {
            refreshDocuments()
            needsRefresh = false  // Reset flag after refresh
        }
    }
}
