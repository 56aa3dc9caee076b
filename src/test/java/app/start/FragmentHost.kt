package app.start

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gymindia.partner.R
import org.robolectric.Robolectric

/**
 * Test helper: a plain activity that hosts one of the app's fragments the way the main screen
 * does (with the activity component the app's fragments and view models are built from).
 */
class FragmentHost : AppCompatActivity(), ae.ComponentHolder {
    private val holder by lazy { inject.ActivityComponent(this) }

    override fun e(): Any = holder.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ze.DefaultViewModelFactories.t(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    companion object {
        const val CONTAINER = 0x7f0a_fff1

        /** Starts a host, adds the fragment and returns it once its view is created and resumed. */
        fun <F : Fragment> show(fragment: F): F {
            val host = Robolectric.buildActivity(FragmentHost::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(CONTAINER, fragment).commitNow()
            return fragment
        }
    }
}
