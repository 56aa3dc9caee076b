/*
 * Holds an integer kind that picks a fixed toString label. Companion helpers encode UTF-8 and
 * decode hex into okio ByteStrings, and hold a lazily registered probe array. The no-argument
 * constructor and the two-argument constructor given kind 7 both fetch that shared array through
 * initProbes, which registers it with ProbeRegistry and caches it in probeData, then set flags in
 * it.
 */
package app.workout

import app.coverage.ProbeRegistry
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

class FunctionIdentity {
    @JvmField
    var kind: Int

    constructor() {
        kind = 7
        val probes = initProbes()
        probes[0] = true
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    // Picks the kind to use; kinds without an own entry fall back to 0
    constructor(kind: Int, extra: Int) {
        // Example: kind 4 or 5 falls to else and becomes 0, so this constructor never yields those
        // labels. Kind 12 is kept, and extra is never read.
        when (kind) {
            7 -> {
                val probes = initProbes()
                this.kind = 7
                probes[0] = true
                probes[1] = true
            }
            1, 2, 3, 6, in 8..23 -> this.kind = kind
            else -> this.kind = 0
        }
    }

    /**
     * Only kinds 4 and 5 get a name; every other kind uses Object's default class-and-hash string.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> "EmptyAction"
            5 -> "IdentityFunction"
            else -> super.toString()
        }
    }


    companion object {
        @JvmStatic
        fun encodeUtf8(str: String): ByteString {
            return str.encodeUtf8()
        }
        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // Each byte needs two digits, so an odd length is rejected before allocating; "0aFf"
            // gives bytes 0x0A and 0xFF.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = decodeHexDigit(hex[i * 2]) shl 4
                val d2 = decodeHexDigit(hex[i * 2 + 1])
                // The high digit is shifted four bits and added to the low one; sums above 127
                // wrap to negative Byte values.
                result[i] = (d1 + d2).toByte()
            }
            return result.toByteString()
        }

        /** The value of one hex digit, either case; any other character throws. */
        private fun decodeHexDigit(c: Char): Int = when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        /**
         * Transient keeps the cached probe array out of Java serialization.
         */
        @JvmField
        @Transient
        var probeData: BooleanArray? = null
        /**
         * Returns the cached array when set; otherwise registers a two-entry array and stores it,
         * with no synchronization around the check.
         */
        @JvmStatic
        fun initProbes(): BooleanArray = probeData ?: ProbeRegistry.register(2,-3263452859942749441L,"it/sephiroth/android/library/uigestures/UILongPressGestureRecognizer\$Companion").also { probeData=it }
    }
}
