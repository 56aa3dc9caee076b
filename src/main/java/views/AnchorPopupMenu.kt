package views

import android.view.View
import android.widget.PopupMenu

/** A menu of [items] under this view; the chosen item's index goes to [onSelect]. */
fun View.showAnchorPopupMenu(items: List<String>, onSelect: (Int) -> Unit) {
    val popup = PopupMenu(context, this)
    items.forEachIndexed { index, item -> popup.menu.add(0, index, index, item) }
    popup.setOnMenuItemClickListener { item ->
        onSelect(item.itemId)
        true
    }
    popup.show()
}
