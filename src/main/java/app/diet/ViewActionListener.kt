/*
 * Toggles or copies part of a given view on click, picking the child by the action id fixed at
 * construction. The clicked view passed to onClick is ignored, and only the view stored at
 * construction is searched.
 */
package app.diet

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import app.ui3.copyToClipBoard
import app.ui3.toggleVisibility

class ViewActionListener(val view: View, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val a = view
        when (actionId) {
            0 -> {
                // The lookup is typed nullable, so a view without recycleView is skipped.
                val list = a.findViewById<RecyclerView?>(R.id.recycleView)
                if (list != null) {
                    list.toggleVisibility()
                }
            }

            1 -> {
                val layout = a.findViewById<LinearLayout>(R.id.actionView)
                layout.toggleVisibility()
            }

            2 -> {
                val desc = a.findViewById<AppCompatTextView>(R.id.desc)
                desc.copyToClipBoard()
            }

            else -> {
                val desc = a.findViewById<AppCompatTextView>(R.id.desc)
                desc.copyToClipBoard()
            }
        }
        return
    }
}
