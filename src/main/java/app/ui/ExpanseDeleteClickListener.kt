/*
 * Handles a choice in an expense item's option list. The option mapped to 1 in listMap opens the
 * item for editing. Every other option asks for confirmation before a delete action with code 5
 * runs on the item and its position.
 */
package app.ui

import android.content.DialogInterface
import app.diet.ItemActionDialogListener
import app.ui3.formatOptionalDecimals
import app.ui3.htmlToText
import com.obdazo.ims.features.user.AddExpanseItemActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.model.ExpanseVo

class ExpanseDeleteClickListener(private val listMap: HashMap<String, Int>, private val items: kotlin.Array<String>, private val activity: ExpanseReportActivity, private val item: ExpanseVo, private val position: Int) : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, i: Int) {
    // option mapped to 1 edits the item, any other option asks to delete it
    if(listMap.get(items[i]) ==1){
        activity.openScreenWithParcel(AddExpanseItemActivity::class.java, item)
    }else{
        // Category, currency and amount are wrapped in HTML bold tags, and htmlToText turns them
        // into styled text below.
        val message = "Are you sure want to delete <b>("+item.expensesCategoryName+" "+activity.currency+" "+item.amount.formatOptionalDecimals()+")</b> ?"
        androidx.appcompat.app.AlertDialog.Builder(activity).run {
            setTitle("Confirmation")
            setMessage(htmlToText(message))
            setPositiveButton("Delete", ItemActionDialogListener(activity, item, position,5))
            setNegativeButton("Cancel", DismissListener(4))
            show()
        }
    }
    }
                                       
}
