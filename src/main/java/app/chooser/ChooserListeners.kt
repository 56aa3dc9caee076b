package app.chooser

import android.content.DialogInterface
import android.view.View
import app.imagepicker.ImageProviderListener
import app.source.ImageSource

/** Cancelling the image source chooser reports no source. */
class ChooserCancelListener(private val listener: ImageProviderListener, private val kind: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        listener.onResult(null)
    }
}

/** The chooser's cancel button reports no source. */
class ChooserNegativeListener(private val listener: ImageProviderListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onResult(null)
    }
}

/** Passes the chooser's dismissal on to [listener], when there is one. */
class ChooserDismissListener(private val listener: DialogInterface.OnDismissListener?, private val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        listener?.onDismiss(dialog)
    }
}

/** A source row of the chooser: index 0 the camera, 1 the gallery. Closes the chooser and reports it. */
class ChooserOptionClickListener(
    private val listener: ImageProviderListener,
    private val dialog: DialogInterface,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.onResult(if (index == 0) ImageSource.CAMERA else ImageSource.GALLERY)
    }
}
