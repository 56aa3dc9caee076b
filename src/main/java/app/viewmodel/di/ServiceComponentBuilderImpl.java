/*
 * A service component that only keeps the module passed to its constructor.
 */
package app.viewmodel.di;

public final class ServiceComponentBuilderImpl extends ServiceComponentBase {
    public final ActivityScopedImpl applicationComponent;

    public ServiceComponentBuilderImpl(ActivityScopedImpl activityScopedImpl) {
        this.applicationComponent = activityScopedImpl;
    }
}
