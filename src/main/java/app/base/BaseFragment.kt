/*
 * Fragment counterpart of BaseActivity: it inflates the subclass's layout, shows a progress dialog
 * or an error alert for ApiResult values, and opens screens with a payload under extraKey. The
 * progress dialog is the same top-level dialog variable that BaseActivity uses, built on the host
 * activity. The lifecycle overrides forward to lighter hooks, onViewCreated(view), onResumed and
 * onPaused, each called after the framework's own method.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.obdazo.ims.model.MParcelable
import app.ui3.showAlert
import app.ui3.showAlertWithTitle
import loading.dialog
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.dialog.AlertDialogBuilder

abstract class BaseFragment : Fragment() {
    val extraKey: String = "extra"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // machinery adds the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    // Hook for subclasses; does nothing by default.
    open fun onReady() {}

    fun showMessage(mes: String) {
        // requireActivity throws if the fragment is not attached, so this and the dialog helpers
        // may be called only while it is attached.
        requireActivity().showAlert(mes)
    }

    fun handleResult(it: ApiResult) {
        when (it) {
            is LoadingState -> showLoading()
            is ErrorResult -> {
                setLoading(false)
                requireActivity().showAlertWithTitle(it.message(), "Error")
            }
            else -> setLoading(false)
        }
    }

    fun showLoading() {
        // The builder gets the host activity, not the fragment, as its context.
        val hostActivity = requireActivity()
        dialog?.dismiss()
        dialog = null
        val builder = AlertDialogBuilder(hostActivity)
        builder.progress()
        builder.notCancelable()
        dialog = builder.create()
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }

    fun openScreen(clazz: Class<*>) {
        startActivity(Intent(requireContext(), clazz))
    }

    fun openScreenWithParcel(clazz: Class<*>, data: MParcelable?) {
        startActivity(Intent(requireContext(), clazz).apply {
            putExtra(extraKey, data)
        })
    }

    fun openScreenWithString(clazz: Class<*>, data: String?) {
        startActivity(Intent(requireContext(), clazz).apply {
            putExtra(extraKey, data)
        })
    }

    /** Setup hook: runs once the fragment's view has been created. */
    open fun onViewCreated(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls the one-argument hook after super, so subclasses see a fully created view without
        // overriding the framework signature.
        onViewCreated(view)
    }

    /** Runs each time the fragment resumes. */
    open fun onResumed() {}

    override fun onResume() {
        super.onResume()
        onResumed()
    }

    /** Runs each time the fragment pauses. */
    open fun onPaused() {}

    override fun onPause() {
        super.onPause()
        onPaused()
    }
}
