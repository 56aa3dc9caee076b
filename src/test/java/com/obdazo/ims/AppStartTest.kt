/*
 * Starts the splash screen with no user logged in and expects it to hand over to the login screen
 * and finish itself.
 */
package com.obdazo.ims

import app.start.Screens
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun withoutSessionSplashOpensLogin() {
        Screens.server()
        assertTrue(RuntimeEnvironment.getApplication() is GymApp)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing was saved to the session in this test, so the splash holds no user.
        assertEquals(null, splash.user)
        val next = Screens.nextStarted(15_000)
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
