/*
 * A list delegate that renders the tab strip row for PlayLiveAdapter. It inflates
 * item_play_tab_strips through data binding into a TabsVH, then binds each TabsItem with the list
 * controller's selectedIndex and the strip change listener. setControllers must be called before
 * any item is bound; otherwise listController is null and bindItem throws a NullPointerException.
 */
package zenrania;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.play.PlayLiveAdapter;
import app.recycler2.BaseDelegate;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.core.ListViController;
import com.netease.cc.main.play2021.tabs.TabsItem;
import com.netease.cc.main.play2021.tabs.TabsVH;
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;

import javax.inject.Inject;

@FragmentScope
public class ZenraNiaAdapter extends BaseDelegate<PlayLiveAdapter, TabsItem, TabsVH> {

    private ListViController listController;
    private PlayPageSubTabStripView.SubTabChangeListener stripListener;

    @Inject
    public ZenraNiaAdapter(PlayLiveAdapter dataSource) {
        super(dataSource);
    }

    @Override
    public int[] getSpanSizes() {
        return spanSizes(1);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_play_tab_strips;
    }

    @Override
    public void bindItem(TabsVH vh, TabsItem item, int position) {
        // The selected index is read at bind time, so a rebind picks up the latest selection.
        vh.bind(item, listController.selectedIndex, stripListener);
    }

    @Override
    public TabsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the view itself.
        TabsVH vh = new TabsVH(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false, getDataBindingComponent()));
        return vh;
    }

    public void setControllers(ListViController listController, PlayPageSubTabStripView.SubTabChangeListener stripListener) {
        this.listController = listController;
        this.stripListener = stripListener;
    }

}
