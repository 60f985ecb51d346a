package app.viewmodel;

import com.jaltevia.app.util.FormUtils;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;

public final class ResettableViewModel extends ViewModel {
    /**
     * A single shared factory instance, handed to every ViewModelProvider built for this view model.
     */
    public static final ViewModelFactory FACTORY = new ViewModelFactory();
    public final SparseArrayCompat<Object> store = new SparseArrayCompat<>();

    @Override
    protected final void onCleared() {
        SparseArrayCompat<Object> store = this.store;
        int size = store.size();
        // With a non-empty store this method never returns normally: after the check, `throw null`
        // raises a NullPointerException. The clearing loop below therefore only runs with size 0.
        if (size > 0) {
            // Stored entries are not expected here; fail on the first one.
            FormUtils.checkValue(store.valueAt(0));
            throw null;
        }
        for (int index = 0; index < size; index++) {
            store.setValueAt(index, null);
        }
        store.clear();
    }
}
