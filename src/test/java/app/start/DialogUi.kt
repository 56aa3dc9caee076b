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

    /** Taps the preset [option] (R.id.rb_...) of the screen's open date range sheet, then Apply. */
    fun pickRange(screen: androidx.fragment.app.FragmentActivity, option: Int) {
        fun sheet() = screen.supportFragmentManager.findFragmentByTag("d-range") as? app.sheet.DateRangeSheet
        UiWait.until(what = "date range sheet") { sheet()?.rootView != null }
        val root = sheet()!!.rootView!!
        root.findViewById<View>(option).apply { isPressed = true; performClick(); isPressed = false }
        root.findViewById<View>(com.gymindia.partner.R.id.tv_submit).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Taps [opener], picks the gallery in the app's image picker and hands the screen back a
     * cropped photo, as the picker does.
     */
    fun pickPhoto(screen: android.app.Activity, opener: View) {
        opener.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.gymindia.partner.R.id.lytGalleryPick).performClick()
        val crop = org.robolectric.Shadows.shadowOf(screen).nextStartedActivityForResult.intent
        val photo = java.io.File(screen.cacheDir, "photo.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        org.robolectric.Shadows.shadowOf(screen).receiveResult(crop, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
    }

    /** Lays the list out on a 360x640 screen and returns its row views. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 360, rv.measuredHeight.coerceAtLeast(640))
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
}
