/*
 * Shows the FAQ list from UserViewModel.faqs under a back arrow and a fixed title, with a
 * RetryLayout that shows the loading and retry states. loadFaqs subscribes to the view model's
 * result and sends Loading, Success and Error to three handlers. All three handlers act on
 * retryHelper, so that field must be set before loadFaqs runs, as onCreate does. A non-empty
 * success fills the expandable list, and an empty one shows a message instead.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import retry.RetryLayout
import app.ui.BaseInjectedActivity
import com.gymindia.partner.R

class FaqActivity : BaseInjectedActivity(29) {

    private val viewModel : UserViewModel by viewModels()


    override fun getLayoutResId(): Int {
        return R.layout.activity_faq
    }

    /**
     * Set in onCreate before the first loadFaqs call; if a handler ran before that, the lateinit
     * read would throw UninitializedPropertyAccessException.
     */
    lateinit var retryHelper: RetryLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backButton = findViewById<AppCompatImageView>(R.id.ivBack)
        backButton.setOnClickListener {
            finish()
        }
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.menu_faq)
        // Retrying reloads the FAQ list
        retryHelper = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame)) {
            loadFaqs()
        }
        loadFaqs()
    }

    fun loadFaqs() {
        // The observer is bound to this activity as its lifecycle owner, so results are delivered
        // while the activity is alive.
        viewModel.faqs.observe(this) { res ->
            when (res) {
                is Result.Loading -> handleLoading()
                is Result.Success -> handleSuccess(res.data)
                is Result.Error -> handleError(res.message)
            }
        }

    }

    private fun handleLoading() {
        // Any earlier error is cleared before the spinner shows, so a retry never shows both at
        // once.
        retryHelper.hideError()
        retryHelper.showLoading()
    }

    private fun handleSuccess(faqs: List<Faq>) {
        retryHelper.hideError()
        retryHelper.hideLoading()
        // Zero FAQs counts as a message case, not an empty list view.
        if (faqs.isNotEmpty()) {
            showList()
            findViewById<ExpandableRecyclerView>(R.id.recycleView).apply {
                setItems(faqs)
            }
        } else {
            showError(getString(R.string.faq_no_faq_available), true)
        }

    }

    private fun handleError(message: String) {
        retryHelper.showRetry(getString(R.string.faq_failed_faq_load)) {
        }
    }

}
