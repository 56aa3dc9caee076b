package ef

/**
 * A value that may be varied randomly: [base] is the value, [scale] the share of it by which a sample
 * may differ in either direction; when [enabled] is false no variation is sampled.
 */
data class VariationConfig(
    val enabled: Boolean,
    val base: Float,
    val scale: Float
)
