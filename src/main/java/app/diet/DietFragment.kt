/*
 * Runs the diet-plan tab: view and create rights come from injected menu permissions, the plan
 * list loads through the view model, and a retry layout covers loading, empty, error and
 * no-permission states. onAttach must set menuPermission before onViewCreated runs, and
 * onViewCreated sets retryLayout before the first refreshDietList. Each refresh posts into a fresh
 * LiveData observed for the view's lifetime, and showDietPlans refills, in place, the items list
 * that the adapter shows.
 */
package app.diet

import app.adapters.AdapterCallback
import app.adapters.ScreenObserver
import app.adapters.MultiTypeAdapter
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseTabFragment as BaseFragment // a main-screen tab
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.ProgressBar as SpinKitView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietViewModel
import app.ui3.hide
import app.ui3.visibleIf
import kotlinx.coroutines.launch
import retry.RetryLayout
import app.session.MenuPermission
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.di.ViewModelFactoryModule

class DietFragment : BaseFragment() {

    /**
     * With no factory argument, viewModels() uses defaultViewModelProviderFactory, so the override
     * below decides how this view model is built.
     */
    private val viewModel : DietViewModel by viewModels()
    private lateinit var retryLayout: RetryLayout
    lateinit var menuPermission: MenuPermission
    /**
     * Backing list shared with the MultiTypeAdapter; showDietPlans clears and refills this same
     * instance, so it must not be reassigned.
     */
    private val items = ArrayList<Any>()
    private var canCreate = false
    private var canView = false
    var fabMenuOpen = false

    override fun getLayoutResId() = R.layout.frag_diet

    /** Its members and view models come from the host activity's component (as the workout tab's). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills menuPermission only when it is unset, so a value assigned before attach, or on a
        // repeated attach, is kept.
        if (!::menuPermission.isInitialized) menuPermission = (ze.DefaultViewModelFactories.componentOf(requireActivity()) as ViewModelFactoryModule)
            .parent.applicationModule.provideMenuPermission()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ze.DefaultViewModelFactories.v(this)

    override fun onViewCreated(view: View) {

        // If no menu item is found, both flags stay false: the fab is hidden and refreshDietList
        // shows the no-permission message.
        var item = menuPermission.findMenuItem(11)
        if(item!=null) {
            canCreate = item.isAdd
            canView = item.isView
        }

        retryLayout = RetryLayout(requireView().findViewById<FrameLayout>(R.id.retry_frame),
            AdapterCallback(this, 5)
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply {
            setOnRefreshListener {
                refreshDietList()
            }
        }

        requireView().findViewById<FloatingActionButton>(R.id.fab).visibleIf(canCreate)
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(FabMenuClickListener(this, 0))
        requireView().findViewById<FloatingActionButton>(R.id.fabCreateNew).setOnClickListener(FabMenuClickListener(this, 1))
        requireView().findViewById<FloatingActionButton>(R.id.fabCreateTemplate).setOnClickListener(FabMenuClickListener(this, 2))
        resetFabMenu()
        retryLayout.showMessage(0, "")
        refreshDietList()
    }

    override fun onResumed() {
        refreshDietList()
    }

    override fun onPaused() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun resetFabMenu() {
        // Collapses the fab sub-menu: the flag goes off, both option rows slide back to offset 0
        // and are hidden, and the main button's icon is reset to the plus.
        fabMenuOpen = false
        requireView().findViewById<LinearLayoutCompat>(R.id.fab1).animate().translationY(0f)
        requireView().findViewById<LinearLayoutCompat>(R.id.fab2).animate().translationY(0f)
        requireView().findViewById<LinearLayoutCompat>(R.id.fab1).hide()
        requireView().findViewById<LinearLayoutCompat>(R.id.fab2).hide()
        requireView().findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_baseline_add_24)
    }

    fun refreshDietList() {

        // A visible progress bar in the retry view means a load is on screen, so swipe and resume
        // triggers are ignored rather than starting a parallel request; retryLayout is lateinit,
        // so this must not run before onViewCreated.
        val progressBar = retryLayout.container?.findViewById<SpinKitView>(R.id.progressBar)
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            return
        }
        if (!canView) {
            retryLayout.showMessage(0, "You don't have permission to view plans")
            return
        }
        // Captured before the request starts, so the observer gets whether rows were already
        // showing when this refresh began.
        val hasItems = items.isNotEmpty()

        // Each refresh gets its own LiveData and observer, tied to viewLifecycleOwner so they are
        // dropped with the view.
        val liveData = MutableLiveData<Any>()
        viewModel.viewModelScope.launch(block = DietDataRefreshJob(viewModel, liveData))
        liveData.observe(viewLifecycleOwner, ScreenObserver(1, this, hasItems))
    }

    /**
     * One result of the plan list load. Progress and errors use the retry view, unless rows were
     * already shown (hadItems), which stay on screen.
     */
    fun showDietPlans(result: ApiResult, hadItems: Boolean) {
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        when (result) {
            is LoadingState -> if (!hadItems) retryLayout.showLoading()
            is ErrorResult -> {
                swipeRefresh.isRefreshing = false
                if (hadItems) handleResult(result) else retryLayout.showError(result)
            }
            is Success -> {
                swipeRefresh.isRefreshing = false
                // Null entries are dropped; data that is not a List leaves items empty, which ends
                // in the no-plans message.
                items.clear()
                (result.data as? List<*>)?.filterNotNull()?.let { items.addAll(it) }
                val list = requireView().findViewById<RecyclerView>(R.id.recycleView)
                // The first success creates the adapter around items; later ones only notify it,
                // since it already holds the same list.
                if (list.adapter == null) list.adapter = MultiTypeAdapter(items, AdapterCallback(this, 5))
                else list.adapter?.notifyDataSetChanged()
                if (items.isEmpty()) retryLayout.showMessage(0, "No diet plan created yet") else retryLayout.hide()
            }
        }
    }
}
