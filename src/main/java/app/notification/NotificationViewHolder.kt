package app.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class NotificationViewHolder(val adapter: MultiTypeAdapter, val view: View) :
    RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Compile-time constant, so it can be used as a when branch label.
         */
        const val DEFAULT_TYPE = 0
    }

}
