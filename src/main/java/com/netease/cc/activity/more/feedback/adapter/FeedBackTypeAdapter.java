/*
 * Backs a list of feedback types with single selection, shown by a check icon on the selected row.
 * Selection is set either by tapping a row, which also passes that row's model to the listener, or
 * by matching an id through selectById. Row holders store their bound position so the shared click
 * handler acts on the right item.
 */
package com.netease.cc.activity.more.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.activity.more.feedback.model.FeedBackTypeModel;
import com.netease.cc.main.R;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackTypeAdapter extends BaseAdapter {

    public interface OnTypeSelectListener {
        void onTypeSelected(FeedBackTypeModel typeModel);
    }

    private List<FeedBackTypeModel> items = new ArrayList<>();
    private Context context;
    private OnTypeSelectListener listener;
    /**
     * -1 means nothing is selected. It is an index, not an id, and setItems does not reset it, so
     * after a list change it points at whatever now sits at that index.
     */
    private int selectedPosition = -1;

    public FeedBackTypeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FeedBackTypeModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Scans linearly and selects the first item whose id equals typeId. No match, or an empty id,
     * leaves the current selection unchanged.
     */
    public void selectById(String typeId) {
        if (!StringUtils.isNotEmpty(typeId)) {
            return;
        }
        int pos = 0;
        for (FeedBackTypeModel item : items) {
            if (typeId.equals(item.id)) {
                selectPosition(pos);
                break;
            }
            pos++;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FeedBackTypeModel getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TypeViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_feedback_type, null);
            holder = new TypeViewHolder(view);
            view.setTag(holder);
        }
        // Reused rows take their holder from the tag, and setPosition re-targets the holder's
        // click handler to the row now bound.
        holder = (TypeViewHolder) view.getTag();
        holder.setPosition(i);
        FeedBackTypeModel item = items.get(i);
        // A null name leaves the text from the recycled row in place.
        if (item.name != null) {
            holder.nameView.setText(item.name);
        }
        // Every bind sets the check icon's visibility explicitly, so a recycled row does not keep
        // a stale mark.
        if (i == selectedPosition) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return view;
    }

    private void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class TypeViewHolder {
        public TextView nameView;
        public ImageView checkView;
        private int position;

        public TypeViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_type_name);
            checkView = (ImageView) view.findViewById(R.id.iv_feedback_type_check);
            view.setOnClickListener(clickListener);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Field initializers run before the constructor body, so this listener exists when the
         * constructor attaches it.
         */
        private DebouncedOnClickListener clickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The selection changes even when no listener is set.
                selectPosition(position);
                if (listener != null) {
                    FeedBackTypeModel model = items.get(position);
                    listener.onTypeSelected(model);
                }
            }
        };
    }
}
