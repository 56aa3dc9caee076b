package app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.model.CoachVo

/**
 * Bottom sheet listing template items (coaches, champions). A tap stores the item in [data] and
 * hands it, with its position, to the pick callback; closing the sheet runs the close callback.
 */
class TemplateListSheet(val items: List<Any>) : BottomSheetDialogFragment() {

    /** Whoever opened the sheet, for listeners that act on it. */
    var listener: Any? = null

    /** The item picked last, or null. */
    var data: Any? = null

    /** What a tap on a template does: the item's position and the item. */
    fun interface OnPick {
        fun onPick(tag: Int, item: Any)
    }

    private var onPick: OnPick? = null
    private var onClose: (() -> Unit)? = null

    /**
     * Made by the system when the screen is recreated. The items and callbacks are gone, so the
     * sheet closes (see onCreate) and the screen opens a new one.
     */
    constructor() : this(emptyList())

    constructor(items: List<Any>, onPick: OnPick) : this(items) {
        this.onPick = onPick
    }

    constructor(items: List<Any>, onClose: () -> Unit) : this(items) {
        this.onClose = onClose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map { labelOf(it) })
        list.setOnItemClickListener { _, _, position, _ ->
            val item = items[position]
            data = item
            onPick?.onPick(position, item)
            dismiss()
        }
        return list
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
    }

    /** Forgets the picked item and closes the sheet. */
    fun clearCache() {
        data = null
        if (isAdded) dismiss()
    }

    private fun labelOf(item: Any): String = when (item) {
        is CoachVo -> item.coachName.orEmpty()
        is ChampionVo -> item.championsName.orEmpty()
        else -> item.toString()
    }
}
