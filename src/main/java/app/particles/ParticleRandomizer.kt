package app.particles

import ef.VariationConfig
import java.util.Random

class ParticleRandomizer(val emitterConfig: EmitterTiming, val spread: Float) {
    var spawnAccumulator = 0f

    var nextSpawn = 0f

    val random = Random()

    /** Returns the base value varied randomly by up to its scale in either direction, or 0 when disabled. */
    fun sampleVariation(config: VariationConfig): Float {
        // A disabled config yields 0, not its base value.
        if(!config.enabled)
            return 0f

        // Uniform sample in <-1;1>
        val sampled = random.nextFloat() * 2f - 1f
        val mn = config.base

        // The result ranges over base plus or minus scale times base. For example, base 10 and
        // scale 0.5 give 5 up to just under 15, because nextFloat never returns 1.
        return config.scale * mn * sampled + mn
    }
}
