package com.netease.cc.gift.old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.popup.BasePopup;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;

import cc.netease.com.componentgift.R;

import gift.viewmodel.GiftBadgeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a gift-count picker list: setOptions turns parallel count and text arrays into rows and
 * always adds a trailing custom row. Normal and custom rows use separate layouts, and a check view
 * marks the row whose count equals the selected value. A row click stores its count as selected
 * and reports to the BasePopup.ActionListener.
 */
public class OldGiftAdapter extends BaseAdapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CUSTOM = 1;

    private Context context;

    private BasePopup.ActionListener selectionListener;

    // 当前选中值
    private int selectedValue = -1;

    private List<GiftBadgeInfo> items = new ArrayList<>();

    public OldGiftAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionListener(BasePopup.ActionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setOptions(int[] options, String[] texts) {
        items.clear();
        if (options != null && options.length > 0) {
            // Text is optional per option: with options {1,10,66} and texts {"a"}, the rows are 1
            // with "a", 10 and 66 with empty text, then the custom row.
            int length = (texts == null ? 0 : texts.length);
            for (int i = 0; i < options.length; i++) {
                String text = i < length ? texts[i] : "";
                GiftBadgeInfo badge = new GiftBadgeInfo(options[i], text);
                items.add(badge);
            }
        }
        // 添加最后一个自定义
        items.add(new GiftBadgeInfo(true, 0, "自定义"));
        notifyDataSetChanged();
    }

    public void select(int count) {
        selectedValue = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GiftBadgeInfo getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle normal and custom row views separately, matching
        // TYPE_NORMAL and TYPE_CUSTOM.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        GiftBadgeInfo item = getItem(i);
        // A set visible flag marks the custom row, which setOptions builds through the boolean
        // constructor.
        return item.visible ? TYPE_CUSTOM : TYPE_NORMAL;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        ViewHolder2 holder;
        final GiftBadgeInfo item = items.get(i);
        if (viewType == TYPE_CUSTOM) {
            // The custom layout gets no data binding; only the click handler below is attached.
            holder = ViewHolder2.create(context, view, viewGroup, R.layout.item_gift_count_custom);
        } else {
            holder = ViewHolder2.create(context, view, viewGroup, R.layout.item_gift_count);
            holder.setTextString(R.id.tv_gift_count, String.valueOf(item.count));
            // Selection is matched by count, not position, so clicking the custom row (count 0)
            // would also check any normal option whose count is 0.
            holder.setVisible(R.id.iv_gift_count_selected, selectedValue == item.count);
            if (StringUtils.isNotEmpty(item.text)) {
                holder.setTextString(R.id.tv_gift_count_desc, item.text);
                holder.setVisible(R.id.tv_gift_count_desc, true);
            } else {
                holder.setVisible(R.id.tv_gift_count_desc, false);
            }
        }

        // Clicks are ignored until a selection listener is set. Otherwise the count is stored as
        // selected before reporting. A custom row calls onCustomInput instead of onResult.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null) {
                    selectedValue = item.count;
                    notifyDataSetChanged();
                    if (item.visible) {
                        selectionListener.onCustomInput();
                    } else {
                        selectionListener.onResult(false, item.count, item.text);
                    }
                }
            }
        });
        return holder.getRootView();
    }
}
