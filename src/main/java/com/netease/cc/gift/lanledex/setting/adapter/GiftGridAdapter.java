/*
 * Renders one page of gifts as a grid of cells and keeps at most the currently selected gift
 * marked. The page adapter supplies the list, the page index and the shared selection through
 * setPageData, or only the list through setGifts. onBindViewHolder paints each cell; when a cell's
 * SALE_ID matches the selection, it takes the highlight and updates the selection's tab, page and
 * position. A tap builds a new selection, and bindSelection un-marks the old visible cell, marks
 * the new one and stores the selection before a GiftSelectionEvent is posted. When tabType is 1,
 * cells show expiry text and the held count instead of a price.
 */
package com.netease.cc.gift.lanledex.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.selection.GiftSelectionEvent;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftExpireInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.GiftLogUtil;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import gift.price.GiftPriceUtil;

import java.util.ArrayList;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

class GiftGridAdapter extends RecyclerView.Adapter<GiftGridAdapter.GiftViewHolder> {

    private static final String TAG = "LanleDexSettingAdapter";
    private final ArrayList<GiftModel> gifts = new ArrayList<>();
    @Nullable
    private GiftSelectedInfo selectedInfo;
    private final int tabType;
    /**
     * Index of the page this grid shows; clearPrevSelection and highlightSelected compare it with
     * a selection's page.
     */
    private int selectedPage;
    /**
     * The grid this adapter feeds, used to reach visible holders by adapter position.
     */
    private final RecyclerView recyclerView;


    public GiftGridAdapter(RecyclerView recyclerView, int tabType) {
        this.recyclerView = recyclerView;
        this.tabType = tabType;
    }

    /**
     * Only tabType 1 takes the package branch; every other value is rendered with price text.
     */
    private boolean isPackageTab() {
        return tabType == 1;
    }

    /**
     * 核验之前已经选中的礼物是否恰好是当前item, 是则把选中信息的标签页、页码和位置更新为当前item
     */
    private boolean markSelected(int i, GiftModel model) {
        // Matching uses SALE_ID only, so if one gift appears in two cells, both are highlighted
        // and the stored position ends up at the last one bound.
        boolean selected = selectedInfo != null && selectedInfo.giftModel != null
                && selectedInfo.giftModel.SALE_ID == model.SALE_ID;
        // Rewrites the held selection in place so that it follows where the gift is bound now; for
        // example, a gift bound at slot 5 of page 2 gets selectedPage 2 and selectedPos 5.
        if (selected) {
            selectedInfo.selectedTab = tabType;
            selectedInfo.selectedPage = selectedPage;
            selectedInfo.selectedPos = i;
        }

        return selected;
    }

    private void onGiftClicked(GiftViewHolder holder, GiftModel model, int pos, View view) {
        // Uses the holder's current adapter position rather than the captured pos, so the stored
        // position still matches if the cell moved after binding.
        GiftSelectedInfo selectedInfo = new GiftSelectedInfo(this.tabType, this.selectedPage, holder.getAdapterPosition(), model).actType("1");
        // bindSelection runs before the post and stores the new selection, and the log line below
        // reads its gift from that stored field.
        bindSelection(holder, selectedInfo);
        GiftSelectionEvent.of(selectedInfo)
                .post();
        GiftLogUtil.d(TAG, "onSelectedGift tab:%s, page:%s, position:%s, name:%s", this.tabType, this.selectedPage, pos, this.selectedInfo.giftModel.NAME);

    }

    private void updateCountVisibility(@NonNull GiftViewHolder holder, @NonNull GiftModel model, boolean isShown) {
        // The count shows only for an unselected package gift with cn > 0; a package gift with cn
        // 3 shows its count until it is selected, then hides it.
        holder.countText.setVisibility(!isShown && isPackageTab() && model.cn > 0 ? View.VISIBLE : View.GONE);

    }

    private void clearPrevSelection(GiftSelectedInfo selectedInfo) {
        // 如果没有选中的礼物不需要处理
        if (this.selectedInfo == null || this.selectedInfo.isSameSelectedGift(selectedInfo)) {
            return;
        }

        // 不是同页不需要处理
        if (selectedInfo.giftModel == null || this.selectedPage != this.selectedInfo.selectedPage) {
            return;
        }

        // 之前选中的不在范围内
        if (this.selectedInfo.selectedPos < 0 || this.selectedInfo.selectedPos >= gifts.size()) {
            return;
        }

        // 上一个选中的礼物holder已经被回收不取变更
        GiftViewHolder selectedHolder = findHolder(this.selectedInfo.selectedPos);
        GiftModel selected = gifts.get(this.selectedInfo.selectedPos);

        if (selectedHolder == null || selected == null) {
            return;
        }

        // Reverses the three selected flags set in onBindViewHolder, then restores the count that
        // a selected cell hides.
        selectedHolder.container.setSelected(false);
        selectedHolder.selectedMark.setVisibility(View.GONE);
        selectedHolder.itemView.setSelected(false);

        updateCountVisibility(selectedHolder, selected, false);
    }

