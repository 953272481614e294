/*
 * Shows luxury-car gifts as a row of snapping cards and keeps one card selected, with an animated
 * select effect drawn over it. The constructor attaches a CardScaleHelper to the RecyclerView and
 * registers a scroll listener. When scrolling stops, autoSelectLuxuryCar selects the card the
 * helper reports as snapped, while taps and scrollToCategory move a card into that snap position
 * through the same helper. Positions that have no holder when onItemBound runs are queued in
 * pendingSelectedPositions, and recoverOldSelectedItems later resets their selected look once
 * holders exist. setGiftList, release and onGiftSelected for a gift without car parameters empty
 * that queue.
 */
package com.netease.cc.gift.luxurycar.adapter;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.luxurycar.LuxuryCarUtils;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.gift.adapter.BaseGiftShelfItemAdapter;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;
import com.netease.cc.gift.luxurycar.widget.CardScaleHelper;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import app.gift.di.GiftShelfEvent;

import giftpage.GiftPageAdapter;

import gift.price.GiftPriceUtil;

import handler.MainHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ixradex.LifecycleProvider;

import luxurycar.LuxuryCarStatistics;

import recycler.layout.AdapterMeasureHelper;

import app.cydelia.CydeLiaHelper;

import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GiftPageAdapter, so the gift page can push data (setGiftData), move to a gift
 * (selectGift, scrollToCategory) and report updates (onGiftUpdated) through shared entry points.
 */
public class LuxuryCarGiftShelfItemAdapter extends BaseGiftShelfItemAdapter<LuxuryCarGiftShelfItemAdapter.LuxuryCarViewHolder> implements GiftPageAdapter {
    private static final String LOG_TAG = "LuxuryCarGiftShelfItemAdapter";

