/*
 * Robolectric tests of the profile tab fragment, hosted in FragmentHost, against the local test
 * server. The first test checks the owner's header, the gated rows and that the first menu row
 * opens the owner's profile. The second ends the session on the server before the tab shows and
 * expects the tab to send the app to the splash screen logged out. The third drives the photo
 * picker twice, once failing and once returning a cropped image, and then checks that the server
 * stores the new image.
 */
package app.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.FragmentHost
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.user.MyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** D8 the profile tab (menu, permissions, version, session watchdog) and D9 the owner's photo. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    @Before
    fun server() {
        Screens.server()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun profileTabShowsTheOwnerMenuAndVersion() {
        val owner = TestSession.loggedIn()
        val tab = FragmentHost.show(ProfileTabFragment())
        // A fixed wait instead of a condition, because the checks below read several views at
        // once.
        UiWait.settle(800)
        val root = tab.requireView()
        assertEquals(owner.name, text(root, R.id.txtName))
        // The test expects this role label in the view whose id refers to the gym name.
        assertEquals("Super Admin", text(root, R.id.txtGymName))
        assertEquals("Version 1.0 Build 1", text(root, R.id.app_version))
        // The owner may see every gated row and the permission manager.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvBilling).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvPermissionManager).visibility)
        val menu = root.findViewById<RecyclerView>(R.id.recycleView).adapter!!
        // More than one menu row is expected for the owner.
        assertTrue(menu.itemCount > 1)

        // "My Profile" opens the owner's profile.
        val rows = root.findViewById<RecyclerView>(R.id.recycleView)
        // The list has no size in a test until it is measured and laid out by hand; without this
        // it has no child row to click.
        rows.measure(0, 0); rows.layout(0, 0, 360, 2000)
        // Row 0 is expected to be the "My Profile" entry.
        rows.getChildAt(0).performClick()
        assertEquals(MyProfileActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)
    }

    @Test
    fun anEndedSessionLogsOut() {
        val owner = TestSession.loggedIn()
        // Ends the session on the server before the tab is shown, so the tab should find it ended
        // when it loads.
        TestSession.call("GymAdminLogOut", com.google.gson.JsonObject(), owner.deviceSessionId)
        val tab = FragmentHost.show(ProfileTabFragment())
        // The long wait lets the tab's background requests finish before the splash screen is
        // expected.
        val splash = Screens.nextStarted(10_000)!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertTrue(splash.getBooleanExtra("logout", false))
        assertEquals("Session expired", splash.getStringExtra("extra"))
        // Besides the screen change, the local session must have lost its user and the host
        // activity must be finishing.
        assertNull(TestSession.session().user)
        assertTrue(tab.requireActivity().isFinishing)
    }

    @Test
    fun ownerChangesTheProfilePhoto() {
        val owner = TestSession.loggedIn()
        val tab = FragmentHost.show(ProfileTabFragment())
        UiWait.settle(500)
        val host = tab.requireActivity()
        // Taps the photo, chooses the gallery option in the picker dialog and returns the intent
        // that the host started for a result.
        fun pickFromGallery(): Intent {
            tab.requireView().findViewById<View>(R.id.userImageView).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.lytGalleryPick).performClick()
            return shadowOf(host).nextStartedActivityForResult.intent
        }
        val failed = pickFromGallery()
        assertEquals("com.github.dhaval2404.imagepicker.ImagePickerActivity", failed.component?.className)
        // The picker is expected to be asked to crop the image.
        assertTrue(failed.getBooleanExtra("extra.crop", false))

        // The picker fails: its error is shown.
        shadowOf(host).receiveResult(failed, 64, Intent().putExtra("extra.error", "Image too large"))
        // The error text carried by the failed result is expected as the message of the latest
        // dialog.
        assertEquals("Image too large", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // A second try: the picker returns a cropped photo.
        val pick = pickFromGallery()
        // A real 20x20 PNG in the cache directory, so that the screen can read the returned file
        // URI.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png")
        photo.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits until the locally stored user carries a non-empty image after the upload.
        UiWait.until(what = "photo saved") { !TestSession.session().user?.image.isNullOrEmpty() }
        val stored = TestSession.call("GetGymAdminUsersProfile", null, owner.deviceSessionId).getAsJsonObject("Data")
        // Compares the server's profile image with the local one, so both must hold the same
        // value.
        assertEquals(TestSession.session().user!!.image, stored.get("ProfileImage").asString)
    }
}
