package app.viewmodel.di;

import androidx.fragment.app.u_2;

public final class ViewModelOwnerHolder extends ActivityHolderBase {
    public final ViewModelFactoryModule component;
    public final u_2 owner;

    public ViewModelOwnerHolder(ViewModelFactoryModule viewModelFactoryModule, u_2 owner) {
        this.component = viewModelFactoryModule;
        this.owner = owner;
    }
}