    /**
     * Sets each item's width from the parent in onCreateViewHolder and applies spacing per
     * position, given the item count, in onBindViewHolder.
     */
    private final AdapterMeasureHelper exposureHelper = new AdapterMeasureHelper();
    /**
     * Decides which card is current: getSnapView gives the card used for auto-selection, and
     * selectPosition moves a card into place.
     */
    private final CardScaleHelper carSelector = new CardScaleHelper();
    /**
     * Runs scrollToCategory requests on the main looper; release disables it.
     */
    private final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());

    /**
     * Crop settings for car icons, 250 x 125 dp converted to pixels and forced to that size;
     * bindGiftView uses them to build the icon url.
     */
    private final ImageUrlBuilder imageOptions = new ImageUrlBuilder()
            .setCropSize(DensityUtil.dpToPxApp(250.0F), DensityUtil.dpToPxApp(125.0F)).setForceResize(true);

    // Positions whose selection could not be cleared yet because their holder was not bound
    private final List<Integer> pendingSelectedPositions = new ArrayList<>();

    public LuxuryCarGiftShelfItemAdapter(RecyclerView recyclerView, int tabType, int uid, String categoryName, @NonNull LifecycleProvider lifecycleProvider) {
        super(recyclerView, tabType, uid, categoryName, lifecycleProvider);

        // Card 0 starts as the current card, and scaling is off so cards keep their size while
        // snapping.
        carSelector.setCurrentPosition(0);
        carSelector.setScaleEnabled(false);
        carSelector.attach(recyclerView);

        // The select-effect helper receives an offset of -15 dp converted to pixels, and its
        // scaling is left on.
        getSelectEffectHelper().setTranslationOffset(DensityUtil.dpToPxApp(-15.0F));
        getSelectEffectHelper().setScaleDisabled(false);

        registerScrollListener();
    }

    private void registerScrollListener() {
        // Selection follows the scroll. When the scroll goes idle, the snapped card is selected.
        // During horizontal movement, queued positions get their stale selected look cleared.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoSelectLuxuryCar(recyclerView, true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only horizontal steps larger than 20 px in one callback trigger cleanup: a dx of
                // 25 or -30 does, a dx of 10 does not. The current gift is passed so that its own
                // card keeps its look.
                if (Math.abs(dx) > 20 && getSelectedInfo() != null) {
                    recoverOldSelectedItems(getSelectedInfo().giftModel);
                }
            }
        });
    }

    /**
     * Selects the card the snap helper reports, unless it is already the selection in this
     * category tab. isClick is true from the scroll-idle path and reports a click statistic;
     * checkAutoSelectedLuxuryCar passes false. A missing layout manager, snapped view, holder or
     * gift is logged and ends the call without changing anything.
     */
    private void autoSelectLuxuryCar(@NonNull RecyclerView recyclerView, boolean isClick) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            Logger.warn(LOG_TAG, "autoSelectedLuxuryCar layoutManager is null");
            return;
        }

        View currentView = carSelector.getSnapView(layoutManager);
        if (currentView == null) {
            Logger.warn(LOG_TAG, "autoSelectedLuxuryCar currentView is null");
            return;
        }

        int position = layoutManager.getPosition(currentView);
        if (getSelectedInfo() != null) {
            int selectedPos = getSelectedInfo().selectedPos;
            int selectedTab = getSelectedInfo().selectedCategoryTab;
            // Same position and same category tab means nothing changed, for example snapping back
            // to position 3 while 3 is selected in this tab. The same position in another tab
            // still reselects.
            if (position == selectedPos && getCategoryTab() == selectedTab) {
                return;
            }
        }
        GiftModel giftModel = (GiftModel) getItem(position);
        LuxuryCarViewHolder holder = getViewHolderAt(position);
        // Without a bound holder there is nothing to draw the selection on, so the card is skipped
        // and logged.
        if (holder == null || giftModel == null) {
            Logger.warnFormat(LOG_TAG, "autoSelectedLuxuryCar holder:%s giftModel:%s", holder, giftModel);
            return;
        }
        selectGift(giftModel, holder, position);
        Logger.infoFormat(LOG_TAG, "autoSelectedLuxuryCar position:%s, %s", position, giftModel.NAME);
        if (isClick) {
            LuxuryCarStatistics.reportClick1Of15();
        }
    }

    @Override
    public void release() {
        // After the base release, the handler is disabled and queued positions are dropped, so
        // later scroll callbacks find nothing to recover.
        super.release();
        mainHandler.disable();
        pendingSelectedPositions.clear();
    }

    /**
     * Selects the snapped card without waiting for a scroll event. Any exception from layout or
     * lookups is logged rather than thrown, and no click statistic is reported.
     */
    public void checkAutoSelectedLuxuryCar() {
        try {
            autoSelectLuxuryCar(getRecyclerView(), false);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "checkAutoSelectedLuxuryCar exception", e);
        }
    }

    /**
     * Data type passed to setData for every list this adapter receives.
     */
    private static final int DEFAULT_TYPE = 0;

    @Override
    public void onItemBound(@Nullable LuxuryCarViewHolder holder, @Nullable GiftModel giftModel, int position) {
        super.onItemBound(holder, giftModel, position);
        if (giftModel == null || position < 0) return;
        if (holder != null) {
            Logger.infoFormat(LOG_TAG, "clearSelectGift:%s, %s", position, giftModel.NAME);
            hideSelectEffect(holder);
        } else {
            Logger.infoFormat(LOG_TAG, "waiting for clearSelectGift:%s, %s", position, giftModel.NAME);
            if (!pendingSelectedPositions.contains(position)) {
                pendingSelectedPositions.add(position);
            }
        }
    }

    @Override
    public void bindGiftView(LuxuryCarViewHolder holder, GiftModel giftModel, boolean selected) {
        if (holder == null || giftModel == null) return;
        if (!(giftModel.carParamInfo instanceof LuxuryCarModel)) {
            Logger.warn(LOG_TAG, "displayGiftImage but 'carParamInfo' isn't LuxuryCarModel!");
            super.bindGiftView(holder, giftModel, selected);
            return;
        }
        String iconUrl = ((LuxuryCarModel) giftModel.carParamInfo).iconUrl;
        if (StringUtils.isBlank(iconUrl)) {
            Logger.warnFormat(LOG_TAG, "displayGiftImage but iconUrl:%s invalid!", iconUrl);
            super.bindGiftView(holder, giftModel, selected);
            return;
        }
        holder.pictureView.setVisibility(View.VISIBLE);
        holder.svgaView.setVisibility(View.GONE);
        loadGiftPic(holder, giftModel, imageOptions.resolveUrl(iconUrl));
    }

    @Override
    public void onBindViewHolder(@NonNull LuxuryCarViewHolder holder, int position) {
        exposureHelper.applyItemSpacing(holder.itemView, position, getItemCount());
        GiftModel giftModel = getGiftList().get(position);
        boolean selected = isGiftSelected(position, giftModel);
        // This must come before loadSelectEffect. Its callback reads container.isSelected() to
        // decide whether to show the effect.
        holder.container.setSelected(selected);
        holder.skipSecondaryTint = isTabOne();
        // Selected cards get the select pose with false passed and start loading the effect.
        // Unselected cards lose both, because a recycled holder can still carry an earlier card's
        // effect.
        if (selected) {
            getSelectEffectHelper().select(holder, false);
            loadSelectEffect(holder, giftModel.selectEffectUrl);
        } else {
            getSelectEffectHelper().hide(holder);
            hideSelectEffect(holder);
        }
        holder.itemView.setTag(giftModel.SALE_ID);
        holder.titleView.setText(String.valueOf(giftModel.NAME));
        holder.subtitleView.setText(GiftPriceUtil.getGiftPriceText(giftModel));
        bindGiftView(holder, giftModel, selected);
        // The lambda captures the position and gift as they were at bind time.
        holder.itemView.setOnClickListener(v -> onItemClicked(giftModel, holder, position, v));
        // The theme is applied last, so the effect container background matches the current theme.
        holder.onThemeChanged(getCydeLia());
    }

    /**
     * A blank url hides the effect. Otherwise the container shows at once and the svga animation
     * loads asynchronously. It is delivered on the main thread, bound to the lifecycle end, and
     * played only if the card is still selected when it arrives. Load errors hide the effect.
     */
    private void loadSelectEffect(@NonNull LuxuryCarViewHolder holder, String selectEffectUrl) {
        if (StringUtils.isBlank(selectEffectUrl)) {
            hideSelectEffect(holder);
            return;
        }
        holder.effectContainer.setVisibility(View.VISIBLE);
        getSvgaLoader().loadFromUrl(selectEffectUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycle().bindToEnd2())
                .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
                    @Override
                    public void onNext(@NonNull SVGAVideoEntity entity) {
                        // The item may have been deselected while the effect was loading
                        if (holder.container.isSelected()) {
                            holder.effectView.setVisibility(View.VISIBLE);
                            holder.effectView.setImageDrawable(new SVGADrawable(entity));
                            holder.effectView.startAnimation();
                        } else {
                            hideSelectEffect(holder);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideSelectEffect(holder);
                    }
                });
    }

    /**
     * Used for deselection, failed loads and cleanup of bound holders. The effect view and its
     * container are both hidden, and any running view animation is cleared.
     */
    private void hideSelectEffect(@NonNull LuxuryCarViewHolder holder) {
        holder.effectView.setVisibility(View.GONE);
        holder.effectView.clearAnimation();
        holder.effectContainer.setVisibility(View.GONE);
    }

    private void onItemClicked(GiftModel giftModel, LuxuryCarViewHolder holder, int position, View view) {
        onSelectedGift(giftModel, holder, position);
    }

    private void selectItemAt(int position) {
        carSelector.selectPosition(position);
    }

    @Override
    public void onSelectedGift(@NonNull GiftModel giftModel, @NonNull LuxuryCarViewHolder holder, int position) {
        super.onSelectedGift(giftModel, holder, position);
        holder.effectContainer.setVisibility(View.VISIBLE);
        carSelector.selectPosition(position);
    }

    /**
     * Selection path used by auto-select. Builds selected info from tab type, category tab, page
     * and position, applies it with false, and publishes it through trackSelectedGift. It then
     * resets queued stale cards other than this gift.
     */
    private void selectGift(@NonNull GiftModel giftModel, @NonNull LuxuryCarViewHolder holder, int position) {
        GiftSelectedInfo giftSelectedInfo = new GiftSelectedInfo(getTabType(), getCategoryTab(), getPage(), position, giftModel);
        applySelectedInfo(holder, giftSelectedInfo, false);
        holder.effectContainer.setVisibility(View.VISIBLE);
        trackSelectedGift(giftSelectedInfo);
        recoverOldSelectedItems(giftModel);
    }

    /**
     * Resets queued positions that now have both a holder and a gift: the container is deselected,
     * effects are hidden and the theme is reapplied. Positions still without a holder stay queued.
     * The card with the selected gift's sale id leaves the queue unchanged. Example: queue [2, 5]
     * with a holder only at 5 and a different gift there resets 5 and leaves [2].
     */
    private void recoverOldSelectedItems(@NonNull GiftModel selectedGift) {
        if (pendingSelectedPositions.isEmpty()) return;
        // Positions are collected here and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        List<Integer> mutablesList = new ArrayList<>();
        for (int position : pendingSelectedPositions) {
            LuxuryCarViewHolder holder = getViewHolderAt(position);
            GiftModel giftModel = getGiftList().get(position);
            if (holder != null && giftModel != null) {
                mutablesList.add(position);
                if (selectedGift.SALE_ID == giftModel.SALE_ID) continue;
                holder.container.setSelected(false);
                hideSelectEffect(holder);
                getSelectEffectHelper().hide(holder);
                holder.onThemeChanged(getCydeLia());
                Logger.infoFormat(LOG_TAG, "recoveryOldSelectedItems:%s, %s", position, giftModel.NAME);
            }
        }
        pendingSelectedPositions.removeAll(mutablesList);
    }

    @NonNull
    @Override
    public LuxuryCarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the car card layout and lets exposureHelper set its width from the parent
        // before the holder looks up its views.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ccgroomsdk__fragment_honor_car_item, parent, false);
        exposureHelper.setItemWidth(parent, itemView);
        return new LuxuryCarViewHolder(itemView);
    }

    public void setGiftList(ArrayList<GiftModel> giftList, GiftSelectedInfo giftSelectedInfo) {
        // Queued positions refer to the old list, so the queue is emptied after the new data is
        // set.
        super.setData(giftList, DEFAULT_TYPE, giftSelectedInfo);
        pendingSelectedPositions.clear();
    }

    @Override
    public void bindSelectedItem(LuxuryCarViewHolder holder, GiftSelectedInfo giftSelectedInfo, boolean isTab) {
        GiftModel giftModel = giftSelectedInfo.giftModel;
        int selectedPos = giftSelectedInfo.selectedPos;
        GiftSelectedInfo selectedInfo = getSelectedInfo();
        if (selectedInfo == null || getPage() != giftSelectedInfo.selectedPage || selectedPos < 0) {
            return;
        }
        if (RoomPacketEvent.isPacketType(giftModel.packetType)) {
            reportGiftShown(isTab, giftModel, selectedPos);
            return;
        }
        GamePropConfigModel prop = DetailInfoPopWinManager.getGamePropBySaleId(giftModel.SALE_ID);
        if (giftModel.isAcitionOpenWeb() && prop != null) {
            reportGiftShown(isTab, giftModel, selectedPos);
            return;
        }
        if (selectedInfo.isSameSelectedGift(giftSelectedInfo)) {
            toggleDetailPopup(giftSelectedInfo);
            reportGiftClick(giftModel);
        } else {
            LuxuryCarViewHolder selectedHolder = getViewHolderAt(selectedPos);
            if (selectedHolder != null) {
                selectedHolder.container.setSelected(true);
                loadSelectEffect(holder, giftModel.selectEffectUrl);
                getSelectEffectHelper().select(selectedHolder, false);
                selectedHolder.onThemeChanged(getCydeLia());
                reportGiftShown(isTab, giftModel, selectedPos);
            }
        }
    }

    @Override
    public void onGiftSelected(@NonNull GiftSelectedInfo giftSelectedInfo) {
        setSelectedInfo(giftSelectedInfo);
        if (!LuxuryCarUtils.hasCarParamInfo(giftSelectedInfo.giftModel)) {
            pendingSelectedPositions.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void trackSelectedGift(@NonNull GiftSelectedInfo giftSelectedInfo) {
        GiftShelfEvent.forData(giftSelectedInfo).withRefresh(true).post3();
    }

    @Override
    public void scrollToCategory(int position) {
        mainHandler.post(() -> selectItemAt(position));
    }

    @Override
    public <T> void setGiftData(ArrayList<T> arrayList, GiftSelectedInfo giftSelectedInfo) {
        // Unchecked cast: callers must pass GiftModel items.
        setGiftList((ArrayList<GiftModel>) arrayList, giftSelectedInfo);
    }

    /**
     * Moves the card of the gift with the same sale id into the snap position; a gift that is not
     * listed changes nothing.
     */
    @Override
    public void selectGift(GiftModel gift) {
        if (gift == null) return;
        ArrayList<GiftModel> gifts = getGiftList();
        for (int pos = 0; pos < gifts.size(); pos++) {
            // The first matching sale id wins, and null entries are skipped.
            if (gifts.get(pos) != null && gifts.get(pos).SALE_ID == gift.SALE_ID) {
                scrollToCategory(pos);
                return;
            }
        }
    }

    @Override
    public void onGiftUpdated(GiftModel newGift) {
        // Opens the detail popup with the updated gift.
        showGiftDetailPopup(newGift);
    }

    /**
     * Adds the select-effect animation view and its container to the base gift card.
     */
    public static class LuxuryCarViewHolder extends BaseGiftShelfItemAdapter.GiftItemViewHolder {

        public SVGAImageView effectView;
        public View effectContainer;

        public LuxuryCarViewHolder(@NonNull View itemView) {
            super(itemView);
            effectView = itemView.findViewById(R.id.view_honor_car_select_effect);
            effectContainer = itemView.findViewById(R.id.layout_honor_car_select_effect);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia cydeLia) {
            super.onThemeChanged(cydeLia);
            // The container background switches between the dark and light select drawables. A
            // null theme leaves the background as it was.
            if (cydeLia != null) {
                CydeLiaHelper.setBackgroundRes(effectContainer,
                        cydeLia.isDark() ? R.drawable.ccgroomsdk__bg_gift_1_2_1_select_dark : R.drawable.ccgroomsdk__bg_gift_1_2_1_select_light);
            }
        }
    }
}
