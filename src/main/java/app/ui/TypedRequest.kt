/*
 * Pairs a type string with the TableAdapter base and adds nothing else.
 */
package app.ui

import app.table.TableAdapter

class TypedRequest(
    @JvmField
    val type: String
) : TableAdapter()
