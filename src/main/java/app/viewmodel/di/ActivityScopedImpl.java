package app.viewmodel.di;

import android.content.Context;

import com.obdazo.ims.features.notification.DBOpt;
import com.obdazo.ims.model.DeviceInfoHelper;

import app.api.AuthInterceptor;
import app.api.GymApi;
import app.api.UserRepository;
import app.api2.ApiClient;
import app.diet.DietCache;
import app.lock.LazyHolderLock;
import app.lock.LockUtil;
import app.notification.NotificationRepository;
import app.session.ChatUnreadCache;
import app.session.EncryptedPrefs;
import app.session.MenuPermission;
import app.session.PrtOrderStore;
import app.session.SessionManager;
import app.workout.WorkoutPlanAdapter;
import hd.LocaleHelper;
import hd.LocaleHolder;
import locale.LocaleEntryPoint;

/**
 * The application-wide component: it creates each app-wide object once, on first use, from the
 * application context module, and hands out the API service, the session, the caches and the
 * notification store to the activity and view-model components.
 */
public final class ActivityScopedImpl extends FragmentComponentBase implements LocaleEntryPoint {
    public final ApplicationContextModule this_application;
    public volatile Object userRepositoryHolder = new LazyHolderLock();
    public volatile Object moreActionMenu = new LazyHolderLock();
    private ChatUnreadCache chatUnreadCache;
    private EncryptedPrefs sharedPrefHelper;
    private MenuPermission menuPermission;
    private PrtOrderStore prtPlanSession;
    private SessionManager userSession;
    private GymApi gymApi;
    private DBOpt dbOpt;
    private NotificationRepository notificationRepository;
    private DietCache dietCache;
    private WorkoutPlanAdapter workoutPlanAdapter;
    private LocaleHolder localeHolder;
    private DeviceInfoHelper deviceInfoHelper;

    public ActivityScopedImpl(ApplicationContextModule applicationContextModule) {
        this.this_application = applicationContextModule;
    }

    private Context context() {
        return this_application.context;
    }

    /** Creates the objects the application needs at start. */
    public void prepare() {
        provideUserSession();
    }

    public synchronized EncryptedPrefs provideSharedPrefHelper() {
        if (sharedPrefHelper == null) sharedPrefHelper = new EncryptedPrefs(context());
        return sharedPrefHelper;
    }

    public synchronized MenuPermission provideMenuPermission() {
        if (menuPermission == null) menuPermission = new MenuPermission(provideSharedPrefHelper());
        return menuPermission;
    }

    public synchronized PrtOrderStore providePrtPlanSession() {
        if (prtPlanSession == null) prtPlanSession = new PrtOrderStore(provideSharedPrefHelper());
        return prtPlanSession;
    }

    public synchronized SessionManager provideUserSession() {
        if (userSession == null) {
            userSession = new SessionManager(provideSharedPrefHelper(), provideMenuPermission(), providePrtPlanSession());
        }
        return userSession;
    }

    /** One helper for the app (a singleton, as its token fetch runs once and the screens read its result). */
    public synchronized DeviceInfoHelper provideDeviceInfoHelper() {
        if (deviceInfoHelper == null) {
            deviceInfoHelper = new DeviceInfoHelper(context());
        }
        return deviceInfoHelper;
    }

    public synchronized GymApi provideApiService() {
        if (gymApi == null) {
            gymApi = ApiClient.createApiService(ApiClient.createOkHttpClient(new AuthInterceptor(provideSharedPrefHelper())));
        }
        return gymApi;
    }

    public static GymApi provideGymApi(ActivityScopedImpl module) {
        return module.provideApiService();
    }

    public synchronized DBOpt provideDbOpt() {
        if (dbOpt == null) dbOpt = ApiClient.provideDatabase(context());
        return dbOpt;
    }

    public synchronized NotificationRepository provideNotificationRepository() {
        if (notificationRepository == null) notificationRepository = new NotificationRepository(provideDbOpt().getDatabase());
        return notificationRepository;
    }

    public NotificationRepository notificationRepository() {
        return provideNotificationRepository();
    }

    public synchronized NotificationRepository provideDbRepository() {
        return provideNotificationRepository();
    }

    public synchronized UserRepository userRepository() {
        if (userRepositoryHolder instanceof LazyHolderLock) {
            userRepositoryHolder = LockUtil.replaceIfLazy(userRepositoryHolder, new UserRepository(context()));
        }
        return (UserRepository) userRepositoryHolder;
    }

    public static DietCache provideDietCache(ActivityScopedImpl module) {
        synchronized (module) {
            if (module.dietCache == null) module.dietCache = new DietCache(module.provideSharedPrefHelper());
            return module.dietCache;
        }
    }

    public static DietCache provideDietCacheManager(ActivityScopedImpl module) {
        return provideDietCache(module);
    }

    public static WorkoutPlanAdapter provideWorkoutPlanAdapter(ActivityScopedImpl module) {
        synchronized (module) {
            if (module.workoutPlanAdapter == null) module.workoutPlanAdapter = new WorkoutPlanAdapter(module.provideSharedPrefHelper());
            return module.workoutPlanAdapter;
        }
    }

    @Override
    public synchronized LocaleHolder localeHolder() {
        if (localeHolder == null) localeHolder = new LocaleHolder(new LocaleHelper(provideSharedPrefHelper()));
        return localeHolder;
    }

    /** A new AppSecurityHelper for the application context (AppLockActivity's injection). */
    public static app.ui.AppSecurityHelper provideAppSecurityHelper(ActivityScopedImpl module) {
        return ViewModelFactoryModule.create(module);
    }

    /** The chat screens' shared unread state. */
    public static ChatUnreadCache provideChatHub(ActivityScopedImpl module) {
        synchronized (module) {
            if (module.chatUnreadCache == null) module.chatUnreadCache = new ChatUnreadCache();
            return module.chatUnreadCache;
        }
    }

    public static ChatUnreadCache provideChatHandler(ActivityScopedImpl module) {
        return provideChatHub(module);
    }
}
