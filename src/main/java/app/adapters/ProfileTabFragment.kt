/*
 * Runs the signed-in user's profile tab: a header with name, group name and avatar, a
 * single-column grid of permission-filtered menu entries, and a set of text links that each pass
 * clicks to a MenuClickListener with its own integer code. onAttach pulls the session, menu
 * permissions and local store from the activity's component. onViewCreated then wires every link,
 * hides the permission-gated ones and binds the current user, so bindUserProfile can reveal just
 * the links whose menu item allows viewing. Views come through a per-view cache that onDestroyView
 * empties. logout clears session, local data and notifications before restarting at the splash
 * screen.
 */
package app.adapters

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ResultObserver
import app.ui3.hide
import app.ui3.ViewExtensions.replaceContents
import app.ui3.setVisibleIf
import app.ui3.show
import app.imagepicker.CropImage
import app.adapters.MenuClickListener2 as MenuClickListener
import adapters.BaseTabFragment
import app.session.MenuPermission
import app.session.SessionManager
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.gymindia.partner.R.id as ViewIdRes
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.notification.DBOpt
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.UserVo

class ProfileTabFragment : BaseTabFragment() {

    /**
     * Assigned in onAttach, as are menuPermission and dbOpt. Reading any of the three before the
     * fragment is attached throws UninitializedPropertyAccessException.
     */
    lateinit var userSession: SessionManager

    // Cache for frequently accessed views
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Created lazily on first access through the defaultViewModelProviderFactory override below,
     * so it must not be touched before attach.
     */
    private val viewModel: UserViewModel by viewModels()

    /**
     * This same list instance is handed to MultiTypeAdapter in onViewCreated. bindUserProfile
     * therefore refills it in place and notifies the adapter instead of passing a new list.
     */
    private val menuItems = ArrayList<MenuItemVo>()

    lateinit var menuPermission: MenuPermission

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    lateinit var dbOpt: DBOpt
    override fun getLayoutResId() = R.layout.frag_profile_tab

