package app.widget

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

/**
 * View helpers in the manner of androidx ViewCompat, with the per-view state they keep.
 */
object ViewStateCache {
    /** Per-view animators, weakly keyed so a detached view is not held. */
    @JvmField
    val cache = WeakHashMap<View, ViewPropertyAnimatorCompat>()

    /** Tints the view's background with [tint] (null clears the tint). */
    @JvmStatic
    fun setTextTint(view: View, tint: ColorStateList?) {
        ViewCompat.setBackgroundTintList(view, tint)
    }
}
