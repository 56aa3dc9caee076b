package w9

/** One named value attached to a report; lists of them are ordered by name ([value]). */
class LoadWorkoutDetailTask(private val key: String, val content: String) {
    fun value(): String = key
}
