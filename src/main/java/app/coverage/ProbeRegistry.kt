package app.coverage

/**
 * Coverage probes: one boolean array per instrumented class, created on its first registration
 * and shared by every later one.
 */
object ProbeRegistry {
    private val probes = HashMap<Long, BooleanArray>()

    @JvmStatic
    @Synchronized
    fun register(count: Int, classId: Long, className: String): BooleanArray =
        probes.getOrPut(classId) { BooleanArray(count) }
}
