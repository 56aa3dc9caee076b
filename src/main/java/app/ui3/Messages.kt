package app.ui3

import android.app.Activity
import androidx.fragment.app.Fragment

/** Shows an error message to the user in an alert. */
fun Activity.showError(message: String?) = showAlert(message.orEmpty())

/** Shows an error message to the user in an alert over this fragment's activity. */
fun Fragment.showError(message: String?) = requireActivity().showAlert(message.orEmpty())
