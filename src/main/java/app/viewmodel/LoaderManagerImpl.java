/*
 * Base loader manager that keeps its lifecycle owner and, when constructed, makes sure a
 * ResettableViewModel exists in the given ViewModelStore, created through the shared FACTORY. Its
 * toString gives a short identity string for the manager and its owner.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.loader.app.LoaderManager;

public abstract class LoaderManagerImpl extends LoaderManager {
    public final LifecycleOwner owner;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore store) {
        this.owner = lifecycleOwner;
        ViewModelProvider provider = new ViewModelProvider(store, ResettableViewModel.FACTORY);
        String canonicalName = ResettableViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default key ViewModelProvider uses for get(Class), so the same
        // instance is found or created as with a plain get.
        provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), ResettableViewModel.class);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        LifecycleOwner owner = this.owner;
        if (owner == null) {
            sb.append("null");
        } else {
            String simpleName = owner.getClass().getSimpleName();
            // An empty simple name, as for anonymous classes, falls back to the last segment of
            // the full name. For example, a.b.Home$1 gives Home$1.
            if (simpleName.length() <= 0) {
                simpleName = owner.getClass().getName();
                int lastDot = simpleName.lastIndexOf(46);
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(owner)));
        }
        sb.append("}}");
        return sb.toString();
    }
}
