/*
 * Abstract seat view whose subclasses supply only the layout resource; the base constructor
 * inflates it, binds the child views, creates the stamp, decoration, voice-gift and
 * long-click-guide helpers, and builds every animator. Callers feed it state through setUserInfo
 * and setPosition, which both end in refreshAll and redraw avatar, nickname, gift count, mute,
 * badge, ring and helper state from the current userModel; setSeatInfo redraws only the ring. A
 * dance mode, driven by an endlessly repeating bounce animator, swaps the standard layout for the
 * dancing one and switches each dual holder to its second view. Pulse and expand/shrink highlight
 * effects share one main-looper Handler, whose two delayed messages decide when the selected
 * overlay hides and when the expanded highlight shrinks back. The voice-gift helper reports
 * through onChanged whether its view shows, and that flag suppresses the seat ring and refreshes
 * the gift count.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import solnenia.pk.SolneNiaPkController;
import com.netease.cc.solnenia.controller.foolsclown.FoolsClownSeatUiHelper;
import com.netease.cc.audiohall.controller.foolsclown.view.FoolsClownCountDownLayout;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftSeatUIHelper;
import com.netease.cc.solnenia.link.view.MilkBottleGiftAnimation;
import com.netease.cc.solnenia.model.SolneNiaSeatInfoModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.SvgaPlayer;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import solnenia.seat.LongClickSeatGuide;

import app.util6.ResHelper;

import org.jetbrains.annotations.NotNull;

import holder.DualViewHolder;
import seat.ProxyState;

import seat.SeatBadgeView;

import callbacks3.ChangeListener;

import solnenia.SolneNiaDecorationSeatHelper;

import app.solnenia.stamp.StampSeatUIHelper;

import app.component.ServiceRegistry;

public abstract class BaseSolneNiaSeatView extends RelativeLayout implements SeatBadgeView, ProxyState, ChangeListener {
    /**
     * Asset name loaded into the speaking ring when no URL is given or when a remote URL fails to
     * parse; init applies it once through setSpeakRingUrl("").
     */
    public static final String DEFAULT_SPEAK_RING_SVGA = "audio_hall_speak_default_ring.svga";
    /**
     * Handler message ids. Each is re-posted on every call of its play method, so only the latest
     * delay for each id counts.
     */
    public static final int MSG_HIDE_SELECTED = 1;
    public static final int MSG_START_EXPAND = 2;
    /**
     * Peak scale of the pulse and of the expanded state, for the highlight, icon frame, mute mark
     * and gift hat alike; for example, a 100px icon frame grows to 116px.
     */
    public static final float PULSE_SCALE = 1.16F;
    public static final float DANCE_SCALE_FACTOR = 1.2653061F;
    
    public TextView userTagView; // 位置标签
    public FrameLayout iconFrameLayout; // 图标框
    public SolneNiaVoiceGiftSeatUIHelper voiceGiftSeatUIHelper;
    public CCSVGAImageView speakIconSvga; // 语音svga
    public View userIconLayout; // 用户图标容器
    private Space userIconCoverSpace; // 用户图标占位
    public TextView userNameView; // 用户昵称
    public View giftNumBgView; // 礼物数量背景
    public TextView giftNumView; // 礼物数量文本
    public DualViewHolder<CircleImageView> userIconHolder; // 用户头像容器
    public View emptySeatView; // 空位占位图
    public View highlightView; // 高亮动画
    public View muteStateView; // 静音状态
    public CCSVGAImageView seatRingSvga; // 麦位环装饰
    public View userIconAnchorView; // 用户图标锚点
    public View selectedAnimView; // 选中动画
    public DualViewHolder<View> selectedViewHolder; // 选中视图容器
    public CCSVGAImageView voiceSeatFace; // 语音麦位脸部装饰
    private SVGAImageView badgeSvgaView; // 徽章动画
    public ImageView giftHatIcon; // 送礼帽子图标
    public CCSVGAImageView giftHatSvga; // 送礼帽子动画
    public CCSVGAImageView crossPkSvga; // 跨房 pk
    
    public View standardLayout; // 标准态
    public View danceLayout; // 共舞态
    public AnimatorSet pulseAnimSet; // 脉冲动画
    public AnimatorSet expandAnimSet; // 展开动画
    public AnimatorSet shrinkAnimSet; // 收缩动画
    public ValueAnimator bounceAnimator;
    public DualViewHolder<ImageView> avatarImageHolder;
    public DualViewHolder<FoolsClownCountDownLayout> countDownLayoutHolder;
    public FoolsClownSeatUiHelper foolsClownSeatUIHelper;
    public LongClickSeatGuide longClickSeatGuideUIHelper;
    /**
     * Both URL fields hold the last value that was applied and are compared against in the
     * setters, so an identical value skips the follow-up work.
     */
    public String speakRingUrl = "";
    public String crossPkAnimUrl = "";
    public String logTag;
    /**
     * Seat number; refreshPosition shows it only when it is above zero, and startDance uses its
     * parity to pick the bounce phase.
     */
    public int position = 0; // 位置
    public SolneNiaSeatInfoModel seatInfoModel;
    public SolneNiaLinkListUserModel userModel; // 房间麦位
    /**
     * Posted with View.postDelayed to hide the badge at its deadline; it is cancelled before each
     * new schedule, in hideBadgeSvga and on detach.
     */
    private Runnable hideBadgeTask;
    /**
     * While true, showBadgeSvga ignores every request, so the badge in view at that moment stays
     * as it is.
     */
    private boolean badgeLocked = false;
    public SolneNiaDecorationSeatHelper decorationSeatUIHelper;
    public StampSeatUIHelper stampSeatUIHelper;
    /**
     * Set from the voice-gift helper through onChanged; while true refreshRing hides the ring
     * regardless of the seat info.
     */
    public boolean ringSuppressed = false;
    /**
     * Runs on the main looper. MSG_START_EXPAND ends the hold started by playExpandDelayed and starts
     * the shrink. MSG_HIDE_SELECTED ends the highlight window started by playPulseDelayed.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_HIDE_SELECTED) {
                        if (!messageHandler.hasMessages(MSG_START_EXPAND)) {
                            selectedAnimView.setVisibility(View.GONE);
                        }
                    } else if (msg.what == MSG_START_EXPAND) {
                        if (!messageHandler.hasMessages(MSG_HIDE_SELECTED)) {
                            selectedAnimView.setVisibility(View.GONE);
                        }
                        shrinkAnimSet.start();
                    }
                    return false;
                }
            });
    /**
     * Only stored and read back here; nothing in this class acts on it.
     */
    public boolean silentClick = false;

    /**
     * The layout must contain every id bindViews looks up: several of them, such as the gift hat
     * views and the speaking svga, are used during construction without a null check.
     */
    public abstract int getLayoutResId();

    /**
     * Called inside the base constructor, before any subclass field initializers have run, so an
     * override must not rely on subclass fields set by initializers.
     */
    public void onInitAttributes(AttributeSet attrs) {
    }

    /**
     * Runs first in init, so logTag and hideBadgeTask exist before any view or animator code can
     * reach them.
     */
    public void initDefaults() {
        speakRingUrl = "";
        crossPkAnimUrl = "";
        logTag = getClass().getSimpleName();
        hideBadgeTask = this::hideBadge;
    }

    public BaseSolneNiaSeatView(Context context) {
        super(context);
        init(null);
    }

    public BaseSolneNiaSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseSolneNiaSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The order matters: views must be inflated and bound before the helpers get registered and
     * before the animators capture view references, and the final setSpeakRingUrl needs
     * speakIconSvga to exist.
     */
    public void init(AttributeSet attrs) {
        initDefaults();
        onInitAttributes(attrs);
        // Inflates into this view as the root, so the layout's top views become direct children of
        // this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        // Clipping is off, which lets scaled highlights and bounce offsets draw outside the child
        // bounds.
        this.setClipChildren(false);
        bindViews();
        registerSeatHelpers();
        bindClickListeners();
        initAnimations();
        // With an empty URL, loadSvgaOrAsset loads the default asset; the stored URL is already
        // empty from initDefaults, so the method returns right after that load without showing
        // anything.
        setSpeakRingUrl("");
    }

    public void bindViews() {
        iconFrameLayout = findViewById(R.id.icon_view);
        userIconLayout = findViewById(R.id.user_icon_layout);
        userTagView = findViewById(R.id.tv_user_tag);
        userNameView = findViewById(R.id.tv_user_name);
        giftNumBgView = findViewById(R.id.bg_gift_num);
        giftNumView = findViewById(R.id.tv_gift_num);
        speakIconSvga = findViewById(R.id.svga_speak_icon);
        crossPkSvga = findViewById(R.id.svga_audio_cross_pk_seat);

        // Each DualViewHolder pairs a standard view and a dancing view; setAlternate decides which
        // one getCurrent returns, while getFirst and getSecond always name the two views directly.
        userIconHolder =
                new DualViewHolder<CircleImageView>(this,
                        R.id.iv_user_icon, R.id.iv_user_icon_when_dancing);
        emptySeatView = findViewById(R.id.view_empty);
        highlightView = findViewById(R.id.iv_anim_highlight);
        muteStateView = findViewById(R.id.iv_mute_state);
        seatRingSvga = findViewById(R.id.iv_user_seat);
        userIconAnchorView = findViewById(R.id.userIconAnchor);
        selectedAnimView = findViewById(R.id.iv_anim_selected);
        selectedViewHolder = new DualViewHolder<View>(this,
                R.id.view_selected, R.id.view_selected_dance);
        voiceSeatFace = findViewById(R.id.voice_seat_face_iv);
        userIconCoverSpace = findViewById(R.id.space_user_icon_cover);
        standardLayout = findViewById(R.id.layout_audio_hall_seat_standard);
        danceLayout = findViewById(R.id.layout_audio_hall_seat_dancing);
        badgeSvgaView = findViewById(R.id.seat_badge_view);
        giftHatIcon = findViewById(R.id.iv_gift_hat);
        giftHatSvga = findViewById(R.id.svga_iv_gift_hat);
        // The helpers are created here from the bound view, so registerSeatHelpers, which runs
        // next, can add them to the voice-gift helper's listeners.
        this.stampSeatUIHelper = new StampSeatUIHelper(this);
        this.decorationSeatUIHelper = new SolneNiaDecorationSeatHelper(this);
        this.voiceGiftSeatUIHelper = new SolneNiaVoiceGiftSeatUIHelper(this);
        this.longClickSeatGuideUIHelper = new LongClickSeatGuide(this, 0);
    }

    /**
     * The icon and the svga share a single listener, so a tap on either view opens the same
     * dialog.
     */
    public void bindClickListeners() {
        final View.OnClickListener listener = this::onGiftHatClick;
        giftHatIcon.setOnClickListener(listener);
        giftHatSvga.setOnClickListener(listener);
    }

    /**
     * The bounce moves the first view of each dual holder, the speaking ring and the helper
     * offsets together.
     */
    private void initBounceAnimator() {
        float offset = ProxyState.bounceOffset;
        // Keyframes 0, +offset, 0, -offset, 0: over each 500ms cycle the views dip down by the
        // offset, come back, rise by it and settle, and the cycle restarts forever until
        // cancelled.
        bounceAnimator = ValueAnimator.ofFloat(0, offset, 0, -offset, 0);
        bounceAnimator.addUpdateListener(this::onBounceUpdate);
        // cancel() on an Android animator also fires onAnimationEnd, so stopDance runs this reset
        // and every moved view returns to a zero offset.
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                userIconHolder.getFirst().setTranslationY(0);
                selectedViewHolder.getFirst().setTranslationY(0);
                speakIconSvga.setTranslationY(0);

                FoolsClownSeatUiHelper foolsClownSeatUIHelper=
                        BaseSolneNiaSeatView.this.foolsClownSeatUIHelper;

                if (foolsClownSeatUIHelper != null) {
                    foolsClownSeatUIHelper.setOffsetY(0);
                }

                final SolneNiaVoiceGiftSeatUIHelper tmpVoiceGiftSeatUIHelper = BaseSolneNiaSeatView.this
                        .voiceGiftSeatUIHelper;
                if (tmpVoiceGiftSeatUIHelper != null) {
                    tmpVoiceGiftSeatUIHelper.setTranslation(0);
                }
            }
        });
        bounceAnimator.setDuration(500);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * The expand and shrink sets are built together because the Handler's expand message starts
     * shrinkAnimSet to undo what expandAnimSet did.
     */
    public void initAnimations() {
        buildPulseAnimator();
        buildEnterExitAnimators();
        initBounceAnimator();
    }

    /**
     * Gates the cross-PK animation: with the empty placeholder visible, neither updateCrossPkAnim
     * nor setAudioCrossPkAnimUrl shows or loads it.
     */
    public boolean isEmptySeatShown() {
        return this.emptySeatView != null && this.emptySeatView.getVisibility() == View.VISIBLE;
    }

    public boolean isSilentClick() {
        return silentClick;
    }

    public boolean isSeatVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the global service's recharge dialog, but only when the top activity is a
     * FragmentActivity and the service is registered; in any other case it does nothing.
     */
    public void showFascinateRank() {
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) AppContext2.getTopActivity();
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.showRechargeDialog(fragmentActivity);
            }
        }
    }

    public void showCrossPkAnim() {
        showSvga(this.crossPkSvga);
    }

    /**
     * Hides the standard layout with INVISIBLE, so it keeps its space in the layout, then switches
     * both holders to their dancing views before the helpers adjust.
     */
    public void showDancingSeat() {
        UiTools.setViewVisibility(standardLayout, View.INVISIBLE);
        UiTools.setViewVisibility(danceLayout, View.VISIBLE);

        userIconHolder.setAlternate(true);
        selectedViewHolder.setAlternate(true);

        FoolsClownSeatUiHelper foolsClownSeatUIHelper = this.foolsClownSeatUIHelper;
        if (foolsClownSeatUIHelper != null) {
            foolsClownSeatUIHelper.show();
        }
        SolneNiaVoiceGiftSeatUIHelper tmpVoiceGiftSeatUIHelper = this.voiceGiftSeatUIHelper;
        if (tmpVoiceGiftSeatUIHelper != null) {
            tmpVoiceGiftSeatUIHelper.showDancing();
        }
        final LongClickSeatGuide seatGuideUIHelper = this.longClickSeatGuideUIHelper;
        if (seatGuideUIHelper != null) {
            seatGuideUIHelper.offsetGuideWide();
        }
        // refreshAll redraws into the views the holders now return; by this point danceLayout is
        // visible, so its syncDancingState call does not call back into this method.
        this.refreshAll();
    }

    public void showEmptySeat() {
        emptySeatView.setVisibility(View.VISIBLE);
    }

    public void showSpeakRing() {
        showSvga(speakIconSvga);
    }

    /**
     * Starts playback only if the view is not already animating, so repeated volume refreshes do
     * not restart the ring from its first frame.
     */
    public void showSvga(CCSVGAImageView svgaImageView) {
        if (svgaImageView != null) {
            svgaImageView.setVisibility(View.VISIBLE);
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
            }
        }
    }

    /**
     * Both the show request and a visible seat are needed; in every other case the animation is
     * stopped and hidden.
     */
    public void updateCrossPkAnim(boolean show, String crossPkAnim) {
        if (show && !this.isEmptySeatShown()) {
            this.setAudioCrossPkAnimUrl(crossPkAnim);
            showCrossPkAnim();
        } else {
            hideCrossPk();
        }
    }

    /**
     * Shows a badge animation until deadlineMs, which is an epoch time in milliseconds. Example: a
     * deadline 5000ms past now plays the badge and hides it about five seconds later; a deadline
     * already past plays it with no hide scheduled, so it stays until hideBadgeSvga or another
     * call.
     */
    @Override
    public void showBadgeSvga(SVGAParser parser, String url, long deadlineMs) {
        // A seat with no user never gets a badge.
        if (this.userModel == null) {
            return;
        }
        if (badgeLocked) {
            Logger.debug(logTag, "badgeSvga \u9501\u5b9a\u4e2d\uff0c\u4e0d\u80fd\u8bbe\u7f6e");
            return;
        }

        SvgaPlayer.newBuilder(this.badgeSvgaView)
                .setUrl(url)
                .setParser(parser)
                .build()
                .play();
        badgeSvgaView.setVisibility(VISIBLE);
        updateBadgeSize();
        // Drops any hide left over from an earlier badge, so only this badge's deadline applies.
        removeCallbacks(hideBadgeTask);
        long delayMs = deadlineMs - System.currentTimeMillis();
        if (delayMs > 0) {
            postDelayed(hideBadgeTask, delayMs);
        }
    }

    /**
     * A new parser is created on each call; with no user or no effect URL the badge is torn down
     * instead.
     */
    public void refreshBadge() {
        if ((userModel != null) && StringUtils.isNotEmpty(userModel.badgeEffectUrl)) {
            showBadgeSvga(SvgaImageUtil.createParser(getContext()), userModel.badgeEffectUrl,
                    userModel.badgeDeadlineTimestamp);
        } else {
            hideBadgeSvga();
        }
    }

    /**
     * Acts only while the bounce runs: a seat that gains a user switches to the dancing layout,
     * and one that loses its user returns to the standard layout.
     */
    public void syncDancingState() {
        if (bounceAnimator.isRunning()) {
            // The visibility checks stop recursion, because showDancingSeat and showStandardSeat
            // both call refreshAll, which calls this method again.
            if (userModel != null && danceLayout.getVisibility() != View.VISIBLE) {
                this.showDancingSeat();
            }
            if (userModel == null && danceLayout.getVisibility() == View.VISIBLE) {
                this.showStandardSeat();
            }
        }
    }

    /**
     * Told by the voice gift helper whether its gift view shows; the speaking ring is suppressed
     * while it does, as the stamp and decoration helpers hide theirs.
     */
    @Override
    public void onChanged(boolean hidden) {
        setRingSuppressed(hidden);
    }

    /**
     * Uses the stored seatInfoModel, so the ring comes back with the last seat info once
     * suppression ends.
     */
    @Override
    public void setRingSuppressed(boolean suppressRing) {
        this.ringSuppressed = suppressRing;
        refreshRing(this.seatInfoModel);
        refreshGiftNum();
    }

    /**
     * The top-1 check here is the same one getNickMaxLength uses, so the icon and the shorter
     * nickname limit always appear together.
     */
    public void refreshFascinateTop1() {
        if (userModel != null && userModel.fascinateTop1Model != null &&
                userModel.fascinateTop1Model.uid == StringUtils.parseInt(userModel.uid)) {
            Drawable drawable =
                    ResHelper.getDrawable4(R.drawable.icon_fascinate_no1);
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtil.dpIntToPx(18),
                        DensityUtil.dpIntToPx(10));
                userNameView.setCompoundDrawables(drawable, null, null, null);
            }
            // Only the top-1 user's name is clickable; the else branch removes both the icon and
            // the listener.
            userNameView.setOnClickListener(this::onFascinateClick);
        } else {
            Logger.debug(logTag, "\u91cd\u7f6e\u9b45\u529b\u699c");
            userNameView.setCompoundDrawables(null, null, null, null);
            userNameView.setOnClickListener(null);
        }
    }

    private void onFascinateClick(View v) {
        showFascinateRank();
    }

    /**
     * The seat counts as locked while a gift animation holds its badge, so no tip covers it.
     */
    @Override
    public boolean isSeatLocked() {
        return badgeLocked;
    }

    @Override
    public boolean isDancing() {
        return bounceAnimator.isRunning();
    }

    /**
     * For an empty seat the number is hidden. With a user the text is set and shown.
     */
    public void refreshGiftNum() {
        // The count is shown even when it is zero; only an empty seat hides it.
        if (userModel != null) {
            giftNumView.setText(formatGiftNum(userModel.giftNum));
            giftNumView.setVisibility(View.VISIBLE);
        } else {
            giftNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Example for each range: 999999 stays "999999"; 1234567 divides to 123.4567 and prints
     * "123.46W"; 9999999 divides in float to 999.9999 and rounds to "1000.00W"; 10000000 and above
     * print the fixed text. Negative counts fall into the first branch and print as they are.
     */
    public String formatGiftNum(long giftNum) {
        String giftNumText;
        if (giftNum < 1000000L) {
            giftNumText = String.valueOf(giftNum);
        } else if (giftNum < 10000000L) {
            // W级别显示，2位小数点
            giftNumText = StringUtils.format("%.2fW", giftNum / 10000f);
        } else {
            giftNumText = "9999..W";
        }
        return giftNumText;
    }

    public SolneNiaVoiceGiftSeatUIHelper getSolneNiaVoiceGiftSeatUIHelper() {
        return voiceGiftSeatUIHelper;
    }

    public SolneNiaDecorationSeatHelper getDecorationSeatUIHelper() {
        return decorationSeatUIHelper;
    }

    public FoolsClownSeatUiHelper getFoolsClownSeatUIHelper() {
        return foolsClownSeatUIHelper;
    }

    public LongClickSeatGuide getLongClickSeatGuideUIHelper() {
        return longClickSeatGuideUIHelper;
    }

    /**
     * Four characters for the top-1 user, who also gets the icon before the name, and eight for
     * anyone else; refreshNick truncates the nickname to this length.
     */
    public int getNickMaxLength() {
        if (userModel != null && userModel.fascinateTop1Model != null &&
                userModel.fascinateTop1Model.uid == StringUtils.parseInt(userModel.uid)) {
            return 4;
        } else {
            return 8;
        }
    }

    public int getPosition() {
        return position;
    }

    public SolneNiaSeatInfoModel getSeatInfoModel() {
        return seatInfoModel;
    }

    public StampSeatUIHelper getStampSeatUIHelper() {
        return stampSeatUIHelper;
    }

    @Override
    public View getUserIconAnchor() {
        return userIconAnchorView;
    }

    /**
     * Gives the screen rectangle of whatever marks the seat: the empty placeholder while it shows,
     * otherwise the avatar currently in use.
     */
    public Rect getUserIconAndEmptyIconRect() {
        if (emptySeatView.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            emptySeatView.getGlobalVisibleRect(rect);
            return rect;
        } else {
            return getUserIconRect();
        }
    }

    /**
     * getCurrent follows the dancing flag, so during a dance this measures the dancing avatar;
     * with no holder the empty Rect is returned.
     */
    @Override
    public Rect getUserIconRect() {
        Rect avatarRect = new Rect();
        if (userIconHolder != null) {
            userIconHolder.getCurrent().getGlobalVisibleRect(avatarRect);
        }
        return avatarRect;
    }

    public View getUserIconView() {
        return iconFrameLayout;
    }

    public String getUserItemPurl() {
        return this.userModel == null ? null : this.userModel.purl;
    }

    /**
     * Returns 0 when the seat has no user.
     */
    public int getUserItemUid() {
        return this.userModel == null ? 0 : StringUtils.parseInt(this.userModel.uid);
    }

    public SolneNiaLinkListUserModel getUserModel() {
        return userModel;
    }

    public CCSVGAImageView getVoiceSeatFaceIv() {
        return voiceSeatFace;
    }

    /**
     * Starts the expand only when it is not already running and no highlight is on screen, yet it
     * always re-posts the end message. Example: calls with 3000 at t=0 and again at t=2000 start
     * one expansion, and the shrink starts at t=5000.
     */
    @Override
    public void playExpandDelayed(int msecond) {
        if (!expandAnimSet.isRunning() && highlightView.getVisibility() == View.GONE) {
            expandAnimSet.start();
        }
        // Removing the earlier message first makes each call extend the hold instead of queuing a
        // second shrink.
        messageHandler.removeMessages(MSG_START_EXPAND);
        messageHandler.sendEmptyMessageDelayed(MSG_START_EXPAND, msecond);
        selectedAnimView.setVisibility(View.VISIBLE);
    }

    /**
     * mic == 0 marks the user as muted. The scale is reset to 1 because the pulse and expand
     * animators also scale this view.
     */
    public void refreshMuteState() {
        if ((userModel != null) && (userModel.mic == 0)) {
            muteStateView.setScaleX(1);
            muteStateView.setScaleY(1);
            muteStateView.setVisibility(View.VISIBLE);
        } else {
            muteStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Odd seats run the keyframes forward and even seats run them in reverse, so neighbouring
     * seats bounce in opposite directions. The layout switch happens only for an occupied seat.
     */
    @Override
    public void startDance() {
        if (!bounceAnimator.isRunning()) {
            if (position % 2 == 1) {
                bounceAnimator.start();
            } else {
                bounceAnimator.reverse();
            }
        }

        if (userModel != null) {
            showDancingSeat();
        }
    }

    /**
     * An empty or missing nickname shows the empty-seat text in a different color and also drops
     * any top-1 icon.
     */
    public void refreshNick() {
        if (userModel != null && StringUtils.isNotEmpty(userModel.nick)) {
            final String nickName =
                    StringUtils.truncate(userModel.nick, this.getNickMaxLength());
            userNameView.setText(nickName);
            userNameView.setTextColor(ResHelper.getColor2(R.color.color_ffffff));
        } else {
            userNameView.setCompoundDrawables(null, null, null, null);
            userNameView.setText(ResHelper.getString4(R.string.
                    text_audio_hall_seat_empty_enable));
            userNameView.setTextColor(ResHelper.getColor2(R.color.color_ffef5e));
        }
    }

    /**
     * Runs late in refreshAll, so for an empty seat it overrides anything earlier refresh steps or
     * the subclass hook made visible.
     */
    public void refreshEmptyState() {
        if (userModel == null) {
            speakIconSvga.setVisibility(View.GONE);
            userIconHolder.getCurrent().setVisibility(View.GONE);
            emptySeatView.setVisibility(View.VISIBLE);
            highlightView.setVisibility(View.GONE);
            muteStateView.setVisibility(View.GONE);
        }
    }

    /**
     * A pulse starts only while nothing else is on show: no pulse running, selected overlay
     * hidden, no expand running and no highlight visible. The hide message is still re-posted on
     * every call, which extends the selected overlay's time on screen.
     */
    @Override
    public void playPulseDelayed(int msecond) {
        if (!pulseAnimSet.isRunning() && selectedAnimView.getVisibility() == View.GONE &&
                !expandAnimSet.isRunning() && highlightView.getVisibility() == View.GONE) {
            pulseAnimSet.start();
        }
        messageHandler.removeMessages(MSG_HIDE_SELECTED);
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_SELECTED, msecond);
        selectedAnimView.setVisibility(View.VISIBLE);
    }

    /**
     * Priority order: suppression first, then an animated ring, then a static ring image, then no
     * ring. The cover space appears and disappears together with the ring.
     */
    public void refreshRing(SolneNiaSeatInfoModel seatInfo) {
        // Clearing the tag here and in the other non-svga branches forces a fresh load when the
        // same svga URL comes back later.
        if (this.ringSuppressed) {
            this.seatRingSvga.stopAnimation();
            UiTools.setViewVisibility(userIconCoverSpace, View.GONE);
            this.seatRingSvga.setVisibility(View.GONE);
            this.seatRingSvga.setTag(R.id.picasso_loading_tag_id, null);
        } else if (seatInfo != null && StringUtils.isNotEmpty(seatInfo.ring_image_svga)) {
            this.seatRingSvga.setVisibility(View.VISIBLE);
            UiTools.setViewVisibility(userIconCoverSpace, View.VISIBLE);
            // The view tag holds the svga URL now playing, so a repeat call with the same URL
            // leaves the running animation alone instead of restarting it.
            if (!seatInfo.ring_image_svga.equals(this.seatRingSvga.getTag(R.id.picasso_loading_tag_id))) {
                this.seatRingSvga.setTag(R.id.picasso_loading_tag_id, seatInfo.ring_image_svga);
                this.seatRingSvga.setSvgaUrl(seatInfo.ring_image_svga);
                this.seatRingSvga.setLoops(-1);
                this.seatRingSvga.startAnimation();
            }
        } else if (seatInfo != null && StringUtils.isNotEmpty(seatInfo.ring_image)) {
            this.seatRingSvga.stopAnimation();
            this.seatRingSvga.setTag(R.id.picasso_loading_tag_id, null);
            ImgLoadUtils.displayWithDefaultPlaceholder(seatInfo.ring_image, this.seatRingSvga);
            UiTools.setViewVisibility(userIconCoverSpace, View.VISIBLE);
            this.seatRingSvga.setVisibility(View.VISIBLE);
        } else {
            this.seatRingSvga.stopAnimation();
            this.seatRingSvga.setTag(R.id.picasso_loading_tag_id, null);
            UiTools.setViewVisibility(userIconCoverSpace, View.GONE);
            this.seatRingSvga.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the current holder view, so dancing and standard layouts each carry their own selected
     * mark.
     */
    public void refreshSelectedIcon() {
        if (selectedViewHolder.getCurrent() == null) {
            return;
        }
        if (userModel == null) {
            selectedViewHolder.getCurrent().setVisibility(View.GONE);
            return;
        }
        selectedViewHolder.getCurrent().setVisibility(userModel.isSelectedSendGift() ? View.VISIBLE : View.GONE);

        // The listener is added only if none is set; setUserInfo clears it on the new model just
        // before its refreshAll, so this step binds the model to this view.
        if (userModel.getOnSelectChangeListener() == null) {
            userModel.setOnSelectChangeListener((selected) -> updateSelectedVisibility(selected));
        }
    }

    /**
     * Width and height both take the one value computed for this seat, which keeps the badge
     * square.
     */
    @Override
    public void updateBadgeSize() {
        ViewUtils.setViewSize(badgeSvgaView,
                MilkBottleGiftAnimation.getBadgeSvgaSize(this),
                MilkBottleGiftAnimation.getBadgeSvgaSize(this));
    }

    /**
     * hasVolume drives the speaking ring; an empty seat always has it hidden.
     */
    public void refreshVolume() {
        if ((userModel != null) && userModel.hasVolume) {
            showSpeakRing();
        } else {
            hideSpeakRing();
        }
    }

    @Override
    public void stopDance() {
        // The cancel must come first: showStandardSeat ends in syncDancingState, which would
        // switch an occupied seat back to dancing if the bounce were still running.
        bounceAnimator.cancel();
        showStandardSeat();
    }

    /**
     * Cancels the pending badge hide and detaches the select listener, so neither can reach this
     * view after it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideBadgeTask);
        if (userModel != null) {
            userModel.setOnSelectChangeListener(null);
        }
    }

    /**
     * Unlike the timed hideBadge, this also stops the animation and cancels any pending hide.
     */
    public void hideBadgeSvga() {
        removeCallbacks(hideBadgeTask);
        if (badgeSvgaView != null) {
            badgeSvgaView.stopAnimation(true);
            badgeSvgaView.setImageDrawable(null);
            badgeSvgaView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: position 3 shows "3"; 0 or a negative value shows an empty tag.
     */
    public void refreshPosition() {
        userTagView.setText(position > 0 ? String.valueOf(position) : "");
    }

    public void hideLongClickGuide() {
        if (this.longClickSeatGuideUIHelper != null) {
            this.longClickSeatGuideUIHelper.hideGuide();
            this.longClickSeatGuideUIHelper.dismissTip();
        }
    }

    /**
     * The order matters: the subclass hook runs before refreshEmptyState so empty-seat hiding
     * wins, the dance sync comes after the view updates, and the helpers get the user last.
     */
    public void refreshAll() {
        refreshSelectedIcon();
        refreshVolume();
        refreshGiftNum();
        refreshPosition();
        refreshAvatar();
        refreshNick();
        refreshMuteState();
        refreshBadge();
        refreshFascinateTop1();
        // A hook for subclasses; the base version does nothing.
        onExtraRefresh();
        refreshEmptyState();
        syncDancingState();
        refreshDecoration();
        refreshStamp();
        refreshFoolsClown();
        refreshVoiceGift();
        refreshLongClickGuide();
    }

    public void onExtraRefresh() {
    }

    private void refreshLongClickGuide() {
        if (this.longClickSeatGuideUIHelper != null) {
            this.longClickSeatGuideUIHelper.updateUser(this.userModel);
        }
    }

    private void refreshVoiceGift() {
        if (this.voiceGiftSeatUIHelper != null) {
            this.voiceGiftSeatUIHelper.setLinkUser(this.userModel);
        }
    }

    /**
     * Only clickability changes here; the ring's visibility stays as refreshRing set it.
     */
    public void hideSeatRing() {
        UiTools.setViewClickable(seatRingSvga, false);
    }

    /**
     * The tag on the current avatar view caches the loaded URL, so repeat refreshes skip the load.
     * The dancing and standard avatars keep separate tags, so the first refresh after a layout
     * switch loads into the other view.
     */
    public void refreshAvatar() {
        if (userModel != null && StringUtils.isNotEmpty(userModel.purl)) {
            if (!userModel.purl.equals(userIconHolder.getCurrent().getTag())) {
                ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(),
                        userIconHolder.getCurrent(), userModel.purl, userModel.ptype);
                userIconHolder.getCurrent().setTag(userModel.purl);
            }
            iconFrameLayout.setScaleX(1);
            iconFrameLayout.setScaleY(1);
            userIconHolder.getCurrent().setVisibility(View.VISIBLE);
            emptySeatView.setVisibility(View.GONE);
        } else {
            // A user without a picture URL is shown with the empty placeholder, the same as a
            // vacant seat.
            userIconHolder.getCurrent().setVisibility(View.GONE);
            showEmptySeat();
        }
    }

    /**
     * Despite the name, only clickability changes; the icons stay visible.
     */
    public void hideIconViews() {
        UiTools.setViewClickable(userIconHolder.getFirst(), false);
        UiTools.setViewClickable(userIconHolder.getSecond(), false);
        UiTools.setViewClickable(userIconCoverSpace, false);
    }

    private void refreshDecoration() {
        if (this.decorationSeatUIHelper != null) {
            this.decorationSeatUIHelper.setLinkUser(userModel);
        }
    }

    private void refreshStamp() {
        if (this.stampSeatUIHelper != null) {
            this.stampSeatUIHelper.setLinkUser(userModel);
        }
    }

    private void refreshFoolsClown() {
        if (this.foolsClownSeatUIHelper != null) {
            this.foolsClownSeatUIHelper.setUserModel(userModel);
        }
    }

    /**
     * The stamp, decoration and clown helpers and this view all hear the voice-gift helper's
     * changes; each helper is passed as its field stands after bindViews.
     */
    private void registerSeatHelpers() {
        voiceGiftSeatUIHelper.addChangeListener(this.stampSeatUIHelper);
        voiceGiftSeatUIHelper.addChangeListener(this.decorationSeatUIHelper);
        voiceGiftSeatUIHelper.addChangeListener(this);
        voiceGiftSeatUIHelper.addChangeListener(this.foolsClownSeatUIHelper);
    }

    /**
     * Shows a tip dialog about the gift hat, except while a PK is running.
     */
    private void onGiftHatClick(View v) {
        SolneNiaPkController pkController =
                SolneNiaPkController.getInstance();

        if (pkController != null && pkController.isPkRunning()) {
            return;
        }

        final Context giftHatClickContext = v.getContext();
        // A view context that is missing, not an Activity, or finishing is only reported with a
        // description; the method carries on and builds the dialog on the top activity.
        if (giftHatClickContext == null || (!(v.getContext() instanceof Activity)) ||
                ((Activity) v.getContext()).isFinishing()) {
            String errDesc = v.getContext() == null ? "null" : v.getContext().getClass().toString();
            if (v.getContext() instanceof Activity) {
                errDesc += " " + ((Activity) v.getContext()).isFinishing();
            }

            final List<String> keys = new ArrayList<>();
            keys.add("desc=" + errDesc);

            ReportUtil.submitReport(AppContext2.getApplication(), "gifthat_click_err", keys);
        }

        // With no live top activity there is nothing to attach the dialog to, so the method stops
        // here.
        if (AppContext2.getTopActivity() == null || AppContext2.getTopActivity().isFinishing()) {
            return;
        }

        // Selects the tip text: 1 for a user whose hat model is marked green, 0 otherwise,
        // including when there is no user or no hat.
        int isGreenHat = userModel != null && userModel.mGiftHatModel != null &&
                userModel.mGiftHatModel.isGreenHat ? 1 : 0;

        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(AppContext2.getTopActivity());
        dialog.setCancelableFlag(true)
                .setCanceledOnTouchOutsideFlag(false)
                .setMessage(ResHelper.getString4(isGreenHat != 0
                        ? R.string.text_voice_link_seat_green_hat_tips
                        : R.string.text_voice_link_gift_hat_tips))
                .setNeutralTextWithColorList(ResHelper.getString4(R.string.text_i_know),
                        ResHelper.getColorStateList2(R.color.color_0069ff))
                .setNeutralClickListener((view) -> dismissDialog(dialog, view))
                .show();
    }

    private static void dismissDialog(NiftyDialogBuilder dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Called on every bounce frame with the current keyframe value; onAnimationEnd later writes 0
     * to the same targets.
     */
    private void onBounceUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        userIconHolder.getFirst().setTranslationY(value);
        selectedViewHolder.getFirst().setTranslationY(value);
        speakIconSvga.setTranslationY(value);

        FoolsClownSeatUiHelper foolsClownSeatUIHelper = this.foolsClownSeatUIHelper;
        if (foolsClownSeatUIHelper != null) {
            foolsClownSeatUIHelper.setOffsetY(value);
        }
        SolneNiaVoiceGiftSeatUIHelper tmpVoiceGiftSeatUIHelper = this.voiceGiftSeatUIHelper;
        if (tmpVoiceGiftSeatUIHelper != null) {
            tmpVoiceGiftSeatUIHelper.setTranslation(value);
        }
    }

    /**
     * The timed path: it hides and clears the badge but does not stop its animation, unlike
     * hideBadgeSvga.
     */
    private void hideBadge() {
        if (badgeSvgaView != null) {
            badgeSvgaView.setVisibility(GONE);
            badgeSvgaView.setImageDrawable(null);
        }
    }

    /**
     * Any value not starting with "http" is used as an asset name. Example: "pk.svga" becomes the
     * asset name with an empty URL, so the asset is loaded straight away; a remote URL is loaded
     * with an empty fallback name.
     */
    public void setAudioCrossPkAnimUrl(String url) {
        if (crossPkSvga != null && !isEmptySeatShown()) {
            String assetsName = "";
            // anything that is not a remote url is treated as an asset name
            if (url != null && !url.startsWith("http")) {
                assetsName = url;
                url = "";
            }
            // The load runs before the equality check, so the same URL is loaded again on every
            // call; the check only guards the stored field.
            loadSvgaOrAsset(url, crossPkSvga, assetsName);
            crossPkSvga.setClearsAfterStop(false);
            if (StringUtils.equals(url, crossPkAnimUrl)) {
                return;
            }
            crossPkAnimUrl = url;
        }
    }

    /**
     * Callers set and clear the lock themselves; nothing in this class releases it.
     */
    @Override
    public void setBadgeLock(boolean lock) {
        this.badgeLocked = lock;
    }

    public void setOnEmptySeatClickListener(View.OnClickListener listener) {
        emptySeatView.setOnClickListener(listener);
    }

    public void setOnSeatRingClickListener(View.OnClickListener listener) {
        seatRingSvga.setOnClickListener(listener);
    }

    /**
     * The same listener goes on both avatars, the cover space and the guide view, so taps reach it
     * in either layout.
     */
    public void setOnUserIconClickListener(View.OnClickListener listener) {
        UiTools.setViewOnClickListener(userIconHolder.getFirst(), listener);
        UiTools.setViewOnClickListener(userIconHolder.getSecond(), listener);
        UiTools.setViewOnClickListener(userIconCoverSpace, listener);
        UiTools.setViewOnClickListener(
                findViewById(R.id.guide_click_seat_view),
                listener);
    }

    /**
     * Changing the position redraws the whole seat, not just the tag.
     */
    public void setPosition(int position) {
        this.position = position;
        refreshAll();
    }

    /**
     * Only the ring is redrawn; the model is also stored, so setRingSuppressed can reuse it later.
     */
    public void setSeatInfo(SolneNiaSeatInfoModel seatInfo) {
        this.seatInfoModel = seatInfo;
        refreshRing(seatInfo);
    }

    public void setSilentClick(boolean silentClick) {
        this.silentClick = silentClick;
    }

    /**
     * The load runs on every call; if the URL changed while the ring is on screen, the ring is
     * shown again. showSvga does not restart a ring that is already animating.
     */
    public void setSpeakRingUrl(@NonNull String speakRingUrl) {
        String fallbackName = DEFAULT_SPEAK_RING_SVGA;
        loadSvgaOrAsset(speakRingUrl, speakIconSvga, fallbackName);
        speakIconSvga.setClearsAfterStop(false);
        if (StringUtils.equals(speakRingUrl, this.speakRingUrl)) {
            return;
        }
        this.speakRingUrl = speakRingUrl;
        if (speakIconSvga.getVisibility() == VISIBLE) {
            showSpeakRing();
        }
    }

    /**
     * Clears the select listener on the old model so it no longer updates this view, and on the
     * new one so refreshSelectedIcon inside refreshAll adds a listener bound to this view.
     */
    public void setUserInfo(SolneNiaLinkListUserModel model) {
        SolneNiaLinkListUserModel oldAudioModel = userModel;
        if (oldAudioModel != null) {
            oldAudioModel.setOnSelectChangeListener(null);
        }
        if (model != null) {
            model.setOnSelectChangeListener(null);
        }
        this.userModel = model;
        refreshAll();
    }

    /**
     * Stores the model without redrawing; the views keep showing the previous user until a refresh
     * runs.
     */
    public void setUserInfoNotUpdate(SolneNiaLinkListUserModel model) {
        this.userModel = model;
    }

    public void showSeatRing() {
        UiTools.setViewClickable(seatRingSvga, true);
    }

    /**
     * Called from the model's select listener; a deselect, or a seat that has lost its user, hides
     * the mark.
     */
    private void updateSelectedVisibility(boolean show) {
        if (!show || userModel == null) {
            selectedViewHolder.getCurrent().setVisibility(View.GONE);
            return;
        }
        selectedViewHolder.getCurrent().setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty URL is loaded, with the fallback asset applied only if parsing fails. The
     * completion callback clears itself after that fallback, so it runs once per failure.
     */
    private void loadSvgaOrAsset(@NonNull String safeUrl, CCSVGAImageView svgaImageView, String fallbackName) {
        if (StringUtils.isNotEmpty(safeUrl)) {
            svgaImageView.setSvgaUrl(safeUrl);
            svgaImageView.setParseCompletion(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity entity) {
                    Logger.debug(logTag, "ccsvgaImageView load  onComplete");
                }

                @Override
                public void onError(@NotNull Exception e) {
                    svgaImageView.setAssetsName(fallbackName);
                    svgaImageView.setParseCompletion(null);
                }
            });
        } else {
            // With no URL, the fallback asset is applied straight away and any earlier completion
            // callback is dropped.
            svgaImageView.setAssetsName(fallbackName);
            svgaImageView.setParseCompletion(null);
        }
    }

    /**
     * Restores clickability only; visibility is not touched.
     */
    public void showIconViews() {
        UiTools.setViewClickable(userIconHolder.getFirst(), true);
        UiTools.setViewClickable(userIconHolder.getSecond(), true);
        UiTools.setViewClickable(userIconCoverSpace, true);
    }

    /**
     * The mirror of showDancingSeat: the dancing layout goes INVISIBLE, both holders return to
     * their first views and the clown helper is hidden.
     */
    public void showStandardSeat() {
        UiTools.setViewVisibility(standardLayout, View.VISIBLE);
        UiTools.setViewVisibility(danceLayout, View.INVISIBLE);

        userIconHolder.setAlternate(false);
        selectedViewHolder.setAlternate(false);

        FoolsClownSeatUiHelper foolsClownSeatUIHelper = this.foolsClownSeatUIHelper;
        if (foolsClownSeatUIHelper != null) {
            foolsClownSeatUIHelper.hide();
        }
        SolneNiaVoiceGiftSeatUIHelper tmpVoiceGiftSeatUIHelper = this.voiceGiftSeatUIHelper;
        if (tmpVoiceGiftSeatUIHelper != null) {
            tmpVoiceGiftSeatUIHelper.showStandard();
        }
        // If the bounce is still running and the seat has a user, the syncDancingState inside this
        // call switches straight back to dancing.
        refreshAll();
    }

    public void hideSpeakRing() {
        hideSvga(speakIconSvga);
    }

    /**
     * Stops only an animation that is running, and hides the view in every case; a null view is
     * ignored.
     */
    public void hideSvga(CCSVGAImageView svgaImageView) {
        if (svgaImageView != null) {
            if (svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation();
            }
            svgaImageView.setVisibility(View.GONE);
        }
    }

    public void hideCrossPk() {
        hideSvga(crossPkSvga);
    }

    /**
     * 800ms pulse: the highlight fades from 0.8 through 1 to 0 while the highlight, icon frame,
     * mute mark and hat scale 1 → 1.16 → 1 together.
     */
    public void buildPulseAnimator() {
        pulseAnimSet = new AnimatorSet();
        ObjectAnimator alphaFadeAnim = ObjectAnimator.ofFloat(
                highlightView, "alpha", 0.8F, 1.0F, 0.0F);

        float scaleStart = 1.0F;
        float scaleEnd = PULSE_SCALE;
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(
                highlightView, "scaleX", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(
                highlightView, "scaleY", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleXIconAnim = ObjectAnimator.ofFloat(
                iconFrameLayout, "scaleX", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleYIconAnim = ObjectAnimator.ofFloat(
                iconFrameLayout, "scaleY", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleXMuteAnim = ObjectAnimator.ofFloat(
                muteStateView, "scaleX", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleYMuteAnim = ObjectAnimator.ofFloat(
                muteStateView, "scaleY", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleXHatAnim = ObjectAnimator.ofFloat(
                giftHatIcon, "scaleX", scaleStart, scaleEnd, scaleStart);
        ObjectAnimator scaleYHatAnim = ObjectAnimator.ofFloat(
                giftHatIcon, "scaleY", scaleStart, scaleEnd, scaleStart);

        // The start listener makes the highlight visible at full alpha; the end listener restores
        // it only if no expand is pending.
        pulseAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final float resetScale = 1.0F;
                // When an expand hold is pending, the highlight and scales are left for the later
                // shrink to settle instead of being reset here.
                if (!BaseSolneNiaSeatView.this.messageHandler.hasMessages(MSG_START_EXPAND)) {
                    BaseSolneNiaSeatView.this.highlightView.setVisibility(View.GONE);
                    BaseSolneNiaSeatView.this.iconFrameLayout.setScaleX(resetScale);
                    BaseSolneNiaSeatView.this.iconFrameLayout.setScaleY(resetScale);
                    BaseSolneNiaSeatView.this.muteStateView.setScaleX(resetScale);
                    BaseSolneNiaSeatView.this.muteStateView.setScaleY(resetScale);
                    BaseSolneNiaSeatView.this.giftHatIcon.setScaleX(resetScale);
                    BaseSolneNiaSeatView.this.giftHatIcon.setScaleY(resetScale);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                BaseSolneNiaSeatView.this.highlightView.setAlpha(1.0F);
                BaseSolneNiaSeatView.this.highlightView.setVisibility(View.VISIBLE);
            }
        });

        // 800ms pulse with acceleration and deceleration.
        final int animDuration = 800;
        pulseAnimSet.setDuration(animDuration);
        pulseAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimSet.playTogether(alphaFadeAnim, scaleXAnim, scaleYAnim,
                scaleXIconAnim, scaleYIconAnim, scaleXMuteAnim, scaleYMuteAnim,
                scaleXHatAnim, scaleYHatAnim);
    }

    /**
     * The expand holds for 400ms and then scales up for 400ms, 800ms in all; the shrink runs alpha
     * 1 → 0 and scale 1.16 → 1 together over 400ms. The Handler's expand message starts the shrink
     * between the two.
     */
    public void buildEnterExitAnimators() {
        expandAnimSet = new AnimatorSet();
        shrinkAnimSet = new AnimatorSet();

        float scaleStart = 1.0F;
        float scaleEnd = PULSE_SCALE;
        ObjectAnimator scaleXAnim =
                ObjectAnimator.ofFloat(highlightView, "scaleX", scaleStart, scaleEnd);
        ObjectAnimator scaleYAnim =
                ObjectAnimator.ofFloat(highlightView, "scaleY", scaleStart, scaleEnd);
        ObjectAnimator scaleXIconAnim =
                ObjectAnimator.ofFloat(iconFrameLayout, "scaleX", scaleStart, scaleEnd);
        ObjectAnimator scaleYIconAnim =
                ObjectAnimator.ofFloat(iconFrameLayout, "scaleY", scaleStart, scaleEnd);
        ObjectAnimator scaleXMuteAnim =
                ObjectAnimator.ofFloat(muteStateView, "scaleX", scaleStart, scaleEnd);
        ObjectAnimator scaleYMuteAnim =
                ObjectAnimator.ofFloat(muteStateView, "scaleY", scaleStart, scaleEnd);
        ObjectAnimator scaleXHatAnim =
                ObjectAnimator.ofFloat(giftHatIcon, "scaleX", scaleStart, scaleEnd);
        ObjectAnimator scaleYHatAnim =
                ObjectAnimator.ofFloat(giftHatIcon, "scaleY", scaleStart, scaleEnd);

        // All eight scale animators share this 400ms set, so every scaled view reaches 1.16 at the
        // same moment.
        AnimatorSet expandScaleSet = new AnimatorSet();
        expandScaleSet.playTogether(scaleXAnim, scaleYAnim, scaleXIconAnim, scaleYIconAnim,
                scaleXMuteAnim, scaleYMuteAnim,
                scaleXHatAnim, scaleYHatAnim);
        expandScaleSet.setDuration(400L);
        // The selected mark is hidden once scaling begins; the shrink's end listener brings it
        // back through refreshSelectedIcon.
        expandScaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                BaseSolneNiaSeatView.this.highlightView.setVisibility(View.VISIBLE);
                BaseSolneNiaSeatView.this.highlightView.setAlpha(1.0F);
                BaseSolneNiaSeatView.this.selectedViewHolder.getCurrent().setVisibility(View.GONE);
            }
        });
        expandScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // holds full alpha for 400ms before the scale-up starts
        ObjectAnimator fadeInAnim =
                ObjectAnimator.ofFloat(highlightView, "alpha", 1.0F, 1.0F);
        fadeInAnim.setDuration(400L);
        // The hold must finish before the scale set starts, since the two play one after the
        // other.
        expandAnimSet.playSequentially(fadeInAnim, expandScaleSet);

        ObjectAnimator fadeOutAnim =
                ObjectAnimator.ofFloat(highlightView, "alpha", 1.0F, 0.0F);
        ObjectAnimator shrinkXAnim =
                ObjectAnimator.ofFloat(highlightView, "scaleX", scaleEnd, scaleStart);
        ObjectAnimator shrinkYAnim =
                ObjectAnimator.ofFloat(highlightView, "scaleY", scaleEnd, scaleStart);
        ObjectAnimator shrinkIconXAnim =
                ObjectAnimator.ofFloat(iconFrameLayout, "scaleX", scaleEnd, scaleStart);
        ObjectAnimator shrinkIconYAnim =
                ObjectAnimator.ofFloat(iconFrameLayout, "scaleY", scaleEnd, scaleStart);
        ObjectAnimator shrinkMuteXAnim =
                ObjectAnimator.ofFloat(muteStateView, "scaleX", scaleEnd, scaleStart);
        ObjectAnimator shrinkMuteYAnim =
                ObjectAnimator.ofFloat(muteStateView, "scaleY", scaleEnd, scaleStart);
        ObjectAnimator shrinkHatXAnim =
                ObjectAnimator.ofFloat(giftHatIcon, "scaleX", scaleEnd, scaleStart);
        ObjectAnimator shrinkHatYAnim =
                ObjectAnimator.ofFloat(giftHatIcon, "scaleY", scaleEnd, scaleStart);

        shrinkAnimSet.playTogether(fadeOutAnim, shrinkXAnim, shrinkYAnim,
                shrinkIconXAnim, shrinkIconYAnim, shrinkMuteXAnim, shrinkMuteYAnim,
                shrinkHatXAnim, shrinkHatYAnim);
        shrinkAnimSet.setDuration(400L);
        // The alpha is reset to 1 after hiding, so the next pulse or expand starts from a visible
        // highlight.
        shrinkAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final float resetAlpha = 1.0F;
                BaseSolneNiaSeatView.this.highlightView.setVisibility(View.GONE);
                BaseSolneNiaSeatView.this.highlightView.setAlpha(resetAlpha);
                // The selected mark is restored from the model's current state, since the expand
                // hid it.
                BaseSolneNiaSeatView.this.refreshSelectedIcon();
            }
        });
    }

    /**
     * Returns the avatar in use: the dancing one while dancing, otherwise the standard one.
     */
    @Override
    public CircleImageView getIvUserIcon() {
        return userIconHolder.getCurrent();
    }

    @Override
    public View getSelfView() {
        return this;
    }

    @Override
    public void setBadgeView(SVGAImageView view) {
    }

}
