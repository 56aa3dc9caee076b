package app.ui

import android.content.res.AssetManager
import androidx.appcompat.app.AlertDialog
import com.obdazo.ims.model.WizardVo
import common.AppContextHolder

/**
 * Screen-wide actions kept by name: a listener registered under a key runs when that key is
 * invoked; the setup-wizard step a screen works on is reported done; help texts bundled as assets
 * are shown in a dialog.
 */
object ActionDispatcher {
    private val listeners = HashMap<String, () -> Unit>()

    /** The wizard step (a WizardVo step name) the current screen was opened for, if any. */
    @JvmStatic
    var wizardStep: String? = null

    @JvmStatic
    fun addEventListener(key: String, listener: () -> Unit) {
        listeners[key] = listener
    }

    /** Runs the listener registered under [key]; nothing happens when there is none. */
    @JvmStatic
    fun invokeListener(key: String) {
        listeners[key]?.invoke()
    }

    @JvmStatic
    fun removeEventListener(key: String) {
        listeners.remove(key)
    }

    /** Reports the current wizard step as completed when [done]. */
    @JvmStatic
    fun onWizardDone(done: Boolean) {
        if (done) wizardStep?.let { WizardVo.updateWizard.markCompleted(it) }
    }

    /**
     * Shows the text of the asset [fileName] in a dialog titled [title] over the current screen;
     * a missing asset shows nothing.
     */
    @JvmStatic
    fun showTextInfo(title: String, assets: AssetManager, fileName: String) {
        val context = AppContextHolder.get() ?: return
        val text = try {
            assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            return
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
