/*
 * Replacement for DantSu ESCPOS-ThermalPrinter's EscPosPrinterSize (not served here): the paper
 * geometry, and the conversion of a picture to the ESC/POS raster command (GS v 0).
 */
package com.dantsu.escposprinter

import android.graphics.Bitmap
import android.graphics.Color

open class EscPosPrinterSize(
    val printerDpi: Int,
    val printerWidthMM: Float,
    val printerNbrCharactersPerLine: Int
) {
    val printerWidthPx: Int get() = mmToPx(printerWidthMM)

    fun mmToPx(mm: Float): Int = Math.round(mm * printerDpi / 25.4f)

    /**
     * GS v 0 with the picture scaled down to the paper width; a pixel prints (black) when it is
     * opaque and darker than mid grey.
     */
    fun bitmapToBytes(bitmap: Bitmap, gradient: Boolean = false): ByteArray {
        val source = if (bitmap.width > printerWidthPx)
            Bitmap.createScaledBitmap(bitmap, printerWidthPx, Math.max(1, bitmap.height * printerWidthPx / bitmap.width), true)
        else bitmap
        val width = source.width
        val height = source.height
        val rowBytes = (width + 7) / 8
        val out = ByteArray(8 + rowBytes * height)
        out[0] = 0x1D; out[1] = 0x76; out[2] = 0x30; out[3] = 0
        out[4] = (rowBytes and 0xFF).toByte(); out[5] = (rowBytes shr 8 and 0xFF).toByte()
        out[6] = (height and 0xFF).toByte(); out[7] = (height shr 8 and 0xFF).toByte()
        for (y in 0 until height) {
            for (x in 0 until width) {
                val c = source.getPixel(x, y)
                val luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
                if (Color.alpha(c) > 127 && luminance < 128) {
                    val i = 8 + y * rowBytes + x / 8
                    out[i] = (out[i].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        return out
    }
}
