/*
 * Feeds invoice clause API results back into its activity. Type 0 handles a save and confirms it
 * with an alert. Any other type handles the initial load, stores the clause on the activity and
 * then fills the four line fields.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.showAlert
import com.obdazo.ims.features.user.InvoiceClauseActivity
import com.obdazo.ims.model.InvoiceClauseVo
import kotlinx.android.synthetic.main.activity_invoice_clause.*

class InvoiceClauseObserver(private val activity: InvoiceClauseActivity, private val type: Int): Observer<Any> {
    override fun onChanged(result: Any) {

        with(activity) {
            when(type){
                0 ->{
                    val result = result as ApiResult
                    handleResult(result)
                    if (result is Success) {
                        showAlert("Invoice clause updated!")
                    }
                }
                else ->{
                    val result = result as ApiResult
                    retryLayout.handleState(result)
                    if (result is Success) {
                        // A missing payload, or one that is not an InvoiceClauseVo, becomes null;
                        // it is stored as is and reported through the retry layout's error with
                        // code 0.
                        val invoiceClause = result.data as? InvoiceClauseVo
                        this.invoiceClause = invoiceClause
                        invoiceClause?.let {
                            tf_line1.editText?.setText(it.line1)
                            tf_line2.editText?.setText(it.line2)
                            tf_line3.editText?.setText(it.line3)
                            tf_line4.editText?.setText(it.line4)
                        }?:retryLayout.showError(0, "Something is not right")
                    }
                }
            }
        }
    }

}
