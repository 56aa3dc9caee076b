/*
 * Lists each DDItemVo as one tappable text row, in list order, inside the menu container that
 * BaseBottomSheet hands to populateMenu. Each row's click goes to an ActionClickListener with kind
 * 1, this sheet and that row's item. An empty list leaves the container empty.
 */
package app.sheet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.click.ActionClickListener
import com.obdazo.ims.model.DDItemVo
import com.gymindia.partner.R
import app.ui3.ViewExtensions
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Bottom sheet that lists [DDItemVo] entries as tappable rows.
 */
class ItemMenuSheet : BaseBottomSheet {

    companion object {
        const val DEFAULT_STYLE2 = 0
    }

    @JvmField
    val items: List<DDItemVo>
    @JvmField
    val viewCache = LinkedHashMap<Int, View>()
    @JvmField
    val callback: BsdCallback

    constructor(title: String, items: ArrayList<DDItemVo>, callback: BsdCallback): super(title) {
        this.items = items
        this.callback = callback
    }

    /** Made by the system when the screen is recreated; it closes (see BaseBottomSheet.onCreate). */
    constructor() : this("", arrayListOf(), BsdCallback {})

    final override fun onDestroyView() {
        super.onDestroyView()
        clearItems()
    }

    override fun clearItems() {
        viewCache.clear()
    }

    /**
     * Same caching lookup as in DateRangeSheet; BaseBottomSheet uses it to find the title, the
     * close button and the menu container.
     */
    override fun getViewById(id: Int): View? {
        var v: View? = viewCache[id]
        if(v == null) {
            val view = view
            if(view != null) {
                v = view.findViewById(id)
                if(v != null) {
                    viewCache[id] = v
                }
            }
        }
        return v
    }

    override fun populateMenu(parentView: LinearLayout) {
        for (item in items) {

            // Comes from the cache on every pass after the first; it is the same container
            // BaseBottomSheet passed in as parentView, used here only as the inflation parent.
            val menuItemsContainer = getViewById(R.id.menu_items) as LinearLayout

            val menuItem = ViewExtensions.inflate(menuItemsContainer, R.layout.bsd_item) as TextView
            menuItem.run {
                this.text = item.name
                // this@ItemMenuSheet is needed because inside run, this is the TextView.
                setOnClickListener(ActionClickListener(1, this@ItemMenuSheet, item))
            }
            parentView.addView(menuItem)
        }
    }

}
