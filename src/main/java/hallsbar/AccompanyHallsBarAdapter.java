/*
 * Recycler delegate that builds and fills the halls row. The view model is handed to each inner
 * HallListAdapter, and the host is read only in createViewHolder, so both setters must run before
 * the first row is created. A host that is still null means the list is never registered for
 * exposure. bindItem later swaps only the data of the adapter attached at creation.
 */
package hallsbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.main.R;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.accompany.model.AccompanyHallsBarItem;
import com.netease.cc.main.accompany.model.AccompanyPageItem;

import javax.inject.Inject;

import accompany3.AccompanyPageAdapter;
import app.binding.AccompanyHallsBarItemBinding;
import app.recycler2.BaseDelegate;
import app.recycler2.BindingViewHolder;
import zq.HallListAdapter;

/**
 * The halls row of the accompany page: the halls of the selected tab in a horizontal list. The
 * list is registered with the host activity for hall exposure when the row is created.
 */
@ActivityScope
public class AccompanyHallsBarAdapter extends BaseDelegate<AccompanyPageAdapter, AccompanyPageItem,
        BindingViewHolder<AccompanyHallsBarItemBinding>> {

    /**
     * Captured by each inner adapter at creation; replacing it later does not reach rows already
     * built.
     */
    private AccompanyViewModel viewModel;
    private AccompanyTrainingActivity host;

    @Inject
    public AccompanyHallsBarAdapter(AccompanyPageAdapter container) {
        super(container);
    }

    public void setViewModel(AccompanyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setHost(AccompanyTrainingActivity host) {
        this.host = host;
    }

    @Override
    public int[] getSpanSizes() {
        return spanSizes(AccompanyPageItem.VIEW_TYPE_HALLS_BAR);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_accompany_page_halls_bar;
    }

    @Override
    public BindingViewHolder<AccompanyHallsBarItemBinding> createViewHolder(ViewGroup parent, View view, int viewType) {
        // The view must have been inflated through data binding, or getBinding returns null and
        // the next line throws.
        AccompanyHallsBarItemBinding binding = DataBindingUtil.getBinding(view);
        RecyclerView list = binding.hallsList;
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each row gets its own inner adapter, created once here and reused across every later
        // bind.
        list.setAdapter(new HallListAdapter(viewModel));
        if (host != null) {
            host.registerAccompanyHallExposureObserver(list);
        }
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void bindItem(BindingViewHolder<AccompanyHallsBarItemBinding> holder, AccompanyPageItem item, int position) {
        // Other item types, or a list whose adapter is not a HallListAdapter, are skipped, so the
        // row keeps its previous halls.
        if (holder != null && item instanceof AccompanyHallsBarItem
                && holder.binding.hallsList.getAdapter() instanceof HallListAdapter) {
            ((HallListAdapter) holder.binding.hallsList.getAdapter()).replaceData(((AccompanyHallsBarItem) item).getHallList());
        }
    }
}
