package app.graphics

/**
 * Represents a Vector into a 2d plane
 */
data class Vector2D(var x: Float, var y: Float) {
    /**
     * x and y are mutable, so equals and hashCode change with them.
     */
    override fun toString(): String = "Vector(x=$x, y=$y)"
}
