/*
 * Keeps one ViewModel per store key, in the style of ViewModelProvider but built from a Provider
 * rather than a Factory. The constructor takes the owner's ViewModelStore and immediately resolves
 * the ViewModel into instance, so building this object already creates or reuses the ViewModel.
 */
package androidx.lifecycle;

import androidx.annotation.NonNull;

import dagger.Reusable;

import javax.inject.Inject;

import provider.Provider;

/**
 * 模仿ViewModelProvider的实现，替换ViewModelProvider.Factory为Provider
 */
@Reusable
public class D2ViewModelProvider<T extends ViewModelStoreOwner, V extends ViewModel> {

    /**
     * Prefix of the store key; a provider of class a.B gives the key "…DefaultKey:a.B".
     */
    private static final String KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    private final ViewModelStore store;
    private final Provider<V> vModelProvider;
    /**
     * Set once in the constructor by get(), so holders can read it without calling get() again.
     */
    public final V instance;

    @Inject
    public D2ViewModelProvider(T storeOwner, Provider<V> vModelProvider) {
        this.store = storeOwner.getViewModelStore();
        this.vModelProvider = vModelProvider;
        this.instance = get();
    }

    @NonNull
    public V get() {
        // The key is derived from the Provider object's class, not from the ViewModel class. An
        // anonymous or local provider class has no canonical name and takes the throw below.
        String canonicalName = vModelProvider.getClass().getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException(
                    "Local and anonymous classes can not be ViewModels");
        }
        return get(KEY + ":" + canonicalName);
    }

    @NonNull
    private V get(@NonNull String key) {
        // A hit returns the stored ViewModel, so vModelProvider.get() runs only on the first miss
        // for this key in this store.
        ViewModel viewModel = store.get(key);
        if (viewModel == null) {
            viewModel = vModelProvider.get();
            store.put(key, viewModel);
        }
        // Unchecked cast; it relies on this key only ever holding values from this provider.
        return (V) viewModel;
    }
}
