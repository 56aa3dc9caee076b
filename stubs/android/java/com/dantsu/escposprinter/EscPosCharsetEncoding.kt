/*
 * Replacement for DantSu ESCPOS-ThermalPrinter's EscPosCharsetEncoding (not served here): the
 * Java charset text is encoded with and the printer's code table number for it (ESC t n).
 */
package com.dantsu.escposprinter

class EscPosCharsetEncoding(val name: String, private val escPosCharsetId: Int) {
    /** ESC t n: selects the printer's code table. */
    val command: ByteArray get() = byteArrayOf(0x1B, 0x74, escPosCharsetId.toByte())
}
