/*
 * Recycler delegate for the empty row of the play page hall list, using a data-bound layout and
 * passing 3 to the base spanSizes helper. bindItem does nothing, so the row shows only what its
 * layout defines.
 */
package app.play.hall;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.core.PlayLiveItem;

import app.binding.IxtaRiaEmptyBinding;
import app.play.PlayLiveAdapter;
import app.recycler2.BaseDelegate;
import app.recycler2.BindingViewHolder;

import javax.inject.Inject;

@FragmentScope
public class HallEmptyDelegate extends BaseDelegate<PlayLiveAdapter, PlayLiveItem, BindingViewHolder<IxtaRiaEmptyBinding>> {

    @Inject
    public HallEmptyDelegate(PlayLiveAdapter playLiveAdapter) {
        super(playLiveAdapter);
    }

    @Override
    public int[] getSpanSizes() {
        // Uses 3 where HallDelegate uses 2 and PartyHallDelegate 4.
        return spanSizes(3);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_play_page_hall_empty;
    }

    @Override
    public void bindItem(BindingViewHolder<IxtaRiaEmptyBinding> holder, PlayLiveItem item, int position) {

    }
}
