/*
 * A single pre-draw listener whose kind picks one of four jobs run before each frame. Kind 0 calls
 * q(0) on a CoordinatorLayout. Kind 1 delivers a measured size to a weakly held SizeDeterminer,
 * and kind 2 reports view rotation changes to a RotationTracker. Any other kind follows a
 * PopupController's anchor as it moves on screen. target must have the type its kind expects, or
 * the cast throws, and every branch returns true so drawing is never cancelled.
 */
package app.ui4

import android.util.Log
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.lang.ref.WeakReference
import floating.RotationTracker
import popup.PopupController
import request.SizeReadyCallback
import viewtarget.SizeDeterminer

class PreDrawListener(val target: Any, val kind: Int) : ViewTreeObserver.OnPreDrawListener {

    /**
     * The WeakReference lets this listener stay registered without keeping the determiner alive;
     * once the reference is cleared, onPreDraw does nothing for kind 1.
     */
    constructor(sizeDeterminer: SizeDeterminer) : this(WeakReference(sizeDeterminer), 1)

    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> {
                (target as CoordinatorLayout).q(0)
                return true
            }
            1 -> {
                // Level 2 is Log.VERBOSE, so this line is written only when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("ViewTarget", 2)) Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=$this")
                val it = (target as WeakReference<*>).get() as SizeDeterminer?
                if (it != null) {
                    val callbacks = it.callbacks
                    if (callbacks.isNotEmpty()) {
                        val width = it.getTargetWidth()
                        val height = it.getTargetHeight()
                        // Integer.MIN_VALUE stands for the original size
                        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                            // Iterating over a copy keeps the loop valid if a callback changes
                            // callbacks while it is being notified.
                            for (sizeReadyCallback in ArrayList(callbacks)) {
                                (sizeReadyCallback as SizeReadyCallback).onSizeReady(width, height)
                            }
                            // Once the size has been delivered, the determiner's layoutListener is
                            // unregistered and the callbacks are cleared, so later frames find the
                            // list empty and skip the work.
                            val viewTreeObserver = it.view.viewTreeObserver
                            if (viewTreeObserver.isAlive) viewTreeObserver.removeOnPreDrawListener(it.layoutListener)
                            it.layoutListener = null
                            callbacks.clear()
                        }
                    }
                }
                return true
            }
            2 -> {
                val rotationTracker = target as RotationTracker
                val currentRotation = rotationTracker.view.rotation
                // Only a change since the last stored rotation notifies, and the stored value is
                // updated before listeners run.
                if (rotationTracker.rotation != currentRotation) {
                    rotationTracker.rotation = currentRotation
                    rotationTracker.notifyRotationChanged()
                }
                return true
            }
            else -> {
                val popupController = target as PopupController
                if (popupController.isShowing) {
                    if (popupController.anchorView?.get() != null) {
                        val view = popupController.anchorView?.get()!!
                        val viewTreeObserver = view.viewTreeObserver
                        if (viewTreeObserver.isAlive) {
                            if (popupController.isOffsetTrackingEnabled && popupController.popupWindow != null) {
                                val location = popupController.screenLocation
                                view.getLocationOnScreen(location)
                                // The first sample seeds lastScreenLocation with the current
                                // position, so the first frame reports no movement. After that, a
                                // previous (10, 20) and a current (15, 20) give onAnchorMoved(5f,
                                // 0f).
                                if (popupController.lastScreenLocation == null) popupController.lastScreenLocation = intArrayOf(location[0], location[1])
                                val lastLocation = popupController.lastScreenLocation!!
                                if (lastLocation[0] != location[0] || lastLocation[1] != location[1]) popupController.onAnchorMoved((location[0] - lastLocation[0]).toFloat(), (location[1] - lastLocation[1]).toFloat())
                                popupController.lastScreenLocation!![0] = location[0]
                                popupController.lastScreenLocation!![1] = location[1]
                            }
                        } else if (popupController.isTrackingDetached) {
                            // When the anchor's observer is no longer alive and detached tracking
                            // is on, the controller's listener is removed from the view's current
                            // observer instead.
                            val viewTreeObserver = view.viewTreeObserver
                            if (viewTreeObserver != null) viewTreeObserver.removeOnPreDrawListener(popupController.preDrawListener)
                        }
                    }
                }
                return true
            }
        }
    }
}
