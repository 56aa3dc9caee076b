/*
 * Handles the edit and delete actions of one category row, picked by index. Index 0 opens the
 * add/edit category screen with this row's category. Any other index first shows a confirmation
 * dialog and hands the actual deletion to ItemActionDialogListener.
 */
package app.workout

import android.view.View
import app.diet.ItemActionDialogListener
import app.dialog.AlertDialogBuilder as DialogBuilder
import app.ui3.CancelClickListener
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.AddWCategoryActivity
import com.obdazo.ims.model.WCategoryVo

internal class CategoryItemClickListener(
  private val holder: WCategoryAdapter, private val category: WCategoryVo,
  private val position: Int, private val index: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (index) {
      0 -> holder.callback.activity.openScreenWithParcel(AddWCategoryActivity::class.java, category)
      else -> {
        val activity = holder.callback.activity
        val builder = DialogBuilder(activity)
        builder.setTitle("Delete Category")
        builder.applyStyle()
        builder.setMessage("This action cannot be undone.")
        // The delete listener receives both the category and its row position.
        builder.setPositiveButton("Yes, delete it", ItemActionDialogListener(activity, category, position, 14))
        builder.setNegativeButton(R.string.caption_cancel, CancelClickListener(4))
        builder.show()
      }
    }
  }
}
