/*
 * Shows the recharge rebate section either as a single line of tip text or as a two-column grid of
 * coupon cards. updateData decides which one from whether rebates are available, the rebate state,
 * the selected coupon's type and the recharge amount. When cards are chosen, it stores both
 * arguments and updateCouponCards turns them into a list of ToolEntry rows. CouponCardAdapter then
 * diffs that list against the previous one by hash code and binds each row's fields into a card.
 * The two animators are only stopped here, through cancelAnimators.
 */
package com.netease.cc.pay.rebate.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.DividerItemDecoration;
import com.netease.cc.pay.R;
import com.netease.cc.pay.rebate.RechargeRebateManager;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;

import java.util.ArrayList;
import java.util.List;

import model.item.ToolEntry;

public class RechargeRebateCouponCardView extends RelativeLayout {


    /**
     * Held so cancelAnimators can stop them; a field is cleared only when its animator was
     * running, so a finished animator stays referenced.
     */
    public ObjectAnimator slideAnimator;
    public ObjectAnimator fadeAnimator;


    private static final String TAG = "RechargeRebateCouponCardView";
    public TextView rebateTipsView;
    public LinearLayout couponCardLayout;
    public TextView goldBackView;
    public RecyclerView cardRecyclerView;
    public CouponCardAdapter adapter;
    /**
     * The last pair that reached the card layout; outcomes that end in a tip or GONE leave both
     * fields unchanged.
     */
    public RechargeRebateInfoModel rebateInfo;
    public RechargeRebateInfoModel.CouponInfoModel selectedCoupon;

    public RechargeRebateCouponCardView(Context context) {
        this(context, null);
    }

