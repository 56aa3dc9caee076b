/*
 * Drives the coach and champion screens end to end under Robolectric: each test seeds records
 * through TestSession with the session id from setUp, opens the list or form activity, acts on its
 * views and then checks both the screen and what the backend's list call returns. Tapping a row on
 * the list screen starts the edit form, and the test builds that form from the intent
 * Screens.nextStarted hands back. setUp must run before every test, because it starts the server,
 * clears CoachActivity.refreshNeeded and logs in.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.view.View
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Jobs D45-D50: the gym's coaches and champions. */
@RunWith(RobolectricTestRunner::class)
class CoachChampionJobsTest {
    /**
     * Device session id of the logged-in admin; every backend call in these tests sends it.
     */
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        // a coach saved by an earlier test would make the next list load twice
        CoachActivity.refreshNeeded = false
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Calls [path] with no request body and returns the response's "Data" array, which lets a test
     * read what the backend holds after the screen acted.
     */
    private fun list(path: String) = TestSession.call(path, null, sid).getAsJsonArray("Data")

    /**
     * Builds the request body from kv read in pairs, name then value, so ("CoachName", "X")
     * becomes {"CoachName": "X"}. An odd count fails on kv[i + 1]. The result is the saved
     * record's "Data" object.
     */
    private fun seed(path: String, vararg kv: String): JsonObject = TestSession.call(path, JsonObject().apply {
        for (i in kv.indices step 2) addProperty(kv[i], kv[i + 1])
    }, sid).getAsJsonObject("Data")

