package app.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui2.ClickHandler
import com.gymindia.partner.R

/**
 * Base for bottom sheets with a title, a close button and a container for menu items.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    @JvmField
    val title: String

    constructor(title: String) {
        this.title = title
    }

    /**
     * A sheet that the system made again when its screen was recreated has lost what it was opened
     * with (its items and callback), so it closes and the screen opens a new one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Every view here is found through getViewById(), so subclasses must resolve ids against the
     * layout inflated in K().
     */
    final override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        (getViewById(R.id.tv_title) as TextView).text = title

        (getViewById(R.id.iv_close) as AppCompatImageView).setOnClickListener(ClickHandler(this, 6))

        val menuContainer = getViewById(R.id.menu_items) as LinearLayout
        // Subclasses add their rows into this container.
        populateMenu(menuContainer)
    }

    abstract fun populateMenu(parentView: LinearLayout)
    abstract fun getViewById(id: Int): View?
    abstract fun clearItems()

    /**
     * attachToRoot is false, so the returned view is not yet added to container. The caller
     * attaches it.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bsd_item_view, container, false)
    }

    /**
     * Subclass view caches are cleared here, so no cached view outlives its layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearItems()
    }

    /** The close button's action (ClickHandler kind 6): closes the sheet. */
    fun clearCache() = dismiss()
}