    /** Its members and view models come from the host activity's component (as the other tabs'). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component returned for the host activity is cast to ViewModelFactoryModule. A host
        // whose component is of another type makes this cast throw, and the attach fails.
        val module = (ze.DefaultViewModelFactories.componentOf(requireActivity()) as app.viewmodel.di.ViewModelFactoryModule).parent.applicationModule
        userSession = module.provideUserSession()
        menuPermission = module.provideMenuPermission()
        dbOpt = module.provideDbOpt()
    }

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = ze.DefaultViewModelFactories.v(this)

    /**
     * On RESULT_OK the returned intent must carry a data URI, or the !! operators throw. That URI
     * is uploaded as the profile image, and the upload LiveData is observed with ResultObserver
     * code 13. Result code 64 routes the intent to CropImage.getError and shows that message. Any
     * other result, including a cancel, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val uri = data!!.data!!
            viewModel.uploadProfileImage(uri).observe(viewLifecycleOwner, ResultObserver(13, this, uri))
        } else if (resultCode == 64) {
            showMessage(CropImage.getError(data))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy. If the map were kept, a recreated
        // view would be wired to stale views that are no longer on screen.
        clearViewCache()
    }

    override fun onViewCreated(view: View) {
        // Session changes are observed with GymStatusObserver code 0, tied to the view lifecycle
        // so the observer stops when the view is destroyed.
        userSession.sessionLiveData.observe(viewLifecycleOwner, GymStatusObserver(this, 0))

        (findCachedViewById(ViewIdRes.recycleView) as RecyclerView).also { view ->
            view.layoutManager = GridLayoutManager(requireContext(), 1)
            // A span count of 1 lays the menu grid out as a single column.
            view.adapter = MultiTypeAdapter(menuItems, MenuCallback(this))
        }

        (findCachedViewById(ViewIdRes.tvContact) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 10))
        }

        (findCachedViewById(ViewIdRes.tvFaq) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 19))
        }

        (findCachedViewById(ViewIdRes.tvTerms) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 20))
        }

        (findCachedViewById(ViewIdRes.tvPrivacy) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 21))
        }

        (findCachedViewById(ViewIdRes.tvRefund) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 22))
        }

        (findCachedViewById(ViewIdRes.tvAbout) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 23))
        }

        (findCachedViewById(ViewIdRes.ivHelp) as AppCompatImageView).also { imageView ->
            imageView.setOnClickListener(MenuClickListener(this, 24))
        }

        (findCachedViewById(ViewIdRes.tvRoadmap) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 25))
        }

        (findCachedViewById(ViewIdRes.tvExcerciseList) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 26))
        }

        (findCachedViewById(ViewIdRes.tvWorkoutCatList) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 0))
        }

        (findCachedViewById(ViewIdRes.tvDietList) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 1))
        }

        (findCachedViewById(ViewIdRes.tvVisitors) as AppCompatTextView).also { textview ->
            textview.hide()
            // Each link from here on is hidden first but still gets its listener. It becomes
            // visible only when bindUserProfile finds its menu item (48 for this one) with isView
            // true; a missing item leaves it hidden.
            textview.setOnClickListener(MenuClickListener(this, 2))
        }

        (findCachedViewById(ViewIdRes.tvBilling) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 3))
        }

        (findCachedViewById(ViewIdRes.tvEquipmentList) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 4))
        }

        (findCachedViewById(ViewIdRes.tvTaxReport) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 5))
        }

        (findCachedViewById(ViewIdRes.tvTxList) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 6))
        }

        (findCachedViewById(ViewIdRes.tvMeasurementReport) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 7))
        }
        (findCachedViewById(ViewIdRes.tvWhatsappTemplate) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 8))
        }
        (findCachedViewById(ViewIdRes.tvClientDocs) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 9))
        }


        (findCachedViewById(ViewIdRes.tvExpanseCategory) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 11))
        }

        (findCachedViewById(ViewIdRes.tvExpanseReport) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 12))
        }

        (findCachedViewById(ViewIdRes.tvDayBook) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 13))
        }

        (findCachedViewById(ViewIdRes.tvActivityLog) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 14))
        }

        (findCachedViewById(ViewIdRes.tvInvoiceClause) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 15))
        }

        (findCachedViewById(ViewIdRes.tvSmsLog) as AppCompatTextView).also { textview ->
            textview.hide()
            textview.setOnClickListener(MenuClickListener(this, 16))
        }

        (findCachedViewById(ViewIdRes.tvClientApp) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 17))
        }

        (findCachedViewById(ViewIdRes.tvFeeds) as AppCompatTextView).also { textview ->
            textview.setOnClickListener(MenuClickListener(this, 18))
        }

        (findCachedViewById(ViewIdRes.tvWorkoutCatList) as AppCompatTextView).hide()

        // Shown again only in bindUserProfile, and only when the bound user is a super admin.
        val tvPermissionManager = findCachedViewById(ViewIdRes.tvPermissionManager) as AppCompatTextView
        tvPermissionManager.hide()

        (findCachedViewById(ViewIdRes.app_version) as TextView).also { view ->
            val versionName = DeviceInfoHelper.getAppVersion(requireContext())
            // For example, a version name of 2.1 reads "Version 2.1".
            view.text = "Version $versionName"
        }

        // Binds the cached session user straight away, before the fresh load below completes. This
        // user may be null.
        bindUserProfile(userSession.user)

        // The fresh user load is observed with GymStatusObserver code 1, separately from the
        // session observer above.
        viewModel.loadUserData().observe(viewLifecycleOwner, GymStatusObserver(this, 1))

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Empty, so a refresh request from the base class leaves this tab unchanged.
     */
    override fun onDataRefresh() {

    }

