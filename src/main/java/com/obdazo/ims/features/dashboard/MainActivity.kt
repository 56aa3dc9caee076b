package com.obdazo.ims.features.dashboard

import adapters.BaseTabFragment
import adapters.DietTabItem
import app.adapters.FragmentListAdapter
import app.adapters.HomeFragment
import adapters.HomeTabItem
import app.adapters.MainActivityCallback
import app.adapters.MainMenuClickListener
import app.adapters.ProfileTabFragment
import adapters.ProfileTabItem
import adapters.TabItem
import adapters.WorkPlanTabItem
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.base.SwitchingProvider
import app.components.CallbackDispatcher
import com.google.android.play.core.review.ReviewManagerFactory
import com.gymindia.partner.R
import com.obdazo.ims.GymApp
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.notification.NotificationViewModel
import com.obdazo.ims.features.user.ChatActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DeviceInfoHelper
import dagger.hilt.android.AndroidEntryPoint
import app.diet.DietFragment
import app.ui3.setVisibleIf
import app.ui3.showAlertWithTitle
import app.ui3.showIfNotEmptyText
import app.ui3.showToast
import app.ui3.gymLogoUrl
import app.ui3.loadImage
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bottom_bar.*
import app.notification.NotificationItem
import app.notification.NotificationRepository
import permissions.NotificationPermissionHandler
import app.session.ChatUnreadCache as ChatUnreadHandler
import app.session.EncryptedPrefs as EncryptSharedPref
import session.MainToolBarMenuHelper
import app.session.MenuPermission as MenuPermissionManager
import app.session.PrtOrderStore as PrtPlanSessionManager
import app.session.SessionManager as UserSessionManager
import app.ui.UiActionRunnable
import util.ActivityTagHolder
import app.workout.WorkoutPlanFragment

@AndroidEntryPoint
class MainActivity : SwitchingProvider(1) {

    @Inject
    lateinit var dbRepository: NotificationRepository

    @Inject
    lateinit var chatHandler: ChatUnreadHandler

    @Inject
    lateinit var deviceInfoHelper: DeviceInfoHelper

    @Inject
    lateinit var sharedPrefHelper: EncryptSharedPref

    @Inject
    lateinit var userSession: UserSessionManager

    @Inject
    lateinit var prtPlanSession: PrtPlanSessionManager

    @Inject
    lateinit var menuPermission: MenuPermissionManager

    private var chatMenuEnabled = false
    private val userViewModel: UserViewModel by viewModels()
    private val tabFragments = ArrayList<BaseTabFragment>()

    lateinit var permissionHelper: NotificationPermissionHandler

    @Inject
    lateinit var dbMoreAction: MainToolBarMenuHelper

