package app.viewmodel.di;

import android.content.Context;

/** The application context module: the context every app-wide object is created with. */
public final class ApplicationContextModule {
    public final Context context;

    public ApplicationContextModule(Context context) {
        this.context = context;
    }
}
