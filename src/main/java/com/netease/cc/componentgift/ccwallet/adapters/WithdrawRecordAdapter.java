/*
 * Backs a RecyclerView of withdrawal records, where viewType 2 marks a month bar and 1 a record
 * row. Items arrive through updateItems. updateSelectMonth and updateSelectMonthTotal write the
 * chosen month and its total into the first item, and act only when that item is a bar. Tapping
 * the month label calls onSelectMonth on the owning WithdrawRecordActivity.
 */
package com.netease.cc.componentgift.ccwallet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import com.netease.cc.componentgift.ccwallet.activity.WithdrawRecordActivity;
import com.netease.cc.componentgift.ccwallet.model.WithdrawRecordItem;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

public class WithdrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WithdrawRecordItem> items;
    /**
     * Receives onSelectMonth when the month label is tapped; it is used without a null check, so
     * it must be set.
     */
    private WithdrawRecordActivity activity;
    private String[] monthNames;


    public WithdrawRecordAdapter(WithdrawRecordActivity activity) {
        this.monthNames = ResHelper.getStringArray2(R.array.months);
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    private void onMonthClick(View view) {
        activity.onSelectMonth();
    }

    private void bindBarViewHolder(RecordBarVH vh, WithdrawRecordItem item) {
        // The total is divided by 100 with integer division before formatting, so 12345 is shown
        // as 123.
        vh.tvAccumulativeGold.setText(ResHelper.getString4(R.string.withdraw_month_total, StringUtils.formatNumber(item.selectMonthTotal / 100L)));
        vh.tvRecordMonth.setOnClickListener(this::onMonthClick);

        // Only months 1 to 12 set the label. For example, 5 shows monthNames[4]; any other value
        // leaves the label unchanged.
        if (item.selectMonth > 0 && item.selectMonth < 13) {
            vh.tvRecordMonth.setText(monthNames[item.selectMonth - 1]);
        }
    }

    private void bindRecordViewHolder(WithdrawRecordVH vh, WithdrawRecordItem item) {
        // rmb / 100 also drops the remainder, so 250 becomes 2.
        vh.tvWithdrawCount.setText(ResHelper.getString4(R.string.withdraw_count, StringUtils.formatNumber(item.rmb / 100)));
        vh.tvWithdrawData.setText(item.create_time);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WithdrawRecordItem item = items.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                bindRecordViewHolder((WithdrawRecordVH) holder, item);
                break;
            case 2:
                bindBarViewHolder((RecordBarVH) holder, item);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 reuses the gift bill month-bar layout; all other types get a record row.
        if (viewType == 2) {
            return new RecordBarVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_bill_income_month_bar, parent, false));
        }
        return new WithdrawRecordVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_withdraw_record_item, parent, false));
    }

    /**
     * With clear=true the list is replaced; with false the items are appended. itemList must not
     * be null, and the whole list is redrawn afterwards.
     */
    public void updateItems(boolean clear, List<WithdrawRecordItem> itemList) {
        if (clear) {
            items.clear();
        }
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void updateSelectMonth(int month) {
        if (CollectionUtils.isNotEmpty(items) && items.get(0).viewType == 2) {
            items.get(0).selectMonth = month;
            notifyItemChanged(0);
        }
    }

    /**
     * Stores the total on the leading bar item and refreshes only row 0. Nothing happens if the
     * list is empty or does not start with a bar.
     */
    public void updateSelectMonthTotal(int monthTotal) {
        if (CollectionUtils.isNotEmpty(items) &&
                items.get(0).viewType == 2) {
            WithdrawRecordItem item = items.get(0);
            item.selectMonthTotal = monthTotal;
            notifyItemChanged(0);
        }
    }

    public static class WithdrawRecordVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_withdraw_to)
        public TextView tvWithdrawTo;
        @BindView(R2.id.tv_withdraw_count)
        public TextView tvWithdrawCount;
        @BindView(R2.id.tv_withdraw_data)
        public TextView tvWithdrawData;


        /**
         * Binding in the constructor sets the fields before bindRecordViewHolder reads them.
         */
        public WithdrawRecordVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RecordBarVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_record_month)
        public TextView tvRecordMonth;
        @BindView(R2.id.tv_day_accumulate)
        public TextView tvAccumulativeGold;

        public RecordBarVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
