package retry

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.api.ErrorResult
import app.api.LoadingState
import com.gymindia.partner.R

/**
 * The state view of a list screen, drawn inside its retry frame: loading, a message with an icon,
 * or an error with a Retry button that calls the action. showContent() and hide() clear the frame
 * so the content behind it shows.
 */
class RetryLayout(val container: FrameLayout, private val action: Action? = null) {

    fun interface Action {
        fun retry()
    }

    private val progress = ProgressBar(container.context)
    private val icon = ImageView(container.context)
    private val text = TextView(container.context).apply { gravity = Gravity.CENTER; setPadding(24, 16, 24, 16) }
    private val retryButton = Button(container.context).apply {
        setText(R.string.caption_retry)
        setOnClickListener { action?.retry() }
    }

    init {
        val box = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(progress); addView(icon); addView(text); addView(retryButton)
        }
        container.addView(box, FrameLayout.LayoutParams(-1, -1))
        container.isClickable = true
    }

    private fun state(loading: Boolean, iconRes: Int, message: String?, retry: Boolean) {
        container.visibility = View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        if (iconRes != 0) icon.setImageResource(iconRes)
        icon.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
        text.text = message ?: ""
        text.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        retryButton.visibility = if (retry && action != null) View.VISIBLE else View.GONE
    }

    fun showLoading() = state(true, 0, null, false)
    fun showLoading(show: Boolean) = if (show) showLoading() else hide()
    fun hideLoading() = hide()
    fun showContent() = hide()
    fun visibleContent() = hide()
    fun hideError() = hide()
    fun dismiss() = hide()
    fun hide() {
        container.visibility = View.GONE
    }
    fun visible() {
        container.visibility = View.VISIBLE
    }

    fun showMessage(iconRes: Int, message: String?) = state(false, iconRes, message, false)
    fun showState(iconRes: Int, message: String?) = showMessage(iconRes, message)
    fun show(iconRes: Int, message: String?) = showMessage(iconRes, message)
    fun showEmpty(iconRes: Int, message: String?) = showMessage(iconRes, message)
    fun showNoData() = showMessage(0, container.context.getString(R.string.no_data))

    fun showRetry() = showRetry(container.context.getString(R.string.caption_something_wrong))
    fun showRetry(message: String?) = state(false, 0, message, true)

    /** error: a message, an ErrorResult or an exception. */
    fun showError(error: Any?) = showRetry(
        when (error) {
            is ErrorResult -> error.message()
            is Throwable -> error.localizedMessage
            else -> error?.toString()
        }
    )
    fun show(error: Any?) = showError(error)
    fun visibleError(message: String?) = state(false, 0, message, false)

    /** Follows a request's state: loading, error with retry, or the content on success. */
    fun updateState(result: Any?) {
        when (result) {
            is LoadingState -> showLoading()
            is ErrorResult -> showError(result)
            else -> showContent()
        }
    }

    // The names the screens call updateState/hide by (ui4).
    fun bindListState(result: Any?) = updateState(result)
    fun bindState(result: Any?) = updateState(result)
    fun update(result: Any?) = updateState(result)
    fun handleResult(result: Any?) = updateState(result)
    fun clearAll() = hide()
    // (ui1)
    fun showState(result: Any?) = updateState(result)
    fun setState(result: Any?) = updateState(result)
    fun handleState(result: Any?) = updateState(result)
    fun showResult(result: Any?) = updateState(result)
    fun bind(result: Any?) = updateState(result)
    /** An error message with the retry button (when there is an action). */
    fun showErrorMessage(message: String?) = showRetry(message)
    fun showError(iconRes: Int, message: String?) = state(false, iconRes, message, true)
    /** Runs the retry action again, as the Retry button does (ui4). */
    fun refresh() { action?.retry() }
    // (misc)
    fun bindResult(result: Any?) = updateState(result)
    /** The retry action this layout was made with (null for none). */
    val callback: Action? get() = action
}
