/*
 * Runs one of three jobs when called, chosen by mode: mode 0 maintains a DietItemClickListener
 * cache, mode 1 renders a View to a Base64 JPEG string, and any other mode wraps a
 * MeasurementSource payload in a MeasurementRecord. The source field holds whatever the chosen
 * mode needs and is cast on each call, so a mismatched mode and source throws ClassCastException.
 */
package app.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import app.measurement.MeasurementSource
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class ViewSnapshotTask : Callable<Any?> {

    @JvmField
    val mode: Int

    @JvmField
    val source: Any

    /**
     * The View constructor fixes mode 1 and holds the view weakly, so a pending snapshot does not
     * keep the view alive.
     */
    constructor(view: View) : super() {
        this.mode = 1
        this.source = WeakReference(view)
    }

    constructor(source: Any, mode: Int) {
        this.mode = mode
        this.source = source
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (mode) {
            // Locking on the cache serializes this work with other code synchronized on the same
            // object; without a writer nothing is trimmed, and after compaction operationCount
            // restarts at 0.
            0 -> synchronized(source) {
                val cache = source as DietItemClickListener
                if (cache.writer != null) {
                    cache.trim()
                    if (cache.isCompactionNeeded()) {
                        cache.compact()
                        cache.operationCount = 0
                    }
                }
                return null
            }

            1 -> {
                val view = (source as WeakReference<*>).get() as View?
                if (view == null || view.width == 0 || view.height == 0) {
                    return ""
                }

                // Low-quality JPEG snapshot of the view, Base64 without line breaks.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                // RGB_565 uses two bytes per pixel, so a 1080 by 1920 view needs about 4 MB before
                // compression.
                view.draw(Canvas(bitmap))
                val outputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                return Base64.encodeToString(outputStream.toByteArray(), 2)
            }

            else -> {
                return MeasurementRecord((source as MeasurementSource).payload)
            }
        }
    }
}
