/*
 * Holds one shared b_2, created once when the companion object initializes.
 */
package jf

interface c_2 {
    companion object {
        @JvmField
        val s_2: b_2 = run {
            gd.z_2(10, 0)
            b_2()
        }
    }
}
