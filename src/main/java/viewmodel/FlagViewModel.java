/*
 * Keeps a boolean flag in LiveData.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FlagViewModel extends ViewModel {

    private MutableLiveData<Boolean>  flagLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFlagLiveData() {
        return flagLiveData;
    }

    public boolean isFlagSet() {
        // An unset (null) value reads as false.
        return Boolean.TRUE.equals(flagLiveData.getValue());
    }

    public void setFlag(boolean flag) {
        // postValue applies later on the main thread, so a read right after may still see the old
        // value.
        flagLiveData.postValue(flag);
    }
}
