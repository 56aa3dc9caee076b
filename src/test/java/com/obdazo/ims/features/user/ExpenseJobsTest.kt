/*
 * Robolectric tests for expense categories, adding an expense, and the expense report, on a fixed
 * 360x640 mdpi screen. Categories and expenses are seeded over the API; the category list, add
 * dialog, add screen, popup menu and report are driven through the UI. Results are confirmed by
 * reading the backend again. The list screens are expected to add an "ALL Category" entry of their
 * own on top of the stored categories.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppUtils
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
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
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/** Jobs L115-L120: expense categories and expenses. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ExpenseJobsTest {
    private lateinit var sid: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Returns the saved category object, including its Id.
     */
    private fun category(name: String) = TestSession.call("SaveExpensesCategory", JsonObject().apply { addProperty("ExpensesCategoryName", name) }, sid).getAsJsonObject("Data")

    /**
     * Counts every stored category; the test does not assume the seeded one is the only one.
     */
    private fun categories() = TestSession.call("GetExpensesCategoryList", JsonObject(), sid).getAsJsonArray("Data")

    private fun names() = categories().map { it.asJsonObject.get("ExpensesCategoryName").asString }

    /**
     * Each expense is dated today, in the app's own date format.
     */
    private fun expense(catId: Int, amount: Int, remark: String) = TestSession.call("SaveExpenses", JsonObject().apply {
        addProperty("ExpensesCategoryId", catId); addProperty("Amount", amount); addProperty("Remark", remark)
        addProperty("ExpensesDateString", AppUtils.dateFormat.format(Date()))
    }, sid).getAsJsonObject("Data")

    private fun expenses(): JsonArray {
        val d = TestSession.call("GetExpensesList", JsonObject().apply { addProperty("PageSize", 150) }, sid).get("Data")
        // As with other list calls, Data may be the array itself or an object wrapping it.
        return if (d.isJsonArray) d.asJsonArray else d.asJsonObject.getAsJsonArray("Data")
    }

    @Test
    fun l115_l116_l117_categoriesAreListedAddedAndDeleted() {
        category("Towels")
        // stored is taken after the seed, and the list should show stored + 1 rows because "ALL
        // Category" comes first.
        val stored = categories().size()
        val a = Robolectric.buildActivity(ExpanseCatListActivity::class.java, Intent(app, ExpanseCatListActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "ALL + the gym's categories") { DialogUi.rows(rv).size == stored + 1 }
        assertTrue(UiWait.hasText(rv, "ALL Category") && UiWait.hasText(rv, "Towels"))
        UiWait.search(a, rv, "Zed", 0)
        UiWait.search(a, rv, "Towels", 1)
        // Clearing the search brings back every row.
        UiWait.search(a, rv, "", stored + 1)

        // L116: the add dialog wants a name, then saves it.
        a.findViewById<View>(R.id.action_1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(UiWait.hasText(dialog.window!!.decorView, "Add New Category"))
        // Submitting with no name shows an error on the name field and keeps the dialog open.
        dialog.findViewById<View>(R.id.actionSubmit).performClick()
        assertEquals("Enter Name", dialog.findViewById<AppTextInputLayout>(R.id.etCatName).error.toString())
        dialog.findViewById<AppTextInputLayout>(R.id.etCatName).editText!!.setText("Protein Stock")
        dialog.findViewById<View>(R.id.actionSubmit).performClick()
        UiWait.until(what = "one row more") { DialogUi.rows(rv).size == stored + 2 }
        assertTrue(names().contains("Protein Stock"))
        Screens.picture(a, "l115-categories")

        // L117: delete asks, then removes it.
        DialogUi.rows(rv).first { UiWait.hasText(it, "Protein Stock") }.findViewById<View>(R.id.actionDelete).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Are you sure want to delete"))
        DialogUi.press()
        UiWait.until(what = "deleted") { !names().contains("Protein Stock") }
        UiWait.until(what = "row gone") { DialogUi.rows(rv).size == stored + 1 }
    }

    @Test
    fun l119_expenseIsRecordedInAPickedCategory() {
        category("Towels")
        val add = Robolectric.buildActivity(AddExpanseItemActivity::class.java, Intent(app, AddExpanseItemActivity::class.java)).setup().get()
        assertEquals("Add Expense", add.findViewById<TextView>(R.id.tvTitle).text.toString())
        // With no category picked, the first submit only opens a dialog.
        add.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(UiWait.dialogWith("Select Category") != null)

        // Tapping the category field opens a popup menu; the item is chosen through the shadow's
        // listener, because the popup isn't really shown here.
        add.findViewById<AppTextInputLayout>(R.id.tf_exp_category).editText!!.performClick()
        UiWait.until(what = "category popup") { ShadowPopupMenu.getLatestPopupMenu() != null }
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        val towels = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title.toString() == "Towels" }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(towels)
        assertEquals("Towels", add.findViewById<AppTextInputLayout>(R.id.tf_exp_category).editText!!.text.toString())
        // an amount of 0: the backend refuses and its message is shown
        add.findViewById<AppTextInputLayout>(R.id.tf_amount).editText!!.setText("0")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // The backend refuses the zero amount, so the wait covers the round trip before its
        // message appears.
        UiWait.until(what = "refusal shown") { UiWait.dialogWith("Enter a valid amount") != null }
        UiWait.dialogWith("Enter a valid amount")!!.dismiss()
        // a lone decimal point is no amount
        add.findViewById<AppTextInputLayout>(R.id.tf_amount).editText!!.setText(".")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // The screen rejects "." itself, so the dialog is there at once, with no wait.
        UiWait.dialogWith("Enter Valid Amount!")!!.dismiss()
        // the bill: picked and uploaded, then saved with the expense
        DialogUi.pickPhoto(add, add.findViewById(R.id.txtPaymentSnap))
        val billName = add.findViewById<TextView>(R.id.txtPaymentSnap)
        // The bill's file name replaces the label text once the upload finishes, and the '.' of
        // the extension marks it done.
        UiWait.until(what = "bill uploaded") { billName.text.contains('.') }
        add.findViewById<AppTextInputLayout>(R.id.tf_amount).editText!!.setText("1200")
        add.findViewById<AppTextInputLayout>(R.id.tf_remark).editText!!.setText("December")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.until(what = "saved and closed") { add.isFinishing }
        // Only one expense exists, so index 0 is the one just saved.
        val e = expenses()[0].asJsonObject
        assertEquals(1200.0, e.get("Amount").asDouble, 0.01)
        assertEquals("Towels", e.get("ExpensesCategoryName").asString)
        assertEquals("December", e.get("Remark").asString)
        // The expense keeps the uploaded bill's name as its Image.
        assertEquals(billName.text.toString(), e.get("Image").asString)
    }

    @Test
    fun l118_l120_reportTotalsTheExpensesAndOneIsDeleted() {
        val rent = category("Towels").get("Id").asInt
        expense(rent, 5000, "Hall")
        expense(rent, 700, "Store")
        val a = Robolectric.buildActivity(ExpanseReportActivity::class.java, Intent(app, ExpanseReportActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "two expenses") { DialogUi.rows(rv).size == 2 }
        val total = a.findViewById<TextView>(R.id.txtBalance)
        // The total is 5000 + 700 = 5700, shown with one decimal, and the text only has to end
        // with it.
        assertTrue(total.text.toString(), total.text.endsWith("5700.0"))
        assertEquals("ALL Category", a.findViewById<TextView>(R.id.txtCategorySelection).text.toString())
        Screens.picture(a, "l118-report")

        // The row's action icon opens a choice list, where "Delete Expanse" leads to the
        // confirmation.
        DialogUi.rows(rv).first { UiWait.hasText(it, "Store") }.findViewById<View>(R.id.imgAction).performClick()
        DialogUi.choose("Delete Expanse")
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Are you sure want to delete"))
        DialogUi.press()
        // Deleting the 700 expense leaves 5700 - 700 = 5000.0.
        UiWait.until(what = "total recomputed") { total.text.endsWith("5000.0") }
        assertEquals(1, expenses().size())
        assertEquals("Hall", expenses()[0].asJsonObject.get("Remark").asString)
    }
}
