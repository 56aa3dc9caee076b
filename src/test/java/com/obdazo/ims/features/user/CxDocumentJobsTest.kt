/*
 * Robolectric tests for customer documents, run on a fixed 360x640 mdpi screen with native
 * graphics so bitmaps and pictures render. Customers are made through MemberSeed and read back as
 * UserVo. Documents are either added through AddCxDocActivity, with a gallery pick fed back as an
 * activity result, or posted straight to the backend by upload(). The tests then check the list
 * screen, a delete from it, and what docs() reports for each customer.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs I102-I104: customer documents. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class CxDocumentJobsTest {
    private lateinit var sid: String
    /**
     * Looked up on every access, so each test uses the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    private fun docs(clientId: Int): JsonArray {
        // Data can come back either as the array itself or as an object wrapping another "Data"
        // array; both shapes are unwrapped.
        val d = TestSession.call("GetClientDocsList", JsonObject().apply { addProperty("ClientId", clientId); addProperty("PageSize", 150) }, sid).get("Data")
        return if (d.isJsonArray) d.asJsonArray else d.asJsonObject.getAsJsonArray("Data")
    }

    /** A document of [clientId] put on the backend as the app sends it (a "json" part and the file). */
    private fun upload(clientId: Int) {
        // A hand-written multipart POST to the same test server, sent with boundary "xx".
        val c = java.net.URL(Screens.server().baseUrl() + "SaveClientDocs").openConnection() as java.net.HttpURLConnection
        c.setRequestProperty("DeviceSessionId", sid); c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx")
        c.outputStream.use {
            // The first part is a JSON part with the ClientId, and the second is a file part named
            // doc.png whose body is three ASCII letters, not a real image.
            it.write(("--xx\r\nContent-Disposition: form-data; name=\"json\"\r\n\r\n{\"ClientId\":$clientId}\r\n" +
                "--xx\r\nContent-Disposition: form-data; name=\"image\"; filename=\"doc.png\"\r\n\r\nPNG\r\n--xx--\r\n").toByteArray())
        }
        // check throws IllegalStateException unless the response Status is 200, so a failed seed
        // stops the test at this point.
        check(com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("Status").asInt == 200)
    }

    private fun member(name: String, mobile: String): UserVo =
        Gson().fromJson(MemberSeed.details(sid, MemberSeed.customer(sid, name, mobile).get("Token").asString), UserVo::class.java)

    @Test
    fun i103_documentOfACustomerIsUploaded() {
        val user = member("Nikhil Jain", "9811100021")
        val add = Robolectric.buildActivity(AddCxDocActivity::class.java,
            Intent(app, AddCxDocActivity::class.java).putExtra("extra", user)).setup().get()
        // No file yet: the screen asks for one.
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // The dialog text is the whole check; the screen stays open.
        assertTrue(UiWait.dialogWith("Select File") != null)

        add.findViewById<View>(R.id.txtAddFile).performClick()
        // The gallery option of the file picker starts an activity for a result, which is captured
        // on the next line.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lytGalleryPick).performClick()
        val pick = shadowOf(add).nextStartedActivityForResult
        val file = File(app.cacheDir, "aadhaar.png")
        // Writes a real 40x30 PNG to the cache, so the screen gets a decodable file back.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returns that file's Uri as a successful pick result.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        add.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.until(what = "uploaded and closed") { add.isFinishing }
        // id ?: 0 lets a missing id query customer 0, and the size check then fails there.
        val stored = docs(user.id ?: 0)
        assertEquals(1, stored.size())
        assertEquals("Nikhil Jain", stored[0].asJsonObject.get("CustName").asString)
    }

    @Test
    fun i102_i104_documentsAreListedAndOneIsDeleted() {
        val a = member("Pooja Shah", "9811100022")
        val b = member("Rahul Verma", "9811100023")
        // Both documents are seeded over the API, which skips the upload screen.
        for (u in listOf(a, b)) upload(u.id ?: 0)
        val list = Robolectric.buildActivity(CxDocumentsActivity::class.java, Intent(app, CxDocumentsActivity::class.java)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "two documents") { DialogUi.rows(rv).size == 2 }
        assertTrue(UiWait.hasText(rv, "Pooja Shah") && UiWait.hasText(rv, "Rahul Verma"))
        // With no customer chosen, the list covers all customers.
        assertTrue(UiWait.hasText(list.window.decorView, "Customer: ALL"))
        Screens.picture(list, "i102-docs")

        // The row is chosen by name, because the order of the two documents is not fixed here.
        val row = DialogUi.rows(rv).first { UiWait.hasText(it, "Rahul Verma") }
        row.findViewById<View>(R.id.ivDelete).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete this document?"))
        DialogUi.press()
        UiWait.until(what = "one document left") { DialogUi.rows(rv).size == 1 }
        // After the confirmed delete, only Rahul's document is gone and Pooja's remains.
        assertEquals(0, docs(b.id ?: 0).size())
        assertEquals(1, docs(a.id ?: 0).size())
    }
}
