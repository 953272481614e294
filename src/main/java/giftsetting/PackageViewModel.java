package giftsetting;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

/**
 * The sort of the quick-send setting list. Each tap on the sort button moves to the next sort:
 * 0 keeps the merge order, 1 sorts by price from high to low. The state pairs the sort with the
 * text the button shows.
 */
public class PackageViewModel extends ViewModel {

    private static final int SORT_COUNT = 2;

    private final MutableLiveData<Pair<Integer, String>> sortLiveData = new MutableLiveData<>();

    public LiveData<Pair<Integer, String>> getSortLiveData() {
        return sortLiveData;
    }

    public void setSort(int count) {
        int sort = count % SORT_COUNT;
        String text = ResHelper.getString4(sort == 1 ? R.string.text_sort_by_price : R.string.text_sort_default);
        sortLiveData.setValue(new Pair<>(sort, text));
    }

    public Pair<Integer, String> getSortState() {
        Pair<Integer, String> state = sortLiveData.getValue();
        return state != null ? state : new Pair<>(0, ResHelper.getString4(R.string.text_sort_default));
    }
}
