/*
 * An application-level component that keeps the module supplying context and providers, plus a
 * volatile slot whose initial value is a LazyHolderLock placeholder.
 */
package app.viewmodel.di;

import app.lock.LazyHolderLock;

public final class ApplicationComponentImpl extends ApplicationComponentBase {
    public final ActivityScopedImpl applicationModule;
    public volatile Object singletonHolder = new LazyHolderLock();

    public ApplicationComponentImpl(ActivityScopedImpl activityScopedImpl) {
        this.applicationModule = activityScopedImpl;
    }
}
