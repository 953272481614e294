/*
 * A seat tile for the dating-link mode, built on the shared seat view. It adds a select badge, a
 * marker showing another seat's seq and gender, big and small size layouts, a locked look for
 * empty seats, a wedding hat, and an intimacy count shown where the gift number goes. The base
 * class renders through the overridden hooks here. Each setter changes a field and then calls the
 * matching refresh. The setters dereference views found in bindViews, so they need that binding
 * first. Tapping the select badge sends a sequence packet over TCP for the seat's position and
 * seq.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.tcp.SeqTcpSender;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ViewUtils;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import user.session.UserDataManager;

import app.util6.ResHelper;

import app.solnenia.di.GiftTargetSelector;

import java.util.Objects;

public class DateLinkSeatView extends BaseSolneNiaSeatView {

    private View notHideDancingLayout;
    private TextView heartbeatGenderView;
    private ImageView selectStateView;
    private View heartbeatSelectedView;
    private View selectDanceLayout;
    private View seatSelectLayout;
    private View giftNumLayout;
    private ImageView presidentIconView;
    private ImageView weddingHatView;
    private View badgeLayout;
    private String weddingHatUrl;

    // 是否被锁定
    private boolean isLocked = false;

    public SelectState getSelectState() {
        return selectState;
    }

    /**
     * HIDE removes the badge. UNSELECTED and SELECTED each choose the badge image, view tag and
     * tap action in updateSelectState.
     */
    public enum SelectState {

        HIDE,
        UNSELECTED,
        SELECTED
    }

    /**
     * Starts as HIDE in initDefaults and changes only in updateSelectState, which returns before
     * storing when the seat has no user.
     */
    private SelectState selectState;

    /**
     * Replaces the base gift count in the gift-number text, and Gson maps it to the key intimacy.
     * Change it through setIntimacy so the text is redrawn at once.
     */
    @SerializedName("intimacy")
    public int intimacy = 0;

    /**
     * Length passed to StringUtils.truncate for the host nick. It is 4 when the seat user's uid,
     * parsed to int, equals fascinateTop1Model.uid, and 5 otherwise. For example, uid "1001" with
     * a top-1 uid of 1001 gives 4.
     */
    public int getHostNickMaxLength() {
        if (userModel != null
                && userModel.fascinateTop1Model != null
                && userModel.fascinateTop1Model.uid == StringUtils.toInt(userModel.uid)) {
            return 4;
        }
        return 5;
    }

    /**
     * Host seats hide the intimacy layout, skip the WEDDING hat branch in refreshGiftNum and
     * follow the host rules in refreshNick.
     */
    private boolean isHost = false;

    public enum SizeStyle {
        BIG_STYLE,
        SMALL_STYLE
    }

    /**
     * Starts as SMALL_STYLE, so a first setSmallStyle returns at once; resizing happens only on a
     * real switch between styles.
     */
    private SizeStyle sizeStyle;

    /**
     * Avatar size in pixels reported to the base class. setBigStyle sets it to 55dp and
     * setSmallStyle to 45dp.
     */
    private int iconSize = DensityUtil.dpIntToPx(55);

    @Override
    public float getIconSize() {
        return iconSize;
    }

    public DateLinkSeatView(Context context) {
        super(context);
    }

    public DateLinkSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        selectState = SelectState.HIDE;

        sizeStyle = SizeStyle.SMALL_STYLE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_audio_hall_date_link_seat;
    }

    /**
     * After the base binds its own views, this finds the date-link children. Every setter below
     * uses these fields directly, so none may run before this binding.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        seatSelectLayout = findViewById(R.id.layout_seat_select);
        selectDanceLayout = findViewById(R.id.layout_seat_select_dance);
        heartbeatGenderView = findViewById(R.id.tv_heartbeat_user_gender);
        selectStateView = findViewById(R.id.iv_date_link_select_state);
        heartbeatSelectedView = findViewById(R.id.tv_heartbeat_selected);
        giftNumLayout = findViewById(R.id.layout_gift_num);
        presidentIconView = findViewById(R.id.iv_date_president);
        notHideDancingLayout = findViewById(R.id.layout_not_hide_dancing);
        badgeLayout = findViewById(R.id.badge_layout);
        weddingHatView = findViewById(R.id.wedding_hat_iv);
    }


    /**
     * Switches to the 92dp layout: container and outer layers 92dp, halo and face 73dp, icon frame
     * and avatar 55dp, and select layers 58dp. It returns early when already big, so repeated
     * calls do no layout work. The intimacy layout is shown only for non-host seats. The
     * decoration, voice-gift and long-press guide helpers, each only when non-null, move to their
     * wide variants.
     */
    public void setBigStyle() {
        if (sizeStyle == SizeStyle.BIG_STYLE) {
            return;
        }
        sizeStyle = SizeStyle.BIG_STYLE;
        // 座位容器
        ViewUtils.setWidth(this, DensityUtil.dpIntToPx(92));
        // 头像底部
        ViewUtils.setSize(userIconLayout, DensityUtil.dpIntToPx(92), DensityUtil.dpIntToPx(92));
        // 麦序动画
        ViewUtils.setSize(danceLayout, DensityUtil.dpIntToPx(92), DensityUtil.dpIntToPx(92));
        ViewUtils.setSize(speakIconSvga, DensityUtil.dpIntToPx(92), DensityUtil.dpIntToPx(92));
        ViewUtils.setSize(notHideDancingLayout, DensityUtil.dpIntToPx(92), DensityUtil.dpIntToPx(92));
        // 昵称
        userNameView.setVisibility(VISIBLE);
        // 魅力值
        giftNumLayout.setVisibility(isHost ? GONE : VISIBLE);
        // 光环
        ViewUtils.setSize(seatRingSvga, DensityUtil.dpIntToPx(73), DensityUtil.dpIntToPx(73));
        ViewUtils.setSize(voiceSeatFace, DensityUtil.dpIntToPx(73), DensityUtil.dpIntToPx(73));
        // 麦位头像
        ViewUtils.setSize(voiceSeatFace, DensityUtil.dpIntToPx(73), DensityUtil.dpIntToPx(73));
        // Keeps iconSize equal to the 55dp icon frame, so getIconSize matches what is drawn.
        iconSize = DensityUtil.dpIntToPx(55);
        ViewUtils.setSize(iconFrameLayout, DensityUtil.dpIntToPx(55), DensityUtil.dpIntToPx(55));
        // 座驾
        if (decorationSeatUIHelper != null) {
            decorationSeatUIHelper.enlargeDecoration();
        }
        // 用户头像
        ViewUtils.setSize(userIconHolder.getCurrent(), DensityUtil.dpIntToPx(55), DensityUtil.dpIntToPx(55));
        // SELECT
        ViewUtils.setSize(seatSelectLayout, DensityUtil.dpIntToPx(58), DensityUtil.dpIntToPx(58));
        ViewUtils.setSize(selectDanceLayout, DensityUtil.dpIntToPx(58), DensityUtil.dpIntToPx(58));
        //点击高亮
        ViewUtils.setSize(highlightView, DensityUtil.dpIntToPx(88), DensityUtil.dpToPxScreen(69.5f));
        //勋章
        ViewUtils.setSize(badgeLayout, DensityUtil.dpIntToPx(92), DensityUtil.dpIntToPx(92));
        // The last two margin arguments are 3dp here and 15dp in setSmallStyle.
        ViewUtils.setMargins(muteStateView, 0, 0, DensityUtil.dpIntToPx(3), DensityUtil.dpIntToPx(3));

        // 更新语音礼物特效位置
        if (voiceGiftSeatUIHelper != null) {
            voiceGiftSeatUIHelper.showDancing();
        }

        if (longClickSeatGuideUIHelper != null) {
            longClickSeatGuideUIHelper.offsetGuideWide();
        }
    }

    /**
     * Switches back to the 75dp layout: halo and face 60dp, and select layers 49dp. Unlike
     * setBigStyle, it also sizes the mute overlay to 75dp, and it leaves the visibility of
     * giftNumLayout as it was.
     */
    public void setSmallStyle(boolean hasDanceAnimation) {
        if (sizeStyle == SizeStyle.SMALL_STYLE) {
            return;
        }
        sizeStyle = SizeStyle.SMALL_STYLE;
        // 座位容器
        ViewUtils.setWidth(this, DensityUtil.dpIntToPx(75));
        // 头像底部
        ViewUtils.setSize(userIconLayout, DensityUtil.dpIntToPx(75), DensityUtil.dpIntToPx(75));
        // 头像松手遮罩
        ViewUtils.setSize(speakIconSvga, DensityUtil.dpIntToPx(75), DensityUtil.dpIntToPx(75));
        // 麦序动画
        ViewUtils.setSize(danceLayout, DensityUtil.dpIntToPx(75), DensityUtil.dpIntToPx(75));
        ViewUtils.setSize(notHideDancingLayout, DensityUtil.dpIntToPx(75), DensityUtil.dpIntToPx(75));
        // 昵称
        userNameView.setVisibility(VISIBLE);
        // 光环
        ViewUtils.setSize(seatRingSvga, DensityUtil.dpIntToPx(60), DensityUtil.dpIntToPx(60));
        ViewUtils.setSize(voiceSeatFace, DensityUtil.dpIntToPx(60), DensityUtil.dpIntToPx(60));
        // 麦位头像
        iconSize = DensityUtil.dpIntToPx(45);
        ViewUtils.setSize(iconFrameLayout, DensityUtil.dpIntToPx(47), DensityUtil.dpIntToPx(47));
        // 座驾
        if (decorationSeatUIHelper != null) {
            decorationSeatUIHelper.shrinkDecoration();
        }
        // 用户头像
        ViewUtils.setSize(userIconHolder.getCurrent(), DensityUtil.dpIntToPx(45), DensityUtil.dpIntToPx(45));
        // SELECT
        ViewUtils.setSize(seatSelectLayout, DensityUtil.dpIntToPx(49), DensityUtil.dpIntToPx(49));
        ViewUtils.setSize(selectDanceLayout, DensityUtil.dpIntToPx(49), DensityUtil.dpIntToPx(49));
        //点击高亮
        ViewUtils.setSize(highlightView, DensityUtil.dpIntToPx(62), DensityUtil.dpToPxScreen(49f));
        //勋章
        ViewUtils.setSize(badgeLayout, DensityUtil.dpIntToPx(75), DensityUtil.dpIntToPx(75));
        //头像闭麦状态遮罩
        ViewUtils.setSize(muteStateView, DensityUtil.dpIntToPx(75), DensityUtil.dpIntToPx(75));
        ViewUtils.setMargins(muteStateView, 0, 0, DensityUtil.dpIntToPx(15), DensityUtil.dpIntToPx(15));
        // This later call wins over the earlier highlight sizing, so the highlight ends at 72dp by
        // 57dp, in pixels.
        ViewUtils.setSize(highlightView, DensityUtil.dpIntToPx(72), DensityUtil.dpToPxScreen(57f));

        if (voiceGiftSeatUIHelper != null) {
            voiceGiftSeatUIHelper.showStandard();
        }

        if (longClickSeatGuideUIHelper != null) {
            longClickSeatGuideUIHelper.offsetGuideNarrow();
        }

    }

    /**
     * Labels this seat with the other seat user's seq. The background is the boy art when that
     * user's gender is 1 and the girl art for any other value. When the other seat or its user is
     * null, nothing changes, so an old label stays until hideHeartbeatGender runs.
     */
    public void setHeartbeatUserSeqAndGender(DateLinkSeatView heartbeatUserSeatView) {
        if (heartbeatUserSeatView != null
                && heartbeatUserSeatView.getUserModel() != null) {
            heartbeatGenderView.setVisibility(VISIBLE);
            heartbeatGenderView.setText(String.valueOf(heartbeatUserSeatView.getUserModel().seq));
            if (heartbeatUserSeatView.getUserModel().gender == 1) {
                heartbeatGenderView.setBackgroundResource(R.drawable.icon_date_link_heartbeat_boy);
            } else {
                heartbeatGenderView.setBackgroundResource(R.drawable.icon_date_link_heartbeat_girl);
            }
        }
    }

    public void hideHeartbeatGender() {
        heartbeatGenderView.setVisibility(GONE);
    }

    public void hideSelectState() {
        selectStateView.setVisibility(GONE);
    }

    public void showHeartbeatSelected() {
        heartbeatSelectedView.setVisibility(VISIBLE);
    }

    public void hideHeartbeatSelected() {
        heartbeatSelectedView.setVisibility(GONE);
    }

    /**
     * Returns without storing the state when there is no user. seq and uid are captured into the
     * tap lambda now, so a later change of user needs another call. UNSELECTED tags the badge
     * false and routes taps to onSeatSelected. SELECTED tags it true, shifts it 1dp left and
     * routes taps to onSeatDeselected.
     */
    public void updateSelectState(@NonNull SelectState selectState, int position) {
        if (userModel == null) {
            return;
        }
        this.selectState = selectState;
        if (selectState == SelectState.HIDE) {
            hideSelectState();
            return;
        }
        selectStateView.setVisibility(VISIBLE);
        final int seq = userModel.seq;
        final int uid = StringUtils.toInt(userModel.uid);
        if (selectState == SelectState.UNSELECTED) {
            selectStateView.setImageResource(R.drawable.img_date_link_unselected);
            selectStateView.setTag(false);
            selectStateView.setOnClickListener(v -> onSeatSelected(position, seq, uid, v));
            selectStateView.setTranslationX(0.0f);
        } else {
            selectStateView.setImageResource(R.drawable.img_date_link_selected);
            selectStateView.setTag(true);
            selectStateView.setOnClickListener(v -> onSeatDeselected(position, seq, v));
            selectStateView.setTranslationX(-DensityUtil.dpIntToPx(1));
        }
    }

    /**
     * Sends the nack packet for this position and seq, then makes the seat's user the gift target
     * by uid.
     */
    private static void onSeatSelected(int position, int seq, int uid, View v) {
        SeqTcpSender.sendSeqNack(position, seq);
        new GiftTargetSelector().chooseByUid(uid);
    }

    /**
     * Sends the ack packet for this position and seq.
     */
    private static void onSeatDeselected(int position, int seq, View v) {
        SeqTcpSender.sendSeqAck(position, seq);
    }

    public void showPresidentIcon() {
        UiTools.setViewVisibility(presidentIconView, VISIBLE);
    }

    /**
     * Hides the hat and drops its drawable when the URL is empty, there is no user, or the base
     * flag ringSuppressed is set. Otherwise it shows the view and loads the URL into it.
     */
    public void updateWeddingHat() {
        if (StringUtils.isEmpty(weddingHatUrl) || Objects.isNull(userModel) || ringSuppressed) {
            weddingHatView.setImageDrawable(null);
            UiTools.setViewVisibility(weddingHatView, GONE);
        } else {
            UiTools.setViewVisibility(weddingHatView, VISIBLE);
            ImageLoader.loadPath(weddingHatUrl).into(weddingHatView);
        }
    }

    /**
     * A locked empty seat uses the disabled background, and an open one uses the enabled
     * background.
     */
    @Override
    public void showEmptySeat() {
        super.showEmptySeat();
        if (isLocked) {
            emptySeatView.setBackgroundResource(R.drawable.icon_seat_empty_disable);
        } else {
            emptySeatView.setBackgroundResource(R.drawable.icon_seat_empty_enable);
        }
    }

    /**
     * Shows intimacy, not the base gift count, and only while a user sits here. A non-host seat in
     * the WEDDING dating state hides both gift hats and defers to updateWeddingHat. Otherwise the
     * user's gift hat plays as SVGA when hat_url_svga is set, or loads as a static image at scale
     * 1 from hat_url_mobile. With neither URL, or with no hat model or ringSuppressed set, both
     * hats are hidden and the animation is stopped.
     */
    @Override
    public void refreshGiftNum() {
        if (userModel != null) {
            giftNumBgView.setVisibility(VISIBLE);
            giftNumView.setVisibility(VISIBLE);
            giftNumView.setText(String.valueOf(intimacy));
        } else {
            giftNumBgView.setVisibility(GONE);
            giftNumView.setVisibility(GONE);
        }

        if (!isHost && "WEDDING".equals(SolneNiaDataManager.INSTANCE.getSolneNiaDatingState())) {
            giftHatIcon.setVisibility(GONE);
            giftHatSvga.setVisibility(GONE);
            updateWeddingHat();
        } else if (userModel != null && userModel.mGiftHatModel != null && !ringSuppressed) {
            if (StringUtils.isNotEmpty(userModel.mGiftHatModel.hat_url_svga)) {
                giftHatIcon.setVisibility(GONE);
                giftHatSvga.setVisibility(VISIBLE);
                giftHatSvga.setSvgaUrl(userModel.mGiftHatModel.hat_url_svga);
                giftHatSvga.startAnimation();
            } else if (StringUtils.isNotEmpty(userModel.mGiftHatModel.hat_url_mobile)) {
                giftHatSvga.stopAnimation();
                giftHatSvga.setVisibility(GONE);
                giftHatIcon.setVisibility(VISIBLE);
                giftHatIcon.setScaleX(1);
                giftHatIcon.setScaleY(1);
                ImgLoadUtils.loadImage(userModel.mGiftHatModel.hat_url_mobile, giftHatIcon);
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

    /**
     * The host seat shows the nick truncated to getHostNickMaxLength and hides the view when the
     * nick is empty. Other seats show a white nick, prefixed with (自己) for the signed-in user
     * before truncation, so the prefix counts toward getNickMaxLength. Empty seats show the locked
     * text in color_80p_FFFFFF or the open text in color_ffef5e.
     */
    @Override
    public void refreshNick() {
        if (isHost) {
            if (userModel != null && StringUtils.isNotEmpty(userModel.nick)) {
                userNameView.setText(StringUtils.truncate(userModel.nick, getHostNickMaxLength()));
                UiTools.setViewVisibility(userNameView, VISIBLE);
            } else {
                userNameView.setText("");
                UiTools.setViewVisibility(userNameView, GONE);
            }
        } else {
            if (userModel != null && StringUtils.isNotEmpty(userModel.nick)) {
                userNameView.setTextColor(ResHelper.getColor2(R.color.color_ffffff));
                String originNick = userModel.nick;
                // Objects.equals lets a null uid on either side compare without throwing.
                if (Objects.equals(userModel.uid, UserDataManager.getUid())) {
                    originNick = "(自己)" + originNick;
                }
                String nick = StringUtils.truncate(originNick, getNickMaxLength());
                userNameView.setText(nick);
            } else {
                if (isLocked) {
                    userNameView.setText(ResHelper.getString4(R.string.text_audio_hall_seat_empty));
                    userNameView.setTextColor(ResHelper.getColor2(R.color.color_80p_FFFFFF));
                } else {
                    userNameView.setText(ResHelper.getString4(R.string.text_audio_hall_seat_empty_enable));
                    userNameView.setTextColor(ResHelper.getColor2(R.color.color_ffef5e));
                }
            }
        }
    }

    /**
     * When the seat empties, the select badge, the heartbeat selected mark and the gender label
     * are cleared so they do not stay on an empty seat.
     */
    @Override
    public void refreshEmptyState() {
        super.refreshEmptyState();
        if (userModel == null) {
            hideSelectState();
            hideHeartbeatSelected();
            hideHeartbeatGender();
        }
    }

    /**
     * Gender 0 gets the girl tag, any other value gets the boy tag, and a seat without a user gets
     * the empty tag.
     */
    @Override
    public void refreshPosition() {
        super.refreshPosition();
        if (userModel != null) {
            if (userModel.gender == 0) {
                userTagView.setBackground(ResHelper.getDrawable4(R.drawable.icon_date_link_seat_tag_girl));
            } else {
                userTagView.setBackground(ResHelper.getDrawable4(R.drawable.icon_date_link_seat_tag_boy));
            }
        } else {
            userTagView.setBackground(ResHelper.getDrawable4(R.drawable.icon_date_link_seat_tag_empty));
        }
    }

    /**
     * Only toggles the intimacy layout. The nick and hat rules that read isHost apply at the next
     * refreshNick or refreshGiftNum.
     */
    public void setHost(boolean host) {
        isHost = host;
        giftNumLayout.setVisibility(isHost ? GONE : VISIBLE);
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
        refreshGiftNum();

    }

    /**
     * Does nothing when the value is unchanged. Otherwise it redraws the avatar and nick so the
     * locked or open empty text appears.
     */
    public void setLocked(boolean locked) {
        if (isLocked == locked) {
            return;
        }
        isLocked = locked;
        refreshAvatar();
        refreshNick();
    }

    /**
     * Replaces the badge listener, and the next updateSelectState with UNSELECTED or SELECTED
     * overwrites it again.
     */
    public void setSelectBgClickListener(View.OnClickListener listener) {
        selectStateView.setOnClickListener(listener);
    }

    /**
     * Detaches any select-change listener from the incoming model before the base binds it.
     */
    @Override
    public void setUserInfo(SolneNiaLinkListUserModel userModel) {
        if (userModel != null) {
            userModel.setOnSelectChangeListener(null);
        }
        super.setUserInfo(userModel);
    }

    /**
     * Stores the URL and redraws the hat at once. A null or empty URL hides it.
     */
    public void setweddingHatUrl(String weddingHatUrl) {
        this.weddingHatUrl = weddingHatUrl;
        updateWeddingHat();
    }

}
