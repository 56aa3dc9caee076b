package androidx.appcompat.widget

import android.content.Intent

/**
 * A barcode scan as the scanner screen returns it in its result Intent: [b] is the scanned text
 * (null when the scan was cancelled). The last constructor argument is unused.
 */
class e4_2(
    val b: String?,
    val formatName: String?,
    val rawBytes: ByteArray?,
    val orientation: Int?,
    val errorCorrectionLevel: String?,
    val barcodeImagePath: String?,
    val originalIntent: Intent?,
    @Suppress("UNUSED_PARAMETER") flags: Int
) {
    /** A cancelled scan: no text. */
    constructor(intent: Intent?) : this(null, null, null, null, null, null, intent, 0)
}
