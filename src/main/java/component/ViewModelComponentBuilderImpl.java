package component;

import androidx.lifecycle.SavedStateHandle;

import app.viewmodel.di.ApplicationComponentImpl;
import builder.ViewModelComponentBuilder;

/** What a view-model component is built from: the retained component and the saved state. */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;
    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
