package app.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.model.DiscountVo

/**
 * The result of saving an offer from the add/edit offer screen: on success the saved offer goes
 * back to the offer list with the row index the screen was opened with (-1 for a new offer), and
 * the screen closes.
 */
class DiscountSaveObserver(private val fragment: AddDiscountFragment, private val kind: Int) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        fragment.handleResult(value)
        if (value is Success) {
            val activity = fragment.requireActivity()
            val data = Intent()
            data.putExtra(fragment.extraKey, value.data as DiscountVo?)
            data.putExtra("index", activity.intent.getIntExtra("index", -1))
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}
