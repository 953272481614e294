/*
 * Binds gift models into the cells of one gift-shelf page and reacts to selections there. A full
 * bind sets the selection state, tag badge, title, subtitle, count, marks and theme. A bind with
 * PAYLOAD_REFRESH only redraws the tag badge, which is what refreshAtmosphereGifts triggers.
 * bindSelectedItem turns a selection into a highlight, gift-type events or a detail-popup toggle,
 * plus reporting. One shared scale animation and the hover-tip controller outlive single cells,
 * and release cancels both.
 */
package com.netease.cc.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.common.model.GiftExpireInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftHoverTipsController;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.newgift.NewGiftManager;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.gift2.GiftShelfController;
import app.common.HtmlUtil;
import app.gift5.GiftLimitManager;
import app.log3.TrackingIds;
import app.cydelia.CydeLiaHelper;
import app.ixradex.LifecycleProvider;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import gift.price.GiftPriceUtil;
import report.event.EventReporter;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import cc.netease.com.componentgift.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物展示
 */
public class GiftShelfItemAdapter extends BaseGiftShelfItemAdapter<GiftShelfItemAdapter.GiftItemViewHolder> {

    private static final String TAG = "GiftShelfItemAdapter";

    //局部刷新的标识
    private static final int PAYLOAD_REFRESH = 1;

    /**
     * Pending hover-tip tasks are cancelled in release.
     */
    private final GiftHoverTipsController longPressController = new GiftHoverTipsController();
    /**
     * A single animation is shared by all cells. Starting one cancels the previous one, so only
     * one gold-packet picture pulses at a time.
     */
    private ScaleAnimation redPacketAnimation;


    public GiftShelfItemAdapter(RecyclerView rv, int tabType, int page, String sendParams,
                                @NonNull LifecycleProvider lifecycleProvider) {
        super(rv, tabType, page, sendParams, lifecycleProvider);
    }

    /**
     * This is called at the end of every full bind, so the tracking for these sale ids fires each
     * time such a cell is bound, not only on a tap.
     */
    private void handleSpecialGiftClick(GiftModel gift) {
        if (gift == null) {
            return;
        }
        if (gift.SALE_ID == 16826) {
            GiftShelfController controller = RoomController.getController(GiftShelfController.class);
            if (controller != null) {
                controller.trackRedPoint("clk_new_11_2_7");
            }
        } else if (gift.SALE_ID == 19156) {
            EventReporter.reportShow();
        }
    }

    private void onItemClicked(final GiftModel gift, final GiftItemViewHolder holder,
                               final int position, final View v) {
        // The tap is handed to the superclass's onSelectedGift along with the holder and the
        // position captured at bind time.
        onSelectedGift(gift, holder, position);
    }

    private void startRedPacketAnimation(final BaseGiftShelfItemAdapter.GiftItemViewHolder holder, final GiftModel gift) {
        // Only gold packets animate, and only while the GiftConfig flag allows it.
        if (!RoomPacketEvent.isGoldPacket(gift.packetType)) {
            return;
        }

        if (GiftConfig.getNeedShowRedPacketAnimation()) {
            if (redPacketAnimation != null) {
                redPacketAnimation.cancel();
            }
            // The picture scales from 1.0 to 1.2 around its center over 300ms. REVERSE with repeat
            // count 3 gives four passes (grow, shrink, grow, shrink), about 1200ms in all, ending
            // at normal size.
            redPacketAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            redPacketAnimation.setDuration(300);
            redPacketAnimation.setInterpolator(new LinearInterpolator());
            redPacketAnimation.setRepeatMode(Animation.REVERSE);
            redPacketAnimation.setRepeatCount(3);
            holder.pictureView.startAnimation(redPacketAnimation);
        }
    }

