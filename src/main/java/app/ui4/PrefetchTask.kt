package app.ui4

import androidx.recyclerview.widget.RecyclerView

/**
 * One item prefetch a RecyclerView may run between frames: [a] the prefetch is needed for the next
 * frame, [b] the view's scroll speed, [c] the distance to the item, [d] the RecyclerView (null when
 * the task is unused).
 */
class PrefetchTask {
    @JvmField var a: Boolean = false
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
    @JvmField var d: RecyclerView? = null
}
