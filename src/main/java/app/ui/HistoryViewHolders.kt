package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the expense report list. */
class ExpanseViewHolder(val adapter: HistoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)

/** A row of a transaction list. */
class TxViewHolder(val adapter: HistoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)

/** A row of the equipment list. */
class EquipmentViewHolder(val adapter: EquipmentAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
