package invoiceprint

import com.dantsu.escposprinter.EscPosPrinterSize
import com.dantsu.escposprinter.connection.DeviceConnection

/**
 * A print order for a thermal printer: the printer's connection and paper geometry, and the
 * formatted texts to print on it, one after another.
 */
class PrintJob(
    val connection: DeviceConnection?,
    val dpi: Int,
    val widthMM: Float,
    val charsPerLine: Int
) : EscPosPrinterSize(dpi, widthMM, charsPerLine) {
    var texts: Array<String> = arrayOf()
}