    // Helper method to safely get views with null checking
    fun findCachedViewById(id: Int): View? {
        // A cache hit returns the stored view. On a miss the id is looked up in the fragment's
        // current root view, and only a non-null result is stored. Null comes back when the view
        // is not yet created or the id is absent, and the non-null casts at the call sites then
        // throw.
        return viewCache[id] ?: run {
            view?.findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
    }

    /**
     * A null user leaves the edit icon hidden and skips the header, grid and super-admin link. The
     * permission-gated links at the end are still updated from whatever menuPermission holds.
     */
    fun bindUserProfile(user: UserVo?) {

        (findCachedViewById(ViewIdRes.userImageEdit) as AppCompatImageView).hide()

        user?.also { user ->
            (findCachedViewById(ViewIdRes.txtName) as AppCompatTextView).also { view ->
                view.text = user.name
            }

            (findCachedViewById(ViewIdRes.userImageEdit) as AppCompatImageView).show()

            (findCachedViewById(ViewIdRes.userImage) as AppCompatImageView).also { view ->
                AppUtils.loadAvatar(view, user.image?.let { "https://datacenter.example/DataContainer/app/GymAdminProfile/$it" })
            }


            (findCachedViewById(ViewIdRes.userImageView) as RelativeLayout).also { view ->
                view.setOnClickListener(MenuClickListener(this, 27))
            }



            (findCachedViewById(ViewIdRes.txtGymName) as AppCompatTextView).also { view ->
                view.text = user.groupNameOrEmpty
            }

            //menu items setup
            menuPermission.menuItems.isEmpty()
            // The permission menu is loaded before any item is read from it. With a null user this
            // call is skipped, so the findMenuItem checks below read earlier state.
            menuPermission.loadMenu()

            run {
                // "My Profile" (id 2000) always comes first. The addEnabledItem calls run in this
                // fixed order, so whatever they append follows in that order; for example, if only
                // 1 and 6 are enabled, the grid shows My Profile, 1, 6.
                val menuHolder = ArrayList<MenuItemVo>()
                menuHolder.add(MenuItemVo(2000, "My Profile"))
                menuPermission.addEnabledItem(menuHolder, 1)
                menuPermission.addEnabledItem(menuHolder, 2)
                menuPermission.addEnabledItem(menuHolder, 4)
                menuPermission.addEnabledItem(menuHolder, 44)
                menuPermission.addEnabledItem(menuHolder, 3)
                menuPermission.addEnabledItem(menuHolder, 32)
                menuPermission.addEnabledItem(menuHolder, 41)

                menuPermission.addEnabledItem(menuHolder, 6)
                menuPermission.addEnabledItem(menuHolder, 5)

                // The list the adapter already holds is refilled, then notifyDataSetChanged
                // redraws every row, since no per-item change is tracked.
                replaceContents(menuItems, menuHolder)
                (findCachedViewById(ViewIdRes.recycleView) as RecyclerView).adapter?.notifyDataSetChanged()
            }


            // Non-super-admins keep the link hidden, as set in onViewCreated, and it gets no
            // listener at all.
            if (user.isSuperAdmin){
                (findCachedViewById(ViewIdRes.tvPermissionManager) as AppCompatTextView).also { textview ->
                    textview.show()
                    textview.setOnClickListener(MenuClickListener(this, 28))
                }
            }

        }

        // In each block the view's visibility follows isView when the item exists. Otherwise the
        // view keeps its prior state: the gated links stay hidden, but tvContact, never hidden up
        // front, stays visible. tvContactLine must exist here, or the !! throws.
        menuPermission.findMenuItem(81)?.also { item ->
            (findCachedViewById(ViewIdRes.tvContact) as AppCompatTextView).setVisibleIf(item.isView)
            findCachedViewById(ViewIdRes.tvContactLine)!!.setVisibleIf(item.isView)
        }


        menuPermission.findMenuItem(48)?.also { item ->
            (findCachedViewById(ViewIdRes.tvVisitors) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(15)?.also { item ->
            (findCachedViewById(ViewIdRes.tvBilling) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(16)?.also { item ->
            (findCachedViewById(ViewIdRes.tvEquipmentList) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(49)?.also { item ->
            (findCachedViewById(ViewIdRes.tvTaxReport) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(51)?.also { item ->
            (findCachedViewById(ViewIdRes.tvTxList) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(20)?.also { item ->
            (findCachedViewById(ViewIdRes.tvMeasurementReport) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(21)?.also { item ->
            (findCachedViewById(ViewIdRes.tvWhatsappTemplate) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(23)?.also { item ->
            (findCachedViewById(ViewIdRes.tvClientDocs) as AppCompatTextView).setVisibleIf(item.isView)
        }


        menuPermission.findMenuItem(25)?.also { item ->
            (findCachedViewById(ViewIdRes.tvExpanseCategory) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(26)?.also { item ->
            (findCachedViewById(ViewIdRes.tvExpanseReport) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(52)?.also { item ->
            (findCachedViewById(ViewIdRes.tvDayBook) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(27)?.also { item ->
            (findCachedViewById(ViewIdRes.tvActivityLog) as AppCompatTextView).setVisibleIf(item.isView)
        }


        menuPermission.findMenuItem(85)?.also { item ->
            (findCachedViewById(ViewIdRes.tvSmsLog) as AppCompatTextView).setVisibleIf(item.isView)
        }

        menuPermission.findMenuItem(86)?.also { item ->
            (findCachedViewById(ViewIdRes.tvInvoiceClause) as AppCompatTextView).setVisibleIf(item.isView)
        }
    }


    /**
     * Session and local data are cleared before the splash screen starts. CLEAR_TASK with NEW_TASK
     * makes it the only activity in a fresh task, and it receives the message plus a "logout"
     * flag. All of this app's notifications are cancelled, then finishAffinity closes this
     * activity and those below it with the same affinity.
     */
    fun logout(message: String) {
        userSession.clearSession()
        dbOpt.clearData()
        val intent = Intent(requireActivity(), SplashActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(messageKey, message)
        intent.putExtra("logout", true)
        startActivity(intent)
        requireContext().apply {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }
        requireActivity().finishAffinity()
    }

    /** The extra under which the splash screen receives the logout message. */
    val messageKey: String get() = extraKey

    /**
     * Delegates to the base class's openScreen with no extras.
     */
    fun openActivity(clazz: Class<*>) = openScreen(clazz)

    /** Opens [clazz] with [key] as its string extra. */
    fun openActivityWithKey(clazz: Class<*>, key: String) = openScreenWithString(clazz, key)

    /**
     * Returns the same instance assigned in onAttach, so it carries the same lateinit
     * precondition.
     */
    fun sessionManager(): SessionManager = userSession
}
