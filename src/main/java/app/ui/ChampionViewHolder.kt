package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A champion row; [adapter] holds the champions shown. */
class ChampionViewHolder(val adapter: ChampionListAdapter, view: View) : RecyclerView.ViewHolder(view)