    private void highlightSelected(GiftViewHolder holder, GiftSelectedInfo selectedInfo) {

        // The new selection's position inside this page's grid.
        int pos = selectedInfo.selectedPos;
        // 没被选中的不需要修改其它ViewHolder, 不同页不需要修改其它ViewHolder
        if (selectedPage != selectedInfo.selectedPage || pos < 0 || (this.selectedInfo != null && this.selectedInfo.isSameSelectedGift(selectedInfo))) {
            return;
        }

        // Finds the cell at the new selection's position, which need not be the holder passed in.
        GiftViewHolder h = findHolder(pos);
        if (h == null) {
            return;
        }
        h.container.setSelected(true);
        h.selectedMark.setVisibility(View.VISIBLE);
        h.itemView.setSelected(true);

        updateCountVisibility(holder, selectedInfo.giftModel, true);

    }

    /**
     * findViewHolderForAdapterPosition returns null for cells that are not laid out; any exception
     * is logged and also turned into null, so callers only check for null.
     */
    private GiftViewHolder findHolder(int pos) {
        try {
            return (GiftViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
        } catch (Exception e) {
            GiftLogUtil.e(TAG, "findViewHolder " + pos + " error: " + e);
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {

        GiftModel gift = gifts.get(position);
        // Decided at every bind, so a recycled holder drops a stale highlight or gains the current
        // one.
        boolean selected = markSelected(position, gift);

        holder.container.setSelected(selected);
        holder.selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(selected);

        holder.itemView.setTag(gift.SALE_ID);

        holder.nameText.setText(String.valueOf(gift.NAME));
        ImgLoadUtils.displayWithOptionalPlaceholder(gift.PIC_URL, holder.iconImage, R.drawable.ic_gift_placeholder);

        final boolean isPackageTab = isPackageTab();

        if (isPackageTab) {
            String expireText = "";
            // Only the first expiry entry is read, and only a positive expireTime produces text;
            // otherwise the price slot is left empty.
            if (CollectionUtils.isNotEmpty(gift.expireTimeArray)) {
                GiftExpireInfo expireInfo = gift.expireTimeArray.get(0);
                if (expireInfo != null && expireInfo.expireTime > 0) {
                    expireText = GiftPriceUtil.getExpireText(expireInfo.expireTime);
                }
            }

            holder.priceText.setText(expireText);
            holder.priceText.setTextColor(ResHelper.getColor2(R.color.color_gift_expire_text));

            int count = gift.cn;
            // With cn of 0 the old text is not replaced, but updateCountVisibility hides the view
            // in that case.
            if (count > 0) {
                holder.countText.setText(StringUtils.formatCount(count));
            }

            updateCountVisibility(holder, gift, selected);
        } else {
            holder.priceText.setText(GiftPriceUtil.getGiftPriceText(gift));
        }

        // The captured position is used only for logging; the click handler reads the adapter
        // position itself.
        holder.itemView.setOnClickListener(view -> this.onGiftClicked(holder, gift, position, view));

    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_quick_send_gift_setting, parent, false);
        GiftViewHolder holder = new GiftViewHolder(itemView);
        return holder;
    }

    /**
     * Ignores null and selections from another tab. The order matters: clearPrevSelection and
     * highlightSelected compare against the previously stored selection, so storing the new one
     * first would make both treat it as the same gift and skip their work.
     */
    public void bindSelection(GiftViewHolder giftViewHolder, GiftSelectedInfo selectedInfo) {
        if (selectedInfo == null || selectedInfo.selectedTab != tabType) {
            return;
        }

        // 首先清除之前选择中的选中状态, 然后更改全局的选择内容为当前选中的礼物
        clearPrevSelection(selectedInfo);
        // 修改选中状态
        highlightSelected(giftViewHolder, selectedInfo);
        // 切换全局选中内容
        this.selectedInfo = selectedInfo;
    }

    /**
     * Replaces the list without touching page index or selection, then rebinds every cell.
     */
    public void setGifts(ArrayList<GiftModel> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    /**
     * Page and selection are set before notifyDataSetChanged, so the rebind's markSelected calls
     * use the new values.
     */
    public void setPageData(ArrayList<GiftModel> gifts, int pageIndex, @Nullable GiftSelectedInfo selectedInfo) {
        this.selectedPage = pageIndex;
        this.selectedInfo = selectedInfo;
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; the page adapter turns stable ids on for this grid.
        return position;
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView iconImage;
        public TextView nameText;
        public TextView priceText;
        public TextView countText;
        public ImageView selectedMark;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_gift_item);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            iconImage = itemView.findViewById(R.id.img_gift_icon);
            priceText = itemView.findViewById(R.id.tv_gift_price);
            countText = itemView.findViewById(R.id.tv_gift_count);
            selectedMark = itemView.findViewById(R.id.img_gift_selected);

            // 每行四个礼物
            int itemWidth = DeviceInfo.getScreenWidth(AppContext2.getTopActivity()) / 4;
            int itemHeight = ResHelper.getDimensionPixelOffset2(R.dimen.gift_item_height);
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(itemWidth, itemHeight));
        }
    }

}
