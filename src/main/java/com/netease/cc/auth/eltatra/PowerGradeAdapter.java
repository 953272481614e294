/*
 * RecyclerView adapter for a list of grade models, each bound through AAPowerGradeViewHolder with
 * a click callback that reports the row position and model name to the listener given at
 * construction. Selection state is kept on the model objects through their isSelected field.
 * setItemSelected and selectByName change that field and refresh just the affected row.
 * updateItems replaces the whole list, but ignores null or empty input.
 */
package com.netease.cc.auth.eltatra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.auth.eltatra.model.AAPowerGradeModel;
import com.netease.cc.main.R;

import app.eltatra.AAPowerGradeViewHolder;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PowerGradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list but holds the caller's model objects, so isSelected changes are
     * visible to anyone else holding those models.
     */
    private List<AAPowerGradeModel> items = new ArrayList<>();
    private OnItemClickListener listener;

    public PowerGradeAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    //获取到Grade等级
    public AAPowerGradeModel getItem(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    //空列表不会覆盖已有数据
    public void updateItems(List<AAPowerGradeModel> data) {
        // A null or empty list is ignored, so the rows already shown stay in place.
        if(data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    //设置等级是否被选中
    public void setItemSelected(int index, boolean isSelected) {
        if(index < 0 || index >= items.size()) {
            return;
        }
        AAPowerGradeModel model = items.get(index);
        if(model == null) {
            return;
        }
        // Only this row's flag changes; other rows keep theirs, so a caller that wants a single
        // selection must clear the previous row itself.
        model.isSelected = isSelected;
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AAPowerGradeViewHolder holder = (AAPowerGradeViewHolder) viewHolder;
        // The callback captures the bind-time position i and reads the model at click time;
        // updateItems calls notifyDataSetChanged, so rows are rebound with fresh positions.
        holder.bind(items.get(i), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose model is null are still bound, but clicks on them are ignored.
                if (items.get(i) != null) {
                    listener.onItemClick(i, items.get(i).name);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.item_accmpany_auth_grade, viewGroup, false);
        return new AAPowerGradeViewHolder(itemView);
    }

    //通过名称来进行选中
    public int selectByName(String value) {
        if (StringUtils.isEmpty(value)) {
            return -1;
        }
        // Marks only the first row whose name matches and returns its index; earlier selections
        // are left as they are. For names ["A", "B"], value "B" selects row 1 and returns 1, and
        // "C" returns -1.
        for (int index = 0; index < items.size(); index++) {
            AAPowerGradeModel model = items.get(index);
            if (value.equals(model.name)) {
                model.isSelected = true;
                notifyItemChanged(index);
                return index;
            }
        }
        return -1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }
}
