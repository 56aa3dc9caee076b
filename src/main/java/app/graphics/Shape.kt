package app.graphics

import android.graphics.Canvas
import android.graphics.Paint

/**
 * The form a particle is drawn in.
 */
interface Shape {
    /** Draws the shape at the canvas origin, [size] pixels wide. */
    fun draw(canvas: Canvas, paint: Paint, size: Float)
}
