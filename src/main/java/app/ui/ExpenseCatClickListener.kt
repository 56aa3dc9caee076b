/*
 * Routes clicks on the expense category list by the action number fixed at construction: back,
 * clearing the search box, or opening the category dialog with a new empty ExpanseCategoryVo.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.model.ExpanseCategoryVo

// action picks the handler: 0 back, 1 clear search, else new category dialog
class ExpenseCatClickListener (val activity: ExpanseCatListActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> activity.onBackPressed()
            1 -> (activity.findCachedViewById(R.id.etSearchBox) as AppCompatEditText).setText("")
            else -> activity.showCategoryDialog(ExpanseCategoryVo())
        }
    }
}