    private void bindGiftTag(@Nullable GiftItemViewHolder holder, @Nullable GiftModel gift) {
        if (holder == null || gift == null) {
            return;
        }
        // Both badges are hidden first so a recycled cell never keeps the badge of the gift it
        // showed before.
        holder.giftIcon.setVisibility(View.GONE);
        UiTools.setViewVisibility(holder.tagText, View.GONE);
        if (isGiftTagShown(gift)) {
            UiTools.setViewVisibility(holder.tagText, View.VISIBLE);
        } else {
            // When no text tag applies, the gift's picture tag is loaded. Noble gifts then also
            // get the noble drawable loaded into the same icon, which is made visible.
            gift.loadGiftTagPicture(holder.giftIcon);
            if (gift.isNobleGift()) {
                UiTools.loadImageByRes(holder.giftIcon, R.drawable.noble_gift_tag);
                holder.giftIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isGiftTagShown(GiftModel gift) {
        // True for an atmosphere gift that GiftLimitManager allows, or for any gift that
        // GiftLimitManager lists as a sale item.
        return (gift.isAtmosphereGift() && GiftLimitManager.getInstance().isAtmosphereAllowed(gift)) ||
                GiftLimitManager.getInstance().containsSaleItem(gift);
    }

    private void trackNobleGiftClick(@NonNull GiftModel gift) {
        ReportInfo reportInfo = ReportInfo.create()
                .put("item_id", gift.SALE_ID)
                .put("item_name", gift.NAME);
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_15_16")
                .addEventClassify("移动端直播间", "礼物区", "点击")
                .addMainInfo(reportInfo)
                .addOtherInfoPairs("status", DeviceInfo.isLandscapeOrientation2(recyclerView.getContext()) ? "2" : "1")
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }

    private void bindPacketItem(GiftItemViewHolder holder, GiftModel gift) {
        if (holder == null || gift == null) return;

        // Packet cells are always drawn unselected. Null tag and gift names become empty strings
        // before the HTML parse.
        holder.itemView.setSelected(false);
        bindGiftView(holder, gift, false);

        if (holder.subtitleView != null) holder.subtitleView.setText(HtmlUtil.fromHtml(gift.tagName == null ? "" : gift.tagName));
        if (holder.titleView != null) holder.titleView.setText(HtmlUtil.fromHtml(gift.NAME == null ? "" : gift.NAME));

    }

    @LayoutRes
    public int getItemLayoutId() {
        return R.layout.gift_shelf_item;
    }

    @Override
    public void release() {
        if (redPacketAnimation != null) {
            redPacketAnimation.cancel();
        }
        //取消长按提示的所有任务
        longPressController.cancelAll();
    }

    @Override
    public void onBindViewHolder(@NonNull final GiftItemViewHolder holder, final int position) {
        final GiftModel gift = gifts.get(position);
        if (gift == null) {
            return;
        }

        // A selected cell hides both badges. Voice gifts also get hover tips attached only while
        // selected.
        final boolean isSelected = isGiftSelected(position, gift);
        holder.container.setSelected(isSelected);
        holder.skipSecondaryTint = isTabOne();
        if (isSelected) {
            holder.giftIcon.setVisibility(View.GONE);
            UiTools.setViewVisibility(holder.tagText, View.GONE);
            selectEffectHelper.onBind(holder, true);
            if (gift.isVoiceGift()) {
                longPressController.bindHoverTips(holder, gift);
            }
        } else {
            bindGiftTag(holder, gift);
            selectEffectHelper.onBind(holder, false);
        }

        // Packet gifts take their own path. Every other gift sets the sale id as the view tag, the
        // plain title and a subtitle that depends on the tab.
        if (RoomPacketEvent.isPacketType(gift.packetType)) {
            bindPacketItem(holder, gift);
        } else {

            holder.itemView.setTag(gift.SALE_ID);
            holder.titleView.setText(String.valueOf(gift.NAME));

            // When isTabOne() holds, the subtitle is the expiry text of the first expiry entry,
            // shown only when its expireTime is positive, and a positive cn shows a formatted
            // count. Otherwise the subtitle is the price and the count is hidden.
            if (isTabOne()) {
                String expireTimeStr = "";
                if (CollectionUtils.isNotEmpty(gift.expireTimeArray)) {
                    GiftExpireInfo expireInfo = gift.expireTimeArray.get(0);
                    if (expireInfo != null && expireInfo.expireTime > 0) {
                        expireTimeStr = GiftPriceUtil.getExpireText(expireInfo.expireTime);
                    }
                }
                holder.subtitleView.setText(expireTimeStr);
                holder.subtitleView.setTextColor(ResHelper.getColor2(R.color.expireTextColor));

                if (gift.cn > 0) {
                    holder.countText.setText(StringUtils.formatCount(gift.cn));
                    UiTools.setViewVisibility(holder.countText, View.VISIBLE);
                } else {
                    UiTools.setViewVisibility(holder.countText, View.GONE);
                }
            } else {
                holder.subtitleView.setText(GiftPriceUtil.getGiftPriceText(gift));
                UiTools.setViewVisibility(holder.countText, View.GONE);
            }
            // This runs after the subtitle and count are set, with the selection flag computed
            // above.
            bindGiftView(holder, gift, isSelected);
        }

        // The position is captured at bind time and passed on unchanged when the cell is tapped.
        holder.itemView.setOnClickListener(v -> onItemClicked(gift, holder, position, v));

        // The recommend mark is updated only for these tabs and the new-gift flag only for tabType
        // 0. Cells on other tabs keep whatever visibility those views already had.
        if (isTabOne() || tabType == 2) {
            GiftExpireController giftExpireController = RoomController.getController(GiftExpireController.class);
            if (giftExpireController != null && giftExpireController.containsSaleId(gift.SALE_ID)) {
                holder.recommendMark.setVisibility(View.VISIBLE);
            } else {
                holder.recommendMark.setVisibility(View.GONE);
            }
        }
        //处理新礼物标记
        if (tabType == 0) {
            if (NewGiftManager.getInstance().hasUnshownGift(gift.SALE_ID)) {
                holder.newFlag.setVisibility(View.VISIBLE);
            } else {
                holder.newFlag.setVisibility(View.GONE);
            }
        }

        // The tip for sale id 16826 is requested on every bind of that cell, as long as a
        // GiftShelfController exists.
        GiftShelfController giftShelfController = RoomController.getController(GiftShelfController.class);
        if (gift.SALE_ID == 16826 && giftShelfController != null) {
            giftShelfController.showTip(holder.itemView);
        }
        handleSpecialGiftClick(gift);

        // The theme is applied last so it acts on the selection state and views set above.
        holder.onThemeChanged(cydeLia);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the superclass's three-argument bind handles the cell.
        if (CollectionUtils.isNullOrEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it is cast to int. PAYLOAD_REFRESH with a valid
            // position redraws just the badges and leaves the text, marks and listener alone.
            int mark = (int) payloads.get(0);
            if (mark == PAYLOAD_REFRESH && position >= 0 && position < gifts.size()) {
                GiftModel gift = gifts.get(position);
                boolean isSelected = isGiftSelected(position, gift);
                if (isSelected) {
                    UiTools.setViewVisibility(holder.giftIcon, View.GONE);
                    UiTools.setViewVisibility(holder.tagText, View.GONE);
                } else {
                    bindGiftTag(holder, gift);
                }
            }
        }
    }

    @NonNull
    @Override
    public GiftItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftItemViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GiftShelfItemAdapter.GiftItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In landscape, a recycled cell can arrive still marked selected. If its position differs
        // from the current selection, it is redrawn unselected with its tag badge.
        if (holder.container.isSelected() &&
                DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity()) &&
                selectedInfo != null) {

            // 横屏下清除非当前选中位置的选中态
            if (selectedInfo.selectedPos != holder.getAdapterPosition()
                    && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                GiftModel gift = gifts.get(holder.getAdapterPosition());
                if (gift != null) {
                    holder.container.setSelected(false);
                    bindGiftTag(holder, gift);
                    bindGiftView(holder, gift, false);
                }

            }
        }
        // getAdapterPosition can be NO_POSITION (-1) here, and gifts.get(-1) would then throw. The
        // try block only logs the failure, so attaching still completes.
        try {
            //给礼物盒子设置长按显示的气泡框
            GiftModel gift = gifts.get(holder.getAdapterPosition());
            longPressController.bindSaleTips(holder, gift);
        } catch (Exception e) {
            Logger.warn(TAG, "onViewAttachedToWindow setLongPressTips exception!", e);
        }
    }


    /**
     * 专门用于大气礼物刷新
     */
    public void refreshAtmosphereGifts() {
        // Each atmosphere gift gets a PAYLOAD_REFRESH notify, which goes through the payload bind
        // and redraws only its badge.
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i) != null && gifts.get(i).isAtmosphereGift()) {
                //局部刷新,更新角标显示
                notifyItemChanged(i, PAYLOAD_REFRESH);
            }
        }
    }

    @Override
    public void bindSelectedItem(@Nullable GiftItemViewHolder holder, @NonNull GiftSelectedInfo info, boolean isFastHit) {
        GiftModel gift = info.giftModel;
        int position = info.selectedPos;

        // The call is ignored when there is no current selection, when the selection belongs to
        // another page, or when the position is negative.
        if (selectedInfo == null || page != info.selectedPage || position < 0) {
            return;
        }

        // Packet gifts, and web-opening gifts that have a game-prop config, are only reported as
        // shown. No highlight, event or popup follows for them.
        if (RoomPacketEvent.isPacketType(gift.packetType)) {
            reportGiftShown(isFastHit, gift, position);
            return;
        }

        GamePropConfigModel configModel = DetailInfoPopWinManager.getGamePropBySaleId(gift.SALE_ID);
        if (gift.isAcitionOpenWeb() && configModel != null) {
            reportGiftShown(isFastHit, gift, position);
            return;
        }

        // Re-selecting the same gift posts a type-specific room event, or otherwise toggles the
        // detail popup, and in every case reports a click.
        if (selectedInfo.isSameSelectedGift(info)) {
            // 是否同一个礼物
            if (gift.isConfessionGift()) {
                new GameRoomEvent(131, gift).post();
            } else if (gift.isVoiceUpgradeGift()) {
                EventBus.getDefault().post(new GameRoomEvent(142, gift));
            } else if (gift.isAddTextGift()) {
                EventBus.getDefault().post(new GameRoomEvent(143, gift));
            } else {
                // 打开关闭详情弹窗
                toggleDetailPopup(info);
            }
            reportGiftClick(gift);
        } else {
            // 选中新礼物
            GiftItemViewHolder vh = getViewHolderAt(position);
            if (vh != null) {
                vh.container.setSelected(true);
                vh.giftIcon.setVisibility(View.GONE);
                UiTools.setViewVisibility(vh.tagText, View.GONE);
                bindGiftView(vh, gift, true);
                selectEffectHelper.select(vh, true);

                if (gift.isNobleGift()) {
                    trackNobleGiftClick(gift);
                } else if (gift.isConfessionGift()) {
                    new GameRoomEvent(131, gift).post();
                } else if (gift.isVoiceGift()) {
                    // Hover tips are attached to the holder passed in, not to the looked-up one,
                    // and are skipped when that holder is null.
                    if (holder != null) {
                        longPressController.bindHoverTips(holder, gift);
                    }
                } else if (gift.isAddTextGift()) {
                    EventBus.getDefault().post(new GameRoomEvent(143, gift));
                }
                vh.onThemeChanged(cydeLia);
                reportGiftShown(isFastHit, gift, position);
            }

            // On tabType 2 the detail popup is toggled even for a newly selected gift, whether or
            // not its holder was found.
            if (tabType == 2) {
                toggleDetailPopup(info);
            }

        }

    }

    @Override
    public void onSaleIdChanged(int selectedSaleId) {
        super.onSaleIdChanged(selectedSaleId);
        // Selecting sale id 16826 records a red-point click with the shelf controller, if one
        // exists.
        if (selectedSaleId == 16826) {
            GiftShelfController controller = RoomController.getController(GiftShelfController.class);
            if (controller != null) {
                controller.trackRedPoint("clk_new_11_2_6");
            }
        }
    }

    public void onItemRefreshed(@Nullable GiftItemViewHolder holder, @Nullable GiftModel gift, int position) {
        // Only the tag badge is refreshed. The position argument does not affect the result.
        bindGiftTag(holder, gift);
    }

    @Override
    public void onGiftImageLoaded(GiftItemViewHolder holder, GiftModel gift) {
        // The red-packet pulse starts once the gift image has loaded, so it runs on the drawn
        // picture.
        startRedPacketAnimation(holder, gift);
    }

    public static class GiftItemViewHolder extends BaseGiftShelfItemAdapter.GiftItemViewHolder {

        public ImageView giftIcon;
        public TextView tagText;
        public View recommendMark;
        public View newFlag;
        public TextView countText;
        public TextView descText;
        public TextView priceText;
        public View bottomIconView;

        public GiftItemViewHolder(@NonNull View view) {
            super(view);
            giftIcon = view.findViewById(R.id.giftTagIcon);
            tagText = view.findViewById(R.id.giftTagText);
            recommendMark = view.findViewById(R.id.recommendMark);
            newFlag = view.findViewById(R.id.newGiftFlag);
            countText = view.findViewById(R.id.giftCountText);
            descText = view.findViewById(R.id.giftDescText);
            priceText = view.findViewById(R.id.giftPriceText);
            bottomIconView = view.findViewById(R.id.giftBottomIcon);

            // 代码指定宽高，竖屏时每行4个item
            int itemWidth;
            // In landscape the width is a fixed dimension. In portrait it is the screen width
            // minus both side margins, split into four. For example, a 1080px screen with 24px
            // margins gives (1080-48)/4 = 258px, and integer division drops any remainder.
            if (DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity())) {
                itemWidth = ResHelper.getDimensionPixelOffset2(R.dimen.giftItemLandscapeWidth);
            } else {
                int screenWidth = DeviceInfo.getScreenWidth(AppContext2.getTopActivity());
                int marginTotal = ResHelper.getDimensionPixelOffset2(R.dimen.giftShelfMargin) * 2;
                itemWidth = (screenWidth - marginTotal) / 4;
            }
            int itemHeight = ResHelper.getDimensionPixelOffset2(R.dimen.giftItemHeight);
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(itemWidth, itemHeight));

            // bottomView is squared to the shorter cell side. For example, a 258px by 300px cell
            // gives a 258px square.
            if (bottomView != null) {
                // 角标设为边长的较小值
                int cornerSize = Math.min(itemWidth, itemHeight);
                bottomView.getLayoutParams().width = cornerSize;
                bottomView.getLayoutParams().height = cornerSize;
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia cydeLia) {
            // The superclass theme runs first. Then the count badge gets the theme fill while
            // keeping its stroke, and the bottom background follows the theme's dark or light
            // mode.
            super.onThemeChanged(cydeLia);
            if (cydeLia != null) {
                CydeLiaHelper.setFillColorKeepStroke(countText, cydeLia.bottom.giftNumBgColor);
                CydeLiaHelper.setBackgroundRes(bottomView, cydeLia.isDark() ? R.drawable.gift_bottom_bg_dark : R.drawable.gift_bottom_bg_light);
            }
        }
    }

}