    companion object {
        var refreshTabOne = false
        var refreshTabTwo = false

        fun addTab(list: ArrayList<BaseTabFragment>, tabFragment: BaseTabFragment, tabItem: TabItem) {
            val bundle = Bundle()
            bundle.putSerializable("extra_tab", tabItem)
            tabFragment.arguments = bundle
            list.add(tabFragment)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bottom_bar
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshTabOne = false
        refreshTabTwo = false
        tabFragments.clear()
        addTab(tabFragments, HomeFragment(), HomeTabItem)
        addTab(tabFragments, WorkoutPlanFragment(), WorkPlanTabItem)
        addTab(tabFragments, DietFragment(), DietTabItem)
        addTab(tabFragments, ProfileTabFragment(), ProfileTabItem)

        val chatMenu = menuPermission.findMenuItem(17)
        chatMenuEnabled = chatMenu?.isView() ?: false

        ivNotification.setOnClickListener(MainMenuClickListener(this, 0))
        ivChat.setVisibleIf(chatMenuEnabled)
        ivChat.setOnClickListener(MainMenuClickListener(this, 1))
        ivQr.setOnClickListener(MainMenuClickListener(this, 2))
        ivAction.setVisibleIf(dbMoreAction.getActions().size > 0)
        ivAction.setOnClickListener(MainMenuClickListener(this, 3))

        val gym = userSession.user?.gymInfoVo
        if (gym != null) {
            ivLogo.loadImage(gymLogoUrl(gym.getLogoImage()), R.drawable.app_logo_2, false)
            tvTitle.text = gym.getGymName()
        } else {
            finishAffinity()
        }
        view_pager.setAdapter(FragmentListAdapter(tabFragments, this, 0))
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                bottom_navigation_view_linear.setCurrentActiveItem(position)
                sharedPrefHelper.writeInt(position, "last_tab")
            }
        })
        bottom_navigation_view_linear.setNavigationChangeListener(MainActivityCallback(this, 0))
        view_pager.offscreenPageLimit = 4

        view_pager.setCurrentItem(sharedPrefHelper.persistentPrefs.getInt("last_tab", 0), false)
        view_pager.isUserInputEnabled = false

        // Ask for an in-app review on every fifth visit
        val visitIndex = sharedPrefHelper.persistentPrefs.getInt("visit_index", 0) + 1
        sharedPrefHelper.writeInt(visitIndex, "visit_index")
        if (sharedPrefHelper.persistentPrefs.getInt("visit_index", 0) % 5 == 0) {
            try {
                val manager = ReviewManagerFactory.create(this)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener(CallbackDispatcher(11, manager, this))
            } catch (e: Exception) {
            }
        }

        // Register the device again when its push token has changed
        val token = deviceInfoHelper.fcmToken
        if (token != null && userSession.sharedPrefHelper.readString("_deviceToken", null) != token) {
            val info = deviceInfoHelper.collectDeviceInfo()
            userViewModel.submitDevice(info).observe(this, CallbackDispatcher(12, this, token))
        }

        prtPlanSession.lastOrderLive.observe(this, MainActivityCallback(this, 1))
        checkPrtPlanStatus()
        onNewIntent(intent)
        tvWarning.setOnClickListener(MainMenuClickListener(this, 4))

        chatHandler.unreadCountLive.observe(this, MainActivityCallback(this, 2))
        updateUnreadCount()

        dbRepository.notifications.observe(this, MainActivityCallback(this, 3))
        loadRepositoryData()
        (application as GymApp).showUnreadAlerts(true)

        val permListener = registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityCallback(this, 4))
        permissionHelper = NotificationPermissionHandler(this, sharedPrefHelper)
        if (permissionHelper.dialog == null || !permissionHelper.dialog?.isShowing!!) {
            Handler(Looper.getMainLooper()).postDelayed(UiActionRunnable(2, permissionHelper, permListener), 2000L)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val notification: NotificationItem? = intent?.getSerializableExtra("data") as? NotificationItem
        if (notification != null) {
            if (notification.isMedia && !prtPlanExpired) {
                ActivityTagHolder.openMediaNotification(this, notification)
            } else {
                when (notification.type) {
                    "ADMIN_NEW_CLIENT_REQUEST" -> {
                        notification.read = true
                        notificationViewModel.insertNotification(notification)
                        openScreen(UserPendingListActivity::class.java)
                        return
                    }

                    "ADMIN_NEW_ORDER_RECEIVED" -> {
                        notification.read = true
                        notificationViewModel.insertNotification(notification)
                        openScreen(OrderHistoryActivity::class.java)
                        return
                    }

                    "CHAT_MESSAGE" -> {
                        openScreenWithParcel(ChatActivity::class.java, notification.toUserVo())
                        return
                    }
                }
                if (!notification.isMedia) {
                    val body = notification.body ?: ""
                    val title = notification.title ?: "Notification"
                    showAlertWithTitle(body, title)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val list = tabFragments
        if (refreshTabOne) {
            refreshTabOne = false
            list.get(1).onEmpty()
        }
        if (refreshTabTwo) {
            refreshTabTwo = false
            list.get(2).onEmpty()
        }
    }

    override fun onBackPressed() {
        val index = view_pager.currentItem
        val fragment = tabFragments[index]
        if (fragment.canLoadMore()) {
            return
        }
        if (backPressArmed) {
            super.onBackPressed()
        } else {
            backPressArmed = true
            showToast(getString(R.string.back_press_msg))
            mainHandler.postDelayed({ backPressArmed = false }, 2000)
        }
    }

    fun checkPrtPlanStatus() {
        val initConfig = userSession.appConfig
        if (initConfig != null && initConfig.isMaintenance) {
            openScreen(SplashActivity::class.java)
            finishAffinity()
            return
        }
        val planOrder = prtPlanSession.getLastOrder()
        if (planOrder != null) {
            val view = tvWarning
            val statusPair = planOrder.getExpiryStatus(userSession.currentDate)
            prtPlanExpired = statusPair.first == -1
            view.showIfNotEmptyText(statusPair.second)
            view.text = planOrder.getPlanName() + " " + planOrder.getTypeName() + " " + statusPair.second
        }
        if (prtPlanExpired) {
            openScreenWithString(PrtPlanInfoActivity::class.java, "expired")
            finishAffinity()
        }
    }

    private var backPressArmed = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var prtPlanExpired = false

    fun updateUnreadCount() {
        var totalUnreadCount = 0
        try {
            val unreadMap = chatHandler.getUnreadMap()
            for (value in unreadMap.values) {
                totalUnreadCount += (value.split(":")[0]).toInt()
            }
        } catch (e: Exception) {
        }

        val badge = unreadCount
        badge.text = if (totalUnreadCount > 9) "9+" else totalUnreadCount.toString()
        badge.setVisibleIf(totalUnreadCount > 0)
    }

    fun loadRepositoryData() {
        dbRepository.getAllNotificationCount().observe(this, MainActivityCallback(this, 5))
    }

    private val notificationViewModel: NotificationViewModel by viewModels()

    fun sessionManager(): UserSessionManager = userSession
}
