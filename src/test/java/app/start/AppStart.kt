package app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.CdnStandIn
import stubs.server.GymStubServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * `mvn test-compile exec:exec@start`: starts the stand-in backend and the app in Robolectric (the
 * app's host here), as a user would open it, follows each screen it opens, prints its views and
 * writes a picture of each to target/screenshots.
 */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartScenario::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        println("start: " + (if (result.wasSuccessful()) "OK" else "FAILED") + " in ${result.runTime} ms")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartScenario {
    @Test
    fun start() {
        val server = Screens.server()
        println("start: stand-in backend at ${server.baseUrl()}")
        val ctx = RuntimeEnvironment.getApplication()
        // the app's file hosts can't be reached here: its pictures and files come from the stand-in
        CdnStandIn.install(ctx)
        var intent: Intent? = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        var n = 0
        while (intent != null && n < 4) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            n++
            println("start: screen $n: ${cls.name}")
            Screens.dump(activity.window.decorView, 1)
            Screens.picture(activity, "%02d-%s".format(n, cls.simpleName))
            intent = Screens.nextStarted(15_000)
        }
        server.log().forEach { println("server: $it") }
    }
}

/** Shared by the start runner and the tests: the stand-in backend, the next screen, pictures. */
object Screens {
    private var server: GymStubServer? = null

    /** The app's crash handler (GymApp) ends the process; in tests a crash is printed and kept instead. */
    var crash: Throwable? = null

    /** The stand-in backend on a free port of this machine; the app's API setting points at it. */
    @Synchronized
    fun server(): GymStubServer {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> crash = e; System.err.println("crash in ${t.name}"); e.printStackTrace() }
        return server ?: GymStubServer.start(0, null).also {
            server = it
            System.setProperty("gym.api.url", it.baseUrl())
        }
    }

    /** Runs the main looper (and lets background requests finish) until an activity is started. */
    fun nextStarted(timeoutMs: Long): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun picture(activity: Activity, name: String) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        val bmp = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("start.out", "target/screenshots"), "$name.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: picture ${out.absolutePath}")
    }

    fun dump(v: View, depth: Int) {
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else ""
        if (depth < 14) println("  ".repeat(depth) + v.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
