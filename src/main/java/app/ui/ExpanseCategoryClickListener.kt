/*
 * Handles clicks on a category row by action code: 0 asks for delete confirmation, 1 opens the
 * category dialog for this item, and any other code returns the item as the activity result in
 * pick mode.
 */
package app.ui

import android.app.Activity
import android.view.View
import app.diet.DialogClickListener
import app.dialog.AlertDialogBuilder
import app.ui3.ViewExtensions
import com.obdazo.ims.model.ExpanseCategoryVo

class ExpanseCategoryClickListener(val adapter: ExpanseCategoryAdapter, val item: ExpanseCategoryVo, i: Int, val action:Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when(action){
            0 -> {
                val activity = adapter.callback.activity
                val message = "Are you sure want to delete <b>" + item.name + "</b> ?"
                val builder = AlertDialogBuilder(activity)
                builder.setTitle("Confirmation")
                builder.setMessage(ViewExtensions.fromHtml(message))
                // Deletion runs only through the positive-button listener, given code 8 and this
                // item.
                builder.setPositiveButton("Delete", DialogClickListener(8, activity, item))
                builder.setNegativeButton("Cancel", DismissClickListener(1))
                builder.show()
            }
            1 -> adapter.callback.activity.showCategoryDialog(item)
            else -> {
                val activity =  adapter.callback.activity
                // Outside pick mode this click does nothing.
                if (activity.pickMode){
                    // The launching intent is reused as the result intent, carrying the item under
                    // the key "extra".
                    val intent =  activity.intent
                    intent.putExtra("extra", item)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

            }
        }
    }
}
