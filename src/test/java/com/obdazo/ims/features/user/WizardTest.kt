/*
 * Drives the gym setup wizard and its done screen under Robolectric by clicking real views and
 * checking which screen each action starts, read through Screens.nextStarted. Each test calls
 * TestSession.loggedIn() after the Screens.server() call in the @Before method, so both activities
 * are built for a logged-in session. The two private tree walks find a visible view by id or a
 * visible Button by its label. This lets the test reach inside the stepper's open step without
 * knowing its layout.
 */
package com.obdazo.ims.features.user

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView
import nl.dionsegijn.konfetti.xml.KonfettiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A8 the gym setup wizard, A9 its done screen with confetti. */
@RunWith(RobolectricTestRunner::class)
class WizardTest {

    /**
     * Runs before every test, ahead of the TestSession.loggedIn() call each test makes.
     */
    @Before
    fun server() {
        Screens.server()
    }

    /** The shown view with [id] under [root] (the open step's content), or null. */
    private fun shown(root: View, id: Int): View? {
        // Walks depth-first, checking the node before its children, and returns the first match.
        // Views in collapsed steps are still walked, but they fail isShown, so only a view inside
        // a visible step is returned.
        if (root.id == id && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(root.getChildAt(i), id)?.let { return it }
        return null
    }

    /**
     * Walks the tree the same way as shown, but matches a Button on its exact label. A label that
     * differs in case or spacing gives null.
     */
    private fun button(root: View, text: String): Button? {
        if (root is Button && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) button(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun setupWizardOpensStepScreensSkipsOptionalStepsAndCompletes() {
        TestSession.loggedIn()
        val wizard = Robolectric.buildActivity(WizardActivity::class.java).setup().get()
        val stepper = wizard.findViewById<VerticalStepperFormView>(R.id.stepper_form)
        // Waits for the activity's isReady flag, then idles the main looper for 600 ms so posted
        // and delayed main-thread work has run before the asserts.
        UiWait.until(what = "steps") { wizard.isReady }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, stepper.visibility)
        assertEquals("Setup Your GYM", wizard.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        // An Indian gym's steps (with UPI); its registration is done, so the first open step is UPI.
        assertEquals(WizardVoKeys.IN.size + 1, stepper.getTotalNumberOfSteps())
        assertEquals(2, stepper.getOpenStepPosition())

        // Back cannot leave the wizard.
        wizard.onBackPressed()
        assertFalse(wizard.isFinishing)

        // Add opens the step's own screen in the wizard flow.
        shown(stepper, R.id.tvAdd)!!.performClick()
        // Waits up to 2,000 ms for the next started intent; if none comes, the !! fails the test
        // here.
        val add = Screens.nextStarted(2_000)!!
        assertEquals(AddUPIActivity::class.java.name, add.component?.className)
        assertEquals("wizard", add.getStringExtra("extra"))

        // Skip each optional step, then finish on the last row.
        while (shown(stepper, R.id.tvSkip) != null) {
            // The skip link is looked up again on each pass because clicking it moves the open
            // step on, so the link now shown belongs to the next step. The 50 ms idle lets that
            // step open before the loop checks again.
            shown(stepper, R.id.tvSkip)!!.performClick()
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertTrue(stepper.areAllStepsCompleted())
        // The finish button is found by its exact label inside the stepper once every step counts
        // as completed.
        button(stepper, "Go to Dashboard")!!.performClick()

        // 15,000 ms is the longest wait in the file. The asserts after it show that finishing
        // marks the session's gymInfo as wizard-completed and closes the wizard.
        val done = Screens.nextStarted(15_000)!!
        assertEquals(WizardDoneActivity::class.java.name, done.component?.className)
        assertTrue(TestSession.session().gymInfo!!.isWizardCompleted)
        assertTrue(wizard.isFinishing)
    }

    @Test
    fun doneScreenPlaysConfettiAndGoesToTheDashboard() {
        TestSession.loggedIn()
        val done = Robolectric.buildActivity(WizardDoneActivity::class.java).setup().get()
        val action = done.findViewById<View>(R.id.actionSetup)
        // The action starts INVISIBLE and is VISIBLE after 1,100 ms of looper time, so delayed
        // work reveals it. Another 2,000 ms lets the confetti systems start.
        assertEquals(View.INVISIBLE, action.visibility)
        ShadowLooper.idleMainLooper(1_100, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, action.visibility)
        ShadowLooper.idleMainLooper(2_000, TimeUnit.MILLISECONDS)
        val konfetti = done.findViewById<KonfettiView>(R.id.konfettiView)
        assertTrue(konfetti.getActiveSystems().isNotEmpty())

        // Back is ignored on this screen too; only the action button leaves it.
        done.onBackPressed()
        assertFalse(done.isFinishing)
        action.performClick()
        assertEquals(MainActivity::class.java.name, Screens.nextStarted(2_000)?.component?.className)
        assertTrue(done.isFinishing)
        // After the tap, no confetti system is still enabled, so leaving for the dashboard also
        // stops the particles.
        assertTrue(konfetti.getActiveSystems().none { it.enabled })
    }

    /**
     * Holds the setup keys from WizardVo.alternateSetupKeys(). The step count asserted in the
     * first test is this list's size plus one.
     */
    private object WizardVoKeys {
        val IN = com.obdazo.ims.model.WizardVo.alternateSetupKeys()
    }
}
