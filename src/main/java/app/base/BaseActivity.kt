/*
 * Base for screens: it sets the app's stored language on the context, inflates the layout its
 * subclass names, and turns ApiResult values into a blocking progress dialog or an error alert.
 * The progress dialog lives in the top-level dialog variable from loading, which BaseFragment also
 * writes, so either class can replace or dismiss the one held there. Screens are opened with
 * Intents that carry a single payload under extraKey, read back with getExtraString or
 * getExtraSerializable; createIntentWithIndex adds an "index" beside it.
 */
package app.base

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.MParcelable
import common.AppContextHolder
import app.ui3.setVisibleIf
import app.ui3.showAlertWithTitle
import inject.EntryPointLookup
import loading.dialog
import locale.LocaleEntryPoint
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.dialog.AlertDialogBuilder
import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Single key under which every open helper stores its payload and under which the getExtra
     * readers look it up.
     */
    val extraKey: String = "extra"
    companion object {
        const val DEFAULT_FLAG = 0
    }

    @LayoutRes
    open fun getLayoutResId(): Int = getContentId()
    open fun findChildView(viewId: Int): View = findViewById(viewId)
    /**
     * Gets its own JVM name so that this generic overload and the View-returning one above compile
     * to separate methods; the caller's expected type picks T.
     */
    @JvmName("findTypedChildView")
    fun <T : View> findChildView(viewId: Int): T = findViewById(viewId)

    /**
     * The layout must contain ivBack as an AppCompatImageView and tvTitle as an AppCompatTextView,
     * or the casts fail; back closes the screen and its visibility follows poseScreen.
     */
    fun setupToolbar(title: String, poseScreen: Boolean = false) {
        (findChildView(R.id.ivBack) as AppCompatImageView)
            .setOnClickListener { finish() }
        (findChildView(R.id.ivBack) as AppCompatImageView)
            .setVisibleIf(poseScreen)
        (findChildView(R.id.tvTitle) as AppCompatTextView)
            .setText(title)

    }
    /**
     * LoadingState turns the progress dialog on; ErrorResult turns it off and shows the result's
     * message under the title "Error"; any other result only turns it off.
     */
    fun handleResult(it: ApiResult) {
        when (it) {
            is LoadingState -> setLoading(true)
            is ErrorResult -> {
                setLoading(false)

                showAlertWithTitle(it.message(), "Error")

            }
            else -> setLoading(false)
        }
    }
    fun showLoading() {
        // Dismissing and clearing the previous dialog first keeps a repeated LoadingState from
        // leaving an older dialog behind unreferenced.
        dialog?.dismiss()
        dialog = null
        val builder = AlertDialogBuilder(this)
        builder.progress()
        builder.notCancelable()
        // Stored in the shared variable, so setLoading(false) here or in BaseFragment can dismiss
        // it.
        dialog = builder.create()
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }
    fun openScreen(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

    /**
     * This and openScreenWithString both use extraKey, so a screen receives only one payload; a
     * null payload still puts the key, with a null value.
     */
    fun openScreenWithParcel(clazz: Class<*>, data: MParcelable?) {
        startActivity(Intent(this, clazz).apply {
            putExtra(extraKey, data)
        })
    }

    fun openScreenWithString(clazz: Class<*>, data: String?) {
        startActivity(Intent(this, clazz).apply {
            putExtra(extraKey, data)
        })
    }
    // Applies the stored app language to the configuration before the activity is attached.
    override fun attachBaseContext(newBase: Context) {
        val locale = EntryPointLookup.get(newBase.applicationContext, LocaleEntryPoint::class.java)
            .localeHolder().localeHelper.getLocaleCode()
        // Only the language part is compared: with a stored code "hi" and a current locale en_US,
        // "en" differs, so Locale("hi") becomes the JVM default and the configuration's locale; an
        // empty stored code leaves both untouched.
        val configuration = newBase.resources.configuration
        val current = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
            configuration.locales[0]
        else
            configuration.locale
        if (locale.isNotEmpty() && current.language != locale) {
            val locale_local = Locale(locale)
            Locale.setDefault(locale_local)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                configuration.setLocale(locale_local)
            else
                configuration.locale = locale_local
        }
        // The activity is attached to a context built from that configuration, so resources it
        // loads later resolve in the chosen language.
        super.attachBaseContext(ContextWrapper(newBase.createConfigurationContext(configuration)))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each created activity overwrites the shared context, so it refers to the most recently
        // created screen.
        AppContextHolder.context = this
        // getLayoutResId falls through getContentId, getLayoutId and layoutId, so a subclass that
        // overrides any one of them sets the layout.
        setContentView(getLayoutResId())
    }

    fun isWizard(): Boolean {
        // Only a "wizard" string extra, as sent through openScreenWithString, makes this true; a
        // missing extra or a different payload gives false.
        return getExtraSerializable() == "wizard"
    }

    fun getExtraString():String?=intent.getStringExtra(extraKey)
    fun getExtraSerializable():Serializable?=intent.getSerializableExtra(extraKey)
    fun createIntentWithIndex(
        clazz: Class<*>,
        data: MParcelable?,
        index: Int
    ): Intent {
        // Returns the Intent unstarted, with data under extraKey and index under "index", for the
        // caller to start.
        return Intent(this, clazz).apply {
            putExtra(extraKey, data)
            putExtra("index", index)
        }
    }

    /** The name some observers call handleResult by (ui4). */
    fun handleApiResult(it: ApiResult) = handleResult(it)

    /** A view of this screen by id (the listeners' name for findViewById; screens may cache it). */
    open fun findCachedViewById(id: Int): View? = findViewById(id)

    // The names some screens give their layout: a screen overrides one of them (or
    // getLayoutResId); each one falls back to the next, ending at 0 (no layout).
    open fun layoutId(): Int = 0
    open fun getLayoutId(): Int = layoutId()
    open fun getContentId(): Int = getLayoutId()
}
