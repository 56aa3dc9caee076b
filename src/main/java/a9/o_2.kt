package a9

/** Argument checks (a merged helper class): [c] throws IllegalArgumentException(message) unless condition holds. */
object o_2 {
    @JvmStatic
    fun c(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}
