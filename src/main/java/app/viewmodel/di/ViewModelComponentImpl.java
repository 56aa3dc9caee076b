/*
 * A view-model component that holds its parent application component and eight volatile
 * ViewModelSupplier slots, which start null.
 */
package app.viewmodel.di;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public volatile ViewModelSupplier cachedProviderA;
    public volatile ViewModelSupplier cachedProviderB;
    public volatile ViewModelSupplier cachedProviderC;
    public volatile ViewModelSupplier cachedProviderD;
    public volatile ViewModelSupplier cachedProviderE;
    public volatile ViewModelSupplier cachedProviderF;
    public volatile ViewModelSupplier cachedProviderG;
    public volatile ViewModelSupplier cachedProviderH;
    /**
     * ViewModelSupplier.get reaches the application module, its context and the shared
     * repositories only through this field.
     */
    public final ApplicationComponentImpl parent;

    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.parent = applicationComponentImpl;
    }
}
