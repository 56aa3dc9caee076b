package app.graphics

/**
 * Represents a particle size
 *
 * @param sizeInDp the size of the particle emitted, expressed in DP
 * @param mass the mass of the particle
 * @param massVariance a variance on the particle mass
 */
data class ParticleSize(
    val sizeInDp: Int,
    val mass: Float = 5f,
    val massVariance: Float = 0.2f
) {

    /**
     * Only zero is rejected; negative masses pass.
     */
    init {
        if (mass == 0f) {
            throw IllegalArgumentException("mass=$mass must be != 0")
        }
    }

    override fun toString(): String =
        "Size(sizeInDp=$sizeInDp, mass=$mass, massVariance=$massVariance)"

    /**
     * All presets keep massVariance 0.2, and TINY also keeps the default mass of 5.
     */
    companion object {
        val TINY = ParticleSize(8)
        val SMALL = ParticleSize(6, mass = 4f)
        val LARGE = ParticleSize(10, mass = 6f)
    }

}
