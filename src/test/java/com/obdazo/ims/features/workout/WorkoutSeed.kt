/*
 * Prepares backend data for the workout tests. Building an instance calls Screens.server() and
 * logs in, and every later call sends that user's device session id, so an instance must exist
 * before any call. plan() creates a plan, adds day rows if asked, then reads the stored plan back.
 * The companion object builds activities and intents for the tests.
 */
package com.obdazo.ims.features.workout

import android.app.Activity
import android.content.Intent
import app.start.Screens
import app.start.TestSession
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Test data for the workout jobs: a logged-in gym with plans made on the stand-in backend. */
class WorkoutSeed {
    /**
     * Runs once per instance, in this order: server setup, then login. The user returned carries
     * the session id.
     */
    val user: UserVo = run { Screens.server(); TestSession.loggedIn() }
    /**
     * Read again on each use; the !! fails if the login gave no session id.
     */
    val sid: String get() = user.deviceSessionId!!

    fun call(path: String, body: JsonObject? = null) = TestSession.call(path, body, sid)

    /** A plan whose days hold the given exercise master ids (an empty list = a rest day). */
    fun plan(title: String, days: List<List<Int>> = emptyList()): WorkoutPlanDataVo {
        // The body sends the title and a short description built from it. The new plan's Token is
        // read from the response's Data object.
        val p = call("AddExercisePlan", JsonObject().apply { addProperty("Title", title); addProperty("ShortDescription", "About $title") })
            .getAsJsonObject("Data")
        // Day rows are sent only when days is non-empty, and each inner list is one day, numbered
        // from 1. An empty list becomes a single rest row; otherwise there is one row per id. For
        // example, listOf(listOf(1, 2), listOf(3)) sends ids 1 and 2 on day 1 and id 3 on day 2.
        if (days.isNotEmpty()) call("AddExercisePlanDetailV2", JsonObject().apply {
            addProperty("Token", p.get("Token").asString)
            add("ExercisePlanDetailList", JsonArray().apply {
                days.forEachIndexed { i, ids ->
                    if (ids.isEmpty()) add(JsonObject().apply { addProperty("Day", i + 1); addProperty("IsRest", true); addProperty("Title", "Rest") })
                    ids.forEach { id -> add(JsonObject().apply { addProperty("Day", i + 1); addProperty("ExerciseMasterId", id) }) }
                }
            })
        })
        // Returns the plan as stored, with its days, rather than the add response.
        return detail(p.get("Token").asString)
    }

    /** The stored plan with its day rows. */
    fun detail(token: String): WorkoutPlanDataVo =
        Gson().fromJson(call("GetExercisePlanDetailV2?token=$token&Days=").getAsJsonObject("Data"), WorkoutPlanDataVo::class.java)

    fun plans() = call("GetExercisePlanList", JsonObject()).getAsJsonArray("Data").map { it.asJsonObject }

    companion object {
        /**
         * Builds the activity through setup(), so it is created, started and resumed before it is
         * returned. Without an intent, it gets a plain intent for the class.
         */
        fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

        fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
    }
}
