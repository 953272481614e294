/*
 * ViewModelProvider factory that builds each ViewModel from an injected provider found by class,
 * first by exact key and then by the first registered subclass.
 */
package app.viewmodel2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import provider.Provider;

/**
 * ViewModel 注入器
 *
 */
@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * 所有 ViewModel 注入器按类收集在这里的 map 集合对象中
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = providers.get(modelClass);
        if (creator == null) {
            // With no exact key, takes the first registered class that is a subclass of the
            // requested one; if several match, the map's iteration order decides.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : providers.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            // Finding neither an exact nor a subclass match is an error; no reflective
            // construction is tried.
            throw new IllegalArgumentException("无法找到匹配的 " + modelClass + "  ViewModel 注入器");
        }

        // The cast is unchecked and relies on the map pairing each class with a provider of that
        // class.
        return (T) creator.get();
    }
}
