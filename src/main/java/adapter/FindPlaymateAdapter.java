package adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cc.main.R;
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem;

import java.util.List;

import app.recycler2.BindingViewHolder;
import app.room.ui.ItemSource;
import app.zenrator.adapter.ZenraTorViewHolder;
import ui.adapter.BaseListAdapter;

/**
 * Rows of the find-lordanor dialog, one playmate card each. As an ItemSource it lets the list's
 * exposure manager read the playmate at each position.
 */
public class FindPlaymateAdapter extends BaseListAdapter<LordanorItem.LordanorInfo> implements ItemSource {

    public FindPlaymateAdapter(List<LordanorItem.LordanorInfo> items) {
        super(items);
    }

    /**
     * Replaces every row (a refresh).
     */
    public void setData(List<LordanorItem.LordanorInfo> list, boolean notify) {
        setDataList(list, notify);
    }

    /**
     * Appends a loaded page below the rows already shown.
     */
    public void addData(List<LordanorItem.LordanorInfo> list, boolean notify) {
        addDataList(list, notify);
    }

    @NonNull
    @Override
    public BindingViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZenraTorViewHolder(parent, R.layout.item_find_lordanor_list);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<?> holder, int position) {
        holder.setItemAt(getItem(position), position);
    }

    @Override
    public int getCount() {
        return getItemCount();
    }
}