    public RechargeRebateCouponCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_recharge_rebate_coupon_card, this);
        rebateTipsView = findViewById(R.id.tv_rebate_tips);
        couponCardLayout = findViewById(R.id.layout_coupon_card);
        goldBackView = findViewById(R.id.tv_gold_back);
        cardRecyclerView = findViewById(R.id.rebateCards);
        cardRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        cardRecyclerView.setItemAnimator(null); //禁用动画
        cardRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            public int offset = DensityUtil.dpToPx(context, 5.0F);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Even positions are the left column and get 5dp on the right, odd positions get
                // 5dp on the left, so the two columns are 10dp apart; a view with no adapter
                // position (-1) falls into the else branch, because -1 % 2 is -1.
                if (parent.getChildAdapterPosition(view) % 2 == 0) //两列的横向间距
                    outRect.right = offset;
                else
                    outRect.left = offset;
            }
        });
        // Transparent 10dp divider, used only as spacing between cards.
        cardRecyclerView.addItemDecoration(new DividerItemDecoration.Builder(context)
                .setWidthDp(10.0F)
                .setColor(Color.TRANSPARENT)
                .setOrientation(1)
                .build());

        adapter = new CouponCardAdapter();
        cardRecyclerView.setAdapter(adapter);
    }

    /**
     * rebateInfo must be non-null, since every path past the availability check reads it. For
     * example, state 2 with a coupon of type 3 and amount 50 shows cards including the gold card,
     * while state 1 with amount 5 shows the not-enough tip.
     */
    public void updateData(RechargeRebateInfoModel.CouponInfoModel selectedCoupon, RechargeRebateInfoModel rebateInfo) {
        if (!RechargeRebateManager.getInstance().isRebateAvailable()) {
            setVisibility(GONE);
            return;
        }

        if (rebateInfo.state == 2) {
            if (rebateInfo.coupon_list == null || rebateInfo.coupon_list.size() == 0) {
                setVisibility(GONE);
                return;
            }

            if (selectedCoupon == null) {
                setRebateTips(ResHelper.getString4(R.string.text_recharge_rebate_coupon_use_tips1));
                return;
            }

            // Coupons of type 1 or 2, or an amount under 10, show the usage tip instead of cards.
            if (selectedCoupon.type == 1
                    || selectedCoupon.type == 2
                    || rebateInfo.amount < 10) {
                setRebateTips(ResHelper.getString4(R.string.text_recharge_rebate_coupon_use_tips1));
                return;
            }
        } else {
            // Outside state 2 the coupon is not checked, so a null selectedCoupon can reach
            // updateCouponCards, which then just omits the gold card.
            if (rebateInfo.amount < 10) {
                setRebateTips(ResHelper.getString4(R.string.text_recharge_rebate_not_enough_input_tips1));
                return;
            }
        }

        setVisibility(VISIBLE);
        // Both branches store the arguments and rebuild the cards; the GONE branch also swaps the
        // tip out for the cards, because setRebateTips left the cards hidden.
        if (couponCardLayout.getVisibility() == GONE) {
            rebateTipsView.setVisibility(GONE);
            couponCardLayout.setVisibility(VISIBLE);
            this.selectedCoupon = selectedCoupon;
            this.rebateInfo = rebateInfo;
            updateCouponCards(selectedCoupon, rebateInfo);
        } else {
            this.selectedCoupon = selectedCoupon;
            this.rebateInfo = rebateInfo;
            updateCouponCards(selectedCoupon, rebateInfo);
        }
    }


    public void cancelAnimators() {
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    /**
     * Does not clear the adapter or the stored fields, so switching back to cards later rebuilds
     * them from the new arguments.
     */
    private void setRebateTips(String content) {
        setVisibility(VISIBLE);
        couponCardLayout.setVisibility(GONE);
        rebateTipsView.setVisibility(VISIBLE);
        rebateTipsView.setText(content);
    }


    private int computeCouponValue(RechargeRebateInfoModel.CouponInfoModel selectedCoupon, RechargeRebateInfoModel rebateInfo) {
        if (selectedCoupon != null && selectedCoupon.type != 1) {
            return selectedCoupon.coupon_val + 1;
        }
        if (rebateInfo != null) {
            return rebateInfo.coupon_val;
        }
        return 0;
    }

    private void updateCouponCards(RechargeRebateInfoModel.CouponInfoModel selectedCoupon, RechargeRebateInfoModel rebateInfo) {
        List<ToolEntry> list = new ArrayList<>(rebateInfo.extraGoldBack.size() + 1);
        if (selectedCoupon != null
                && selectedCoupon.type != 1
                && selectedCoupon.type != 2) {
            // gold_num is parsed to a long with 0 as the fallback and then turned back into text,
            // so "007" shows as "7" and a non-numeric value shows as "0".
            list.add(new ToolEntry(StringUtils.valueOf(Long.valueOf(StringUtils.toLong(rebateInfo.gold_num, 0L))), 10.0F,
                    R.drawable.bg_coupons_gold, getResources().getString(R.string.label_gold_back),
                    getResources().getString(R.string.pay_label_charged_immedia_get)) );
        }

        // On a size mismatch this returns before setItems, so the grid keeps its previous cards
        // and the gold card built above is discarded.
        if (rebateInfo.extraGoldBack.size() != rebateInfo.quanFrameDesc1List.size()) {
            Logger.warn(TAG, "数据大小不能对上,extraGoldBack 大小为 %s",rebateInfo.extraGoldBack.size());
            return;
        }

        // Each extraGoldBack entry is paired by index with the quanFrameDesc1List entry used as
        // its tip text.
        for (int i = 0; i < rebateInfo.extraGoldBack.size(); ++i) {
            list.add(new ToolEntry(rebateInfo.extraGoldBack.get(i), 30.0F,
                    R.drawable.bg_coupons_blue, getResources().getString(R.string.label_gold_back_percent),
                    rebateInfo.quanFrameDesc1List.get(i)) );
        }


        adapter.setItems(list);
    }

    public class CouponCardAdapter extends RecyclerView.Adapter<CouponViewHolder> {

        public List<ToolEntry> items = new ArrayList<>();
        /**
         * Parallel to items: the hash codes of the list last applied, used as the old side of the
         * next diff.
         */
        public List<Integer> itemHashes = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
            ToolEntry item = items.get(position);
            holder.numberView.setText(item.title);
            holder.labelView.setText(item.url);
            holder.tipView.setText(item.jumpUrl);
            holder.itemView.setBackgroundResource(item.iconRes);
            ((MarginLayoutParams) holder.numberView.getLayoutParams()).setMarginStart(DensityUtil.dpToPxScreen(item.weight));
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_rebate, parent, false);
            return new CouponViewHolder(v);
        }


        /**
         * items is replaced before the diff is dispatched, so the rebinds triggered by the
         * dispatch already read the new entries.
         */
        public void setItems(List<ToolEntry> items) {
            this.items.clear();
            this.items.addAll(items);

            List<Integer> newHashes = new ArrayList<>(items.size());
            for (ToolEntry item : items) {
                newHashes.add(item.hashCode());
            }
            // 按内容哈希比较新旧数据，条目本身从不视为同一项
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return itemHashes.size();
                }

                @Override
                public int getNewListSize() {
                    return newHashes.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Since no pair ever matches, DiffUtil never calls areContentsTheSame, and
                    // each update is dispatched as removal of every old row and insertion of every
                    // new row.
                    return false;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return itemHashes.get(oldItemPosition).equals(newHashes.get(newItemPosition));
                }
            });
            // Reassigned only after calculateDiff, because that call runs the callback
            // synchronously and needs itemHashes to still hold the old hashes.
            itemHashes = newHashes;
            diffResult.dispatchUpdatesTo(this);

        }
    }


    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;
        public TextView labelView;
        public TextView tipView;


        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.numberGet);
            labelView = itemView.findViewById(R.id.labelRightBottom);
            tipView = itemView.findViewById(R.id.bottomTip);
        }
    }
}
