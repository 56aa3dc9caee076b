package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** The app's alert dialog builder: AlertDialog.Builder with the few shortcuts the screens use. */
class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    /** A progress dialog: a spinner and nothing else. */
    fun progress(): AlertDialogBuilder {
        setView(ProgressBar(context).apply { setPadding(48, 48, 48, 48) })
        return this
    }

    fun setNotCancelable(): AlertDialogBuilder {
        setCancelable(false)
        return this
    }

    fun notCancelable() = setNotCancelable()

    fun applyDefaults(): AlertDialogBuilder {
        setCancelable(true)
        return this
    }

    fun setDismissButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder {
        setNegativeButton(textId, listener)
        return this
    }

    fun setNegativeButtonRes(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) =
        setDismissButton(textId, listener)

    /** A Dismiss button that runs the listener. */
    fun setDismissAction(listener: DialogInterface.OnClickListener?): AlertDialogBuilder {
        setNegativeButton("Dismiss", listener)
        return this
    }

    /** The screens' default dialog settings (same as [applyDefaults]). */
    fun applyStyle() = applyDefaults()

    fun setDefaults() = applyDefaults()

    /** A confirmation of an action that cannot be undone: it has to be answered with a button. */
    fun markDestructive(): AlertDialogBuilder = setNotCancelable()
}
