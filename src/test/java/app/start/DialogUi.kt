package app.start

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Test helper: the app's alert dialogs (androidx AlertDialog) and a list's shown rows. */
object DialogUi {
    /** The dialog shown last. */
    fun latest(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The item texts of the latest dialog's list. */
    fun items(): List<String> = latest().listView?.let { lv -> (0 until lv.adapter.count).map { lv.adapter.getItem(it).toString() } } ?: emptyList()

    /** Taps the item [text] of the latest dialog's list. */
    fun choose(text: String) {
        val lv = latest().listView
        val i = items().indexOf(text)
        check(i >= 0) { "no item '$text' in ${items()}" }
        lv.performItemClick(lv.adapter.getView(i, null, lv), i, i.toLong())
        ShadowLooper.idleMainLooper()
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest dialog. */
    fun press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        latest().getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Lays the list out on a 360x640 screen and returns its row views. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 360, rv.measuredHeight.coerceAtLeast(640))
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
}
