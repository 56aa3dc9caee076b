/*
 * A Provider that builds one of eight view models, chosen by the integer id fixed at construction.
 * Each get call walks from the view-model component to its parent application component, then to
 * the application module for the API client, the context and the providers. Each call creates a
 * new view model and a new repository object. Ids 0 to 7 follow the order of names in
 * ViewModelFactoryModule.viewModelClassNames, from the dashboard model to the workout model. Any
 * other id throws AssertionError.
 */
package app.viewmodel.di;

import android.content.Context;

import com.obdazo.ims.features.dashboard.DashboardViewModel;
import com.obdazo.ims.features.diet.DietViewModel;
import com.google.protobuf.UserActionHandler;
import com.obdazo.ims.features.feed.FeedViewModel;
import com.obdazo.ims.features.notification.NotificationViewModel;
import com.obdazo.ims.features.support.SupportViewModel;
import com.obdazo.ims.features.user.ExpanseViewModel;
import com.obdazo.ims.features.user.UserViewModel;
import com.obdazo.ims.features.workout.WorkoutViewModel;

import app.adapters.DashboardRepository;
import app.api.GymApi;
import app.api.UserRepository;
import app.diet.DietCache;
import app.di.Provider;
import app.lock.LazyHolderLock;
import app.lock.LockUtil;
import app.util.Checks;
import app.workout.WorkoutPlanAdapter;

public final class ViewModelSupplier implements Provider {
    public final ViewModelComponentImpl component;
    public final int id;

    public ViewModelSupplier(ViewModelComponentImpl viewModelComponentImpl, int i) {
        this.component = viewModelComponentImpl;
        this.id = i;
    }

    @Override // app.di.Provider
    public final Object get() {
        int i = this.id;
        ViewModelComponentImpl viewModelComponentImpl = this.component;
        switch (i) {
            case 0:
                ApplicationComponentImpl applicationComponentImpl = viewModelComponentImpl.parent;
                GymApi provideGymApi = ActivityScopedImpl.provideGymApi(applicationComponentImpl.applicationModule);
                Context context = applicationComponentImpl.applicationModule.this_application.context;
                Checks.checkNotNull(context);
                // The third DashboardRepository argument is different for each view model: 0 here,
                // then 1 for diet, 3 for expanse, 2 for support, 4 for user and 5 for workout.
                return new DashboardViewModel(new DashboardRepository(provideGymApi, context, 0));
            case 1:
                ApplicationComponentImpl applicationComponentImpl2 = viewModelComponentImpl.parent;
                GymApi provideGymApi2 = ActivityScopedImpl.provideGymApi(applicationComponentImpl2.applicationModule);
                ActivityScopedImpl activityScopedImpl = applicationComponentImpl2.applicationModule;
                Context context2 = activityScopedImpl.this_application.context;
                Checks.checkNotNull(context2);
                // Despite its name, this variable is the same DashboardRepository type, built with
                // 1.
                DashboardRepository dietRepository = new DashboardRepository(provideGymApi2, context2, 1);
                // The diet view model also needs a DietCache from the module's static provider,
                // besides the repository.
                DietCache dietCache = ActivityScopedImpl.provideDietCache(activityScopedImpl);
                return new DietViewModel(dietRepository, dietCache);
            case 2:
                ApplicationComponentImpl applicationComponentImpl3 = viewModelComponentImpl.parent;
                GymApi provideGymApi3 = ActivityScopedImpl.provideGymApi(applicationComponentImpl3.applicationModule);
                Context context3 = applicationComponentImpl3.applicationModule.this_application.context;
                Checks.checkNotNull(context3);
                // This case uses 3, while the support case uses 2, so the argument values do not
                // follow the case order.
                return new ExpanseViewModel(new DashboardRepository(provideGymApi3, context3, 3));
            case 3:
                // Needs only the API client, wrapped in a UserActionHandler instead of a
                // DashboardRepository, so no context is read in this case.
                return new FeedViewModel(new UserActionHandler(ActivityScopedImpl.provideGymApi(viewModelComponentImpl.parent.applicationModule)));
            case 4:
                // The notification repository comes from an instance method on the module, while
                // the other cases use its static providers.
                return new NotificationViewModel(viewModelComponentImpl.parent.applicationModule.provideNotificationRepository());
            case 5:
                ApplicationComponentImpl applicationComponentImpl4 = viewModelComponentImpl.parent;
                GymApi provideGymApi4 = ActivityScopedImpl.provideGymApi(applicationComponentImpl4.applicationModule);
                Context context4 = applicationComponentImpl4.applicationModule.this_application.context;
                Checks.checkNotNull(context4);
                return new SupportViewModel(new DashboardRepository(provideGymApi4, context4, 2));
            case 6:
                ApplicationComponentImpl applicationComponentImpl5 = viewModelComponentImpl.parent;
                GymApi provideGymApi5 = ActivityScopedImpl.provideGymApi(applicationComponentImpl5.applicationModule);
                Context context5 = applicationComponentImpl5.applicationModule.this_application.context;
                Checks.checkNotNull(context5);
                DashboardRepository dashboardRepository = new DashboardRepository(provideGymApi5, context5, 4);
                ActivityScopedImpl activityScopedImpl2 = applicationComponentImpl5.applicationModule;
                // Lazily creates the shared user repository with double-checked locking
                Object userRepository = activityScopedImpl2.userRepositoryHolder;
                if (userRepository instanceof LazyHolderLock) {
                    // Locks on the placeholder object itself, so threads that read the same
                    // placeholder queue up here.
                    synchronized (userRepository) {
                        // Reads again under the lock because another thread may have replaced the
                        // placeholder while this one waited; in that case its repository is reused
                        // and none is built.
                        userRepository = activityScopedImpl2.userRepositoryHolder;
                        if (userRepository instanceof LazyHolderLock) {
                            Context context6 = activityScopedImpl2.this_application.context;
                            Checks.checkNotNull(context6);
                            userRepository = new UserRepository(context6);
                            // The old placeholder and the new repository go to
                            // LockUtil.replaceIfLazy before the field is overwritten.
                            LockUtil.replaceIfLazy(activityScopedImpl2.userRepositoryHolder, userRepository);
                            // Once this write is done, later calls see a UserRepository instead of
                            // a LazyHolderLock and skip the lock entirely.
                            activityScopedImpl2.userRepositoryHolder = userRepository;
                        }
                    }
                }
                // After the checks above, every UserViewModel from this module shares one
                // UserRepository but gets its own new DashboardRepository.
                return new UserViewModel(dashboardRepository, (UserRepository) userRepository);
            case 7:
                ApplicationComponentImpl applicationComponentImpl6 = viewModelComponentImpl.parent;
                GymApi provideGymApi6 = ActivityScopedImpl.provideGymApi(applicationComponentImpl6.applicationModule);
                ActivityScopedImpl activityScopedImpl3 = applicationComponentImpl6.applicationModule;
                Context context7 = activityScopedImpl3.this_application.context;
                Checks.checkNotNull(context7);
                DashboardRepository dietRepository2 = new DashboardRepository(provideGymApi6, context7, 5);
                // The workout plan adapter comes from the module's static provider, just as the
                // diet cache does in case 1.
                WorkoutPlanAdapter workoutPlanAdapter = ActivityScopedImpl.provideWorkoutPlanAdapter(activityScopedImpl3);
                return new WorkoutViewModel(dietRepository2, workoutPlanAdapter);
            default:
                // Any id outside 0 to 7 ends here; the id becomes the error's message.
                throw new AssertionError(i);
        }
    }
}
