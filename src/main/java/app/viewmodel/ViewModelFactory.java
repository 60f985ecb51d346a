package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override // androidx.lifecycle.V_2
    public final ViewModel create(Class modelClass) {
        return new ResettableViewModel();
    }
}
