package com.obdazo.ims.features.diet

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.UserVo
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Test data for the diet jobs: a logged-in gym with plans made on the stand-in backend. */
class DietSeed {
    val user: UserVo = run { Screens.server(); TestSession.loggedIn() }
    val sid: String get() = user.deviceSessionId!!

    /** A plan with items: days maps a day number to its (diet item id, diet type id) pairs. */
    fun plan(title: String, days: Map<Int, List<Pair<Int, Int>>> = emptyMap()): DietDataVo {
        val p = TestSession.call("AddDietPlan", JsonObject().apply {
            addProperty("Title", title); addProperty("DietCategoryId", 1); addProperty("IsActive", true)
            addProperty("ShortDescription", "About $title")
        }, sid).getAsJsonObject("Data")
        for ((day, items) in days) for ((item, type) in items) TestSession.call("AddDietPlanDetail", JsonObject().apply {
            addProperty("DietPlanId", p.get("Id").asInt); addProperty("Day", day)
            addProperty("DietItemId", item); addProperty("DietTypeId", type); addProperty("Intake", "1 bowl")
        }, sid)
        return fromList(title)
    }

    /** The plan as the Diet tab's list hands it on. */
    fun fromList(title: String): DietDataVo {
        val list = TestSession.call("GetDietPlanList", JsonObject(), sid).getAsJsonArray("Data")
        return Gson().fromJson(list.first { it.asJsonObject.get("Title").asString == title }, DietDataVo::class.java)
    }

    /** The stored plan with its items. */
    fun detail(token: String): JsonObject = TestSession.call("GetDietPlanDetail?Token=$token", null, sid).getAsJsonObject("Data")

    fun items(token: String) = detail(token).getAsJsonArray("DietPlanDetailList").map { it.asJsonObject }

    /** Opens the plan's screen and then, through its day card, the day's screen. */
    fun openDay(plan: DietDataVo, day: Int): DietPlanDayActivity {
        val view = Robolectric.buildActivity(DietPlanViewActivity::class.java, viewIntent(plan)).setup().get()
        val list = view.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "day cards") { (list.adapter?.itemCount ?: 0) >= day }
        UiWait.rows(list)[day - 1].performClick()
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(DietPlanDayActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DietPlanDayActivity::class.java, intent).setup().get()
    }

    fun viewIntent(plan: DietDataVo) = Intent(RuntimeEnvironment.getApplication(), DietPlanViewActivity::class.java).putExtra("extra", plan)

    companion object {
        fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()
    }
}
