/*
 * Shows one static text page chosen by the "type" extra, under the title from the "title" extra.
 * loadPage picks the matching view model call and observes its result, putting the text into
 * tvDesc. The retry layout shows loading and errors, and reruns loadPage on retry. The companion
 * start function builds the intent with both extras.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import app.ui.GeneratedActivityBase
import retry.RetryLayout

class PageActivity : GeneratedActivityBase(18) {
    private val viewModel: UserViewModel by viewModels()
    lateinit var retryLayout: RetryLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra gives null, which leaves the title blank.
        findViewById<AppCompatTextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }

        retryLayout = RetryLayout(findViewById(R.id.retry_frame)) {
            loadPage()
        }
        loadPage()
    }

    fun loadPage() {
        // The types as the profile tab's labels send them: 1 Terms, 2 Privacy, 3 Refund, 4 About.
        (when (intent.getIntExtra("type", 0)) {
            3 -> {
                viewModel.getRefundPolicy()
            }

            1 -> {
                viewModel.getTermsAndConditions()
            }
            2 -> {
                viewModel.getPrivacyPolicy()
            }

            4 -> {
                viewModel.getAboutUs()
            }

            else -> {
                // An unknown or missing type yields null, so nothing is observed and no text is
                // loaded.
                null
            }
        })?.observe(this) {
            when(it) {
                is ResultState.Success -> {
                    retryLayout.showContent()
                    findViewById<AppCompatTextView>(R.id.tvDesc).text = it.data
                }
                is ResultState.Loading -> {
                    retryLayout.showLoading()
                }
                is ResultState.Error -> {
                    retryLayout.showError(it.message)
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_page

    companion object {
        /** Opens static page [type] (1 to 4) titled [title]. */
        fun start(type: Int, activity: android.app.Activity, title: String?) {
            // These extra keys must match the ones read back in onCreate and loadPage.
            activity.startActivity(android.content.Intent(activity, PageActivity::class.java)
                .putExtra("type", type).putExtra("title", title))
        }
    }
}
