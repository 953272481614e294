/*
 * Feeds a RecyclerView with gift income entries, choosing the row kind from each item's viewType.
 * Type 2 is a month bar showing a month and that month's total; type 1 is a bill row with avatar,
 * nickname, date, game, income and source. Callers push data through updateItems and change the
 * bar's month through updateCurrentMonth, which expects a bar to be the first item. Tapping the
 * month calls the listener given at construction. Tapping an avatar or a nickname opens a page for
 * the item's uid through GlobalService.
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

import com.netease.cc.componentgift.ccwallet.model.GiftIncomeBillItem;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.services.global.GlobalService;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.component.ServiceRegistry;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import org.jetbrains.annotations.NotNull;

import picker2.DismissListener;

public class GiftBillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, because onMonthClick calls onDismiss on it without a check.
     */
    private DismissListener monthSelectListener;
    private List<GiftIncomeBillItem> items;
    /**
     * Only the value 2 changes how bill rows describe their source; see bindBillViewHolder.
     */
    private int mode;
    /**
     * Month labels from R.array.months, indexed by month minus one.
     */
    private String[] monthNames;

    public GiftBillListAdapter(DismissListener monthSelectListener, int mode) {
        monthNames = ResHelper.getStringArray2(R.array.months);
        items = new ArrayList<>();
        this.monthSelectListener = monthSelectListener;
        this.mode = mode;
    }

    private void bindBarViewHolder(GiftIncomeBarVH vh, GiftIncomeBillItem item) {
        vh.tvAccumulativeGold.setText(ResHelper.getString4(R.string.gift_bill_month_total, StringUtils.formatNumber(item.currentMonthTotal)));
        vh.tvRecordMonth.setOnClickListener(this::onMonthClick);

        // Months outside 1 to 12 leave the label unchanged. For example, 3 shows monthNames[2],
        // while 0 or 13 would fall outside the array.
        if (item.currentMonth > 0 && item.currentMonth < 13) {
            vh.tvRecordMonth.setText(monthNames[item.currentMonth - 1]);
        }
    }

    private void bindBillViewHolder(GiftIncomeBillVH vh, GiftIncomeBillItem item) {
        ImgLoadUtils.displayWithDefaultPlaceholder(item.pUrl, vh.imgAvatar);
        // Passes the nickname to StringUtils.truncate with a limit of 8.
        vh.tvNickname.setText(StringUtils.truncate(item.nickname, 8));
        vh.tvDate.setText(item.dateTime);
        vh.tvFromGameType.setText(ResHelper.getString4(R.string.gift_bill_game_type, item.gameName));
        vh.tvIncomeAdd.setText(ResHelper.getString4(R.string.gift_bill_income_add, item.goldinGot));

        // In mode 2 the source text depends on item.state. States 2 and 9 share one string, state
        // 8 has its own, and any other state uses the generic one, each filled with the game name.
        // Every other mode shows the gift name instead.
        if (mode == 2) {
            int msgFormat = R.string.gift_bill_way_other;
            if (item.state == 2 || item.state == 9) {
                msgFormat = R.string.gift_bill_way_state_2_9;
            } else if (item.state == 8) {
                msgFormat = R.string.gift_bill_way_state_8;
            }
            vh.tvFromWay.setText(ResHelper.getString4(msgFormat, item.gameName));
        } else {
            vh.tvFromWay.setText(ResHelper.getString4(R.string.gift_bill_from_gift, item.giftName));
        }
        // Listeners are set again on every bind, so a recycled holder opens the profile of the
        // item it currently shows.
        vh.imgAvatar.setOnClickListener(view -> onAvatarClick(item, view));
        vh.tvNickname.setOnClickListener(view -> onNicknameClick(item, view));
    }

    private void onMonthClick(View view) {
        monthSelectListener.onDismiss();
    }

    private void onAvatarClick(GiftIncomeBillItem item, View v) {
        openUserProfile(item.uid);
    }

    private void onNicknameClick(GiftIncomeBillItem item, View v) {
        openUserProfile(item.uid);
    }

    /**
     * Does nothing when no GlobalService is registered. Otherwise it passes the top activity and
     * the uid as a decimal string.
     */
    private void openUserProfile(int uid) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.openUrlInBrowser(AppContext2.getTopActivity(), String.valueOf(uid));
        }
    }

    /**
     * With clear=true the list is replaced; with false the items are appended. In both cases the
     * whole list is redrawn. itemList must not be null, since ArrayList.addAll throws on null.
     */
    public void updateItems(boolean clear, List<GiftIncomeBillItem> itemList) {
        if (clear) {
            items.clear();
        }
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Acts only when the first item is a bar (viewType 2); on an empty list, or one that does not
     * start with a bar, the call is ignored. Only row 0 is redrawn.
     */
    public void updateCurrentMonth(int month) {
        if (CollectionUtils.isNotEmpty(items) && items.get(0).viewType == 2) {
            items.get(0).currentMonth = month;
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own viewType decides both which holder onCreateViewHolder builds and which
        // bind method onBindViewHolder calls.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GiftIncomeBillItem item = items.get(position);
        int viewType = getItemViewType(position);
        // Types other than 1 and 2 get no data bound.
        switch (viewType) {
            case 1:
                bindBillViewHolder((GiftIncomeBillVH) holder, item);
                break;
            case 2:
                bindBarViewHolder((GiftIncomeBarVH) holder, item);
                break;
            default:
                break;
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 2 gets the month-bar layout; every other type is inflated as a bill row.
        if (viewType == 2) {
            return new GiftIncomeBarVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_bill_income_month_bar, parent, false));
        }
        return new GiftIncomeBillVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_bill_income, parent, false));
    }

    public static class GiftIncomeBillVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_avatar)
        public CircleImageView imgAvatar;
        @BindView(R2.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R2.id.tv_date)
        public TextView tvDate;
        @BindView(R2.id.tv_from_game_type)
        public TextView tvFromGameType;
        @BindView(R2.id.tv_income_add)
        public TextView tvIncomeAdd;
        @BindView(R2.id.tv_from_way)
        public TextView tvFromWay;

        public GiftIncomeBillVH(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView while the holder is built, so they are set
            // before bindBillViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class GiftIncomeBarVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_record_month)
        public TextView tvRecordMonth;
        @BindView(R2.id.tv_day_accumulate)
        public TextView tvAccumulativeGold;

        public GiftIncomeBarVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
