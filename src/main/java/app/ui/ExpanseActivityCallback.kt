/*
 * Connects AddExpanseItemActivity to two asynchronous sources. A launched activity's result fills
 * in the expense category. LiveData emissions are first passed to the activity's handleResult, and
 * on Success they update the screen in the way chosen by the index given at construction.
 */
package app.ui

import android.app.Activity
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddExpanseItemActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions

/**
 * index selects the onChanged branch: 0 writes the returned string into txtPaymentSnap, and any
 * other value treats a Success as a finished save.
 */
class ExpanseActivityCallback(
    private val activity: AddExpanseItemActivity,
    private val index:Int
) : Observer<Any?>, ActivityResultCallback<ActivityResult>{



    override fun onActivityResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK){
            // A missing extra, or one that is not an ExpanseCategoryVo, gives null, which leaves
            // the category name null and the id 0.
            val data = result.data?.getSerializableExtra("extra") as? ExpanseCategoryVo
            activity.expanseVo.expensesCategoryName = data?.expensesCategoryName
            activity.expanseVo.expensesCategoryId = data?.id?:0
            // Keeps the visible category field matching what was stored in expanseVo.
            activity.findChildView<AppTextInputLayout>(R.id.tf_exp_category).editText?.setText(data?.expensesCategoryName)
        }
    }

    override fun onChanged(t: Any?) {
when(index){
    0 ->{
        // Every emission must be an ApiResult; any other value makes this cast throw.
        val result = t as ApiResult
        activity.handleResult(
            result as ApiResult,
        )

        if(result is Success){
            activity.findChildView<AppCompatTextView>(R.id.txtPaymentSnap).also {
                it.text = result.data as String
            }
        }
    }
    else -> { val result =
        t as ApiResult
        activity.handleResult(
            result,
        )

        if(result is Success){


        // TextUtils.isEmpty is true for both null and "". A non-empty token closes the screen with
        // an update toast. Otherwise a dialog asks whether to add more, and its buttons go to
        // ExpenseFormClickListener with 0 or 1.
        if(!TextUtils.isEmpty(activity.expanseVo.token)){
            ViewExtensions.showToast(activity,"Transaction updated!")
            activity.finish()
        }else {

            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle("Action")
            alertDialog.setMessage("Expanse added!! Do you want to add more?")
            alertDialog.setPositiveButton(
                "Add More",
                ExpenseFormClickListener(activity, 0)
            )
            alertDialog.setNegativeButton(
                "No",
                ExpenseFormClickListener(activity, 1)
            )
            alertDialog.show()
        }
            // Runs after every successful save, in both branches, so the report screen reloads.
            ExpanseReportActivity.setNeedsRefresh(true)
        }
    }
}
    }

}
