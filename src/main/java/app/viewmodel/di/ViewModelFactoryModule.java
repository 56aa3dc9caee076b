/*
 * An activity-level component that lists the view-model class names and builds the factory set
 * used to create view models for one activity. provideViewModelFactories gets the application
 * context from the parent component's module and takes the launching intent's extras. It then
 * wraps a SavedStateViewModelFactory in a HiltSavedStateFactory. The activity given at
 * construction must be a ComponentActivity, or that method throws ClassCastException.
 */
package app.viewmodel.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;

import app.api2.HiltSavedStateFactory;
import app.util.Checks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ViewModelFactoryModule extends ActivityComponentBase implements di.ActivityInjector {
    public final Activity activity;
    public final ApplicationComponentImpl parent;

    public ViewModelFactoryModule(ApplicationComponentImpl applicationComponentImpl, Activity activity) {
        this.parent = applicationComponentImpl;
        this.activity = activity;
    }

    /**
     * Returns a fixed set of eight fully qualified view-model class names, listed in the same
     * order as the ids used by ViewModelSupplier.
     */
    public static Set viewModelClassNames() {
        ArrayList arrayList = new ArrayList(8);
        arrayList.add("com.obdazo.ims.features.dashboard.DashboardViewModel");
        arrayList.add("com.obdazo.ims.features.diet.DietViewModel");
        arrayList.add("com.obdazo.ims.features.user.ExpanseViewModel");
        arrayList.add("com.obdazo.ims.features.feed.FeedViewModel");
        arrayList.add("com.obdazo.ims.features.notification.NotificationViewModel");
        arrayList.add("com.obdazo.ims.features.support.SupportViewModel");
        arrayList.add("com.obdazo.ims.features.user.UserViewModel");
        arrayList.add("com.obdazo.ims.features.workout.WorkoutViewModel");
        // With eight names added, neither this branch nor the singleton branch is reached; the
        // result is an unmodifiable HashSet, so callers cannot add names.
        if (arrayList.isEmpty()) {
            return Collections.emptySet();
        }
        if (arrayList.size() == 1) {
            return Collections.singleton(arrayList.get(0));
        }
        return Collections.unmodifiableSet(new HashSet(arrayList));
    }

    public final Set provideViewModelFactories() {
        // Casts the module's application context to Application; a context whose application
        // context is not an Application throws ClassCastException here.
        Application applicationContext = (Application) this.parent.applicationModule.this_application.context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        Map defaultArgs = Collections.emptyMap();
        Activity activity = this.activity;
        ComponentActivity componentActivity = (ComponentActivity) activity;
        // An activity with no intent gets null extras instead of a NullPointerException.
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(applicationContext, componentActivity, extras);
        // Returns a one-element unmodifiable set, with an empty map passed as the last argument.
        return Collections.singleton(new HiltSavedStateFactory(componentActivity, extras, savedStateFactory, defaultArgs));
    }

    /** Provides the AppSecurityHelper for the application module's context (a new one per call). */
    public static app.ui.AppSecurityHelper create(ActivityScopedImpl module) {
        return new app.ui.AppSecurityHelper(module.this_application.context);
    }
}
