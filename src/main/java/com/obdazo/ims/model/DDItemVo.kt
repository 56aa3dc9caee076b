package com.obdazo.ims.model

class DDItemVo(
    private val Text: String,
    private val Value: String,
) : MParcelable {

    val text get() = Text
    val value get() = Value

    /**
     * Returns the label so that views which render an item through toString show its text.
     */
    override fun toString(): String {
        return Text
    }

    /**
     * Two items are equal only when both Text and Value match. The same text with a different
     * value counts as a different item.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        return when {
            this === other -> {
                true
            }
            other !is DDItemVo -> {
                false
            }
            else -> {
                when {
                    Text != other.Text -> {
                        false
                    }
                    Value != other.Value -> {
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
        }
    }

    /**
     * Combines the same two fields that equals compares, which keeps hashing consistent with
     * equality.
     */
    override fun hashCode(): Int {
        var result = Text.hashCode()
        result = 31 * result + Value.hashCode()
        return result
    }

    /** The value as a number (group ids and the like), or null when it is not one. */
    val id: Int? get() = Value.toIntOrNull()

    // (user) under the names other screens read.
    val name: String get() = Text
}
