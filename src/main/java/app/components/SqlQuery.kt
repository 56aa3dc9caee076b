/*
 * Holds a SQL string with its arguments stored as text; args hands them to rawQuery.
 */
package app.components

/** A query with its bound arguments (1-based, as in SQLite). */
class SqlQuery private constructor(val sql: String, argumentCount: Int) {
    private val values = arrayOfNulls<String>(argumentCount)

    fun bindString(index: Int, value: String?) {
        // Index 1 fills slot 0; an index outside 1 to the argument count throws
        // ArrayIndexOutOfBoundsException.
        values[index - 1] = value
    }

    fun bindLong(index: Int, value: Long) {
        // Stored as decimal text, for example 42L becomes "42".
        values[index - 1] = value.toString()
    }

    fun args(): Array<String?> = values

    fun release() {}

    companion object {
        @JvmStatic
        fun acquire(argumentCount: Int, sql: String) = SqlQuery(sql, argumentCount)
    }
}
