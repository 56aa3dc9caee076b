/*
 * Loads the gym's four invoice clause lines into text fields and saves them back through the view
 * model. The loaded object is kept in invoiceClause. Saving writes the field texts into that same
 * object and sends it, so its other values go back unchanged. Editing and the save button depend
 * on the edit flag of menu item 86, and the observer on invoiceClauseSaved reports how a save
 * went.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.GeneratedActivityBase
import com.gymindia.partner.R
import com.obdazo.ims.model.InvoiceClauseVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.setVisibleIf
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_invoice_clause.*
import retry.RetryLayout
import app.session.MenuPermission
import app.ui3.textValue
import app.network.Resource

@AndroidEntryPoint
class InvoiceClauseActivity : GeneratedActivityBase(8) {

    private val viewModel by viewModels<UserViewModel>()
    lateinit var retryLayout: RetryLayout
    var invoiceClause: InvoiceClauseVo? = null
    @Inject
    lateinit var menuPermission: MenuPermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Invoice Clause",true)
        // A missing menu item means no edit right: the save button is hidden and all four lines
        // are read-only.
        val isEnable = menuPermission.findMenuItem(86)?.isEdit ?: false
        btn_save.setVisibleIf(isEnable)
        tf_line1.isEnabled = isEnable
        tf_line2.isEnabled = isEnable
        tf_line3.isEnabled = isEnable
        tf_line4.isEnabled = isEnable
        btn_save.setOnClickListener {
            // Until a load has succeeded with data, a press does nothing and shows no progress.
            if (invoiceClause == null) return@setOnClickListener
            viewModel.showProcessing()
            invoiceClause!!.clause1 = tf_line1.textValue
            invoiceClause!!.clause2 = tf_line2.textValue
            invoiceClause!!.clause3 = tf_line3.textValue
            invoiceClause!!.clause4 = tf_line4.textValue
            viewModel.saveInvoiceClause(invoiceClause!!)
        }
        // How the save went: progress, the server's error, or "Invoice clause updated!".
        viewModel.invoiceClauseSaved.observe(this, app.ui.InvoiceClauseObserver(this, 0))
        // A retry calls loadInvoiceClause again, which observes a fresh LiveData from the view
        // model.
        retryLayout = RetryLayout(retry_frame) {
            loadInvoiceClause()
        }
        loadInvoiceClause()
    }

    fun loadInvoiceClause() {
        viewModel.loadInvoiceClause().observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    invoiceClause = it.data

                    tf_line1.textValue=it.data?.clause1
                    tf_line2.textValue=it.data?.clause2
                    tf_line3.textValue=it.data?.clause3
                    tf_line4.textValue=it.data?.clause4

                    // Null data leaves invoiceClause null and sets null in all four fields. It
                    // then shows the no-data error, and save stays a no-op.
                    invoiceClause ?: retryLayout.visibleError("No data available", true, properties = retryNoDataError())
                }
                is Resource.Failure -> consume(it)
                is Resource.Loading -> {
                }
                else -> {
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_invoice_clause

    // (user) under the names other screens' listeners read.
    val viewModelDelegate: UserViewModel get() = viewModel
}
