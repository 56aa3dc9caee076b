/*
 * Robolectric tests that drive each gym settings screen with the owner logged in, then check both
 * the views and the stored gym record. Each test logs in through TestSession, opens one activity
 * with SettingsKit.start, and acts on it through SettingsKit helpers or Robolectric shadows. It
 * then reads the gym back with gym() or TestSession.call. Saves are asynchronous, so every test
 * waits with waitUntil for a toast, a dialog or the activity finishing before reading any stored
 * value. GalleryProvider is registered under the MediaStore authority in the QR save test and
 * returns sequential ids for the streams the test registers in advance.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.user.SettingsKit.click
import com.obdazo.ims.features.user.SettingsKit.error
import com.obdazo.ims.features.user.SettingsKit.profile
import com.obdazo.ims.features.user.SettingsKit.start
import com.obdazo.ims.features.user.SettingsKit.text
import com.obdazo.ims.features.user.SettingsKit.type
import com.obdazo.ims.features.user.SettingsKit.waitUntil
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.io.ByteArrayOutputStream
import java.io.File

/** Gym settings (jobs C18-C30), each from its own screen with the owner logged in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class GymSettingsJobsTest {
    /**
     * Runs before every test, so each test starts after a fresh Screens.server() call; login
     * happens inside each test because most tests need the returned user.
     */
    @Before
    fun backend() {
        Screens.server()
    }

    /**
     * Takes the "GymDetail" object from the user's profile, calling profile again on every use,
     * which is why tests call it only after their waitUntil has seen the save finish.
     */
    private fun gym(user: com.obdazo.ims.model.UserVo): JsonObject = profile(user).getAsJsonObject("GymDetail")

    @Test
    fun gymProfileShowsTheGymFromTheSession() {
        val user = TestSession.loggedIn()
        val a = start(GymProfileActivity::class.java)
        val g = gym(user)
        assertEquals("Iron Gym", text(a, R.id.txtGymName))
        assertEquals(g.get("GymCode").asString, text(a, R.id.txtGymCode))
        assertEquals("+91-${user.mobile}", text(a, R.id.txtAdminNumber))
        assertEquals("Tax Billing is Disabled", text(a, R.id.txtGstbilling))
        // The gym Id is shown zero-padded to four digits, so Id 7 would read "0007".
        assertEquals("%04d".format(g.get("Id").asInt), text(a, R.id.txtBMMID))
        click(a, R.id.btn_qr_code)
        // nextStartedActivity also removes the intent from the shadow's queue, so a later check
        // sees only newer starts.
        assertEquals(GymQRActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun gpsAttendanceSwitchSavesOnlyWhenTheUserTogglesIt() {
        val user = TestSession.loggedIn()
        val a = start(GymProfileActivity::class.java)
        val switch = a.findViewById<SwitchMaterial>(R.id.gpsAttSwitch)
        assertTrue(switch.isEnabled)
        switch.isChecked = true            // set by code, not pressed: nothing is sent
        // Gives any save that the programmatic change might trigger time to run, so the next check
        // can show that none did.
        Thread.sleep(300)
        // Passes both when the field is missing and when it is false.
        assertFalse(gym(user).has("IsGpsAttendance") && gym(user).get("IsGpsAttendance").asBoolean)
        switch.isChecked = false
        // The switch is reset to off and marked pressed, so performClick turns it on as a user tap
        // would.
        switch.isPressed = true
        switch.performClick()
        waitUntil("the switch saved") { SettingsKit.toast() == "GPS Attendance has been turned ON" }
        assertTrue(gym(user).get("IsGpsAttendance").asBoolean)
        // The session's cached gymInfo must follow the stored gym, not only the server copy.
        assertTrue(TestSession.session().gymInfo!!.isGpsAttendance)
    }

    @Test
    fun gymLogoIsCroppedAndUploaded() {
        val user = TestSession.loggedIn()
        val a = start(GymProfileActivity::class.java)
        // Tapping the logo starts the crop screen for a result; the test answers that request
        // itself.
        click(a, R.id.ivLogoView)
        val crop = shadowOf(a).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "logo.png")
        // A 40x40 PNG written to the cache dir serves as the cropped image whose file URI is
        // returned.
        png.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answering with the crop intent delivers the result under the request code the activity
        // used when it started the crop screen.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitUntil("the logo stored") { gym(user).has("LogoImage") }
        // a failed pick shows the picker's error
        shadowOf(a).receiveResult(crop.intent, 64, Intent().putExtra("extra.error", "Image is too large"))
        // The dialog must show the message carried in the "extra.error" extra.
        assertTrue(SettingsKit.dialogShown("Image is too large"))
    }

    @Test
    fun contactPersonIsCheckedAndSaved() {
        val user = TestSession.loggedIn()
        val a = start(GymContactActivity::class.java)
        // Both fields are left invalid so one save must put an error on each field at once.
        type(a, R.id.tf_name, "")
        type(a, R.id.tf_phone, "98765")
        click(a, R.id.btn_save)
        assertEquals(a.getString(R.string.error_full_name), error(a, R.id.tf_name))
        assertEquals(a.getString(R.string.error_mobile), error(a, R.id.tf_phone))
        type(a, R.id.tf_name, "Anil Desk")
        type(a, R.id.tf_phone, "9123456780")
        click(a, R.id.btn_save)
        // The activity finishing marks a successful save, so stored values are read only after it.
        waitUntil("the contact saved") { a.isFinishing }
        assertEquals("Your Contact Person details has been updated.", SettingsKit.toast())
        assertEquals("Anil Desk", gym(user).get("ContactName").asString)
        assertEquals("9123456780", gym(user).get("ContactMobile").asString)
        assertEquals("Anil Desk", TestSession.session().gymInfo!!.contactName)
    }

    @Test
    fun gstinAndTaxAreCheckedAndSaved() {
        val user = TestSession.loggedIn()
        val a = start(GymGSTINActivity::class.java)
        val billing = a.findViewById<MaterialCheckBox>(R.id.checkGstBilling)
        // With billing ticked, a four-character GSTIN and a zero tax rate must both be rejected in
        // the same save.
        billing.isChecked = true
        type(a, R.id.tf_gstin, "27AB")
        type(a, R.id.tf_tax_name, "GST")
        type(a, R.id.tf_tax_rate, "0")
        click(a, R.id.btn_save)
        assertEquals(a.getString(R.string.error_gstin), error(a, R.id.tf_gstin))
        // Unlike the other errors, the rate message is a literal string rather than a string
        // resource.
        assertEquals("Enter Tax Rate", error(a, R.id.tf_tax_rate))
        type(a, R.id.tf_gstin, "27ABCDE1234F1Z5")
        type(a, R.id.tf_tax_rate, "18")
        click(a, R.id.btn_save)
        waitUntil("the tax saved") { a.isFinishing }
        assertEquals("Your Tax details has been updated.", SettingsKit.toast())
        val g = gym(user)
        assertTrue(g.get("IsEnableGSTIN").asBoolean)
        assertEquals("27ABCDE1234F1Z5", g.get("GSTIN").asString)
        // The rate is compared as a double with a tolerance because it is stored as a number.
        assertEquals(18.0, g.get("TaxRate").asDouble, 0.001)
    }

    @Test
    fun registrationChargesAreSavedAndABlankOneIsZero() {
        val user = TestSession.loggedIn()
        val a = start(GymChargesActivity::class.java)
        type(a, R.id.tf_registration_charge, "500")
        // The empty re-registration field must be saved as 0 rather than being rejected.
        type(a, R.id.tf_re_registration_charge, "")
        click(a, R.id.btn_save)
        waitUntil("the charges saved") { a.isFinishing }
        assertEquals("Your GYM Charges has been updated.", SettingsKit.toast())
        assertEquals(500.0, gym(user).get("RegistrationAmt").asDouble, 0.001)
        assertEquals(0.0, gym(user).get("ReRegistrationAmt").asDouble, 0.001)
    }

    @Test
    fun gymLocationSavesTheFixRadiusAndAddress() {
        val user = TestSession.loggedIn()
        val a = start(GymLocationActivity::class.java)
        // With no location fix yet, submit only shows a wait message.
        click(a, R.id.btnSubmit)
        assertEquals("Please wait.. getting location", SettingsKit.toast())
        // isMock flags the fix as mocked, which the screen must refuse with a dialog.
        val fake = Location("gps").apply { latitude = 1.0; longitude = 2.0; isMock = true }
        // lastLocation is set directly, so the test does not depend on any location provider.
        a.lastLocation = fake
        click(a, R.id.btnSubmit)
        assertTrue(SettingsKit.dialogShown("Ahh!! Fake location detected"))
        a.lastLocation = Location("gps").apply { latitude = 19.076; longitude = 72.8777 }
        // The radius comes from the slider; 250f must be stored as the integer 250.
        a.findViewById<Slider>(R.id.slider).value = 250f
        type(a, R.id.tf_address, "12 Marine Drive, Mumbai")
        click(a, R.id.btnSubmit)
        waitUntil("the location saved") { a.isFinishing }
        assertEquals("Your Gym Location has been updated.", SettingsKit.toast())
        val g = gym(user)
        assertEquals(19.076, g.get("Lat").asDouble, 1e-6)
        assertEquals(72.8777, g.get("Long").asDouble, 1e-6)
        assertEquals(250, g.get("Radius").asInt)
        assertEquals("12 Marine Drive, Mumbai", g.get("Address").asString)
    }

    @Test
    fun gymQrIsShownAndCanBeSavedAndShared() {
        TestSession.loggedIn()
        val a = start(GymQRActivity::class.java)
        assertEquals(TestSession.session().gymInfo!!.gymCode, text(a, R.id.txtGymCode1))
        // The share action becomes visible once the QR image is ready, so the test waits on it
        // before checking imageQR.
        waitUntil("the QR image") { a.findViewById<View>(R.id.actionShare).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imageQR).visibility)
        // The gallery: MediaStore's insert gives <images uri>/41, then /42; their files are these streams.
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        // The shadow resolver records every insert and hands out the output streams registered for
        // given URIs.
        val gallery = shadowOf(a.contentResolver)
        val saved = ByteArrayOutputStream()
        // The first insert returns /41 because GalleryProvider starts at 40 and increments before
        // returning; this stream captures the saved image bytes.
        gallery.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/41"), saved)
        // A stream for /42 is registered too, so a second insert still has somewhere to write.
        gallery.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/42"), ByteArrayOutputStream())
        click(a, R.id.actionSave)
        waitUntil("the saved image") { SettingsKit.toast() == "Image saved to Gallery" }
        // The most recent insert's ContentValues hold the name and folder that the save asked for.
        val values = gallery.insertStatements.last().contentValues
        assertEquals("QR_" + text(a, R.id.txtGymCode1), values.getAsString("_display_name"))
        assertEquals("Pictures/MyGYM", values.getAsString("relative_path"))
        assertEquals(0xFF, saved.toByteArray()[0].toInt() and 0xFF)          // a JPEG
        click(a, R.id.actionShare)
        // Sharing is asynchronous: peek waits without consuming, then nextStartedActivity takes
        // the chooser.
        waitUntil("the share sheet") { shadowOf(a).peekNextStartedActivity() != null }
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent under EXTRA_INTENT; that intent must carry a JPEG
        // stream URI.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", send.type)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun gymWithoutQrSaysSo() {
        TestSession.loggedIn()
        val session = TestSession.session()
        // Clearing qRImage in the saved gym info before launch puts the screen into its no-QR
        // state.
        session.saveGymInfo(session.gymInfo!!.apply { qRImage = null })
        val a = start(GymQRActivity::class.java)
        assertEquals(View.GONE, a.findViewById<View>(R.id.actionSave).visibility)
        // allText gathers the texts under retry_frame, so the message may sit in any child view.
        assertTrue(SettingsKit.allText(a.findViewById(R.id.retry_frame)).contains("QR code is not available"))
    }

    @Test
    fun printableQrIsAskedForAndDownloaded() {
        TestSession.loggedIn()
        val a = start(GymQRActivity::class.java)
        click(a, R.id.actionPrint)
        waitUntil("the download") { SettingsKit.toast() == "Printable QR is downloading.." }
        // The URI list is passed as the failure message, so a failing check prints every requested
        // download.
        val uris = SettingsKit.downloads(a)
        assertTrue(uris.toString(), uris.any { it.startsWith("https://datacenter.files.example/DataContainer/partner/PrintQR/QR_") })
    }

    @Test
    fun upiIdIsCheckedAndSaved() {
        val user = TestSession.loggedIn()
        val a = start(AddUPIActivity::class.java)
        type(a, R.id.tf_name, "Iron Gym")
        type(a, R.id.tf_upi, "irongym")
        click(a, R.id.btn_save)
        // A bare name is rejected, while name@handle below is accepted.
        assertEquals(a.getString(R.string.error_upi_id), error(a, R.id.tf_upi))
        type(a, R.id.tf_upi, "irongym@okbank")
        click(a, R.id.btn_save)
        waitUntil("the UPI id saved") { a.isFinishing }
        assertEquals("irongym@okbank", gym(user).get("UPI").asString)
        // The account name is stored separately, under UPIAccName.
        assertEquals("Iron Gym", gym(user).get("UPIAccName").asString)
    }

    @Test
    fun scannedUpiQrFillsTheIdOrSaysItHasNone() {
        TestSession.loggedIn()
        val a = start(AddUPIActivity::class.java)
        // the scan icon at the end of the UPI field opens the barcode scanner
        a.findViewById<View>(R.id.tf_upi).findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // The scanner is started for a result with request code 49374; both results below are
        // delivered through this same intent.
        val scanner = shadowOf(a).nextStartedActivityForResult
        assertEquals(49374, scanner.requestCode)
        shadowOf(a).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "upi://pay?pa=desk.gym@okaxis&pn=Iron%20Gym"))
        assertEquals("desk.gym@okaxis", (a.findViewById<View>(R.id.tf_upi) as com.google.android.material.textfield.TextInputLayout).editText!!.text.toString())
        // A scanned text that carries no UPI id leaves the field alone and shows a toast.
        shadowOf(a).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "https://example.com/not-upi"))
        assertEquals("UPI id not found", SettingsKit.toast())
    }

    @Test
    fun paymentSettingsReturnTheChosenSetting() {
        TestSession.loggedIn()
        val a = start(PaymentSettingActivity::class.java)
        click(a, R.id.offerView)
        // Choosing a row finishes the screen at once and returns the choice to the caller.
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The -1 default makes a missing "type" extra fail the check instead of matching by
        // chance.
        assertEquals(PaymentSettingType.OFFER, shadowOf(a).resultIntent.getIntExtra("type", -1))
    }

    @Test
    fun invoiceClausesAreLoadedAndSaved() {
        val user = TestSession.loggedIn()
        // A clause is stored through the API before the screen opens, so the screen must load it
        // into tf_line1.
        TestSession.call("UpdateInvoiceClause", JsonObject().apply { addProperty("Line1", "Fees are not refundable.") }, user.deviceSessionId)
        val a = start(InvoiceClauseActivity::class.java)
        // invoiceClause becoming non-null marks the load as done.
        waitUntil("the clauses loaded") { a.invoiceClause != null }
        assertEquals("Fees are not refundable.", (a.findViewById<View>(R.id.tf_line1) as com.google.android.material.textfield.TextInputLayout).editText!!.text.toString())
        type(a, R.id.tf_line2, "Bring your own towel.")
        click(a, R.id.btn_save)
        waitUntil("the save confirmed") { SettingsKit.dialogShown("Invoice clause updated!") }
        // Reading back confirms the save kept Line1 and added Line2.
        val saved = TestSession.call("GetInvoiceClauseDetail", null, user.deviceSessionId).getAsJsonObject("Data")
        assertEquals("Fees are not refundable.", saved.get("Line1").asString)
        assertEquals("Bring your own towel.", saved.get("Line2").asString)
    }

    @Test
    fun permissionsOfAGroupAreEditedAndSaved() {
        val user = TestSession.loggedIn()
        val a = start(PermissionManagerActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        // Both conditions are awaited so that the rows and the action exist before either is used.
        waitUntil("the permissions") { (list.adapter?.itemCount ?: 0) > 0 && a.findViewById<View>(R.id.actionUpdate).visibility == View.VISIBLE }
        assertEquals("Admin", (a.findViewById<View>(R.id.tf_user_group_spinner) as android.widget.TextView).text.toString())
        // Measuring and laying out by hand at 360 px wide makes the adapter create row views, so
        // getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 360, 2000)
        val firstRow = list.getChildAt(0)
        val delete = firstRow.findViewById<MaterialCheckBox>(R.id.checkDelete)
        assertFalse(delete.isClickable)   // read-only until Edit
        click(a, R.id.actionUpdate)
        // In edit mode the action reads Update; the next click on it saves.
        assertEquals("Update", text(a, R.id.actionUpdate))
        // Laid out again so the first row is rebound in edit mode before its checkbox is used.
        list.layout(0, 0, 360, 2000)
        val view = list.getChildAt(0).findViewById<MaterialCheckBox>(R.id.checkView)
        view.isPressed = true
        view.performClick()               // unticks view, and with it add, edit and delete
        click(a, R.id.actionUpdate)
        waitUntil("the server's answer") { SettingsKit.dialogShown("Permissions saved") }
        // Group 2's stored permissions are read back to confirm what the save sent.
        val saved = TestSession.call("GetGymUserGroupPermissions?GroupId=2", null, user.deviceSessionId).getAsJsonArray("Data")
        val first = saved[0].asJsonObject
        assertFalse(first.get("IsView").asBoolean)
        assertFalse(first.get("IsDelete").asBoolean)
        // The second row was not touched, so its view permission must still be on.
        assertTrue(saved[1].asJsonObject.get("IsView").asBoolean)
    }
}

/** The device's gallery (MediaStore) as far as the QR save needs it: each insert gets the next id. */
class GalleryProvider : ContentProvider() {
    /**
     * Starts at 40 so the first insert returns id 41 and the second returns 42, matching the URIs
     * the QR test registers.
     */
    private var next = 40
    override fun onCreate() = true
    /**
     * Appends the next id to the given collection URI, as MediaStore's insert returns the new
     * row's URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, (++next).toString())
    /**
     * Query, type, delete and update return null or 0.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
