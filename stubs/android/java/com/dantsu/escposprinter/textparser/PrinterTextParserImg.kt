/*
 * Replacement for DantSu ESCPOS-ThermalPrinter's PrinterTextParserImg helpers (not served here):
 * a picture as the hexadecimal text of its raster command, the form an <img> tag carries.
 */
package com.dantsu.escposprinter.textparser

import android.graphics.Bitmap
import com.dantsu.escposprinter.EscPosPrinterSize

object PrinterTextParserImg {
    @JvmStatic
    fun bitmapToHexadecimalString(printerSize: EscPosPrinterSize, bitmap: Bitmap): String =
        bytesToHexadecimalString(printerSize.bitmapToBytes(bitmap, false))

    @JvmStatic
    fun bytesToHexadecimalString(bytes: ByteArray): String =
        bytes.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }

    /** The bytes of a hexadecimal text, or null when it is not one. */
    @JvmStatic
    fun hexadecimalStringToBytes(hex: String): ByteArray? {
        val s = hex.trim()
        if (s.length % 2 != 0) return null
        return ByteArray(s.length / 2) { i ->
            (s.substring(2 * i, 2 * i + 2).toIntOrNull(16) ?: return null).toByte()
        }
    }
}
