/*
 * Seeds gym data on the backend through TestSession.call with a session id, and each seeding
 * helper returns the response's "Data" element. Two UI helpers sit alongside them: waitUntil polls
 * a condition while idling the main looper, and row gets a RecyclerView row view to click.
 */
package com.obdazo.ims.features.user

import app.start.TestSession
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Members and plans put on the stand-in backend for the member/order tests (h8). */
object MemberSeed {
    /**
     * batchId 0 by default registers the member with no batch.
     */
    fun customer(sid: String, name: String, mobile: String, batchId: Int = 0): JsonObject =
        TestSession.call("ClientRegistrationByGymV2", JsonObject().apply {
            addProperty("Name", name); addProperty("Mobile", mobile); addProperty("CountryCode", "91")
            addProperty("GymBatchId", batchId)
        }, sid).getAsJsonObject("Data")

    /**
     * Every batch is seeded with the same slot, 06:00 AM to 07:00 AM.
     */
    fun batch(sid: String, name: String): JsonObject = TestSession.call("SaveGymBatch", JsonObject().apply {
        addProperty("BatchName", name); addProperty("StartTimeString", "06:00 AM"); addProperty("EndTimeString", "07:00 AM")
    }, sid).getAsJsonObject("Data")

    fun basePlan(sid: String, name: String, price: Number, months: Int = 1): JsonObject = TestSession.call("SaveBasePlan", JsonObject().apply {
        addProperty("PlanName", name); addProperty("Price", price); addProperty("Validity", months); addProperty("ValidityType", "MONTHS")
    }, sid).getAsJsonObject("Data")

    /**
     * approve picks the endpoint: true saves and approves in one call, false only saves. paid
     * defaults to 0, so the order is left unpaid.
     */
    fun order(sid: String, clientId: Int, planId: Int, approve: Boolean, price: Int, paid: Int = 0, type: String = "BasePlan"): JsonObject =
        TestSession.call(if (approve) "SaveClientOrderAndApproveV2" else "SaveClientOrder", JsonObject().apply {
            addProperty("ClientId", clientId); addProperty("PlanId", planId); addProperty("PlanType", type)
            addProperty("Price", price); addProperty("PaidAmount", paid)
        }, sid).getAsJsonObject("Data")

    /**
     * The token goes in the query string and the call sends no body.
     */
    fun details(sid: String, token: String): JsonObject = TestSession.call("GetClientDetails?Token=$token", null, sid).getAsJsonObject("Data")

    fun orders(sid: String, clientId: Int): JsonArray {
        val d = TestSession.call("GetClientOrderList", JsonObject().apply { addProperty("ClientId", clientId) }, sid).get("Data")
        // Data is either the order array itself or an object that holds the array under its own
        // "Data" key; both shapes are handled.
        return if (d.isJsonArray) d.asJsonArray else d.asJsonObject.getAsJsonArray("Data")
    }

    /** The row view at [pos] of [rv], laid out by the list itself, or bound here when the list has not laid it out. */
    fun row(rv: androidx.recyclerview.widget.RecyclerView, pos: Int): android.view.View {
        // The result is ignored. This only gives the list up to 500 ms to lay the row out before
        // falling back to binding a holder by hand.
        waitUntil(500) { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)?.let { return it.itemView }
        val a = rv.adapter!!
        @Suppress("UNCHECKED_CAST")
        val ad = a as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        val h = ad.createViewHolder(rv, ad.getItemViewType(pos))
        ad.bindViewHolder(h, pos)
        return h.itemView
    }

    /** Runs the main looper (background requests finish meanwhile) until [done] holds. */
    fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        // The deadline uses wall-clock time. Each turn idles the main looper for 100 ms, checks
        // done (a throw counts as not done), then sleeps 20 ms so background work can progress.
        // The function returns false on timeout, so callers must assert the result.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(20)
        }
        return false
    }
}
