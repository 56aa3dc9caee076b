package app.util

/** Argument checks. */
object Validate {
    /** Throws IllegalArgumentException when [arg] is null, naming the argument. */
    @JvmStatic
    fun notNull(arg: Any?, name: String) {
        requireNotNull(arg) { "Argument '$name' cannot be null" }
    }
}
