/*
 * Fragment-scoped delegate that inflates the play app-bar layout with data binding into a
 * TopBarVH, then binds each TopBarItem together with a ListViController. The controller is not
 * injected. setController() supplies it after construction, and bindItem() passes whatever is held
 * at bind time, so rows bound before the setter runs receive null.
 */
package playbar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.play.PlayLiveAdapter;
import app.recycler2.BaseDelegate;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.bar.TopBarItem;
import com.netease.cc.main.play2021.bar.TopBarVH;
import com.netease.cc.main.play2021.core.ListViController;

import javax.inject.Inject;

@FragmentScope
public class TopBarAdapter extends BaseDelegate<PlayLiveAdapter, TopBarItem, TopBarVH> {

    /**
     * Stays null until setController() is called.
     */
    private ListViController controller;

    @Inject
    public TopBarAdapter(PlayLiveAdapter data) {
        super(data);
    }

    @Override
    public int[] getSpanSizes() {
        return BaseDelegate.spanSizes(5);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_play_app_bar;
    }

    @Override
    public void bindItem(TopBarVH holder, TopBarItem item, int position) {
        holder.bind(item, controller);
    }

    @Override
    public TopBarVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false, so the caller adds the row to the parent later.
        // getDataBindingComponent() is passed so that the layout's binding expressions use this
        // delegate's component.
        return new TopBarVH(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false, getDataBindingComponent()));
    }

    public void setController(ListViController controller) {
        this.controller = controller;
    }
}
