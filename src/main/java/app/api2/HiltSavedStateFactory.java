/*
 * Creates ViewModels for a saved-state owner in one of two modes chosen by the constructor. In
 * mode 0, a map from class name to Provider is consulted first; when it has no entry, creation
 * falls back to a SavedStateViewModelFactory with a prefixed key. In mode 1, each create call
 * stores the SavedStateHandle on the component builder, obtains a ViewModelComponentImpl, and
 * builds a class-name-to-provider map of eight view models. Mode 1 fails when the requested class
 * is absent from that map.
 */
package app.api2;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;

import app.viewmodel.di.ApplicationComponentImpl;
import app.viewmodel.di.ViewModelComponentBase;
import app.viewmodel.di.ViewModelComponentImpl;
import app.viewmodel.di.ViewModelSupplier;

import builder.ViewModelComponentBuilder;

import dagger.internal.MapBuilder;

import component.ViewModelComponentBuilderImpl;

import app.di.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import keys.ViewModelKeySet;

import androidx.savedstate.SavedStateRegistryOwner;

import app.util.Checks;

public final class HiltSavedStateFactory extends AbstractSavedStateViewModelFactory {
    /**
     * In mode 0 this is the Map of class names to providers; in mode 1 it is the ViewModelKeySet
     * passed in.
     */
    public final Object providers;
    /**
     * In mode 0 this is the fallback SavedStateViewModelFactory; in mode 1 it is the
     * ViewModelComponentBuilder, which create casts to ViewModelComponentBuilderImpl.
     */
    public final Object delegate;
    // 0: provider map with a default factory, 1: providers taken from the view model component
    public final int kind;

    /**
     * Mode 0 constructor. The map must use fully qualified class names, as returned by
     * Class.getName, as keys for the Provider instances.
     */
    public HiltSavedStateFactory(SavedStateRegistryOwner owner, Bundle bundle, SavedStateViewModelFactory defaultFactory, Map providers) {
        super(owner, bundle);
        this.kind = 0;
        delegate = defaultFactory;
        this.providers = providers;
    }

    @Override
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle extras) {
        switch (kind) {
            case 0: {
                // The lookup key is Class.getName(), so a nested class must be registered under
                // its binary name, which uses $.
                Provider provider = (Provider) ((Map) providers).get(modelClass.getName());
                if (provider != null) {
                    return (T) provider.get();
                }
                // Unmapped classes go to the default factory under a prefixed key: for key k it
                // receives androidx.hilt.lifecycle.HiltViewModelFactory:k.
                return ((SavedStateViewModelFactory) delegate).create("androidx.hilt.lifecycle.HiltViewModelFactory:".concat(key), modelClass);
            }
            default: {
                // The handle is stored on the shared builder before the component is built, and
                // each call overwrites the previous one. requireNonNull rejects a null handle
                // first.
                ViewModelComponentBuilderImpl holder = (ViewModelComponentBuilderImpl) (ViewModelComponentBuilder) delegate;
                holder.getClass();
                Objects.requireNonNull(extras);
                holder.savedStateHandle = extras;

                // Every create call in this mode builds a new ViewModelComponentImpl from the
                // builder's application component and passes it to Checks.getEntryPoint.
                final ViewModelComponentImpl impl = (ViewModelComponentImpl) ((ViewModelComponentBase) Checks.getEntryPoint(
                        new ViewModelComponentImpl((ApplicationComponentImpl) holder.applicationComponent),
                        ViewModelComponentBase.class
                ));
                // Capacity 8 matches the eight entries put below. Each supplier is created on
                // first use with its index from 0 to 7 and cached in the matching cachedProvider
                // field, so repeated lookups on the same component object reuse it.
                MapBuilder<String, Provider> mapBuilder = MapBuilder.newMapBuilder(8);
                ViewModelSupplier dashboardPro = impl.cachedProviderA;
                if (dashboardPro == null) {
                    dashboardPro = new ViewModelSupplier(impl, 0);
                    impl.cachedProviderA = dashboardPro;
                }
                mapBuilder.put("com.obdazo.ims.features.dashboard.DashboardViewModel", dashboardPro);
                ViewModelSupplier dietPro = impl.cachedProviderB;
                if (dietPro == null) {
                    dietPro = new ViewModelSupplier(impl, 1);
                    impl.cachedProviderB = dietPro;
                }
                mapBuilder.put("com.obdazo.ims.features.diet.DietViewModel", dietPro);
                ViewModelSupplier expensePro = impl.cachedProviderC;
                if (expensePro == null) {
                    expensePro = new ViewModelSupplier(impl, 2);
                    impl.cachedProviderC = expensePro;
                }
                mapBuilder.put("com.obdazo.ims.features.user.ExpanseViewModel", expensePro);
                ViewModelSupplier feedPro = impl.cachedProviderD;
                if (feedPro == null) {
                    feedPro = new ViewModelSupplier(impl, 3);
                    impl.cachedProviderD = feedPro;
                }
                mapBuilder.put("com.obdazo.ims.features.feed.FeedViewModel", feedPro);
                ViewModelSupplier notificationPro = impl.cachedProviderE;
                if (notificationPro == null) {
                    notificationPro = new ViewModelSupplier(impl, 4);
                    impl.cachedProviderE = notificationPro;
                }
                mapBuilder.put("com.obdazo.ims.features.notification.NotificationViewModel", notificationPro);
                ViewModelSupplier supportPro = impl.cachedProviderF;
                if (supportPro == null) {
                    supportPro = new ViewModelSupplier(impl, 5);
                    impl.cachedProviderF = supportPro;
                }
                mapBuilder.put("com.obdazo.ims.features.support.SupportViewModel", supportPro);
                ViewModelSupplier userPro = impl.cachedProviderG;
                if (userPro == null) {
                    userPro = new ViewModelSupplier(impl, 6);
                    impl.cachedProviderG = userPro;
                }
                mapBuilder.put("com.obdazo.ims.features.user.UserViewModel", userPro);
                ViewModelSupplier workoutPro = impl.cachedProviderH;
                if (workoutPro == null) {
                    workoutPro = new ViewModelSupplier(impl, 7);
                    impl.cachedProviderH = workoutPro;
                }
                mapBuilder.put("com.obdazo.ims.features.workout.WorkoutViewModel", workoutPro);
                Map providerMap = mapBuilder.build();
                // The built map always holds the eight entries, so the unmodifiable view is the
                // branch taken. The key is again Class.getName().
                Provider provider = (Provider) (providerMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(providerMap))
                        .get(modelClass.getName());
                // Unlike mode 0, there is no fallback factory here: an unmapped class fails with
                // an IllegalStateException that names it.
                if (provider == null) {
                    throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName()
                            + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
                }
                return (T) provider.get();
            }
        }
    }

    /**
     * Mode 1 constructor, which stores the key set in providers and the component builder in
     * delegate.
     */
    public HiltSavedStateFactory(ViewModelKeySet keys, SavedStateRegistryOwner owner, Bundle bundle, ViewModelComponentBuilder componentBuilder) {
        super(owner, bundle);
        this.kind = 1;
        this.providers = keys;
        delegate = componentBuilder;
    }
}
