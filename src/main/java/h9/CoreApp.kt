package h9

import q9.CrashReporter

/** The app's registry of reporting components, reached from anywhere (the crash reporter). */
class CoreApp private constructor() {
    private val components = mapOf<Class<*>, Any>(CrashReporter::class.java to CrashReporter())

    fun get(type: Class<*>): Any? = components[type]

    companion object {
        private val instance = CoreApp()

        @JvmStatic
        fun getInstance() = instance
    }
}