    /**
     * setup() takes the activity through create, start and resume. The default intent opens [c]
     * with no extras, which is the new-record case; the edit tests pass the intent the list screen
     * started instead.
     */
    private fun <T : Activity> open(c: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), c)): T =
        Robolectric.buildActivity(c, intent).setup().get()

    /**
     * The rows currently bound in the screen's recycler view.
     */
    private fun rowsOf(a: Activity) = DialogUi.rows(a.findViewById(R.id.recycleView))

    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)

    @Test
    fun d45_d46_listCoachesAndEditOne() {
        seed("SaveCoach", "CoachName", "Amit Rao", "Speciality", "Strength", "Description", "10 years", "Image", "amit.jpg")
        val a = open(CoachActivity::class.java)
        UiWait.until(what = "coach row") { rowsOf(a).size == 1 }
        assertTrue(UiWait.texts(rowsOf(a)[0]).toString(), UiWait.hasText(rowsOf(a)[0], "Amit Rao") && UiWait.hasText(rowsOf(a)[0], "Strength"))
        // Searching "Zed" must leave no row, and "Amit" must bring the one row back; the last
        // argument is the row count expected after the search.
        UiWait.search(a, a.findViewById(R.id.recycleView), "Zed", 0)
        UiWait.search(a, a.findViewById(R.id.recycleView), "Amit", 1)
        rowsOf(a)[0].performClick()
        // The tap starts the edit form. nextStarted waits up to 2000 ms for it, and the !! fails
        // the test if nothing was started.
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(AddCoachActivity::class.java.name, intent.component!!.className)
        // Built from the list's intent, so the form opens in edit mode with the seeded coach.
        val edit = open(AddCoachActivity::class.java, intent)
        assertEquals("Edit Coach", edit.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        field(edit, R.id.tf_speciality).editText!!.setText("Yoga")
        edit.findViewById<View>(R.id.btn_submit).performClick()
        // A successful save finishes the form; the result is then checked on the backend, not on
        // the screen.
        UiWait.until(what = "saved") { edit.isFinishing }
        val saved = list("GetCoachList")
        assertEquals(1, saved.size())
        assertEquals("Yoga", saved[0].asJsonObject.get("Speciality").asString)
        // The form never touches the image, so the save must carry the seeded file name through
        // unchanged.
        assertEquals("amit.jpg", saved[0].asJsonObject.get("Image").asString)
    }

    @Test
    fun d46_newCoachNeedsPhotoAndNameAndIsSavedWithTheUploadedPhoto() {
        val add = open(AddCoachActivity::class.java)
        // An empty form is checked for the photo first, before the name.
        add.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Upload coach photo", ShadowToast.getTextOfLatestToast())
        // the photo: picked and cropped, then uploaded; the coach keeps the stored file's name
        DialogUi.pickPhoto(add, add.findViewById(R.id.userImageView))
        // The upload runs in the background, and imageName is filled only once the server answers.
        UiWait.until(what = "photo uploaded") { !add.imageName.isNullOrEmpty() }
        add.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Enter valid name", field(add, R.id.tf_name).error)
        // Gives any save that did start time to reach the backend, so the zero count below shows
        // that the form without a name stored nothing.
        UiWait.settle(200)
        assertEquals(0, list("GetCoachList").size())
        field(add, R.id.tf_name).editText!!.setText("Amit Rao")
        field(add, R.id.tf_speciality).editText!!.setText("Strength")
        field(add, R.id.tf_desc).editText!!.setText("10 years")
        add.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { list("GetCoachList").size() == 1 }
        // The coach keeps the file name that the upload returned.
        assertEquals(add.imageName, list("GetCoachList")[0].asJsonObject.get("Image").asString)
    }

    @Test
    fun d46_templateListOpenWhileTheFormIsRecreatedClosesAndATemplateIsPickedAgain() {
        // The controller is kept, not just the activity, so the test can recreate the screen.
        val form = Robolectric.buildActivity(AddCoachActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddCoachActivity::class.java)).setup()
        // The template list is the fragment tagged "909", whose view is a ListView; the result is
        // null while no list is shown.
        fun sheet() = form.get().supportFragmentManager.findFragmentByTag("909")?.view as? android.widget.ListView
        form.get().findViewById<View>(R.id.actionTemplate).performClick()
        UiWait.until(what = "template list") { sheet() != null }
        // On recreation the sheet comes back from saved state and its onCreate dismisses it, since
        // its items and callbacks are gone; no fragment tagged "909" may remain.
        form.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(form.get().supportFragmentManager.findFragmentByTag("909"))
        form.get().findViewById<View>(R.id.actionTemplate).performClick()
        UiWait.until(what = "template list") { sheet() != null }
        // Position 1 is the second template. The name field filling in shows that the sheet opened
        // after recreation delivers its pick to the new form.
        sheet()!!.performItemClick(null, 1, 1)
        assertEquals("Yoga Coach", field(form.get(), R.id.tf_name).editText!!.text.toString())
    }

    @Test
    fun d47_deleteACoach() {
        seed("SaveCoach", "CoachName", "Amit Rao", "Speciality", "Strength", "Description", "10 years", "Image", "amit.jpg")
        val a = open(CoachActivity::class.java)
        UiWait.until(what = "coach row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].performClick()
        val edit = open(AddCoachActivity::class.java, Screens.nextStarted(2_000)!!)
        // action_1 on the edit form asks whether to delete the record.
        edit.findViewById<View>(R.id.action_1).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete this Coach?"))
        // DialogUi.press confirms the latest dialog; the backend list must then become empty.
        DialogUi.press()
        UiWait.until(what = "deleted") { list("GetCoachList").size() == 0 }
        UiWait.until(what = "closed") { edit.isFinishing }
    }

    @Test
    fun d48_d49_listChampionsAndEditOne() {
        seed("SaveChampion", "ChampionsName", "Neha Singh", "Description", "Lost 20 kg", "Image", "neha.jpg")
        val a = open(ChampionActivity::class.java)
        UiWait.until(what = "champion row") { rowsOf(a).size == 1 }
        assertTrue(UiWait.texts(rowsOf(a)[0]).toString(), UiWait.hasText(rowsOf(a)[0], "Neha Singh") && UiWait.hasText(rowsOf(a)[0], "Lost 20 kg"))
        UiWait.search(a, a.findViewById(R.id.recycleView), "Zed", 0)
        UiWait.search(a, a.findViewById(R.id.recycleView), "Neha", 1)
        rowsOf(a)[0].performClick()
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(AddChampionActivity::class.java.name, intent.component!!.className)
        val edit = open(AddChampionActivity::class.java, intent)
        field(edit, R.id.tf_achievement).editText!!.setText("Lost 25 kg")
        edit.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { edit.isFinishing }
        val saved = list("GetChampionsList")
        assertEquals(1, saved.size())
        assertEquals("Lost 25 kg", saved[0].asJsonObject.get("Description").asString)
    }

    @Test
    fun d49_newChampionNeedsPhotoAndAchievement() {
        val add = open(AddChampionActivity::class.java)
        add.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Upload champion photo", ShadowToast.getTextOfLatestToast())
        // The image name is set directly instead of uploading a photo, so that submit gets past
        // the photo check and reaches the achievement check.
        add.imageName = "picked.jpg"
        field(add, R.id.tf_name).editText!!.setText("Ravi Kumar")
        add.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Enter achievement", field(add, R.id.tf_achievement).error)
    }

    @Test
    fun d50_deleteAChampion() {
        seed("SaveChampion", "ChampionsName", "Neha Singh", "Description", "Lost 20 kg", "Image", "neha.jpg")
        val a = open(ChampionActivity::class.java)
        UiWait.until(what = "champion row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].performClick()
        val edit = open(AddChampionActivity::class.java, Screens.nextStarted(2_000)!!)
        edit.findViewById<View>(R.id.action_1).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete this Champions?"))
        DialogUi.press()
        UiWait.until(what = "deleted") { list("GetChampionsList").size() == 0 }
    }
}
