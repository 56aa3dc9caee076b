package app.buffer

import kotlin.text.Charsets
import okio.Buffer
import okio.Options
import okio.Segment

@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/** Reads [limit] bytes as a UTF-8 line and consumes its terminator, dropping a trailing '\r'. */
fun Buffer.readUtf8Line(limit: Long): String {
    // limit is taken as the index of '\n'. A '\r' just before it marks a CRLF ending, so one byte
    // less is read and both terminator bytes are skipped.
    if (limit > 0 && getByte(limit - 1) == '\r'.toByte()) {
        val result = readString(limit - 1, Charsets.UTF_8)
        skip(2)
        return result
    } else {
        val result = readString(limit, Charsets.UTF_8)
        skip(1)
        return result
    }
}

/**
 * Walks the [options] trie over the buffered bytes and returns the index of the matched option,
 * or the last prefix match. When [ordered] is set, -2 is returned if the buffer runs out first.
 */
fun Buffer.selectPrefix(options: Options, ordered: Boolean): Int {
    // An empty buffer has nothing to match.
    val head = this.head ?: return if (ordered) -2 else -1
    var segment: Segment? = head
    var data = head.data
    var s = head.pos
    var limit = head.limit
    val trie = options.trie

    var prefixIndex = -1
    var triePos = 0

    whileBreath@ while (true) {
        // Each trie node begins with two entries: a negated scan length or a select count, then
        // the option index if this node ends an option (-1 otherwise).
        val scanOrSelect = trie[triePos++]
        val nextStep = trie[triePos++]
        if (nextStep != -1) {
            prefixIndex = nextStep
        }

        if (segment == null) break

        var selectedNext = -1
        if (scanOrSelect < 0) {
            // Scan: the next -scanOrSelect bytes must all match the trie.
            val scanLimit = triePos + -scanOrSelect
            while (true) {
                // The mask brings the byte to 0..255, the form the trie stores.
                val byte = data[s++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex
                val scanComplete = triePos == scanLimit
                if (s == limit) {
                    segment = segment!!.next!!
                    s = segment.pos
                    limit = segment.limit
                    data = segment.data
                    // Back at head means every buffered byte was consumed. If this happens
                    // mid-scan, the match is incomplete.
                    if (segment === head) {
                        if (!scanComplete) break@whileBreath
                        segment = null
                    }
                }
                if (scanComplete) {
                    selectedNext = trie[triePos]
                    break
                }
            }
        } else {
            // Select: the next byte picks one of scanOrSelect choices.
            val byte = data[s++].toInt() and 0xff
            val selectLimit = triePos + scanOrSelect
            while (true) {
                if (triePos == selectLimit) return prefixIndex
                if (byte == trie[triePos]) {
                    // The next pointer for each choice sits scanOrSelect entries after its byte.
                    selectedNext = trie[triePos + scanOrSelect]
                    break
                }
                triePos++
            }
            if (s == limit) {
                segment = segment!!.next!!
                s = segment.pos
                limit = segment.limit
                data = segment.data
                if (segment === head) {
                    segment = null
                }
            }
        }

        // A non-negative value is the matched option. A negative one is the negated trie position
        // of the next node.
        if (selectedNext >= 0) return selectedNext
        triePos = -selectedNext
    }
    // The bytes ran out. With ordered set, -2 tells the caller that more input could still match.
    return if (ordered) -2 else prefixIndex
}
