package callbacks

import common.RetryWebViewClient
import retry.RetryLayout

/** Retry of a web page screen: loads again the page that failed last (see RetryWebViewClient). */
class DefaultRetryAction : RetryLayout.Action {
    override fun retry() {
        RetryWebViewClient.lastFailed?.get()?.reload()
    }
}
