package app.start

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test helper: waiting for background requests to come back, and reading a screen's texts. */
object UiWait {
    /** Runs the main looper until [cond] holds (fails after [ms]). */
    fun until(ms: Long = 10_000, what: String = "condition", cond: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Lets background requests settle for [ms] while running the main looper. */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        ShadowLooper.idleMainLooper()
    }

    /** The texts of the visible text views under [v]. */
    fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val own = if (v is TextView && v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    fun hasText(v: View, text: String) = texts(v).any { it.contains(text) }

    /** The showing dialog (latest first) whose texts include [text]. */
    fun dialogWith(text: String): Dialog? {
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getShownDialogs().reversed().firstOrNull { d ->
            d.isShowing && d.window?.decorView?.let { hasText(it, text) || listItems(d).any { i -> i.contains(text) } } == true
        }
    }

    /** The entries of a list dialog (AlertDialog.setItems). */
    fun listItems(d: Dialog): List<String> {
        val list = (d as? androidx.appcompat.app.AlertDialog)?.listView ?: return emptyList()
        return (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }
    }

    /** Clicks entry [i] of a list dialog. */
    fun clickItem(d: Dialog, i: Int) {
        val list = (d as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(null, i, i.toLong())
        ShadowLooper.idleMainLooper()
    }

    /**
     * Types [query] into the screen's search box and waits until [list] shows [count] rows; with
     * none, the screen's no-record view shows.
     */
    fun search(screen: android.app.Activity, list: RecyclerView, query: String, count: Int) {
        screen.findViewById<TextView>(com.gymindia.partner.R.id.etSearchBox).text = query
        until(what = "$count row(s) for '$query'") {
            rows(list).size == count && (screen.findViewById<View>(com.gymindia.partner.R.id.txtNoRecord).visibility == View.VISIBLE) == (count == 0)
        }
    }

    /** Lays a list out on a tall screen and returns its row views. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
