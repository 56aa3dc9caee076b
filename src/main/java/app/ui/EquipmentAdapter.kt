/*
 * Shows equipment rows in a RecyclerView, each with a name, an availability label coloured by
 * state, an image and, for gym-owner selection, an availability switch. The adapter holds the full
 * list orgItems and a separate shown list items, filled from orgItems at construction. Filtering
 * goes through ListFilter, while counts and binding read only items. Turning a switch on marks the
 * item available and redraws the rows. Turning it off asks for confirmation and passes the
 * deletion to the screen's holder.
 */
package app.ui

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.compat.getColorCompat
import app.ui3.loadImage
import app.ui3.inflate
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.model.EquipmentVo

class EquipmentAdapter(
    context: EquipmentListActivity, val orgItems: ArrayList<EquipmentVo> ,
    private val callback: EquipmentListActivityHolder, private val gymOwnerSelection: Boolean
) : RecyclerView.Adapter<EquipmentViewHolder>(),
    Filterable {
    /**
     * Row positions in onBindViewHolder and getItemCount refer to this list, not to orgItems.
     */
    val items: ArrayList<EquipmentVo> = ArrayList()
    /**
     * Both colours are resolved once at construction and shared by every row.
     */
    private val availableColor = context.getColorCompat(R.color.colorAccent)
    private val unavailableColor = context.getColorCompat(R.color.grey_active)

    init {
        items.replaceContents(orgItems)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EquipmentViewHolder {
        return EquipmentViewHolder(this, parent.inflate(R.layout.equipment_item))
    }

    override fun getItemCount(): Int {
        return items.size
    }
    override fun getFilter(): Filter {
        return ListFilter(this)
    }
    override fun onBindViewHolder(holder: EquipmentViewHolder, position: Int) {
        val vo = items[position]
        val view = holder.itemView


        view.findViewById<AppCompatTextView>(R.id.txtName).text = vo.equipmentName

        val adapter = holder.adapter
        // The label and its colour follow isAvailable, so each rebind after a flag change redraws
        // the row in its new state.
        if (vo.isAvailable){
            view.findViewById<AppCompatTextView>(R.id.txtStatus).text = "Available"
            view.findViewById<AppCompatTextView>(R.id.txtStatus).setTextColor(adapter.availableColor)
        }
        else {
            view.findViewById<AppCompatTextView>(R.id.txtStatus).text = "Not Available"
            view.findViewById<AppCompatTextView>(R.id.txtStatus).setTextColor(adapter.unavailableColor)
        }
        val imgPath = vo.image
        // When the item has no image path, loadImage gets null along with the placeholder
        // drawable.
        view.findViewById<AppCompatImageView>(R.id.ivImage).loadImage(if (imgPath != null) "https://datacenter.example/DataContainer/app/EquipmentMaster/$imgPath" else null, R.drawable.bg_placeholder, false)

        val switch = view.findViewById<SwitchCompat>(R.id.avSwitch)
        // The switch is hidden unless gymOwnerSelection is set, and the listener checks the same
        // flag again before acting.
        switch.setVisibleIf(adapter.gymOwnerSelection)
        // A recycled row still holds the listener of the item it showed before; it must not fire on this bind.
        switch.setOnCheckedChangeListener(null)
        // The checked state is set while no listener is attached, so binding a row never opens the
        // delete dialog.
        switch.isChecked = vo.isAvailable
        switch.setOnCheckedChangeListener{
            _, checked ->
            if (adapter.gymOwnerSelection) {
                if (checked){
                    vo.isAvailable = true
                    // Only this item's flag changes, but notifyDataSetChanged rebinds every row.
                    adapter.notifyDataSetChanged()
                }
                else {
                    AlertDialog.Builder(adapter.callback.activity).setTitle("Preferred Equipment")
                        .setMessage("Do you really want to delete ${vo.equipmentName ?: ""} equipment?")
                        .setPositiveButton("Yes") { dialog, p1 ->
                            dialog.dismiss()
                            // adapterPosition is read when Yes is tapped, so it gives the row's
                            // position in items at that moment rather than at bind time.
                            adapter.callback.deleteEquipment(holder.adapterPosition, vo)
                        }
                        .setNegativeButton("Cancel") { dialog, p1 ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    fun getAvailableItems(): ArrayList<EquipmentVo> {
        // Reads orgItems, so items hidden by a filter still count; the result is a new list.
        return ArrayList(orgItems.filter{it.isAvailable})
    }

    /** The shown rows ([items]), the full list ([orgItems]) and the screen's holder, as the row listeners name them. */
    val filteredItems: ArrayList<EquipmentVo> get() = items
    val originalItems: ArrayList<EquipmentVo> get() = orgItems
    val listener: EquipmentListActivityHolder get() = callback

    /** The available items of the full list (see getAvailableItems). */
    @get:JvmName("availableItemsOf")
    val availableItems: ArrayList<EquipmentVo> get() = getAvailableItems()

    /** Filters the shown rows by [query]. */
    fun setFilter(query: String) = filter.filter(query)

    /** Marks every item of the full list available (or not) and redraws the rows. */
    fun setAllSelected(selected: Boolean) {
        // Changes the full list, including rows the current filter hides.
        orgItems.forEach { it.isAvailable = selected }
        notifyDataSetChanged()
    }
}
