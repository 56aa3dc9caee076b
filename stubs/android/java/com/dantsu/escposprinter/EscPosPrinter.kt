/*
 * Replacement for DantSu ESCPOS-ThermalPrinter's EscPosPrinter (not served here): turns the
 * library's formatted text into ESC/POS bytes and sends them over the connection.
 * Each line holds columns opened by [L], [C] or [R] (the line's characters are shared equally
 * between its columns; the text is aligned in its column with spaces); inside a column <b>,
 * <u> and <font size='big|tall|wide|normal'> set the style, other tags are dropped, and
 * <img>hex</img> prints the raster command the hex holds (see PrinterTextParserImg) aligned as
 * its column says.
 */
package com.dantsu.escposprinter

import com.dantsu.escposprinter.connection.DeviceConnection
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.dantsu.escposprinter.textparser.PrinterTextParserImg
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

class EscPosPrinter(
    private val printerConnection: DeviceConnection,
    printerDpi: Int,
    printerWidthMM: Float,
    printerNbrCharactersPerLine: Int,
    private val charsetEncoding: EscPosCharsetEncoding
) : EscPosPrinterSize(printerDpi, printerWidthMM, printerNbrCharactersPerLine) {

    /** Prints [text] and feeds 20 mm of paper. */
    fun printFormattedText(text: String): EscPosPrinter = printFormattedText(text, 20f)

    fun printFormattedText(text: String, mmFeedPaper: Float): EscPosPrinter {
        if (!printerConnection.isConnected()) throw EscPosConnectionException("Unable to connect to the printer.")
        val charset = try {
            Charset.forName(charsetEncoding.name)
        } catch (e: Exception) {
            throw EscPosEncodingException(e.message)
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x1B, 0x40))
        out.write(charsetEncoding.command)
        for (line in text.removeSuffix("\n").split("\n")) writeLine(out, line, charset)
        out.write(byteArrayOf(0x1B, 0x4A, mmToPx(mmFeedPaper).coerceIn(0, 255).toByte()))
        printerConnection.write(out.toByteArray())
        printerConnection.send()
        return this
    }

    fun disconnectPrinter(): EscPosPrinter {
        printerConnection.disconnect()
        return this
    }

    private class Column(val align: Char, val content: String)

    /** A run of text in one style; [size] is the GS ! value. */
    private class Run(val text: String, val bold: Boolean, val underline: Boolean, val size: Int) {
        val width get() = text.length * (if (size and 0x10 != 0) 2 else 1)
    }

    private fun columns(line: String): List<Column> {
        val tags = Regex("\\[([LCR])]").findAll(line).toList()
        if (tags.isEmpty()) return listOf(Column('L', line))
        val result = ArrayList<Column>()
        if (tags[0].range.first > 0) result.add(Column('L', line.substring(0, tags[0].range.first)))
        tags.forEachIndexed { i, m ->
            val end = if (i + 1 < tags.size) tags[i + 1].range.first else line.length
            result.add(Column(m.groupValues[1][0], line.substring(m.range.last + 1, end)))
        }
        return result
    }

    private fun writeLine(out: ByteArrayOutputStream, line: String, charset: Charset) {
        val columns = columns(line)
        val image = columns.firstOrNull { it.content.contains("<img>") }
        if (image != null) {
            val open = image.content.indexOf("<img>")
            val close = image.content.indexOf("</img>", open)
            if (close < 0) throw EscPosParserException("Invalid image tag: <img> is not closed.")
            val bytes = PrinterTextParserImg.hexadecimalStringToBytes(image.content.substring(open + 5, close))
                ?: throw EscPosParserException("Invalid image tag: the content is not hexadecimal.")
            out.write(byteArrayOf(0x1B, 0x61, "LCR".indexOf(image.align).toByte()))
            out.write(bytes)
            out.write(byteArrayOf(0x1B, 0x61, 0, 0x0A))
            return
        }
        val perLine = printerNbrCharactersPerLine
        val base = perLine / columns.size
        columns.forEachIndexed { index, column ->
            val width = if (index == columns.size - 1) perLine - base * (columns.size - 1) else base
            val runs = runs(column.content)
            val free = (width - runs.sumOf { it.width }).coerceAtLeast(0)
            val before = when (column.align) {
                'R' -> free
                'C' -> free / 2
                else -> 0
            }
            writeRun(out, Run(" ".repeat(before), false, false, 0), charset)
            runs.forEach { writeRun(out, it, charset) }
            writeRun(out, Run(" ".repeat(free - before), false, false, 0), charset)
        }
        out.write(byteArrayOf(0x1B, 0x45, 0, 0x1B, 0x2D, 0, 0x1D, 0x21, 0, 0x0A))
    }

    private fun runs(content: String): List<Run> {
        val result = ArrayList<Run>()
        var bold = false
        var underline = false
        val sizes = ArrayList<Int>()
        val tag = Regex("<(/?)([a-zA-Z]+)([^>]*)>")
        var start = 0
        for (m in tag.findAll(content)) {
            if (m.range.first > start)
                result.add(Run(content.substring(start, m.range.first), bold, underline, sizes.lastOrNull() ?: 0))
            start = m.range.last + 1
            val closing = m.groupValues[1] == "/"
            // Only b, u and font change the output in this stub. The library also prints <barcode>
            // and <qrcode> tags as codes, but here those tags are dropped and the text inside them
            // prints as plain text.
            when (m.groupValues[2].lowercase()) {
                "b" -> bold = !closing
                "u" -> underline = !closing
                "font" -> if (closing) sizes.removeLastOrNull() else sizes.add(fontSize(m.groupValues[3]))
            }
        }
        if (start < content.length) result.add(Run(content.substring(start), bold, underline, sizes.lastOrNull() ?: 0))
        return result
    }

    /**
     * Only the size attribute is read, so a color attribute such as bg-black has no effect in this
     * stub. The library uses that attribute to print reversed text.
     */
    private fun fontSize(attributes: String): Int {
        val size = Regex("size\\s*=\\s*['\"]?([a-z-]+)").find(attributes)?.groupValues?.get(1)
        return when (size) {
            "big" -> 0x11
            "tall" -> 0x01
            "wide" -> 0x10
            else -> 0x00
        }
    }

    private fun writeRun(out: ByteArrayOutputStream, run: Run, charset: Charset) {
        if (run.text.isEmpty()) return
        out.write(byteArrayOf(0x1B, 0x45, if (run.bold) 1 else 0))
        out.write(byteArrayOf(0x1B, 0x2D, if (run.underline) 1 else 0))
        out.write(byteArrayOf(0x1D, 0x21, run.size.toByte()))
        out.write(run.text.toByteArray(charset))
    }
}
