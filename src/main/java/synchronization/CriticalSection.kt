package synchronization

/** A unit of work run while a guard (lock or transaction) is held; gives the work's result. */
interface CriticalSection<T> {
    fun execute(): T
}
