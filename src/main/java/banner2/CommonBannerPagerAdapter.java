/*
 * Feeds a ViewPager banner from a list of SimpleBannerInfo and delegates view creation and binding
 * to a BannerCallback. When looping is on and there are at least two items, setItems pads the list
 * so that the first and last pages mirror the real ends. Views are created once per position and
 * cached in views. instantiateItem reuses a cached view and rebinds it on every call, and
 * bindAllViews rebinds every position.
 */
package banner2;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.netease.cc.banner.SimpleBannerInfo;
import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonBannerPagerAdapter extends PagerAdapter {

    public final static String TAG = "CommonBannerPagerAdapte";

    /**
     * Nothing in this class changes the flag, so setItems pads whenever it gets two or more items.
     */
    private boolean loopEnabled = true;

    public final List<SimpleBannerInfo> items = new ArrayList<>();
    public SparseArray<View> views = new SparseArray<>();
    public BannerCallback callback;

    public CommonBannerPagerAdapter(@NonNull BannerCallback callback) {
        this.callback = callback;
    }

    public List<SimpleBannerInfo> getItems() {
        return items;
    }

    public View getCachedView(int position){
        return views.get(position);
    }

    public void bindAllViews() {
        try {
            // Any exception from the callback ends the loop early and is only logged.
            for (int i = 0; i < getCount(); i++) {
                View view = views.get(i);
                SimpleBannerInfo item = items.get(i);
                callback.onBindView(i, view, item);
            }
        } catch (Exception ex){
            Logger.warn(TAG, ex);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays cached in views, so a later instantiateItem for the same position reuses
        // it.
        if (object instanceof View){
            container.removeView((View) object);
        }
    }

    public void setItems(List<? extends SimpleBannerInfo> items) {
        // Clearing comes first, so a null argument leaves the adapter empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);

            // A single item is not padded. Three items A, B, C become C, A, B, C, A, and getCount
            // is 5.
            if (loopEnabled && this.items.size() > 1) {
                // [1-3] -> [3-1-2-3-1]
                SimpleBannerInfo lastOne = this.items.get(this.items.size() - 1);
                // lastOne is read before this append, so it is still the original tail. Inserting
                // at 0 after the append keeps get(0) pointing at the original head.
                this.items.add(this.items.get(0));
                this.items.add(0, lastOne);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Reuse means createView runs at most once per position while the cache holds the view.
        if (views.get(position) != null) {
            view = views.get(position);
        } else {
            view = callback.createView(container, position, items.get(position));
            views.put(position, view);
        }
        SimpleBannerInfo item = items.get(position);
        callback.onBindView(position, view, item);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key.
        return view == o;
    }

    public interface BannerCallback {

        View createView(ViewGroup container, int position, SimpleBannerInfo info);

        void onBindView(int position, View view, SimpleBannerInfo info);
    }
}
