/*
 * Shows workout plans, split by a paid/free toggle, and gates them behind menu permissions.
 * onViewCreated reads the permissions, wires up the toggle, pull-to-refresh, the FAB menu and
 * help, then calls load. load asks the view model for the latest plans. showPlans takes a load's
 * result, replaces workoutPlans, and calls filterPlans, which rebuilds the list adapter from that
 * shared list and the toggle state. The retry layout shows the empty, error and permission states,
 * and its retry action calls load again.
 */
package app.workout

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.ProgressBar as SpinKitView
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.features.workout.StateResponse
import com.obdazo.ims.model.WorkoutPlanDataVo
import app.adapters.AdapterCallback
import app.adapters.ScreenObserver
import app.feed.MultiViewAdapter
import retry.RetryLayout
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ChoiceChangeListener
import app.ui.StateObserver
import app.ui3.hide
import app.ui3.setVisibleIf
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkoutPlanFragment : HiltFragment() {

    private val viewModel by viewModels<WorkoutViewModel>()

    @Inject
    lateinit var userSession: SessionManager

    internal var fabMenuOpen = false
    private lateinit var retryLayout: RetryLayout

    @Inject
    lateinit var menuPermission: MenuPermission
    private var canCreatePlan = false
    private var canViewPlans = false
    val workoutPlans = arrayListOf<WorkoutPlanDataVo>()

    override fun onViewCreated(view: View) {
        // Permissions must be read before the FAB visibility and load below. If there is no menu
        // entry, both flags stay false: the FAB is hidden and load shows the permission message.
        menuPermission.findMenuItem(MENU_WORKOUT)?.let { permission ->
            canCreatePlan = permission.isAdd
            canViewPlans = permission.isView
        }
        // Retrying from the retry layout runs load again.
        this.retryLayout = RetryLayout(view.findViewById(R.id.retry_frame)) {
            load()
        }
        requireView().findViewById<MaterialButtonToggleGroup>(R.id.typeToggle)
            .addOnButtonCheckedListener(ChoiceChangeListener(this, 4))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(StateObserver(this, 23))
        requireView().findViewById<FloatingActionButton>(R.id.fab)
            .setVisibleIf(canCreatePlan)
        requireView().findViewById<FloatingActionButton>(R.id.fab)
            .setOnClickListener(WorkoutFabClickListener(this, 0))
        requireView().findViewById<FloatingActionButton>(R.id.fabCreateNew)
            .setOnClickListener(WorkoutFabClickListener(this, 1))
        requireView().findViewById<FloatingActionButton>(R.id.fabCreateTemplate)
            .setOnClickListener(WorkoutFabClickListener(this, 2))
        // Reset menu
        resetFabMenu()
        // The retry layout is put in its first state before the first load.
        retryLayout.showState(0, "")
        load()
        requireView().findViewById<AppCompatImageView>(R.id.ivHelp)
            .setOnClickListener(WorkoutFabClickListener(this, 3))
    }

    fun load() {
        // Skip while the retry layout is still showing its progress indicator
        val container = retryLayout.container as View?
        if (container?.findViewById<SpinKitView>(R.id.progressBar)?.isVisible == true)
            return
        // Without view permission no request is made.
        if (!canViewPlans) {
            retryLayout.showState(0, "You don't have permission to view plans")
            return
        }
        // hadItems is captured when the request starts: it records whether plans were already on
        // screen.
        viewModel.loadLatestPlan()
            .observe(viewLifecycleOwner, ScreenObserver(5, this, workoutPlans.isNotEmpty()))
    }

    override fun loadItems() {
    }

    /**
     * The plan list load's result. A failure shows its message in the retry view unless plans were
     * already shown (hadItems).
     */
    fun showPlans(response: StateResponse<*>, hadItems: Boolean) {
        // The refresh spinner is stopped for both success and failure.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        if (response.isFailed) {
            // A null errMsg is shown as an empty string in the message.
            if (hadItems) showMessage(response.errMsg ?: "") else retryLayout.showMessage(0, response.errMsg)
            return
        }
        // The list is replaced, not merged. Data that is not a list, or entries that are not
        // WorkoutPlanDataVo, are dropped. That can leave the list empty and show "No workout plan
        // created yet".
        workoutPlans.clear()
        (response.data as? List<*>)?.filterIsInstance<WorkoutPlanDataVo>()?.let { workoutPlans.addAll(it) }
        if (workoutPlans.isEmpty()) retryLayout.showMessage(0, "No workout plan created yet") else retryLayout.hide()
        // filterPlans runs even when the list is empty, so the adapter is always rebuilt from the
        // current list.
        filterPlans()
    }

    override fun getLayoutResId() = R.layout.frag_workout

    internal fun filterPlans() {
        // Plans are kept when isPaid matches whether pPremium is checked. With no button checked,
        // checkedButtonId is View.NO_ID, so only unpaid plans are shown.
        val paidData =
            workoutPlans.filter { it.isPaid == (requireView().findViewById<MaterialButtonToggleGroup>(R.id.typeToggle).checkedButtonId == R.id.pPremium) }
        // A new adapter is created on every call. gymInfo must be set in the session, or !!
        // throws.
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = MultiViewAdapter(
            paidData as ArrayList<Any>,
            AdapterCallback(this, 2),
            userSession.gymInfo!!.currencyCode
        )
        // txtNoRecord reports an empty filtered result, which is separate from the retry layout's
        // message.
        requireView().findViewById<AppCompatTextView>(R.id.txtNoRecord).setVisibleIf(paidData.isEmpty())
    }

    override fun onEmpty() {
        // An empty state triggers a fresh load.
        this.load()
    }

    internal fun resetFabMenu() {
        // This undoes the open branch of WorkoutFabClickListener: the flag is cleared, the rows
        // slide back and hide, and the add icon returns.
        fabMenuOpen = false
        requireView().findViewById<LinearLayoutCompat>(R.id.fab1).animate().translationY(0f)
        requireView().findViewById<LinearLayoutCompat>(R.id.fab2).animate().translationY(0f)
        requireView().findViewById<LinearLayoutCompat>(R.id.fab1).hide()
        requireView().findViewById<LinearLayoutCompat>(R.id.fab2).hide()
        requireView().findViewById<FloatingActionButton>(R.id.fab)
            .setImageResource(R.drawable.ic_baseline_add_24)
    }

    companion object {
        /**
         * This is the menu key passed to menuPermission.findMenuItem.
         */
        const val MENU_WORKOUT = 8
    }

    /** Loads the plans again (pull to refresh). */
    fun reload() = load()
}
