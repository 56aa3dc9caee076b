/*
 * Gives a View to CellViewHolder without adding any behaviour.
 */
package app.ui

import android.view.View
import k3.CellViewHolder

class ItemViewHolder4( itemView: View ) : CellViewHolder(itemView)
