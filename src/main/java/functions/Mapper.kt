package functions

/** One mapping step: turns a value into another. */
interface Mapper {
    fun apply(o: Any?): Any?
}
