/*
 * Recycler delegate for hall items on the play page, registered against a shared PlayLiveAdapter
 * and scoped to a fragment. It inflates a data-bound row, hands the current PlayViewModel to each
 * new HallVH, and binds by forwarding the item and its position to the holder.
 */
package app.play.hall;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.core.PlayViewModel;
import com.netease.cc.main.play2021.hall.HallItem;
import com.netease.cc.main.play2021.hall.HallVH;

import app.binding.PlayPageHallBinding;
import app.play.PlayLiveAdapter;
import app.recycler2.BaseDelegate;

import javax.inject.Inject;

@FragmentScope
public class HallDelegate extends BaseDelegate<PlayLiveAdapter, HallItem, HallVH> {

    /**
     * Set through setViewModel; each holder receives the value held when it was created, which is
     * null if setViewModel has not run yet.
     */
    private PlayViewModel viewModel;

    @Inject
    public HallDelegate(PlayLiveAdapter playLiveAdapter) {
        super(playLiveAdapter);
    }

    @Override
    public int[] getSpanSizes() {
        return spanSizes(2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_play_page_hall;
    }

    @Override
    public void bindItem(HallVH holder, HallItem item, int position) {
        holder.setItemAt(item, position);
    }

    @Override
    public HallVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the base class's getDataBindingComponent so its binding adapters apply;
        // attachToParent is false because the RecyclerView adds the view itself.
        PlayPageHallBinding hallBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false, getDataBindingComponent());
        HallVH hallVH = new HallVH(hallBinding, viewModel);
        return hallVH;
    }

    public void setViewModel(PlayViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
