/*
 * Renders the party room's single boss seat, reading seat and link-user state from the
 * SolneNiaDataManager singleton each time it binds rather than keeping its own copy. bindSeatInfo
 * is the central refresh: it hands the link user to the decoration, stamp and voice-gift helpers,
 * then shows either an empty frame with a grab button or the occupant's avatar, name and frame
 * (sometimes with a one-shot upgrade SVGA), and finally syncs the gift-selection highlight and the
 * badge. startDance and stopDance start or cancel an endless bounce animator and swap between the
 * standard and dancing layouts, and the two DualViewHolders decide which avatar and highlight
 * views are current. Grab and leave taps switch clickability off until one of the two TCP
 * broadcasts registered on attach reports back or times out. Detaching drops the selection
 * listener, the TCP handlers and any pending badge hide.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.PartyBossSeatInfo;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftSeatUIHelper;
import com.netease.cc.solnenia.link.view.MilkBottleGiftAnimation;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.SvgaPlayer;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.imageload.EmptyImageListener;
import app.stats2.ClickEventJsonBuilder;
import app.tcp.SolneNiaRequests;
import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.solnenia.stamp.StampSeatUIHelper;
import app.solnenia.di.GiftTargetSelector;
import app.component.ServiceRegistry;
import room.controller.RoomPanelController;
import user.session.UserDataManager;

import solnenia.SolneNiaDecorationSeatHelper;

import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import animation.AnimationEndListener;

import holder.DualViewHolder;
import seat.ProxyState;

import seat.SeatBadgeView;

public class SolneNiaPartyBossView extends ConstraintLayout implements SeatBadgeView, ProxyState {
    private static final String TAG = "SolneNiaPartyBossView";
    /**
     * Event id sent by the click log of every grab-seat handler; the leave-seat handler uses its
     * own literal id.
     */
    private static final String EVENT_GRAB_SEAT = "clk_new_1_13_5";
    /**
     * Item id that every grab and leave click log sends along with the same page id.
     */
    private static final String CLICK_ITEM_ID = "289411";
    //基底View
    private View standardSeatLayout;
    /**
     * Pairs the standard and dancing avatar views; showDancingSeat sets alternate to true and
     * showStandardSeat sets it to false, so each getCurrent call follows the layout on screen.
     */
    private DualViewHolder<CircleImageView> avatarHolder;
    private SVGAImageView borderSvga;
    private TextView nameText;
    private CCSVGAImageView speakRingSvga;
    private View muteStateView;
    private TextView grabSeatText;
    /**
     * Gift-target highlight, paired across the two layouts like the avatar.
     */
    private DualViewHolder<View> selectedViewHolder;
    private View userIconAnchorView;
    /**
     * An empty value makes refreshSpeakRing use the bundled default ring asset; only
     * setSpeakRingUrl changes it.
     */
    private String speakRingUrl = "";
    public CCSVGAImageView audioCrossPkSvga;
    //跳舞基底View
    private View dancingSeatLayout;
    private SVGAImageView badgeSvgaView;
    /**
     * Built once from the application context and used by SvgaUrlImageCallback to decode the
     * one-shot upgrade frame.
     */
    private final SVGAParser svgaParser = SvgaImageUtil.createParser(AppContext.getApplication());
    /**
     * Gate that every grab handler asks before sending a request; while it is null, grab taps do
     * nothing. The leave handler does not consult it.
     */
    private SeatClickGate sitBossSeatInterface;
    /**
     * While true, showBadgeSvga ignores new badges; only setBadgeLock changes it.
     */
    private boolean badgeLocked = false;

    private SolneNiaDecorationSeatHelper decorationSeatUIHelper;
    private StampSeatUIHelper stampSeatUIHelper;
    private SolneNiaVoiceGiftSeatUIHelper voiceGiftSeatUIHelper;

    /**
     * Its running state is what isDancing reports and what updateSeatLayout checks before
     * switching layouts.
     */
    public ValueAnimator translationAnimator;

    /**
     * Last remote cross-PK URL applied; it is set to empty when the value passed in was an asset
     * name.
     */
    public String currentCrossPkUrl = "";

    public SolneNiaPartyBossView(Context context) {
        super(context);
    }

    public SolneNiaPartyBossView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolneNiaPartyBossView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Helpers and views are looked up here instead of in the constructors because child views
        // exist only once inflation has finished.
        avatarHolder = new DualViewHolder<>(this, R.id.iv_accompany_boss_icon, R.id.iv_accompany_boss_icon_dance);
        borderSvga = findViewById(R.id.iv_accompany_boss_border);
        nameText = findViewById(R.id.tv_accompany_boss_name);
        speakRingSvga = findViewById(R.id.svga_speak_icon);
        audioCrossPkSvga = findViewById(R.id.svga_audio_cross_pk_seat);
        muteStateView = findViewById(R.id.iv_mute_state);
        grabSeatText = findViewById(R.id.tv_grab_seat);
        selectedViewHolder = new DualViewHolder<>(this, R.id.view_selected, R.id.view_selected_dance);
        userIconAnchorView = findViewById(R.id.userIconAnchor);

        standardSeatLayout = findViewById(R.id.layout_audio_hall_seat_standard);
        dancingSeatLayout = findViewById(R.id.layout_audio_hall_seat_dancing);

        decorationSeatUIHelper = new SolneNiaDecorationSeatHelper(this);
        stampSeatUIHelper = new StampSeatUIHelper(this);
        voiceGiftSeatUIHelper = new SolneNiaVoiceGiftSeatUIHelper(this);
        // Registers the decoration and stamp helpers as change listeners of the voice-gift helper,
        // which is why both are created before this call.
        voiceGiftSeatUIHelper.addChangeListener(decorationSeatUIHelper);
        voiceGiftSeatUIHelper.addChangeListener(stampSeatUIHelper);
        // Set up last, because the animator's update and end callbacks use the holders and the
        // speak ring found above.
        setupTranslationAnimator();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach; onDetachedFromWindow cancels everything under TAG, so each
        // reattach ends with exactly one set of handlers.
        registerTcpListeners();
    }

    private void setupTranslationAnimator() {
        // One 500 ms cycle moves from 0 to bounceOffset, back to 0, to -bounceOffset and back to 0.
        // Every cycle ends at 0, so RESTART repeats without a jump.
        translationAnimator = ValueAnimator.ofFloat(0, bounceOffset, 0, -bounceOffset, 0);
        translationAnimator.addUpdateListener(this::onTranslationUpdate);
        // ValueAnimator.cancel also ends the animation, so stopDance lands here and moves every
        // bounced view back to 0 before the standard layout shows.
        translationAnimator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                avatarHolder.getCurrent().setTranslationY(0);
                selectedViewHolder.getCurrent().setTranslationY(0);
                speakRingSvga.setTranslationY(0);
                if (voiceGiftSeatUIHelper != null) {
                    voiceGiftSeatUIHelper.setTranslation(0);
                }
            }
        });
        translationAnimator.setDuration(500);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translationAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Applies one value to the avatar, highlight, speak ring and voice-gift helper so they bounce
     * in step; with bounceOffset 10 they pass through 10, 0, -10 and 0 within one 500 ms cycle.
     */
    private void onTranslationUpdate(ValueAnimator valueAnimator) {
        float height = (float) valueAnimator.getAnimatedValue();
        avatarHolder.getCurrent().setTranslationY(height);
        selectedViewHolder.getCurrent().setTranslationY(height);
        speakRingSvga.setTranslationY(height);
        if (voiceGiftSeatUIHelper != null) {
            voiceGiftSeatUIHelper.setTranslation(height);
        }
    }

    /**
     * Hides the highlight first, so a missing link user leaves it hidden. Otherwise it mirrors the
     * current selection and subscribes for later changes, replacing any listener set by an earlier
     * bind.
     */
    private void bindSendGiftState() {
        selectedViewHolder.getCurrent().setVisibility(GONE);
        SolneNiaLinkListUserModel linkListUserModel = SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel();
        if (linkListUserModel == null) {
            return;
        }
        selectedViewHolder.getCurrent().setVisibility(linkListUserModel.isSelectedSendGift() ? VISIBLE : GONE);
        linkListUserModel.setOnSelectChangeListener(this::onSelectChanged);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes from the same singleton model that bindSendGiftState subscribed to.
        SolneNiaLinkListUserModel linkListUserModel = SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel();
        if (linkListUserModel != null) {
            linkListUserModel.setOnSelectChangeListener(null);
        }
        TcpHelper.getInstance().cancel(TAG);
        // A hide still pending would otherwise run on a detached view.
        removeCallbacks(hideBadgeTask);
    }

    /**
     * A missing seat info or a uid of zero or less counts as empty; the grab callback and the
     * cross-PK methods rely on this check.
     */
    private boolean isSeatEmpty() {
        PartyBossSeatInfo partyBossSeatInfo = SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo();
        return (partyBossSeatInfo == null || partyBossSeatInfo.uid <= 0);
    }

    /**
     * Shows the highlight only while the item is selected and the data manager still holds a link
     * user.
     */
    private void onSelectChanged(boolean isSelected) {
        if (isSelected && SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel() != null) {
            selectedViewHolder.getCurrent().setVisibility(VISIBLE);
        } else {
            selectedViewHolder.getCurrent().setVisibility(GONE);
        }
    }

    /**
     * Cancels the timed hide and empties the badge drawable but leaves its visibility unchanged.
     */
    public void clearBadge() {
        removeCallbacks(hideBadgeTask);
        if (badgeSvgaView != null) {
            badgeSvgaView.setImageDrawable(null);
        }
    }

    /**
     * With an occupant, the mute icon shows when there is no link user or mic is 0, and the ring
     * plays only when the link user has volume. Example: uid 5, mic 0 and hasVolume true give a
     * visible mute icon and a playing ring.
     */
    public void refreshSeatState() {
        PartyBossSeatInfo partyBossSeatInfo = SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo();
        if (partyBossSeatInfo == null || partyBossSeatInfo.uid == 0) {
            muteStateView.setVisibility(GONE);
            hideSpeakRing();
        } else {
            SolneNiaLinkListUserModel linkListUserModel = SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel();
            if (linkListUserModel == null || linkListUserModel.mic == 0) {
                muteStateView.setVisibility(VISIBLE);
            } else {
                muteStateView.setVisibility(GONE);
            }
            if (linkListUserModel != null && linkListUserModel.hasVolume) {
                refreshSpeakRing();
            } else {
                hideSpeakRing();
            }
        }
    }

    private void hideSpeakRing() {
        if (speakRingSvga.isAnimating()) {
            speakRingSvga.stopAnimation();
        }
        speakRingSvga.setVisibility(GONE);
    }

    /**
     * The animator starts even for an empty seat, but only an occupied seat switches layouts;
     * updateSeatLayout switches later when an occupant arrives while it is running.
     */
    @Override
    public void startDance() {
        if (translationAnimator != null) {
            translationAnimator.start();
        }
        PartyBossSeatInfo partyBossSeatInfo = SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo();
        if (partyBossSeatInfo != null && partyBossSeatInfo.uid > 0) {
            showDancingSeat();
        }
    }

    private void showDancingSeat() {
        // 4 is View.INVISIBLE, so the standard layout keeps its space while hidden; 0 is
        // View.VISIBLE.
        UiTools.setViewVisibility(standardSeatLayout, 4);
        UiTools.setViewVisibility(dancingSeatLayout, 0);
        avatarHolder.setAlternate(true);
        selectedViewHolder.setAlternate(true);
        // Rebinds after the holders flip so the avatar and highlight are loaded into the dancing
        // views that are now current.
        bindSeatInfo();
        if (voiceGiftSeatUIHelper != null) {
            voiceGiftSeatUIHelper.showDancing();
        }
    }

    @Override
    public void stopDance() {
        // Cancelling triggers the end listener, which zeroes all offsets before the standard
        // layout is shown.
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        showStandardSeat();
    }

    private void showStandardSeat() {
        UiTools.setViewVisibility(standardSeatLayout, 0);
        UiTools.setViewVisibility(dancingSeatLayout, 4);
        avatarHolder.setAlternate(false);
        selectedViewHolder.setAlternate(false);
        bindSeatInfo();
        if (voiceGiftSeatUIHelper != null) {
            voiceGiftSeatUIHelper.showStandard();
        }
    }

    /**
     * Helpers get the link user first so they are current even when the seat info is missing. Null
     * info only clears the badge and refreshes the mute and ring state. A uid of 0 shows the
     * empty-seat UI, and any other uid shows the occupant.
     */
    public void bindSeatInfo() {
        if (decorationSeatUIHelper != null) {
            decorationSeatUIHelper.setLinkUser(SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel());
        }
        if (stampSeatUIHelper != null) {
            stampSeatUIHelper.setLinkUser(SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel());
        }
        if (voiceGiftSeatUIHelper != null) {
            voiceGiftSeatUIHelper.setLinkUser(SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel());
        }
        PartyBossSeatInfo partyBossSeatInfo = SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo();
        // Returns before bindSendGiftState and updateBadge, so the highlight and the other seat
        // views keep whatever they showed before.
        if (partyBossSeatInfo == null) {
            clearBadge();
            refreshSeatState();
            return;
        }
        if (partyBossSeatInfo.uid == 0) {
            // The empty frame image loads asynchronously, so the views change only in the
            // callback, and only if the seat is still empty when it arrives.
            ImgLoadUtils.loadNoViewWithTarget(partyBossSeatInfo.seat_url, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String url, View view, Bitmap bitmap) {
                    super.onLoadComplete(url, view, bitmap);
                    if (!isSeatEmpty()) {
                        return;
                    }
                    grabSeatText.setText(ResHelper.getString4(R.string.text_audio_hall_boss_grab_seat));
                    // The whole view and the grab text both get handlers. A tap switches its own
                    // clickability off until a broadcast response or timeout in
                    // registerTcpListeners switches it back on, and DebouncedOnClickListener also
                    // absorbs rapid repeats.
                    setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (sitBossSeatInterface != null && sitBossSeatInterface.canClick()) {
                                setClickable(false);
                                SolneNiaRequests.requestPartyBossRelease();
                                ClickEventJsonBuilder.newBuilder().
                                        setEventIdAndCommon(EVENT_GRAB_SEAT)
                                        .setAnchorUid(SolneNiaDataManager.INSTANCE.getMasterUid())
                                        .addLogFromPage("G10321", CLICK_ITEM_ID).send();
                            }
                        }
                    });
                    grabSeatText.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (sitBossSeatInterface != null && sitBossSeatInterface.canClick()) {
                                grabSeatText.setClickable(false);
                                SolneNiaRequests.requestPartyBossRelease();
                                ClickEventJsonBuilder.newBuilder().
                                        setEventIdAndCommon(EVENT_GRAB_SEAT)
                                        .setAnchorUid(SolneNiaDataManager.INSTANCE.getMasterUid())
                                        .addLogFromPage("G10321", CLICK_ITEM_ID).send();
                            }
                        }
                    });
                    avatarHolder.getCurrent().setVisibility(GONE);
                    borderSvga.setImageBitmap(bitmap);
                    nameText.setText(ResHelper.getString4(R.string.text_voice_link_boss_seat_empty));
                    borderSvga.setVisibility(VISIBLE);
                    grabSeatText.setVisibility(VISIBLE);
                    nameText.setVisibility(VISIBLE);
                    nameText.setOnClickListener(null);
                    nameText.setCompoundDrawables(null, null, null, null);
                    refreshSeatState();
                }
            });
            // Runs at once, before the frame image arrives, so a dancing view goes back to the
            // standard layout as soon as the seat empties.
            updateSeatLayout(true);
            refreshSeatState();
        } else {
            // The local user holds the seat, so the button becomes leave-seat and sends the exit
            // request without asking the gate.
            if (partyBossSeatInfo.uid == UserDataManager.getUid()) {
                grabSeatText.setText(ResHelper.getString4(R.string.text_audio_hall_boss_leave_seat));
                grabSeatText.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        grabSeatText.setClickable(false);
                        SolneNiaRequests.requestPartyModeExit();
                        ClickEventJsonBuilder.newBuilder().
                                setEventIdAndCommon("clk_new_1_13_4")
                                .setAnchorUid(SolneNiaDataManager.INSTANCE.getMasterUid())
                                .addLogFromPage("G10321", CLICK_ITEM_ID).send();
                    }
                });
            } else {
                // Someone else holds the seat; the button still offers grab and sends the same
                // request as the empty-seat handlers.
                grabSeatText.setText(ResHelper.getString4(R.string.text_audio_hall_boss_grab_seat));
                grabSeatText.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (sitBossSeatInterface != null && sitBossSeatInterface.canClick()) {
                            grabSeatText.setClickable(false);
                            SolneNiaRequests.requestPartyBossRelease();
                            ClickEventJsonBuilder.newBuilder().
                                    setEventIdAndCommon(EVENT_GRAB_SEAT)
                                    .setAnchorUid(SolneNiaDataManager.INSTANCE.getMasterUid())
                                    .addLogFromPage("G10321", CLICK_ITEM_ID).send();
                        }
                    }
                });
            }
            // Passes 6 as the length limit for the shown nickname.
            nameText.setText(StringUtils.truncate(partyBossSeatInfo.nickname, 6));
            grabSeatText.setVisibility(VISIBLE);
            // 设置头像
            ImgLoadUtils.loadNoViewWithTarget(partyBossSeatInfo.avatar_url, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String url, View view, Bitmap bitmap) {
                    super.onLoadComplete(url, view, bitmap);
                    avatarHolder.getCurrent().setImageBitmap(bitmap);
                }
            });
            // Tapping the occupant's avatar selects them as gift target through onSeatAvatarClick.
            avatarHolder.getCurrent().setVisibility(VISIBLE);
            avatarHolder.getCurrent().setOnClickListener(p -> onSeatAvatarClick(partyBossSeatInfo, p));
            nameText.setVisibility(VISIBLE);
            // 加载升级svga
            List<Integer> seatEvent = partyBossSeatInfo.seat_event;
            // The upgrade animation plays only when an upgrade URL exists and seat_event contains
            // 1; otherwise the static frame from seat_url is loaded, and with neither, the frame
            // keeps its old image.
            if (StringUtils.isNotEmpty(partyBossSeatInfo.upgrade_svga)
                    && seatEvent != null && seatEvent.contains(1)) {
                loadSvgaFromUrl(partyBossSeatInfo.upgrade_svga, borderSvga, partyBossSeatInfo.seat_url);
            } else if (StringUtils.isNotEmpty(partyBossSeatInfo.seat_url)) {
                ImgLoadUtils.loadNoViewWithTarget(partyBossSeatInfo.seat_url, new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String url, View view, Bitmap bitmap) {
                        super.onLoadComplete(url, view, bitmap);
                        borderSvga.setImageBitmap(bitmap);
                    }
                });
            }
            borderSvga.setVisibility(VISIBLE);
            // Removes the whole-view grab handler left over from the empty state so that tapping
            // the occupied seat does not grab it.
            setOnClickListener(null);
            nameText.setOnClickListener(null);
            nameText.setCompoundDrawables(null, null, null, null);
            refreshSeatState();
            updateSeatLayout(false);
        }
        bindSendGiftState();
        updateBadge(partyBossSeatInfo);
    }

    /**
     * Shows the static frame first, then decodes and plays the SVGA once and restores the frame
     * afterwards. If the string is not a valid URL, the frame is only shown with a placeholder.
     */
    private void loadSvgaFromUrl(String url, SVGAImageView svgaImageView, String defaultImageUrl) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        try {
            URL file = new URL(url);
            ImgLoadUtils.loadNoViewWithTarget(defaultImageUrl, new SvgaUrlImageCallback(this, file, svgaImageView));
        } catch (Exception e) {
            ImgLoadUtils.displayWithDefaultPlaceholder(defaultImageUrl, svgaImageView);
        }
    }

    /**
     * Static and holding the outer view as an explicit field; it carries the target view and
     * parsed URL to the decode step.
     */
    private static class SvgaUrlImageCallback extends EmptyImageListener {
        private final URL url;
        private final SVGAImageView imageView;
        private final SolneNiaPartyBossView outerView;

        private SvgaUrlImageCallback(SolneNiaPartyBossView outerView, URL url, SVGAImageView imageView) {
            this.outerView = outerView;
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        public void onLoadComplete(String url, View view, Bitmap bitmap) {
            super.onLoadComplete(url, view, bitmap);
            // 默认图片加载完成后，开始请求SVGA
            outerView.svgaParser.decodeFromURL(
                    this.url, new SvgaParseCallback(this, bitmap));
        }

        /**
         * Parse result handler; it keeps the frame bitmap for the fallback and restore paths.
         */
        private static class SvgaParseCallback implements SVGAParser.ParseCompletion {

            private final SvgaUrlImageCallback urlCallback;
            private final Bitmap bitmap;

            SvgaParseCallback(SvgaUrlImageCallback urlCallback, Bitmap bitmap) {
                this.urlCallback = urlCallback;
                this.bitmap = bitmap;
            }

            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // 请求成功，显示SVGA
                urlCallback.imageView.setImageDrawable(new SVGADrawable(videoItem));
                // Plays a single loop so that SvgaDrawableCallback.onFinished fires and the static
                // frame returns.
                urlCallback.imageView.setLoops(1);
                urlCallback.imageView.setCallback(new SvgaDrawableCallback(this));
                urlCallback.imageView.startAnimation();
            }

            @Override
            public void onError(@NotNull Exception e) {
                // 请求失败，为了保证UI效果，将照片恢复
                urlCallback.imageView.setImageBitmap(bitmap);
            }

            /**
             * Restores the static frame once the single loop has played.
             */
            private static class SvgaDrawableCallback extends SvgaPlayer.FinishCallback {
                private final SvgaParseCallback parseCallback;

                SvgaDrawableCallback(SvgaParseCallback parseCallback) {
                    this.parseCallback = parseCallback;
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // 播放完成后，将SVGA移除
                    parseCallback.urlCallback.imageView.setImageDrawable(null);
                    // 并且恢复图片
                    parseCallback.urlCallback.imageView.setImageBitmap(parseCallback.bitmap);
                }
            }
        }
    }

    /**
     * 头像锚点View
     */
    @Override
    public View getUserIconAnchor() {
        return userIconAnchorView;
    }

    public SolneNiaDecorationSeatHelper getDecorationSeatUIHelper() {
        return decorationSeatUIHelper;
    }

    public StampSeatUIHelper getStampSeatUIHelper() {
        return stampSeatUIHelper;
    }

    public SolneNiaVoiceGiftSeatUIHelper getVoiceGiftSeatUIHelper() {
        return voiceGiftSeatUIHelper;
    }

    /**
     * Rebinds so that the badge for the current seat info is applied to the newly supplied view at
     * once.
     */
    @Override
    public void setBadgeView(SVGAImageView view) {
        badgeSvgaView = view;
        bindSeatInfo();
    }

    /**
     * Returns an empty rect before inflation, when avatarHolder does not exist yet; afterwards it
     * measures whichever avatar layout is current.
     */
    @Override
    public Rect getUserIconRect() {
        Rect rect = new Rect();
        if (avatarHolder != null) {
            avatarHolder.getCurrent().getGlobalVisibleRect(rect);
        }
        return rect;
    }

    @Override
    public ImageView getIvUserIcon() {
        return avatarHolder.getCurrent();
    }

    /**
     * 头像图标大小
     */
    @Override
    public float getIconSize() {
        // Fixed 46 dp converted to pixels, whatever the view's measured size.
        return DensityUtil.dpIntToPx(46);
    }

    @Override
    public boolean isSeatLocked() {
        // The boss seat never reports itself as locked.
        return false;
    }

    @Override
    public View getSelfView() {
        return this;
    }

    public void setSitBossSeatInterface(SeatClickGate sitBossSeatInterface) {
        this.sitBossSeatInterface = sitBossSeatInterface;
    }

    @Override
    public boolean isDancing() {
        // False both before the animator exists and after stopDance cancels it.
        return translationAnimator != null && translationAnimator.isRunning();
    }

    /**
     * The boss seat shows no ring, so there is nothing to suppress.
     */
    @Override
    public void setRingSuppressed(boolean suppressRing) {
    }

    public void onSeatOffsetChanged(int offset) {

    }

    public void onSeatStateChanged(int offset) {

    }

    /**
     * Makes the badge a square of badgeSize centred on the icon anchor, with margins measured
     * against the badge's parent. Example: badge 80, anchor 46 wide at x 100, parent at x 20 gives
     * an adjust of (80-46)/2 = 17 and a left margin of 100-20-17 = 63. The badge's layout params
     * must be MarginLayoutParams.
     */
    @Override
    public void updateBadgeSize() {
        if (badgeSvgaView == null || badgeSvgaView.getParent() == null) {
            return;
        }

        Rect rootRect = new Rect();
        ((View) badgeSvgaView.getParent()).getGlobalVisibleRect(rootRect);
        Rect rect = new Rect();
        userIconAnchorView.getGlobalVisibleRect(rect);

        int badgeSize = MilkBottleGiftAnimation.getBadgeSvgaSize(this);

        int badgeSizeAdjust = (badgeSize - rect.width()) / 2;
        int badgeBottomAdjust = (badgeSize - rect.height()) / 2;

        int marginLeft = rect.left - rootRect.left - badgeSizeAdjust;
        int marginTop = rect.top - rootRect.top - badgeBottomAdjust;

        MarginLayoutParams layoutParams = (MarginLayoutParams) badgeSvgaView.getLayoutParams();
        layoutParams.width = badgeSize;
        layoutParams.height = badgeSize;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        badgeSvgaView.setLayoutParams(layoutParams);
    }

    /**
     * Like the fake sender view, the boss seat has no pulse or expand highlight of its own.
     */
    @Override
    public void playPulseDelayed(int delay) {
    }

    @Override
    public void playExpandDelayed(int delay) {
    }

    @Override
    public void setBadgeLock(boolean lock) {
        this.badgeLocked = lock;
    }

    /**
     * A single Runnable instance, so removeCallbacks in clearBadge, showBadgeSvga and detach can
     * cancel the pending hide.
     */
    private Runnable hideBadgeTask = () -> hideBadge();

    /**
     * endTime is an absolute time in milliseconds since the epoch. Each accepted call replaces any
     * earlier hide, and when endTime has already passed no hide is scheduled, so the badge stays
     * until clearBadge or another badge replaces it.
     */
    @Override
    public void showBadgeSvga(SVGAParser parser, String url, long endTime) {
        if (badgeSvgaView == null) {
            // 未设置badgeSvgaView时不显示
        } else if (badgeLocked) {
            Logger.debug(TAG, "badgeSvga 锁定中，不能设置");
        } else {
            badgeSvgaView.setVisibility(VISIBLE);
            // 显示svga
            SvgaPlayer.newBuilder(badgeSvgaView).setUrl(url).setParser(parser).build().play();
            // 移除旧任务
            removeCallbacks(hideBadgeTask);
            // Example: an endTime 3000 ms ahead of now hides the badge after 3 seconds.
            long time = endTime - System.currentTimeMillis();
            if (time > 0) {
                // 设置新任务
                postDelayed(hideBadgeTask, time);
            }
        }
    }

    private void hideBadge() {
        badgeSvgaView.setVisibility(GONE);
        badgeSvgaView.setImageDrawable(null);
    }

    /**
     * 更新徽章
     */
    public void updateBadge(PartyBossSeatInfo bossSeatInfo) {
        // Creates a new parser from the view's context for each badge; an empty effect URL or
        // missing info clears the badge instead.
        if (bossSeatInfo != null && StringUtils.isNotEmpty(bossSeatInfo.badgeEffectUrl)) {
            SVGAParser svgaParser = SvgaImageUtil.createParser(getContext());
            showBadgeSvga(svgaParser, bossSeatInfo.badgeEffectUrl, bossSeatInfo.badgeDeadlineTimestamp);
        } else {
            clearBadge();
        }
    }

    /**
     * Both handlers ignore the payload and only switch the grab button and the whole view back to
     * clickable, on either response or timeout, which ends the disabled state that a grab or leave
     * tap started.
     */
    private void registerTcpListeners() {
        TcpHelper.getInstance().recvBroadcast(TAG, 42271, 3, false,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String event, int cid, int sid, JsonData jsonData) {
                        grabSeatText.setClickable(true);
                        setClickable(true);
                    }

                    @Override
                    public void onTimeout(String event, int cid, int sid) {
                        super.onTimeout(event, cid, sid);
                        grabSeatText.setClickable(true);
                        setClickable(true);
                    }
                });
        TcpHelper.getInstance().recvBroadcast(TAG, 42271, 4, false,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String event, int cid, int sid, JsonData jsonData) {
                        grabSeatText.setClickable(true);
                        setClickable(true);
                    }

                    @Override
                    public void onTimeout(String event, int cid, int sid) {
                        super.onTimeout(event, cid, sid);
                        grabSeatText.setClickable(true);
                        setClickable(true);
                    }
                });
    }

    /**
     * Does nothing when no RoomPanelController service is registered; otherwise it selects the
     * occupant's uid as gift target and dismisses the panel.
     */
    private static void onSeatAvatarClick(PartyBossSeatInfo anchorSeatInfo, View view) {
        RoomPanelController service = ServiceRegistry.getService(RoomPanelController.class);
        if (service != null) {
            new GiftTargetSelector().selectByUid(anchorSeatInfo.uid);
            service.dismissPanel();
        }
    }

    /**
     * 刷新说话光圈svga
     */
    private void refreshSpeakRing() {
        if (speakRingSvga.isAnimating()) {
            speakRingSvga.stopAnimation();
        }
        speakRingSvga.setVisibility(VISIBLE);
        if (StringUtils.isNotEmpty(speakRingUrl)) {
            speakRingSvga.setSvgaUrl(speakRingUrl);
            speakRingSvga.setParseCompletion(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    Logger.debug("AccompanyBossView", "load seat speak ring");
                }

                @Override
                public void onError(@NotNull Exception e) {
                    speakRingSvga.setAssetsName("audio_hall_speak_default_ring.svga");
                    speakRingSvga.setParseCompletion(null);
                }
            });
        } else {
            speakRingSvga.setAssetsName("audio_hall_speak_default_ring.svga");
            speakRingSvga.setParseCompletion(null);
        }
        speakRingSvga.startAnimation();
    }

    /**
     * 从url加载svga，url为空或加载失败时使用assets中的动画
     */
    private void loadCcSvgaWithFallback(@NonNull String url, CCSVGAImageView ccsvgaImageView, String assetsName) {
        if (StringUtils.isNotEmpty(url)) {
            ccsvgaImageView.setSvgaUrl(url);
            ccsvgaImageView.setParseCompletion(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    Logger.debug("SolneNiaPartyBossView", "ccsvgaImageView load  onComplete");
                }

                @Override
                public void onError(@NotNull Exception e) {
                    ccsvgaImageView.setAssetsName(assetsName);
                    ccsvgaImageView.setParseCompletion(null);
                }
            });
        } else {
            ccsvgaImageView.setAssetsName(assetsName);
            ccsvgaImageView.setParseCompletion(null);
        }
    }

    /**
     * The cross-PK animation appears only on a seat that is marked as cross-PK and is occupied;
     * any other case stops and hides it.
     */
    public void updateAudioCrossPk(boolean isCrossPkSeat, String url) {
        if (isCrossPkSeat && !isSeatEmpty()) {
            setAudioCrossPkAnimUrl(url);
            showAudioCrossPk();
        } else {
            hideAudioCrossPk();
        }
    }

    /**
     * Repeating the same URL does nothing. A new URL restarts the ring only while it is visible;
     * otherwise it waits for the next refreshSpeakRing.
     */
    public void setSpeakRingUrl(@NonNull String url) {
        if (StringUtils.isEqual(url, speakRingUrl)) {
            return;
        }
        speakRingUrl = url;
        if (speakRingSvga.getVisibility() == VISIBLE) {
            refreshSpeakRing();
        }
    }

    /**
     * A value that does not start with http is treated as an asset name and loaded directly. An
     * http URL is loaded remotely, with an empty fallback asset.
     */
    public void setAudioCrossPkAnimUrl(String url) {
        if (audioCrossPkSvga != null && !isSeatEmpty()){
            String fallbackAnim = "";
            // 非http地址作为assets动画名使用
            if (url != null && !url.startsWith("http")){
                fallbackAnim = url;
                url = "";
            }
            loadCcSvgaWithFallback(url,audioCrossPkSvga,fallbackAnim);

            audioCrossPkSvga.setClearsAfterStop(false);
            // Only the recorded URL depends on this check; the animation source was already set
            // above.
            if (StringUtils.isEqual(url,currentCrossPkUrl)){
                return;
            }
            currentCrossPkUrl = url;
        }
    }

    public void hideAudioCrossPk() {
        hideSvga(audioCrossPkSvga);
    }
    /**
     * Stops before hiding so a hidden view does not keep animating.
     */
    public void hideSvga(CCSVGAImageView ccsvgaImageView) {
        if (ccsvgaImageView != null) {
            if (ccsvgaImageView.isAnimating()) {
                ccsvgaImageView.stopAnimation();
            }
            ccsvgaImageView.setVisibility(GONE);
        }
    }


    public void showAudioCrossPk() {
        showSvga(audioCrossPkSvga);
    }

    /**
     * Starts only when not already animating, so repeated show calls do not restart playback.
     */
    public void showSvga(CCSVGAImageView ccsvgaImageView){
        if (ccsvgaImageView != null) {
            ccsvgaImageView.setVisibility(VISIBLE);
            if (!ccsvgaImageView.isAnimating()) {
                ccsvgaImageView.startAnimation();
            }
        }
    }

    /**
     * 更新麦位
     */
    private void updateSeatLayout (boolean isSeatEmpty){
        if(translationAnimator.isRunning()) {
            if (!isSeatEmpty && dancingSeatLayout.getVisibility() != VISIBLE) {
                showDancingSeat();
            }
            if (isSeatEmpty && dancingSeatLayout.getVisibility() == VISIBLE) {
                showStandardSeat();
            }
        }
    }

    /**
     * Supplied by the owner through setSitBossSeatInterface; returning false blocks the grab
     * request and its click log.
     */
    public interface SeatClickGate {
        boolean canClick();
    }

}
