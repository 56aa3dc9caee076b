package app.particles

import app.graphics.Shape
import app.graphics.Vector2D

class Particle(
    val location:Vector2D,
    val zIndex:Int,
    val initialSize:Float,
    val mass:Float,
    val shape:Shape,
    lifetimeMs:Long,
    val fadeOut:Boolean,
    velocity: Vector2D,
    val minSize:Float,
    val maxSize:Float,
    val radius:Float,
    val drag:Float
) {

    /**
     * Particle's lifetime in milliseconds.
     */
    var lifetimeMs = lifetimeMs

    /**
     * Activity of the particle.
     */
    var active:Boolean = true

    /**
     * Initial velocity vector.
     */
    val velocity: Vector2D = velocity
    /**
     * Current acceleration vector.
     */
    val acceleration = Vector2D(0f,0f)

    /**
     * Current gravity vector.
     */
    val gravity = Vector2D(0f,0.02f)

    /**
     * Fixed at 60 frames per second, so one frame is about 16.7 ms.
     */
    val frameRate = 60f

    /**
     * Current particle size.
     */
    var currentSize = 0f

    /**
     * Current particle rotation.
     */
    var rotation = 0f

    var spin = 0f

    var frameIndex = 0

    /**
     * Current alpha (transparency) value of the particle.
     */
    var alpha = 255

    /**
     * Size starts at initialSize, and minSize and maxSize are not applied at construction.
     */
    init {
        this.currentSize = initialSize
    }
}
