package app.bundle

import android.os.Bundle
import androidx.lifecycle.v0_2

object BundleFilter {

    /** When true, keys outside [allowedKeys] are stripped from Bundles. */
    @JvmField
    var enabled: Boolean = false

    /** Keys that are allowed through (Any key NOT in this set gets removed). */
    @JvmField
    var allowedKeys: HashSet<String>? = null

    @JvmField
    val lazyDefault = lazy(v0_2.c)

    /**
     * Removes every key that is not in [allowedKeys] and marks the Bundle with "pm" = "1".
     */
    @JvmStatic
    fun filterBundle(bundle: Bundle?) {
        // Nothing is changed when filtering is off, the Bundle is null or empty, or no key set is
        // given. An empty Bundle never gets the "pm" marker.
        if (enabled && bundle != null && !bundle.isEmpty && allowedKeys != null) {
            // Keys are collected first and removed in a second loop, so the Bundle is not changed
            // while its keySet() is being iterated.
            val toRemove = ArrayList<String>()
            for (key in bundle.keySet()) {
                if (!allowedKeys!!.contains(key)) {
                    toRemove.add(key)
                }
            }
            for (key in toRemove) {
                bundle.remove(key)
            }
            // The marker is written after filtering, so it remains even when "pm" is not in
            // allowedKeys.
            bundle.putString("pm", "1")
        }
    }
}
