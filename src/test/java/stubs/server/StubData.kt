package stubs.server

/**
 * Test helper: changes what the stand-in backend holds where the app itself cannot (the gym's
 * activation by the backend's operator, the published app config).
 */
object StubData {
    /** Activates or deactivates the gym of the owner with [mobile]. */
    fun setGymActive(server: GymStubServer, mobile: String, active: Boolean) {
        val user = AuthApi.userByMobile(server.db, mobile) ?: error("no user $mobile")
        val gym = server.db.find("gyms") { J.i(it, "Id") == J.i(user, "GymId") } ?: error("no gym")
        gym.addProperty("IsActive", active)
    }

    /** The app config GetAppConfig serves (a test sets a newer version or maintenance on it). */
    fun appConfig(server: GymStubServer): com.google.gson.JsonObject = server.db.seed.getAsJsonObject("appConfig")
}
