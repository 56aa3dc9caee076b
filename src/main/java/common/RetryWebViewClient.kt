package common

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import retry.RetryLayout
import java.lang.ref.WeakReference

/**
 * Shows a web page's loading in [retryLayout]: loading while the page loads, the page once it has
 * loaded, and an error with retry when the page could not be loaded.
 */
class RetryWebViewClient(private val retryLayout: RetryLayout) : WebViewClient() {
    private var failed = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        failed = false
        retryLayout.showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!failed) retryLayout.hide()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == false) return
        failed = true
        lastFailed = WeakReference(view)
        retryLayout.showRetry()
    }

    companion object {
        /** The web view whose page failed last; a retry loads it again. */
        @JvmStatic
        var lastFailed: WeakReference<WebView?>? = null
    }
}
