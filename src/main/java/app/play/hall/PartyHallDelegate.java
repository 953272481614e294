/*
 * Recycler delegate for party hall items on the play page. It shares the fragment-scoped
 * PlayLiveAdapter with the other hall delegates, inflates a data-bound row, and forwards each
 * HallItem with its position to a PartyHallVH.
 */
package app.play.hall;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.hall.HallItem;
import com.netease.cc.main.play2021.hall.PartyHallVH;

import app.binding.ItemPlayPagePartyHallBinding;
import app.play.PlayLiveAdapter;
import app.recycler2.BaseDelegate;

import javax.inject.Inject;

@FragmentScope
public class PartyHallDelegate extends BaseDelegate<PlayLiveAdapter, HallItem, PartyHallVH> {

    @Inject
    public PartyHallDelegate(PlayLiveAdapter playLiveAdapter) {
        super(playLiveAdapter);
    }

    @Override
    public int[] getSpanSizes() {
        // Passes 4 to BaseDelegate's spanSizes helper, where HallDelegate passes 2.
        return spanSizes(4);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_play_page_party_hall;
    }

    @Override
    public void bindItem(PartyHallVH holder, HallItem item, int position) {
        holder.setItemAt(item, position);
    }

    @Override
    public PartyHallVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPlayPagePartyHallBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false, getDataBindingComponent());
        // Unlike HallVH, this holder is built from the binding alone, so this delegate keeps no
        // view model.
        return new PartyHallVH(binding);
    }
}
