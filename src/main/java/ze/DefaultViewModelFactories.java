package ze;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import app.api2.HiltSavedStateFactory;
import app.viewmodel.di.ViewModelFactoryModule;
import component.ViewModelComponentBuilderImpl;
import keys.ViewModelKeySet;

/**
 * The default view-model factory of the app's activities: the app's own view models come from the
 * activity's component, any other view model from the saved-state factory.
 */
public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    /** The component an activity base holds, whichever holder interface it implements. */
    public static Object componentOf(Activity activity) {
        if (activity instanceof ae.ComponentHolder) return ((ae.ComponentHolder) activity).e();
        if (activity instanceof component.ComponentManager) return ((component.ComponentManager) activity).generatedComponent();
        return ((ae.ComponentManager) activity).getInjector();
    }

    /**
     * A fragment's default factory: its activity's component, with the fragment's own saved state
     * (a view model of the same class in the activity and in its fragment then keeps apart).
     */
    public static ViewModelProvider.Factory v(androidx.fragment.app.Fragment fragment) {
        return factory(fragment.requireActivity(), fragment, fragment.getArguments());
    }

    public static ViewModelProvider.Factory t(ComponentActivity activity) {
        return factory(activity, activity, activity.getIntent() != null ? activity.getIntent().getExtras() : null);
    }

    private static ViewModelProvider.Factory factory(Activity activity, SavedStateRegistryOwner owner, Bundle extras) {
        SavedStateViewModelFactory fallback = new SavedStateViewModelFactory(activity.getApplication(), owner, extras);
        ViewModelFactoryModule component = (ViewModelFactoryModule) componentOf(activity);
        ViewModelKeySet keys = new ViewModelKeySet(ViewModelFactoryModule.viewModelClassNames());
        HiltSavedStateFactory hilt = new HiltSavedStateFactory(keys, owner, extras,
                new ViewModelComponentBuilderImpl(component.parent));
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return keys.keys.contains(modelClass.getName()) ? hilt.create(modelClass) : fallback.create(modelClass);
            }
        };
    }
}
