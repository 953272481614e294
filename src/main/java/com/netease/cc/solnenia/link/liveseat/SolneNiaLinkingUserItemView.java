/*
 * Shows one linked-user seat in a voice room: the avatar area, gift count, gift hat, host marks,
 * position tag and an order button, or an empty-seat placeholder when no user is bound. bindSeat
 * (or setUserInfo) stores the user and gift-package settings, then calls the inherited refreshAll;
 * this class overrides the base seat view's refresh hooks to draw its own parts. Many branches
 * depend on ChannelDataController.isModeEight(), which hides the gift count and enables the order
 * button. Tapping the order button sets isOrderPending and sends one of two TCP requests. The two
 * reply handlers act only on replies for this seat's user and then clear the flag.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;
import com.netease.cc.solnenia.controller.foolsclown.FoolsClownSeatUiHelper;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.model.UserIxtaRiaInfoModel;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;

import solnenia.pk.SolneNiaPkController;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.tcp.request.AccompanyTcp;

import app.component.ServiceRegistry;

import app.services.AccountManager;
import app.services.IxtaRiaService;

import holder.DualViewHolder;

public class SolneNiaLinkingUserItemView extends BaseSolneNiaSeatView {
    // 默认座位头像尺寸
    public static final int DEFAULT_ICON_SIZE = DensityUtil.dpIntToPx(47);

    public ImageView presidentIcon; // 房主标签
    public ImageView zalreBexPresidentIcon; // 陪玩房房主标签
    public ImageView fascinateNo1TagIcon;
    public TextView accompanyOrderView; // 点单按钮
    /**
     * Only markAsPresident sets this, and nothing in this class sets it back to false.
     */
    public boolean isPresident = false; // 是否是房主座位

    /**
     * Icon, decoration and animation sizes in pixels, filled by onInitAttributes and applied by
     * layoutSeatViews.
     */
    private float iconSize;
    private float seatDecorSize;
    private float animSize;
    /**
     * Gift-package state from bindSeat; setUserInfo resets it to false, 0 and null.
     */
    private boolean isCustomGift;
    private int giftCount;
    private String giftImageUrl;
    /**
     * Set when a logged-in user taps order; the reply handlers act only while it is true.
     */
    private boolean isOrderPending = false;


    public SolneNiaLinkingUserItemView(Context context) {
        this(context, null);
    }

    public SolneNiaLinkingUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fields are assigned before refreshAll so that any refresh it triggers reads the new
     * values.
     */
    public void bindSeat(SolneNiaLinkListUserModel userModel, boolean isCustomGift, int showGiftCount,
            String imageUrl) {
        this.isCustomGift = isCustomGift;
        this.giftCount = showGiftCount;
        this.giftImageUrl = imageUrl;
        this.userModel = userModel;
        refreshAll();
    }

    /**
     * The layout calls this once, before its controller binds any user, so later refreshes treat
     * the seat as the host seat.
     */
    public void markAsPresident() {
        this.isPresident = true;
    }

    /**
     * In mode eight only the accompany-room host tag is toggled, and presidentIcon and the
     * position tag are left as they were. Otherwise the host seat swaps the position tag for
     * presidentIcon and moves the gift count 12dp instead of 8dp.
     */
    public void updateSeatIcons() {
        if (ChannelDataController.getInstance().isModeEight()) {
            if (isPresident) {
                zalreBexPresidentIcon.setVisibility(VISIBLE);
            } else {
                zalreBexPresidentIcon.setVisibility(GONE);
            }
        } else {
            if (isPresident) {
                UiTools.setViewVisibility(presidentIcon, View.VISIBLE);
                UiTools.setViewVisibility(userTagView, View.GONE);
                ViewUtils.setViewMargin(giftNumView, DensityUtil.dpIntToPx(12));
            } else {
                UiTools.setViewVisibility(presidentIcon, View.GONE);
                UiTools.setViewVisibility(userTagView, View.VISIBLE);
                ViewUtils.setViewMargin(giftNumView, DensityUtil.dpIntToPx(8));
            }
        }
    }

    @Override
    public void onInitAttributes(AttributeSet attrs) {
        // Reads icon_size (default 47dp) and amin_size (default 75dp). The decoration is 2dp
        // larger than the icon, so a 47dp icon gets a 49dp ring. recycle must come after all
        // reads.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SolneNiaLinkingUserItemView);
        iconSize = ta.getDimensionPixelSize(R.styleable.SolneNiaLinkingUserItemView_icon_size, DEFAULT_ICON_SIZE);
        animSize = ta.getDimensionPixelSize(R.styleable.SolneNiaLinkingUserItemView_amin_size,
                DensityUtil.dpIntToPx(75));
        seatDecorSize = iconSize + DensityUtil.dpIntToPx(2);
        ta.recycle();
    }

    @Override
    public void onExtraRefresh() {
        // Mode eight counts as the special layout in which the order button can appear.
        updateAccompanyOrderButton(ChannelDataController.getInstance().isModeEight());
    }

    @Override
    public void refreshFascinateTop1() {
        // In mode eight the base class's fascination top-1 refresh is skipped.
        if (!ChannelDataController.getInstance().isModeEight()) {
            super.refreshFascinateTop1();
        }
    }

    @Override
    public void refreshGiftNum() {
        // For a custom gift package, the host seat with a user shows that user's own giftNum.
        // Every other seat shows the shared giftCount from bindSeat, and the hat shows the package
        // image instead of the user's hat.
        if (isCustomGift) {
            if (isPresident && userModel != null) {  // 定制礼物包的房主座位展示用户收到的礼物数
                giftNumView.setText(formatGiftNum(userModel.giftNum));
            } else {
                giftNumView.setText(formatGiftNum(giftCount));
            }
            giftNumView.setVisibility(VISIBLE);
            // 加载定制礼物包
            giftHatSvga.stopAnimation();
            giftHatSvga.setVisibility(GONE);
            if (StringUtils.isNotEmpty(this.giftImageUrl) && !ringSuppressed) {
                // The scale is reset to 1 so the image shows at its natural size, whatever scale
                // was set earlier.
                giftHatIcon.setScaleX(1.0f);
                giftHatIcon.setScaleY(1.0f);
                ImgLoadUtils.displayWithDefaultPlaceholder(giftImageUrl, giftHatIcon);
                giftHatIcon.setVisibility(VISIBLE);
            } else {
                giftHatIcon.setVisibility(GONE);
            }
        } else {
            if (userModel != null) {
                giftNumView.setText(formatGiftNum(userModel.giftNum));
                giftNumView.setVisibility(ChannelDataController.getInstance().isModeEight() ? View.GONE : View.VISIBLE);
            } else {
                giftNumView.setVisibility(GONE);
            }
            // A hat needs a user with a hat model and ringSuppressed false. The SVGA URL wins over
            // the mobile image URL, and if both are empty both hat views are hidden.
            if (userModel != null && userModel.mGiftHatModel != null && !ringSuppressed) {
                if (StringUtils.isNotEmpty(userModel.mGiftHatModel.hat_url_svga)) {
                    giftHatIcon.setVisibility(GONE);
                    giftHatSvga.setVisibility(VISIBLE);
                    giftHatSvga.setSvgaUrl(userModel.mGiftHatModel.hat_url_svga);
                    giftHatSvga.startAnimation();
                } else if (StringUtils.isNotEmpty(userModel.mGiftHatModel.hat_url_mobile)) {
                    giftHatSvga.stopAnimation();
                    giftHatSvga.setVisibility(GONE);
                    giftHatIcon.setVisibility(VISIBLE);
                    giftHatIcon.setScaleX(1.0f);
                    giftHatIcon.setScaleY(1.0f);
                    ImgLoadUtils.displayWithDefaultPlaceholder(userModel.mGiftHatModel.hat_url_mobile, giftHatIcon);
                } else {
                    giftHatIcon.setVisibility(GONE);
                    giftHatSvga.stopAnimation();
                    giftHatSvga.setVisibility(GONE);
                }
            } else {
                giftHatIcon.setVisibility(GONE);
                giftHatSvga.stopAnimation();
                giftHatSvga.setVisibility(GONE);
            }
        }
        // Runs last so that, in mode eight, the count is hidden whatever the branches above set.
        if (ChannelDataController.getInstance().isModeEight()) {
            giftNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public float getIconSize() {
        return iconSize;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_audio_hall_link_list_user_icon_item_voicelive;
    }

    @Override
    public void refreshNick() {
        // The base nick refresh runs first; only the empty-seat text is overridden here.
        super.refreshNick();
        if (userModel == null) {
            userNameView.setOnClickListener(null);
            // The host seat's empty text is host-specific, except in accompany mode
            // (isZalreBexMode), where it matches the other seats.
            if (isPresident) { // 房主空座位展示
                if (SolneNiaDataManager.INSTANCE.isZalreBexMode()) {
                    userNameView.setText(ResHelper.getString4(R.string.text_audio_hall_seat_empty_enable));
                } else {
                    userNameView.setText(
                            ResHelper.getString4(R.string.text_voice_link_host_seat_empty));
                }
            } else {
                userNameView.setText(ResHelper.getString4(R.string.text_audio_hall_seat_empty_enable));
            }
        }
    }

    @Override
    public void refreshEmptyState() {
        // Host marks are updated before the early return so they apply to occupied and empty seats
        // alike.
        updateSeatIcons();
        if (userModel != null) return;

        // Everything tied to a user is hidden, the empty-seat view is shown, and the order button
        // loses its listener.
        hideBadgeSvga();
        fascinateNo1TagIcon.setVisibility(GONE);
        speakIconSvga.setVisibility(GONE);
        userIconHolder.getCurrent().setVisibility(GONE);
        emptySeatView.setVisibility(VISIBLE);
        selectedViewHolder.getCurrent().setVisibility(GONE);
        highlightView.setVisibility(GONE);
        selectedAnimView.setVisibility(GONE);
        muteStateView.setVisibility(GONE);
        accompanyOrderView.setVisibility(GONE);
        accompanyOrderView.setOnClickListener(null);
    }

    @Override
    public void refreshPosition() {
        // A position of 0 or less leaves the tag blank.
        userTagView.setText(position > 0 ? String.valueOf(position) : "");
        BaseSolneNiaPKController controller = SolneNiaPkController.getInstance();
        // During a running PK, positions 3, 4, 7 and 8 get the red tag and every other position
        // gets blue, so position 4 is red and position 2 is blue.
        if (controller != null && controller.isPkRunning() && isRedTagStatus(position)) {
            userTagView.setBackground(ResHelper.getDrawable4(R.drawable.voice_link_user_tag_red_icon));
        } else {
            userTagView.setBackground(ResHelper.getDrawable4(R.drawable.voice_link_user_tag_blue_icon));
        }
    }

    @Override
    public void setUserInfo(SolneNiaLinkListUserModel userModel) {
        // Plain binding without a custom gift package.
        bindSeat(userModel, false, 0, null);
    }

    @Override
    public void bindViews() {
        // The fields below stay null until this runs, so refreshes that touch them need bindViews
        // to have run first. The avatar and countdown holders each pair two views, one of them for
        // dance.
        super.bindViews();
        accompanyOrderView = findViewById(R.id.tv_accompany_order);
        presidentIcon = findViewById(R.id.iv_president);
        zalreBexPresidentIcon = findViewById(R.id.iv_pei_wan_president);
        fascinateNo1TagIcon = findViewById(R.id.iv_pei_wan_fascinate_no1_tag);
        avatarImageHolder = new DualViewHolder<>(this, R.id.iv_fools_clown_icon, R.id.iv_fools_clown_icon_dance);
        countDownLayoutHolder = new DualViewHolder<>(this, R.id.fools_clown_count_down_layout,
                R.id.fools_clown_count_down_layout_dance);
        foolsClownSeatUIHelper = new FoolsClownSeatUiHelper(this);
    }

    private boolean isRedTagStatus(int position) {
        return position == 3 || position == 4 || position == 7 || position == 8;
    }

    private void onAccompanyOrderClicked(View v) {
        requestAccompanyOrder();
    }

    private void requestAccompanyOrder() {
        // isOrderPending is set before the request so the reply handlers below act on it. With no
        // order demand being sent, the user's accompany info is fetched with trim. Otherwise it is
        // fetched for the demand's gameType.
        if (UserConfig.isTcpLogin()) {
            isOrderPending = true;
            AccompanySendOrderDemandModel model = SolneNiaDataManager.INSTANCE.getAccompanySendOrderDemandModel();
            if (model == null || !model.isOrderSending()) {
                // 单点了某个主播
                if (userModel != null) {
                    AccompanyTcp.fetchUserAccompanyInfoWithTrim(StringUtils.toInt(userModel.uid), 1);
                }
            } else { // 下单
                if (userModel != null) {
                    AccompanyTcp.fetchUserAccompanyInfoWithSkill(StringUtils.toInt(userModel.uid), model.gameType);
                }
            }
        } else {
            // When not logged in over TCP, a login page opens with a seat-order source tag. The
            // cast needs the top activity to be a FragmentActivity.
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment((FragmentActivity) AppContext2.getTopActivity(),
                        "mob_room_seat_order");
            }
        }
        // The click is reported whenever a user is bound, logged in or not.
        if (userModel != null) {
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_13_1").addOtherInfo(
                    new ReportInfo().put("accompany_uid", userModel.uid)).addLogFromPage("N4593",
                    "275302").send();
        }
    }

    /**
     * Opens the play page for the given anchor and skill id, tagged with the room-seat source.
     */
    private void showSkillOrderDialog(int anchorUid, IxtaRiaAnchorSkillInfo.Skill skill) {
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtaRiaService != null) {
            ixtaRiaService.openPlayPage((FragmentActivity) AppContext2.getTopActivity(), anchorUid, skill.id, true,
                    "room-seat", 1);
        }
    }

    public void onAnchorPlayInfoReceived(UserIxtaRiaInfoModel info) { // 单点了某个主播
        // Acts only on a reply whose anchor uid equals this seat's user uid. The first game with
        // acceptOrder == 1 opens its play page.
        if (isOrderPending) { // 单点其中某个主播下单
            if (info.anchorInfo != null && userModel != null && info.anchorInfo.uid == StringUtils.toInt(
                    userModel.uid) && CollectionUtils.isNotEmpty(info.companion_games)) {
                for (IxtaRiaAnchorSkillInfo.Skill skill : info.companion_games) {
                    if (skill.acceptOrder == 1) {
                        showSkillOrderDialog(info.anchorInfo.uid, skill);
                        return;
                    }
                }
            }
            // Reached when no game accepts orders, the list is empty or the uid does not match;
            // each of these shows the no-skill-open toast.
            if (getContext() != null) {
                ToastUtil.showToast(getContext(), R.string.text_accompany_order_any_skill_not_open, Toast.LENGTH_SHORT);
            }
        }
        isOrderPending = false;
    }

    public void onSkillInfoReceived(IxtaRiaAnchorSkillInfo info) {
        AccompanySendOrderDemandModel model = SolneNiaDataManager.INSTANCE.getAccompanySendOrderDemandModel();
        // Acts only while an order demand is being sent and only on a pending reply for this
        // seat's user.
        if (model != null && model.isOrderSending()) {
            if (info != null) {
                if (isOrderPending && info.anchorInfo != null && userModel != null && info.anchorInfo.uid == StringUtils.toInt(
                        userModel.uid)) {// 单点其中某个主播下单
                    // A skill id above 0 marks the skill as certified. It then opens only if
                    // acceptOrder is 1, after copying orderCnt onto anchorInfo. Otherwise a toast
                    // names the demand's skill, as either not open or not certified.
                    if (info.skill != null && info.skill.id > 0) { // 已认证
                        if (info.skill.acceptOrder == 1) { // 是否在接单
                            info.anchorInfo.orderCnt = info.orderCnt;
                            showSkillOrderDialog(info.anchorInfo.uid, info.skill);
                        } else {
                            if (getContext() != null) {
                                ToastUtil.showToastText(getContext(),
                                        ResHelper.getString4(R.string.text_accompany_order_skill_not_open, model.skill),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (getContext() != null) {
                            ToastUtil.showToastText(getContext(),
                                    ResHelper.getString4(R.string.text_accompany_order_skill_not_auth, model.skill),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }
        // Cleared on every path, including replies for other users or with no demand being sent.
        isOrderPending = false;
    }

    // 按布局模式显示或隐藏点单按钮
    public void updateAccompanyOrderButton(boolean isSpecialLayout) {
        // The button shows only in the special layout, on a non-host seat with a user, and while
        // SolneNiaDataManager.isInSeat() is false.
        boolean visible = isSpecialLayout && !isPresident && userModel != null && !SolneNiaDataManager.INSTANCE.isInSeat();
        if (visible) {
            accompanyOrderView.setVisibility(VISIBLE);
            // The position tag is constrained to end at the button, so it sits beside the button
            // rather than under it.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) userTagView.getLayoutParams();
            lp.endToStart = accompanyOrderView.getId();
            userTagView.setLayoutParams(lp);
            accompanyOrderView.setOnClickListener(v -> onAccompanyOrderClicked(v));
        } else {
            userNameView.setOnClickListener(null);
            accompanyOrderView.setVisibility(GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) userTagView.getLayoutParams();
            // -1 is ConstraintLayout's unset value, which drops the constraint to the hidden
            // button.
            lp.endToStart = -1;
            userTagView.setLayoutParams(lp);
            accompanyOrderView.setOnClickListener(null);
        }
        // The position tag is hidden only on the host seat in the special layout.
        userTagView.setVisibility(isPresident && isSpecialLayout ? GONE : VISIBLE);
    }

    public void layoutSeatViews() {
        // The sizes are cast to int, which truncates them. The highlight is 1.2653061 times as
        // wide as the decoration size, so with the default 47dp icon the ring is 49dp square and
        // the highlight is about 62 by 49dp.
        ViewUtils.setViewSize(iconFrameLayout, (int) iconSize, (int) iconSize);
        ViewUtils.setViewSize(userIconLayout, (int) animSize, (int) animSize);
        ViewUtils.setViewSize(selectedAnimView, (int) seatDecorSize, (int) seatDecorSize);
        ViewUtils.setViewSize(selectedViewHolder.getCurrent(), (int) seatDecorSize, (int) seatDecorSize);
        ViewUtils.setViewSize(highlightView, (int) (1.2653061F * seatDecorSize), (int) seatDecorSize);
    }
}
