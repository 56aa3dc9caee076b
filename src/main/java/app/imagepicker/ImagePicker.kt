/*
 * Collects picker options and launches ImagePickerActivity with them as Intent extras. The result
 * goes back to a fragment or to an activity. Options are set on the fields directly, or through
 * setCropRatio and setMaxSizeKb and their aliases crop and compress. Set them before start or
 * showChooser, because startPicker reads the fields only when it launches. When imageProvider is
 * BOTH, showChooser first shows a dialog with camera and gallery rows whose listeners pass the
 * choice to an ImageProviderListener; otherwise it launches at once with request code 2404.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.gymindia.partner.R
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.chooser.ChooserCancelListener
import app.chooser.ChooserDismissListener
import app.chooser.ChooserNegativeListener
import app.chooser.ChooserOptionClickListener
import app.source.ImageSource

/**
 * <p> Builder class to create customize <code>ImagePickerActivity</code> </p>
 */
class ImagePicker {

    /**
     * Context for the dialog and the Intent, and the launcher whenever fragment is null.
     */
    @JvmField
    val activity: Activity
    @JvmField
    var fragment: Fragment? = null
    @JvmField
    var imageProvider: ImageSource = ImageSource.BOTH
    @JvmField
    val mimeTypes: Array<String> = emptyArray()
    @JvmField
    var crop: Boolean = false
    @JvmField
    var cropX: Float = 0.toFloat()
    @JvmField
    var cropY: Float = 0.toFloat()
    @JvmField
    var maxWidth: Int = 0
    @JvmField
    var maxHeight: Int = 0
    @JvmField
    var maxSize: Long = 0

    constructor(activity: Activity) {
        this.activity = activity
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so build this
     * only after attachment; the fragment is kept so that results reach its onActivityResult.
     */
    constructor(fragment: BaseFragment) : this(fragment.requireActivity()) {
        this.fragment = fragment
    }

    //region Builder Method
    fun setMaxSizeKb(maxSizeKb: Int) {
        // Converts kilobytes to bytes as a Long, e.g. 200 becomes 204800; multiplying by 1024L
        // widens to Long first, so large inputs do not overflow Int.
        this.maxSize = maxSizeKb * 1024L
    }

    fun setCropRatio(ratioX: Float, ratioY: Float) {
        this.cropX = ratioX
        this.cropY = ratioY
        // Giving any ratio switches cropping on; nothing in this class switches it back off.
        this.crop = true
    }

    /**
     * Launcher Intent for <code>ImagePickerActivity</code>
     */
    fun showChooser() {
        if (imageProvider == ImageSource.BOTH) {
            val dialogListener = ImageProviderListener(this)
            val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_app, null)
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.title_choose_image_provider)
            builder.setView(view)
            val onCancelListener = ChooserCancelListener(dialogListener, 0)
            builder.setOnCancelListener(onCancelListener)
            val dialogListener1 = ChooserNegativeListener(dialogListener)
            builder.setNegativeButton(R.string.action_cancel, dialogListener1)
            val onDismissListener = ChooserDismissListener(null, 0)
            builder.setOnDismissListener(onDismissListener)
            // The option listeners need the dialog instance, which exists only once show returns,
            // so they are attached after it; 0 marks the camera row and 1 the gallery row.
            val dialog: AlertDialog = builder.show()
            view.findViewById<View>(R.id.lytCameraPick)
                .setOnClickListener(ChooserOptionClickListener(dialogListener, dialog, 0))
            view.findViewById<View>(R.id.lytGalleryPick)
                .setOnClickListener(ChooserOptionClickListener(dialogListener, dialog, 1))
        } else
            startPicker(2404)
    }

    fun startPicker(requestCode: Int) {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra.image_provider", imageProvider)
        // mimeTypes is a val initialised empty, so this extra always carries an empty array.
        bundle.putStringArray("extra.mime_types", mimeTypes)
        bundle.putBoolean("extra.crop", crop)
        bundle.putFloat("extra.crop_x", cropX)
        bundle.putFloat("extra.crop_y", cropY)
        bundle.putInt("extra.max_width", maxWidth)
        bundle.putInt("extra.max_height", maxHeight)
        bundle.putLong("extra.image_max_size", maxSize)
        bundle.putString(
            "extra.save_directory", null
        )
        intent.putExtras(bundle)

        // The safe call yields Unit when fragment is set, so the Elvis branch runs only when there
        // is no fragment, and exactly one of the two launches the picker.
        fragment?.startActivityForResult(intent, requestCode) ?:
        activity.startActivityForResult(intent, requestCode)
    }

    /** Crops to [ratioX]:[ratioY]. */
    fun crop(ratioX: Float, ratioY: Float) = setCropRatio(ratioX, ratioY)

    /** Caps the picked image at [maxSizeKb] kilobytes. */
    fun compress(maxSizeKb: Int) = setMaxSizeKb(maxSizeKb)

    /** Opens the picker (with the camera/gallery chooser). */
    fun start() = showChooser()

    //endregion
}
