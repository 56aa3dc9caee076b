/*
 * Handles clicks on an expense row in the history list, where the mode picks between an action
 * menu and a receipt preview. Both paths cast the adapter's callback to ExpanseReportHolder to
 * reach the hosting activity, so the adapter must carry that holder. The menu offers edit and
 * delete as the menu item's permissions allow, and passes the label-to-code map, the labels, the
 * record and its row position to ExpanseActionListener.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.dialog.AlertDialogBuilder
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.model.ExpanseVo

class ExpanseItemClickListener(
    @JvmField val owner: HistoryAdapter,
    @JvmField val expanseVo: ExpanseVo,
    @JvmField val position: Int,
    @JvmField val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            MODE_ACTION -> {
                val host = owner.callback as ExpanseReportHolder
                val activity = host.activity
                // Only the actions the current menu permissions allow are offered
                val listMap = HashMap<String, Int>()
                if (activity.menuItem?.canEdit() == true) {
                    listMap["Edit Expanse"] = 1
                }
                if (activity.menuItem?.canDelete() == true) {
                    listMap["Delete Expanse"] = 2
                }
                // HashMap keeps no fixed order, so the two labels may appear in either order; with
                // no permissions the dialog has a title and no items.
                val items = listMap.keys.toTypedArray()
                val builder = AlertDialogBuilder(activity)
                builder.setTitle("Action")
                builder.setItems(items, ExpanseActionListener(listMap, items, activity, expanseVo, position))
                builder.setNegativeButton(R.string.caption_dismiss, MiscDialogClickListener(2))
                builder.show()
            }
            else -> {
                val host = owner.callback as ExpanseReportHolder
                // A null image name gives a null path, and no preview is shown.
                val filePath = expanseVo.image?.let {
                    "https://datacenter.example/DataContainer/app/ExpensesDoc/" + it
                }
                val activity = host.activity
                if (!TextUtils.isEmpty(filePath)) {
                    val imageView = ImageView(activity)
                    val builder = AlertDialogBuilder(activity)
                    builder.setView(imageView)
                    builder.create()
                    builder.setNegativeButton("Dismiss", MiscDialogClickListener(3))
                    builder.show()
                    // The image is loaded after the dialog is shown, with a placeholder until it
                    // arrives.
                    AppUtils.loadImage(imageView, filePath, R.drawable.placeholder_land_small, false)
                }
            }
        }
    }

    companion object {
        const val MODE_ACTION = 0
    }
}
