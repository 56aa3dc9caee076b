package app.diet

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.base.BaseActivity
import app.ui3.show
import app.ui3.showToast

/**
 * The save-as-template dialog of the template plan screens.
 * - As the dialog's cancel button (kind 0) it closes the dialog.
 * - As the observer of the save (kind 9: diet plan, 11: workout plan) it shows progress while the
 *   request runs, the error in the dialog's error text when it fails, and closes the dialog with a
 *   message once the template was saved.
 */
class GymInfoObserver(
    private val dialog: DialogInterface,
    private val activity: BaseActivity?,
    private val errorView: TextView?,
    private val kind: Int
) : View.OnClickListener, Observer<Any?> {

    constructor(dialog: DialogInterface, kind: Int) : this(dialog, null, null, kind)

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

    override fun onChanged(value: Any?) {
        val activity = activity ?: return
        when (value) {
            is LoadingState -> activity.setLoading(true)
            is ErrorResult -> {
                activity.setLoading(false)
                errorView?.text = value.message()
                errorView?.show()
            }
            is Success -> {
                activity.setLoading(false)
                dialog.dismiss()
                activity.showToast("Template saved")
            }
        }
    }
}
