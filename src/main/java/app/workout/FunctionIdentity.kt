package app.workout

class FunctionIdentity : yf.d_2 {
    @JvmField
    var kind: Int

    /**
     * Defaults to kind 7 and marks probe slot 0.
     */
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
        when (kind) {
            7 -> {
                val probes = initProbes()
                this.kind = 7
                probes[0] = true
                probes[1] = true
            }
            // 4 and 5 are absent here, so only the one-argument constructor yields them.
            1, 2, 3, 6, in 8..23 -> this.kind = kind
            else -> this.kind = 0
        }
    }

    override fun toString(): String {
        return when (kind) {
            4 -> "EmptyAction"
            5 -> "IdentityFunction"
            else -> super.toString()
        }
    }


    companion object {
        @JvmStatic
        fun encodeUtf8(str: String): vf.j_2 {
            return vf.j_2(str.toByteArray(Charsets.UTF_8)).also { it.b = str }
        }
        @JvmStatic
        fun decodeHex(hex: String): vf.j_2 {
            // Odd length throws IllegalArgumentException; six characters give three bytes, high
            // nibble first.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = m6.f_2.a(hex[i * 2]) shl 4
                val d2 = m6.f_2.a(hex[i * 2 + 1])
                // toByte keeps only the low 8 bits of the sum.
                result[i] = (d1 + d2).toByte()
            }
            return vf.j_2(result)
        }

        @JvmField
        @Transient
        var probeData: BooleanArray? = null
        /**
         * Cached after the first call, so later calls share one array.
         */
        @JvmStatic
        fun initProbes(): BooleanArray = probeData ?: yf.f_2.a(2,-3263452859942749441L,"it/sephiroth/android/library/uigestures/UILongPressGestureRecognizer\$Companion").also { probeData=it }
    }
}
