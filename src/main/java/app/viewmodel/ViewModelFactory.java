package app.viewmodel;

import androidx.lifecycle.S_2;
import androidx.lifecycle.V_2;

public final class ViewModelFactory implements V_2 {
    @Override // androidx.lifecycle.V_2
    public final S_2 c(Class modelClass) {
        return new ResettableViewModel();
    }
}
