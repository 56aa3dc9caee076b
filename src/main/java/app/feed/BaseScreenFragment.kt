package app.feed

import app.base.BaseFragment

/**
 * A fragment shown as a whole screen (the feed): [getLayoutId] gives its layout, [initViews] runs
 * once the view exists, and [releaseYouTubePlayer] lets the host stop a playing video (true when
 * one was released).
 */
abstract class BaseScreenFragment : BaseFragment() {

    abstract fun getLayoutId(): Int

    override fun getLayoutResId(): Int = getLayoutId()

    open fun initViews() {}

    override fun onViewCreated(view: android.view.View) {
        initViews()
    }

    open fun releaseYouTubePlayer(): Boolean = false

    /** The app's view-model factory (through the host activity's component), as the app's other fragments use. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.util.Checks.getFragmentFactory(this)

    /** Shows or hides the progress dialog. */
    fun showProgress(show: Boolean) = setLoading(show)
}
