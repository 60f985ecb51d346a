package app.viewmodel;

import util.FormUtils;

import androidx.lifecycle.S_2;

import collection.SparseStore;

public final class ResettableViewModel extends S_2 {
    /**
     * A single shared factory instance, handed to every ModelProvider built for this view model.
     */
    public static final ViewModelFactory FACTORY = new ViewModelFactory();
    public final SparseStore store = new SparseStore();

    @Override // androidx.lifecycle.S_2
    public final void b() {
        SparseStore store = this.store;
        int size = store.size;
        // With a non-empty store this method never returns normally: after the check, `throw null`
        // raises a NullPointerException. The clearing loop below therefore only runs with size 0.
        if (size > 0) {
            // Stored entries are not expected here; fail on the first one.
            FormUtils.checkValue(store.values[0]);
            throw null;
        }
        Object[] values = store.values;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        store.size = 0;
    }
}
