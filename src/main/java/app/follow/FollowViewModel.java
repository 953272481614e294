/*
 * Exposes a loading flag as LiveData plus a direct check, where an unset value counts as not
 * loading.
 */
package app.follow;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FollowViewModel extends ViewModel {
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    @NonNull
    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public boolean isLoading() {
        return Boolean.TRUE.equals(loadingState.getValue());
    }

    /**
     * postValue delivers later on the main thread, so isLoading can still return the old value
     * right after this call.
     */
    public void setLoading(boolean loading) {
        this.loadingState.postValue(loading);
    }

}
