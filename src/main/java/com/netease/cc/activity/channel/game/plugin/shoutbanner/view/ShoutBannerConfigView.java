/*
 * A shout banner showing a sender's nickname, message and avatar, with an optional go button that
 * takes the user to the room the shout came from. bindData fills it from a JSON message, and
 * setVisible fades it in or out. setSkinConfigData first applies the default resources, then swaps
 * in the skin's bitmaps and colors once all three skin images have loaded. Closing is driven by a
 * one-second polling timer that postponeAutoHide starts and pushes back by ten seconds. Once the
 * deadline passes, the timer posts ChoiceState(1) on the default EventBus instead of hiding the
 * view. Views exist only after the orientation constructor has inflated the layout.
 */
package com.netease.cc.activity.channel.game.plugin.shoutbanner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.model.BannerSkinConfigModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import room.ui.GameRoomProvider;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.log4.Logger2;

import app.imageload.EmptyImageListener;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import pay.common.ChoiceState;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShoutBannerConfigView extends RelativeLayout implements View.OnClickListener {

    private static final int MSG_CLOSE_TIMER = 1;

    private View bgLayout;
    private TextView nicknameView;
    private TextView messageView;
    private CircleImageView portraitView;
    private TextView shoutTextView;
    private View goLayout;
    private ImageView lineView;
    private ImageView goButton;

    /**
     * Cached skin images: the skin is applied only once all three are non-null, and each new skin
     * clears them first.
     */
    private Bitmap bgBitmap;
    private Bitmap divBitmap;
    private Bitmap ticketBitmap;
    private String bgImageUrl;

    // 在此时刻之前不自动关闭横幅
    private long suppressUntil = System.currentTimeMillis();
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Target room and subchannel from bindData; 0 means no target, and onClick then does nothing.
     */
    private int roomId = 0;
    private int subcId = 0;
    private String snId = "";

    private ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
    private ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);

    private BannerSkinConfigModel skinConfig = null;

    /**
     * Bound to the looper of the constructing thread; each MSG_CLOSE_TIMER message triggers one
     * close check.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_TIMER:
                    onCloseTimer(ShoutBannerConfigView.this);
                    break;
            }
        }
    };

    public static void onCloseTimer(ShoutBannerConfigView shoutBannerConfigView) {
        shoutBannerConfigView.tryCloseBanner();
    }

    /**
     * Leaves the views uninflated, so the methods that touch views need the orientation
     * constructor.
     */
    public ShoutBannerConfigView(Context context) {
        super(context);
    }

    private String getRoomGameType() {
        return String.valueOf(ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType());
    }

    public ShoutBannerConfigView(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
        initView();
    }

    private void initView() {
        // Landscape and portrait use separate layouts; in landscape the background also gets a
        // left margin equal to the notch height.
        LayoutInflater.from(getContext()).inflate(DeviceInfo.isLandscapeRotation(orientation) ? R.layout.layout_shout_banner_h : R.layout.layout_shout_banner_v, this);

        bgLayout = (View) findViewById(R.id.bg_layout);
        if (DeviceInfo.isLandscapeRotation(orientation)) {
            ((LayoutParams)bgLayout.getLayoutParams()).setMargins(RomChecker.getNotchHeight(), 0, 0, 0);
        }
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        messageView = (TextView) findViewById(R.id.tv_message);
        portraitView = (CircleImageView) findViewById(R.id.iv_portrait);

        if (DeviceInfo.isPortraitRotation(orientation)) {
            // 竖屏布局时拦截这些区域的点击事件
            OnClickListener stubListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            findViewById(R.id.shout_banner_icon_c).setOnClickListener(stubListener);
            findViewById(R.id.shout_banner_content_c).setOnClickListener(stubListener);
            // layout_go gets a stub too; only goButton inside it reaches onClick.
            findViewById(R.id.layout_go).setOnClickListener(stubListener);
        }

        shoutTextView = (TextView) findViewById(R.id.tv_shout_text);
        goLayout = (View) findViewById(R.id.layout_go);
        lineView = (ImageView) findViewById(R.id.iv_line);
        goButton = (ImageView) findViewById(R.id.iv_btn_go);

        goButton.setOnClickListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        showAnimator.setDuration(300);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

        });

        hideAnimator.setDuration(300);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                // Alpha is reset once the view is GONE, so a later direct setVisibility shows it
                // fully opaque; the show animator starts from 0 anyway.
                setAlpha(1.0f);
            }
        });
    }

    /**
     * True only when the context implements GameRoomProvider and its getGameRoomF result is
     * non-null.
     */
    private boolean isGameRoomAvailable() {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        if (!(context instanceof GameRoomProvider)) {
            return false;
        }

        return ((GameRoomProvider) context).getGameRoomF() != null;
    }

    /**
     * @param gameType    game type short name
     * @param snId         sn id
     * @param anchorUid uid
     */
    public static void reportClick(String gameType, String snId, String anchorUid) {
        // The sn_id travels in the extra info, and the anchor uid string is converted to an int.
        ReportInfo params = ReportInfo.create();
        params.put("sn_id", snId);
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_10_10")
                .addEventClassify("移动端直播间", "公屏区", "点击")
                .addGameTypeStr(gameType)
                .setAnchorUid(StringUtils.toInt(anchorUid))
                .addOtherInfo(params)
                .send();

    }

    private void tryCloseBanner() {

        // Example: postponeAutoHide at t=0 sets the deadline to 10 s. Checks at about 1 s, 2 s and
        // so on keep rescheduling until one runs at or after 10 s and posts the close event. That
        // ends the loop, because nothing is rescheduled then.
        if (isAutoHideDue()) {
            EventBus.getDefault().post(new ChoiceState(1));
        } else if (!handler.hasMessages(MSG_CLOSE_TIMER)) {
            // check again after 1 second
            handler.sendEmptyMessageDelayed(MSG_CLOSE_TIMER, 1000);
        }
    }


    private void applyThemeColors() {
        // Default look from app resources, which stays until a skin's images have all loaded.
        int bgID = DeviceInfo.isLandscapeRotation(orientation) ? R.drawable.bg_shout_banner_h : R.drawable.bg_shout_banner_v;
        bgLayout.setBackground(ResHelper.getDrawable4(bgID));
        nicknameView.setTextColor(ResHelper.getColor2(R.color.color_d05601));
        messageView.setTextColor(ResHelper.getColor2(R.color.color_964100));
        shoutTextView.setTextColor(ResHelper.getColor2(R.color.color_ffb400));
        lineView.setBackground(ResHelper.getDrawable4(R.drawable.line_shout_banner));
        goButton.setBackground(ResHelper.getDrawable4(R.drawable.btn_shout_banner_go));
    }

    @Override
    public void onClick(View view) {
        // optInt yields 0 for a missing roomid or subcid, so an unbound or incomplete message
        // leaves the button inert.
        if (roomId == 0 || subcId == 0 || !isGameRoomAvailable()) {
            return;
        }
        int currentRoomId = ChannelDataController.getInstance().getRoomId();
        int currentSubcId = ChannelDataController.getInstance().getChannelId();
        ChannelDataController.getInstance().getSessionManager();
        // Already in the target room and subchannel: no report is sent and no navigation happens.
        if (roomId == currentRoomId && subcId == currentSubcId) {
            return;
        } else {
            // The report carries the current room's game type and is sent before entering the
            // target room.
            reportClick(getRoomGameType(), snId, ChannelDataController.getUserKey());
            UIHelper.buildEnterRoom(getContext(), roomId, subcId).setJoinType("mob-game-千里传音").enter();
        }
    }

    /**
     * avoid auto hide in some seconds
     */
    public void postponeAutoHide() {
        // Starts the one-second close polling if it is not already pending.
        if (!handler.hasMessages(MSG_CLOSE_TIMER)) {
            handler.sendEmptyMessageDelayed(MSG_CLOSE_TIMER, 1000);
        }
        suppressUntil = System.currentTimeMillis() + 10000;
    }

    /**
     * auto hide conditions checking
     */
    public boolean isAutoHideDue() {
        // suppressUntil starts at construction time, so this is true right away until
        // postponeAutoHide is called.
        return suppressUntil <= System.currentTimeMillis();
    }

    public void setSkinConfigData(BannerSkinConfigModel skin) {
        applyThemeColors();
        if (skin != null) {
            skinConfig = skin;
            // Landscape uses h_bg_img, portrait uses v_bg_img.
            String newBgUrl = DeviceInfo.isLandscapeRotation(orientation) ? skinConfig.h_bg_img : skin.v_bg_img;
            bgImageUrl = newBgUrl;
            // Cleared so images from an earlier skin cannot combine with this one; callbacks whose
            // URL matches none of the new skin's are ignored.
            bgBitmap = null;
            ticketBitmap = null;
            divBitmap = null;

            // If any of the three URLs is blank, nothing loads and the default theme stays.
            if (StringUtils.isNotEmpty(newBgUrl) && StringUtils.isNotEmpty(skin.div_img) && StringUtils.isNotEmpty(skin.ticket_img)) {
                ImgLoadUtils.loadNoViewWithTarget(bgImageUrl, imageLoadListener);
                ImgLoadUtils.loadNoViewWithTarget(skin.div_img, imageLoadListener);
                ImgLoadUtils.loadNoViewWithTarget(skin.ticket_img, imageLoadListener);
            }
        }
    }

    public void setVisible(boolean show) {
        if (show) {
            // These guards keep repeat calls from restarting an animation when the view is already
            // in the requested state.
            if (getVisibility() == VISIBLE) {
                return;
            }
            showAnimator.start();
        } else {
            if (getVisibility() != VISIBLE) {
                return;
            }
            hideAnimator.start();
        }
    }

    public void bindData(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        roomId = jsonData.optInt("roomid");
        subcId = jsonData.optInt("subcid");
        snId = jsonData.optString("sn_id", "");

        final int withTicket = jsonData.optInt("with_ticket");
        // The go button shows only for ticketed shouts from another room or subchannel than the
        // current one.
        if (withTicket != 0 && (roomId != ChannelDataController.getInstance().getRoomId() || subcId != ChannelDataController.getInstance().getChannelId())) {
            goLayout.setVisibility(VISIBLE);
        } else {
            goLayout.setVisibility(GONE);
        }

        String nickname = jsonData.optString("nickname", "");
        nicknameView.setText(nickname);

        String message = jsonData.optString("words", "");
        messageView.setText(message);

        int ptype = jsonData.optInt("ptype", 0);
        String portraitUrl = jsonData.optString("purl", "");
        ImageLoaderUtil.loadAvatarWithFallback(getContext(), portraitView, portraitUrl, ptype, R.drawable.default_icon);
    }

    /**
     * stop auto hide
     */
    public void cancelAutoHide() {
        // Drops every pending close check, which stops the polling until postponeAutoHide runs
        // again.
        handler.removeCallbacksAndMessages(null);
    }

    public EmptyImageListener imageLoadListener = new EmptyImageListener() {

        @Override
        public void onLoadComplete(String url, View view, Bitmap bitmap) {
            if (bitmap
                    == null || !StringUtils.isNotEmpty(url)) {
                return;
            }

            // URLs are matched in the order background, divider, ticket, so a URL shared by two
            // slots fills only the first of them.
            if (url.equals(bgImageUrl)) {
                bgBitmap = bitmap;
            } else if (url.equals(skinConfig.div_img)) {
                divBitmap = bitmap;
            } else if (url.equals(skinConfig.ticket_img)) {
                ticketBitmap = bitmap;
            }

            if (bgBitmap != null && divBitmap != null && ticketBitmap != null) {
                bgLayout.setBackground(new BitmapDrawable(bgBitmap));
                try {
                if (StringUtils.isNotEmpty(skinConfig.nick_color)) {
                    // Colors are stored without '#': "ff8800" becomes "#ff8800". A bad value
                    // throws IllegalArgumentException, which is logged and skips the remaining
                    // colors.
                    nicknameView.setTextColor(StringUtils.parseColor("#" + skinConfig.nick_color));
                }
                if (StringUtils.isNotEmpty(skinConfig.msg_color)) {
                    messageView.setTextColor(StringUtils.parseColor("#" + skinConfig.msg_color));
                }
                if (StringUtils.isNotEmpty(skinConfig.desc_color)) {
                    shoutTextView.setTextColor(StringUtils.parseColor("#" + skinConfig.desc_color));
                }
            } catch (IllegalArgumentException ex) {
                    Logger2.i("shoutBannerConfigView", ex, false);
                }
                // Divider and button images are set even when color parsing failed.
                lineView.setBackground(new BitmapDrawable(divBitmap));
                goButton.setBackground(new BitmapDrawable(ticketBitmap));
            }
        }

    };

}
