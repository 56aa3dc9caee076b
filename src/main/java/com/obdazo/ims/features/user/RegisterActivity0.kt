/*
 * First sign-up screen: a toolbar, an action button, an agreement line whose two legal phrases are
 * clickable spans, and a WebView that loads a pricing page. The WebView's client is given
 * retryLayout, which is built before the page load starts.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import callbacks.DefaultRetryAction
import com.gymindia.partner.R
import app.ui2.ClickHandler
import common.RetryWebViewClient
import retry.RetryLayout
import app.ui.GeneratedActivityBase
import app.ui.LegalLinkSpan

class RegisterActivity0 : GeneratedActivityBase(24) {
    lateinit var retryLayout: RetryLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Join Us", true)
        (findChildView(R.id.btn_action) as AppCompatTextView).setOnClickListener(ClickHandler(this, 28))

        retryLayout = RetryLayout(findChildView(R.id.retry_frame) as FrameLayout, DefaultRetryAction())

        // Agreement text
        val string = "I agree to the My GYM App Terms & Conditions and Privacy Policy"
        // Spans need a Spannable, because the plain string can't carry them.
        val spannableString = Spannable.Factory.getInstance().newSpannable(string)
        // indexOf finds the first occurrence, so both phrases must appear in the string exactly as
        // spelled, or the start is -1. "Privacy Policy" is 14 characters, so the end is start +
        // 14. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        var startIndex = string.indexOf("Privacy Policy")
        var endIndex = startIndex + "Privacy Policy".length
        spannableString.setSpan(LegalLinkSpan(this, 0), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        startIndex = string.indexOf("Terms & Conditions")
        // "Terms & Conditions" is 18 characters, so its span ends 18 past its start.
        endIndex = startIndex + "Terms & Conditions".length
        spannableString.setSpan(LegalLinkSpan(this, 1), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val textView = findChildView(R.id.txtAgreement) as AppCompatTextView
        textView.text = spannableString
        // Without LinkMovementMethod, the TextView wouldn't pass taps on to the spans.
        textView.movementMethod = LinkMovementMethod.getInstance()

        // WEB view
        val webview = findChildView(R.id.webview) as WebView
        webview.getSettings().setJavaScriptEnabled(true)
        webview.webViewClient = RetryWebViewClient(retryLayout)
        webview.loadUrl("https://partner-portal.example/app-pricing")
    }

    override fun layoutId(): Int = R.layout.activity_register0
}
