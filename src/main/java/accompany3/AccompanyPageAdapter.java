/*
 * Activity-scoped list adapter for AccompanyPageItem rows, created by injection through its empty
 * constructor. On top of BindingAdapter2 it adds a view-type lookup, item access that checks
 * bounds, and item ids taken from row positions.
 */
package accompany3;

import app.room.ui.ItemSource;

import com.netease.cc.arch.recyclerview.BindingAdapter2;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.main.accompany.model.AccompanyPageItem;

import javax.inject.Inject;

@ActivityScope
public class AccompanyPageAdapter extends BindingAdapter2<AccompanyPageItem> implements ItemSource {

    @Inject
    public AccompanyPageAdapter() {

    }

    // First adapter position holding the given view type, or -1 if none does.
    public int findPositionOfViewType(int viewType) {
        int result = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == viewType) {
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public AccompanyPageItem getItem(int index) {
       // Indexes outside 0 to getItemCount() - 1, such as -1 or getItemCount() itself, return null
       // and never reach the superclass.
       return index >=0 && index < getItemCount() ? super.getItem(index):null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }
}
