/*
 * Shows the boss seat of an accompany room: avatar, name, mute badge, a looping speak ring and a
 * seat ring frame, driven by a link-user model and a seat-info model. setData depends on
 * onFinishInflate having bound the child views first; it hands the model to the voice-gift helper,
 * fills the views for an occupied or empty seat, then recomputes both rings. setData, setSeatInfo
 * and onChanged all redraw the seat ring from the shared boss model, seatInfo and ringDisabled,
 * while the speak ring follows hasVolume and speakRingUrl. Taps open the control panel on an empty
 * seat, the seat-info dialog on the ring, and followBoss on an occupied avatar.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.solnenia.invite.AccompanyOrderController;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import callbacks3.ChangeListener;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftSeatUIHelper;
import com.netease.cc.solnenia.link.SolneNiaSeatInfoDialogFragment;
import com.netease.cc.solnenia.model.SolneNiaSeatInfoModel;
import com.netease.cc.solnenia.plugin.SolneNiaControlPanelDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import dialog.DialogHelper;

import org.jetbrains.annotations.NotNull;

public class SolneNiaAccompanyBossView extends ConstraintLayout implements ChangeListener {

    /**
     * Current seat occupant; a null model or a uid that does not parse above zero counts as an
     * empty seat (see hasBossUser).
     */
    private SolneNiaLinkListUserModel accompanyBossModel;
    private CircleImageView avatarView;
    private ImageView borderView;
    private TextView nameView;
    private CCSVGAImageView speakIcon;
    private View muteStateView;

    /**
     * Public, and bound in onFinishInflate like the other child views; nothing else in this class
     * touches it.
     */
    public CCSVGAImageView faceView;
    private CCSVGAImageView seatIconView;
    private View iconCoverView;
    /**
     * Seat frame data; it may arrive before or after the boss model, so both setters re-run
     * refreshSeatRing.
     */
    private SolneNiaSeatInfoModel seatInfo;

    private SolneNiaVoiceGiftSeatUIHelper voiceGiftHelper;

    /**
     * Custom speak-ring SVGA URL; while it is empty, showSpeakRing plays the bundled default ring
     * asset instead.
     */
    private String speakRingUrl = "";

    /**
     * Set from onChanged; while true, the seat ring frame is hidden and the plain border is shown.
     */
    private boolean ringDisabled;

    public SolneNiaAccompanyBossView(Context context) {
        super(context);
    }

    public SolneNiaAccompanyBossView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolneNiaAccompanyBossView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only when the global service and a top activity exist and the boss uid parses above
     * zero; otherwise the tap does nothing.
     */
    private void followBoss() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null && AppContext2.getTopActivity() != null) {
            if (accompanyBossModel != null && StringUtils.parseUid(accompanyBossModel.uid) > 0) {
                service.openUrlInBrowser(AppContext2.getTopActivity(), accompanyBossModel.uid);
            }
        }
    }

    /**
     * 打开控制面板
     */
    private void openControlPanel() {
        // The panel opens only when the controller, its activity and its child fragment manager
        // are all present, with the fixed arguments 1 and -1.
        RoomController controller = AccompanyOrderController.getInstance();
        if (controller != null && controller.getActivity3() != null && controller.getChildFragmentManager() != null) {
            SolneNiaControlPanelDialogFragment.showPanel(controller.getActivity3(),
                    controller.getChildFragmentManager(),
                    1, -1);
        }
    }

    /**
     * Null info or a ring_id of -1 opens no dialog. Before showing, the boss avatar URL is written
     * into the same info object, so seatInfo keeps that purl afterwards; the dialog opens only if
     * the top activity is a FragmentActivity.
     */
    private void showSeatInfo(SolneNiaSeatInfoModel info) {
        if (info != null && info.ring_id != -1) {
            info.pUrl = accompanyBossModel == null ? null : accompanyBossModel.purl;
            Activity activity = AppContext2.getTopActivity();
            if (activity instanceof FragmentActivity) {
                SolneNiaSeatInfoDialogFragment fragment = SolneNiaSeatInfoDialogFragment.newInstance(info);
                DialogHelper.showDialogFragment(((FragmentActivity) activity), fragment);
            }
        }
    }

    /**
     * Any running animation is stopped first so that the new source restarts cleanly. With a URL
     * set, it loads that SVGA and, if parsing fails, switches to the default asset and drops the
     * callback; an empty URL goes straight to the default.
     */
    private void showSpeakRing() {
        if (speakIcon.isAnimating()) {
            speakIcon.stopAnimation();
        }
        speakIcon.setVisibility(VISIBLE);
        if (StringUtils.isNotEmpty(speakRingUrl)) {
            speakIcon.setSvgaUrl(speakRingUrl);
            speakIcon.setParseCompletion(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    Logger.debug("AccompanyBossView", "load seat speak ring");
                }

                @Override
                public void onError(@NotNull Exception e) {
                    speakIcon.setAssetsName("audio_hall_speak_default_ring.svga");
                    speakIcon.setParseCompletion(null);
                }
            });
        } else {
            speakIcon.setAssetsName("audio_hall_speak_default_ring.svga");
            speakIcon.setParseCompletion(null);
        }
        speakIcon.startAnimation();
    }

    private void hideSpeakRing() {
        if (speakIcon.isAnimating()) {
            speakIcon.stopAnimation();
        }
        speakIcon.setVisibility(GONE);
    }

    private boolean hasBossUser() {
        return accompanyBossModel != null && StringUtils.parseUid(accompanyBossModel.uid) > 0;
    }

    private void onFollowClick(View view) {
        followBoss();
    }

    private void onOpenPanelClick(View view) {
        openControlPanel();
    }

    private void onRingClick(View view) {
        showSeatInfo(seatInfo);
    }

    private void onAvatarClick(View view) {
        showSeatInfo(seatInfo);
    }

    /**
     * Draws the seat ring only when an occupant exists, the ring is not disabled and seatInfo is
     * set. It then picks a looping SVGA ring, a static ring image, or neither; the last case and
     * every failed condition fall back to the plain border.
     */
    private void refreshSeatRing() {
        if (hasBossUser() && !ringDisabled && seatInfo != null) {
            if (StringUtils.isNotEmpty(seatInfo.ring_image_svga)) {
                UiTools.setViewVisibility(seatIconView, VISIBLE);
                UiTools.setViewVisibility(borderView, GONE);

                // 已加载同一个 svga 时不重复加载
                if (!seatInfo.ring_image_svga.equals(seatIconView.getTag(R.id.picasso_loading_tag_id))) {
                    // The other branches clear this tag, so switching to a static image and back
                    // reloads the SVGA even when the URL is unchanged.
                    seatIconView.setTag(R.id.picasso_loading_tag_id, seatInfo.ring_image_svga);
                    seatIconView.setSvgaUrl(seatInfo.ring_image_svga);
                    seatIconView.setLoops(-1);
                    seatIconView.startAnimation();
                    seatIconView.setOnClickListener((View v) -> {
                        onRingClick(v);
                    });
                }
            } else if (seatInfo != null && StringUtils.isNotEmpty(seatInfo.ring_image)) {
                UiTools.setViewVisibility(seatIconView, VISIBLE);
                UiTools.setViewVisibility(borderView, GONE);
                seatIconView.stopAnimation();
                // Clearing the tag lets a later SVGA ring load again even if its URL matches the
                // last one.
                seatIconView.setTag(R.id.picasso_loading_tag_id, null);
                ImgLoadUtils.displayWithDefaultPlaceholder(seatInfo.ring_image,
                        seatIconView);
                seatIconView.setOnClickListener((View v) -> {
                    onAvatarClick(v);
                });
            } else {
                UiTools.setViewVisibility(seatIconView, GONE);
                UiTools.setViewVisibility(borderView, VISIBLE);
                seatIconView.stopAnimation();
                seatIconView.setTag(R.id.picasso_loading_tag_id, null);
            }
        } else {
            UiTools.setViewVisibility(seatIconView, GONE);
            UiTools.setViewVisibility(borderView, VISIBLE);
            seatIconView.stopAnimation();
            seatIconView.setTag(R.id.picasso_loading_tag_id, null);
        }
    }

    /**
     * 刷新讲话光圈
     */
    public void refreshSpeakRing() {
        // A null boss model hides the ring; otherwise hasVolume on the model decides, so callers
        // must call this again after that flag changes.
        if (accompanyBossModel != null && accompanyBossModel.hasVolume) {
            showSpeakRing();
        } else {
            hideSpeakRing();
        }
    }

    @Override
    public void onChanged(boolean isAdd) {
        ringDisabled = isAdd;
        refreshSeatRing();
    }

    public SolneNiaLinkListUserModel getAccompanyBossModel() {
        return accompanyBossModel;
    }

    public SolneNiaVoiceGiftSeatUIHelper getVoiceGiftSeatUIHelper() {
        return voiceGiftHelper;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        avatarView = findViewById(R.id.iv_accompany_boss_icon);
        borderView = findViewById(R.id.iv_accompany_boss_border);
        nameView = findViewById(R.id.tv_accompany_boss_name);
        speakIcon = findViewById(R.id.svga_speak_icon);
        muteStateView = findViewById(R.id.iv_mute_state);
        faceView = findViewById(R.id.voice_seat_face_iv);
        seatIconView = findViewById(R.id.iv_user_seat);
        iconCoverView = findViewById(R.id.space_user_icon_cover);

        voiceGiftHelper = new SolneNiaVoiceGiftSeatUIHelper(this);
        voiceGiftHelper.addChangeListener(this);
    }

    public void setData(SolneNiaLinkListUserModel boss) {
        // The helper receives the model before the occupancy check, so it also sees null or empty
        // users.
        if (voiceGiftHelper != null) {
            voiceGiftHelper.setLinkUser(boss);
        }

        accompanyBossModel = boss;
        if (hasBossUser()) {
            // An empty nick leaves the previous name text in place; otherwise the nick passes
            // through truncate with a limit of 6.
            if (StringUtils.isNotEmpty(boss.nick)) {
                nameView.setText(StringUtils.truncate(boss.nick, 6));
                nameView.setTextColor(ResHelper.getColor2(R.color.color_ffffff));
            }
            borderView.setBackgroundResource(R.drawable.pei_wan_boss_border);
            if (StringUtils.isNotEmpty(boss.purl)) {
                ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), avatarView, boss.purl, boss.ptype);
            }
            // A mic of 0 marks the occupant muted: the badge is shown and the ring hidden here,
            // though refreshSpeakRing below makes the final ring choice from hasVolume.
            if (boss.mic == 0) {
                muteStateView.setVisibility(VISIBLE);
                hideSpeakRing();
            } else {
                muteStateView.setVisibility(GONE);
            }
            // The listener is replaced on every setData, so the tap action matches the current
            // occupancy.
            iconCoverView.setOnClickListener((View v) -> {
                onFollowClick(v);
            });
        } else {
            nameView.setText(ResHelper.getString4(R.string.text_audio_hall_seat_empty_enable));
            nameView.setTextColor(ResHelper.getColor2(R.color.color_ffef5e));
            hideSpeakRing();
            muteStateView.setVisibility(GONE);
            borderView.setBackgroundResource(R.drawable.pei_wan_boss_empty);
            iconCoverView.setOnClickListener((View v) -> {
                onOpenPanelClick(v);
            });
        }
        // Both rings are recomputed last so they reflect the new model together with the current
        // seatInfo.
        refreshSpeakRing();
        refreshSeatRing();
    }

    public void setSeatInfo(SolneNiaSeatInfoModel info) {
        this.seatInfo = info;
        refreshSeatRing();
    }

    public void setSpeakRingUrl(@NonNull String url) {
        // An unchanged URL returns early without restarting the animation. A hidden ring is not
        // reloaded; it picks up the new URL at the next showSpeakRing.
        if (StringUtils.isEqual(url, speakRingUrl)) {
            return;
        }
        speakRingUrl = url;
        if (speakIcon.getVisibility() == VISIBLE) {
            showSpeakRing();
        }
    }
}
