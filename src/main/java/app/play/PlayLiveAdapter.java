/*
 * RecyclerView adapter for PlayLiveItem rows, built through an injectable no-argument constructor
 * and marked FragmentScope. It adds a lookup for the first row of view type 1 and item access that
 * checks bounds.
 */
package app.play;

import com.netease.cc.arch.recyclerview.BindingAdapter2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.play2021.core.PlayLiveItem;

import app.room.ui.ItemSource;

import javax.inject.Inject;

@FragmentScope
public class PlayLiveAdapter extends BindingAdapter2<PlayLiveItem> implements ItemSource {

    @Inject
    public PlayLiveAdapter() {}

    /**
     * Scans linearly from the top and skips null items. For example, view types [4, null item, 1,
     * 1] give 2, and a list with no type-1 item gives -1.
     */
    public int findFirstLiveIndex() {
        for (int i = 0; i < items.size(); i++) {
            PlayLiveItem item = items.get(i);
            if (item != null && item.viewType == 1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public PlayLiveItem getItem(int position) {
        // Out-of-range positions, such as -1 or the current size, yield null instead of reaching
        // super.getItem.
        return position >= 0 && position < getItemCount() ? super.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a row's id changes whenever the row moves.
        return position;
    }
}
