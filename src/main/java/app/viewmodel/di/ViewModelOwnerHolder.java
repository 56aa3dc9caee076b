/*
 * Pairs a Fragment with the activity-level ViewModelFactoryModule it was created under, so code
 * working with the fragment can reach that component.
 */
package app.viewmodel.di;

import androidx.fragment.app.Fragment;

public final class ViewModelOwnerHolder extends ActivityHolderBase implements injection.FragmentInjector {
    public final ViewModelFactoryModule component;
    public final Fragment owner;

    public ViewModelOwnerHolder(ViewModelFactoryModule viewModelFactoryModule, Fragment owner) {
        this.component = viewModelFactoryModule;
        this.owner = owner;
    }
}
