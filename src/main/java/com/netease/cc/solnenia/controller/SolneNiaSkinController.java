/*
 * Applies room skins: the room background, the bottom bar button images, the chat input background
 * and wallpaper preview popups. Wallpaper events arrive as SID42239Event on the main thread and go
 * to a QuavoNoParser created with this controller as its listener. onApplyWallpaper starts a
 * countdown and gets a resource directory; applySkin stores it, resets everything to defaults and
 * loads new images from it asynchronously. mRoomShinResDir, mIsSpecialWallpaper and mIsViewReady
 * are shared by these paths and by the background config. onRegister must run before
 * onViewAttached, which reapplies any directory stored earlier.
 */
package com.netease.cc.solnenia.controller;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.config.SolneNiaConfig;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.GameChangeBackgroundEvent;
import com.netease.cc.common.tcp.event.SID42239Event;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.MultiControlBtn;

import app.audio.event.BooleanEvent;
import app.ixvifen.SolneNiaSkinTcp;
import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import audio.hall.bg.SolneNiaBgController;
import audio.hall.bg.BaseLordeNorBgController;
import handler.MainHandler;
import app.util6.ResHelper;
import room.controller.RoomPanelController;
import quavono.QuavoNoParser;
import cydelia.ThemeEvent;
import transition.listeners.SkinPopup;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;

/**
 * 语音皮肤管理
 */
@FragmentScope
public class SolneNiaSkinController extends RxRoomController implements QuavoNoParser.QuavoNoListener, LifecycleObserver {
    private MultiControlBtn mMultiControlBtn;
    private static String TAG = "SolneNiaSkinController";
    private SkinPopup mWallpaperPopup;
    private FrameLayout mGiftLogoLayout;
    private RelativeLayout chatInputLayoutView;
    /**
     * Created in onRegister. applySkin, resetAllSkin, onRoomPause and onDestroy use it without a
     * null check, so they need onRegister to have run first.
     */
    private SolneNiaBgController mVideoController;
    // 游戏皮肤资源
    private Drawable[] mBottomButtonDrawable = new Drawable[2]; // 0：上麦 1：已上麦
    /**
     * Last drawable given to the game plugin icon. An empty dir in applyActivitySkin clears it,
     * and getActivityDrawable returns it.
     */
    private Drawable mActivityDrawable = null;
    /**
     * Set only in onViewAttached. Until then applyBottomButtonSkin and refreshButtonLabel do
     * nothing, and any skin dir stored in the meantime is applied on attach.
     */
    public boolean mIsViewReady = false;
    private TextView mMicBuuton;
    private ImageView mEmojbButton;
    private TextView mChatTextView;

    /**
     * Ticks left in the countdown: -1 until startCountdown sets a positive count, then lowered by
     * one on each run of mCountdownRunnable.
     */
    private long mCountdown = -1;
    /**
     * True only while the latest wallpaper data had a special block with android_resource. It
     * gates the audio and background switches and most BgConfig answers, and handleWallpaperData
     * and onRoomPause clear it.
     */
    private boolean mIsSpecialWallpaper = false;
    /**
     * Built in onRegister only when a root view exists, so the event handlers check it for null.
     */
    private QuavoNoParser mWallpaperHelper;

    private boolean mIsGiftSoundPlaying = false;
    private ImageView mRoomBgView;

    private String mSeatBgUrl = null;

    /**
     * Directory of the current skin, set to empty by onRoomPause. It is stored even before the
     * views exist so that onViewAttached can apply it later.
     */
    private String mRoomShinResDir;
    public View mPlayMoreActView;

    /**
     * Main-looper handler for the countdown and for deferred popup and background work; onDestroy
     * clears all of its callbacks.
     */
    public MainHandler mUiHandler = new MainHandler(Looper.getMainLooper());

    @Inject
    public SolneNiaSkinController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Stores the not-seated image in slot 0 and redraws the mic button at once, so the label
     * follows the newest image.
     */
    private void setLinkDrawable(Drawable drawable) {
        mBottomButtonDrawable[0] = drawable;
        refreshButtonLabel();
    }

    private void setSeatDrawable(Drawable drawable) {
        mBottomButtonDrawable[1] = drawable;
        refreshButtonLabel();
    }

    /**
     * Gives all three states of the call config the same icon, then reapplies the primary config
     * so the change shows.
     */
    private void setInviteDrawables(Drawable drawable) {
        if (mMultiControlBtn != null) {
            MultiControlBtn.ButtonConfig config = mMultiControlBtn.getCallConfig();
            if (config != null) {
                config.setNormalIcon(drawable);
                config.setPrimaryIcon(drawable);
                config.setSecondaryIcon(drawable);
                mMultiControlBtn.applyPrimaryConfig();
            }
        }
    }

    /**
     * Changes only the primary icon and leaves the normal and secondary icons as
     * setInviteDrawables left them.
     */
    private void setInviteSwitchableDrawable(Drawable drawable) {
        if (mMultiControlBtn != null) {
            MultiControlBtn.ButtonConfig config = mMultiControlBtn.getCallConfig();
            if (config != null) {
                config.setPrimaryIcon(drawable);
                mMultiControlBtn.applyPrimaryConfig();
            }
        }
    }

    private void setActivityDrawable(GamePluginService service, Drawable drawable) {
        mActivityDrawable = drawable;
        service.setPluginIcon(drawable);
    }

    /**
     * Runs from a task posted in onRegister. It puts the default image on the background view and
     * clears the root layout's own background.
     */
    private void resetRoomBackground() {
        if (mRoomBgView != null) {
            mRoomBgView.setImageResource(R.drawable.bg_voice_live_room);
        }
        if (getActivity3() != null) {
            View rootView = getActivity3().findViewById(R.id.layout_room_root);
            rootView.setBackground(null);
        }
    }


    private void applyQuavoNoDir(String resDir) {
        Logger.debug(TAG, "roomShinResDir: " + resDir);

        applySkin(resDir);
    }

    // 显示背景换肤预览
    private void showWallpaperPopup(View view, String wallPaperDir) {
        if (view != null) {
            mWallpaperPopup = new SkinPopup(getActivity3(), wallPaperDir);
            mWallpaperPopup.show(view);
        }
    }

    /**
     * The order matters. The dir is stored first, then resetAllSkin returns every element to its
     * default, and only then do the background and button images load from the new dir.
     */
    private void applySkin(String resDir) {
        mRoomShinResDir = resDir;

        resetAllSkin();

        mVideoController.loadBg(resDir);

        applyBottomButtonSkin(resDir);
    }

    /**
     * Any info other than OK, including a missing one that reads as an empty string, shows a
     * toast. The toast uses the reason when it is non-empty and the stock failure text otherwise.
     */
    private void handleWallpaperError(SID42239Event event) {
        JSONObject data = event.optData();
        if (data != null) {
            if (!data.optString("info").equals("OK")) {
                String reason = data.optString("reason");
                if (StringUtils.isNotEmpty(reason)) {
                    ToastUtil.showToast(getActivity3(), reason, 0);
                } else {
                    ToastUtil.showToastRes(getActivity3(), R.string.text_change_wallpaper_failure, 0);
                }
            }
        } else {
            Logger.warn(TAG, "42239 2002 data is null");
        }
    }

    private void handleWallpaperData(SID42239Event event) {
        // Cleared first, so a reply without a qualifying special block falls back to normal mode,
        // and a reply without data also leaves it false.
        mIsSpecialWallpaper = false;
        JSONObject jsonData = event.mData.mJsonData;
        if (jsonData != null) {
            JSONObject data = jsonData.optJSONObject("data");
            if (data != null) {
                mSeatBgUrl = data.optString("seat_bg_url", "");
                JSONObject special = data.optJSONObject("special");
                // 专有型壁纸带有 android_resource 时优先使用
                if (hasAndroidResource(special)) {
                    Logger.info(TAG, "use special wallpaper resource ");
                    mIsSpecialWallpaper = true;
                    mWallpaperHelper.handleWallpaper(special);
                } else {
                    Logger.info(TAG, "use normal wallpaper resource ");
                    mWallpaperHelper.handleWallpaper(data);
                }
            }
        }
    }

    /**
     * Returns early until the views are attached. Otherwise each element starts its own async load
     * of a fixed file name in imgDirVal, so the images can arrive in any order.
     */
    private void applyBottomButtonSkin(String imgDirVal) {
        if (!mIsViewReady) return;

        applyGiftLogoSkin(imgDirVal);
        applyActivitySkin(imgDirVal);
        applyInviteSkin(imgDirVal);


        if (mEmojbButton != null) {
            // The view-bound loader takes the activity context, while the bare drawable loads
            // below take the application context.
            DynamicResourceManager.getInstance(getActivity3())
                    .loadImageDefault(mEmojbButton, imgDirVal, "bottom_button_seat_face.png", drawable -> {
                        setEmojiButtonDrawable(drawable);
                    });
        }

        // The mic images do not need a view; each callback applies its icon only if
        // mMultiControlBtn still exists when it runs.
        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadDrawableAsync(imgDirVal, "bottom_button_mic_open.png", drawable -> {
                    setMicDrawables(drawable);
                });
        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadDrawableAsync(imgDirVal, "bottom_button_mic_open_switchable.png", drawable -> {
                    setMicSwitchableDrawable(drawable);
                });

        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadDrawableAsync(imgDirVal, "bottom_button_mic_close.png", drawable -> {
                    setUnMicDrawables(drawable);
                });
        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadDrawableAsync(imgDirVal, "bottom_button_mic_close_switchable.png", drawable -> {
                    setUnMicSwitchableDrawable(drawable);
                });

        // Both images are loaded for the same button: setLinkDrawable and setSeatDrawable store
        // them, and refreshButtonLabel shows whichever one matches the seat state.
        if (mMicBuuton != null && getActivity3() != null) {
            DynamicResourceManager.getInstance(getActivity3())
                    .loadImageDefault(mMicBuuton, imgDirVal, "bottom_button_link.png", drawable -> {
                        setLinkDrawable(drawable);
                    });

            DynamicResourceManager.getInstance(getActivity3())
                    .loadImageDefault(mMicBuuton, imgDirVal, "bottom_button_seat.png", drawable -> {
                        setSeatDrawable(drawable);
                    });
        }

        if (mChatTextView != null && getActivity3() != null) {
            DynamicResourceManager.getInstance(getActivity3())
                    .loadImageDefault(mChatTextView, imgDirVal, "bottom_button_room_chat.png", drawable -> {
                        setChatButtonDrawable(drawable);
                    });
        }
    }

    /**
     * Passes the gift logo layout and the dir to RoomPanelController; resetAllSkin calls this with
     * an empty dir.
     */
    private void applyGiftLogoSkin(String resDir) {
        RoomPanelController panel = ServiceRegistry.getService(RoomPanelController.class);
        if (panel != null) {
            panel.addView(mGiftLogoLayout, resDir);
        }
    }

    private void applyInviteSkin(String resDir) {
        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadDrawableAsync(resDir, "bottom_button_invite.png", drawable -> {
                    setInviteDrawables(drawable);
                });

        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadDrawableAsync(resDir, "bottom_button_invite_switchable.png", drawable -> {
                    setInviteSwitchableDrawable(drawable);
                });
    }

    /**
     * An empty dir clears the stored drawable and the plugin icon. Otherwise
     * bottom_button_activity.png loads only when the service, its plugin view and the activity all
     * exist.
     */
    private void applyActivitySkin(String resDir) {
        GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
        if (!StringUtils.isNotEmpty(resDir)) {
            mActivityDrawable = null;
            if (service != null) {
                service.setPluginIcon(null);
            }
        } else {
            if (service != null) {
                View view = service.getPluginView();
                if (view != null && getActivity3() != null) {
                    DynamicResourceManager.getInstance(getActivity3())
                            .loadImageDefault(view, resDir, "bottom_button_activity.png", drawable -> {
                                setActivityDrawable(service, drawable);
                            });
                }
            }
        }
    }

    public static SolneNiaSkinController getInstance() {
        return RoomController.getController(SolneNiaSkinController.class);
    }

    /**
     * org.json's optJSONObject returns null for a value that is not an object, so a string stored
     * under android_resource does not count.
     */
    private boolean hasAndroidResource(JSONObject object) {
        return object != null && object.optJSONObject("android_resource") != null;
    }

    /**
     * A null drawable puts the built-in chat icon back as the background.
     */
    private void setChatButtonDrawable(Drawable drawable) {
        if (mChatTextView != null) {
            if (drawable != null) {
                mChatTextView.setBackground(drawable);
            } else {
                mChatTextView.setBackground(ResHelper.getDrawable4(R.drawable.icon_bottom_bar_chat));
            }
        }
    }

    /**
     * A null drawable puts the built-in emoji icon back.
     */
    private void setEmojiButtonDrawable(Drawable drawable) {
        if (mEmojbButton != null) {
            if (drawable != null) {
                mEmojbButton.setImageDrawable(drawable);
            } else {
                mEmojbButton.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_voice_emoji));
            }
        }
    }

    /**
     * Sets the normal and secondary icons only; the primary mic icon comes from
     * setMicSwitchableDrawable.
     */
    private void setMicDrawables(Drawable drawable) {
        if (mMultiControlBtn != null) {
            MultiControlBtn.ButtonConfig config = mMultiControlBtn.getMicConfig();
            if (config != null) {
                config.setNormalIcon(drawable);
                config.setSecondaryIcon(drawable);
                mMultiControlBtn.applyPrimaryConfig();
            }

        }
    }

    private void setMicSwitchableDrawable(Drawable drawable) {
        if (mMultiControlBtn != null) {
            MultiControlBtn.ButtonConfig config = mMultiControlBtn.getMicConfig();
            if (config != null) {
                config.setPrimaryIcon(drawable);
                mMultiControlBtn.applyPrimaryConfig();
            }

        }
    }

    /**
     * Sets all three unmic states; setUnMicSwitchableDrawable may later replace only the primary
     * icon.
     */
    private void setUnMicDrawables(Drawable drawable) {
        if (mMultiControlBtn != null) {
            MultiControlBtn.ButtonConfig config = mMultiControlBtn.getUnMicConfig();
            if (config != null) {
                config.setNormalIcon(drawable);
                config.setPrimaryIcon(drawable);
                config.setSecondaryIcon(drawable);
                mMultiControlBtn.applyPrimaryConfig();
            }

        }
    }

    private void setUnMicSwitchableDrawable(Drawable drawable) {
        if (mMultiControlBtn != null) {
            MultiControlBtn.ButtonConfig config = mMultiControlBtn.getUnMicConfig();
            if (config != null) {
                config.setPrimaryIcon(drawable);
                mMultiControlBtn.applyPrimaryConfig();
            }

        }
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        chatInputLayoutView = view.findViewById(R.id.layout_input_chat);
        mPlayMoreActView = view.findViewById(R.id.play_more_act_entrance_in_portrait_container);
        mVideoController.init();

        mMultiControlBtn = view.findViewById(R.id.btn_multi_ctl);
        mMicBuuton = view.findViewById(R.id.btn_mic);
        mGiftLogoLayout = view.findViewById(R.id.btn_gift_logo);
        mEmojbButton = view.findViewById(R.id.entrance_voice_emoji);
        mChatTextView = view.findViewById(R.id.out_chat_text_view);
        // The theme is applied after the input layout is found; applyCydeLia ignores a null
        // theme.
        applyCydeLia(ChannelDataController.getCydeLia());

        mIsViewReady = true;

        // Applies a skin whose directory arrived before the views existed.
        if (StringUtils.isNotEmpty(mRoomShinResDir)) {
            mVideoController.loadBg(mRoomShinResDir);
            applySkin(mRoomShinResDir);
        }
    }

    /**
     * 倒计时结束
     */
    public void onCountdownFinished() {
        // In special mode a new request is sent and the current skin stays. Otherwise the skin is
        // dropped exactly as onRoomPause does.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaSkinTcp.sendEmptyRequest();
        } else {
            onRoomPause();
        }
    }

    public void onAudioSwitchChanged(boolean audioPlaying) {
        // Events are ignored unless the wallpaper is special; a normal skin keeps whatever audio
        // setting its background controller has.
        if (mIsSpecialWallpaper && mVideoController != null) {
            Logger.info(TAG, "onAudioSwitcherChanged " + audioPlaying);
            // 只有专有型才允许设置音频播放
            mVideoController.setAudioPlaying(audioPlaying);
        }
    }

    public void onBackgroundSwitchChanged(boolean backgroundPlaying) {
        if (mIsSpecialWallpaper && mVideoController != null) {
            Logger.info(TAG, "onBackgroundSwitcherChanged " + backgroundPlaying);
            // refreshBg follows setVideoPlaying so that the background is redrawn with the new
            // state.
            mVideoController.setVideoPlaying(backgroundPlaying);
            mVideoController.refreshBg();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onRegister's EventBus and activity lifecycle registration. Clearing the handler
        // also drops a pending countdown tick, so onCountdownFinished cannot run after this.
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        getActivity3().getLifecycle().removeObserver(this);
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }

        mVideoController.reset();

        if (mWallpaperPopup != null) {
            mWallpaperPopup.dismiss();
            mWallpaperPopup = null;
        }

        // The view references are dropped last, so button callbacks that finish later find null
        // and do nothing.
        mMicBuuton = null;
        mMultiControlBtn = null;
        mEmojbButton = null;
        mChatTextView = null;
    }

    @Override
    public void showPreview(String resDir, View atView) {
        // The old popup is dismissed at once, but the new one is created in a posted task on the
        // main handler.
        if (mWallpaperPopup != null) {
            mWallpaperPopup.dismiss();
        }
        mUiHandler.post(() -> {
            showWallpaperPopup(atView, resDir);
        });
    }

    /**
     * Returns each skinned element to its default. The chat input takes the current theme's
     * background, a GameChangeBackgroundEvent carries a null background, and the gift, activity
     * and invite steps get an empty dir. The mic, unmic and call configs lose all icons and are
     * applied once at the end.
     */
    public void resetAllSkin() {
        if (chatInputLayoutView != null && ChannelDataController.getCydeLia() != null) {
            chatInputLayoutView.setBackgroundResource(ChannelDataController.getCydeLia().inputBottom.inputBg);
        }

        EventBus.getDefault().post(new GameChangeBackgroundEvent(null));

        mVideoController.showDefaultBg();
        applyGiftLogoSkin("");
        applyActivitySkin("");
        applyInviteSkin("");

        if (mMultiControlBtn != null) {
            // mic
            MultiControlBtn.ButtonConfig micConfig = mMultiControlBtn.getMicConfig();
            if (micConfig != null) {
                micConfig.setPrimaryIcon(null);
                micConfig.setNormalIcon(null);
                micConfig.setSecondaryIcon(null);
            }
            // unmic
            MultiControlBtn.ButtonConfig unMicConfig = mMultiControlBtn.getUnMicConfig();
            if (unMicConfig != null) {
                unMicConfig.setPrimaryIcon(null);
                unMicConfig.setNormalIcon(null);
                unMicConfig.setSecondaryIcon(null);
            }
            // invite
            MultiControlBtn.ButtonConfig callConfig = mMultiControlBtn.getCallConfig();
            if (callConfig != null) {
                callConfig.setPrimaryIcon(null);
                callConfig.setNormalIcon(null);
                callConfig.setSecondaryIcon(null);
            }
            mMultiControlBtn.applyPrimaryConfig();
        }
    }

    @Override
    public void onRoomPause() {
        if (null != mUiHandler) {
            mUiHandler.removeCallbacks(mCountdownRunnable);
        }
        mIsSpecialWallpaper = false;
        mRoomShinResDir = "";

        resetAllSkin();

        mVideoController.loadBg(mRoomShinResDir);
    }

    /**
     * Being seated or accompanying picks slot 1, and anything else picks slot 0. A stored image
     * replaces the background and clears the text, and a missing one falls back to the rounded
     * black shape with text. For example, a seated user with slot 1 still null sees the shape with
     * the seat text.
     */
    public void refreshButtonLabel() {
        if (mIsViewReady && mMicBuuton != null) {
            boolean showSeat = SolneNiaDataManager.INSTANCE.isInSeat() || SolneNiaDataManager.INSTANCE.isAccompanyBoss();
            if (showSeat) {
                if (mBottomButtonDrawable[1] != null) {
                    mMicBuuton.setBackground(mBottomButtonDrawable[1]);
                    mMicBuuton.setText("");
                } else {
                    mMicBuuton.setBackgroundResource(R.drawable.shape_20p_black_round_rect);
                    mMicBuuton.setText(R.string.text_audio_hall_seat);
                }
            } else {
                if (mBottomButtonDrawable[0] != null) {
                    mMicBuuton.setBackground(mBottomButtonDrawable[0]);
                    mMicBuuton.setText("");
                } else {
                    mMicBuuton.setBackgroundResource(R.drawable.shape_20p_black_round_rect);
                    mMicBuuton.setText(R.string.text_audio_hall_link);
                }
            }
        }
    }

    @Override
    public void showTip(String url) {
        // Anchored at the play-more view; if that view was not found, showWallpaperPopup shows
        // nothing.
        showPreview(url, mPlayMoreActView);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Created before the root view check so that mVideoController exists even when
        // registration stops early. The parser, EventBus and lifecycle registration happen only
        // with a root view.
        mVideoController = createVideoController();
        if (getRootView() == null) {
            return;
        }
        mRoomBgView = getActivity3().findViewById(R.id.view_room_bg);

        mWallpaperHelper = new QuavoNoParser(this);
        EventBusRegisterUtil.register(this);
        getActivity3().getLifecycle().addObserver(this);
        mUiHandler.post(() -> {
            // 在代码中设置room root layout 的背景图
            resetRoomBackground();
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        if (mVideoController != null) {
            Logger.info(TAG, "onActivityStart decide to start video");
            if (mIsSpecialWallpaper) {
                mVideoController.setVideoPlaying(SolneNiaConfig.getIsDiscoBackgroundOpen());
            } else {
                // 非专有型也是不播放音频
                mVideoController.reloadBg(mRoomShinResDir);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42239Event event) {
        Logger.info(TAG, "wallpaper event: " + event);
        switch (event.cid) {
            case 2003: {
                if (event.result == 0) {
                    handleWallpaperData(event);
                }
                break;
            }
            case 2002: {
                handleWallpaperError(event);
                break;
            }
            case 2004: {
                // A return here matches a break, since nothing follows the switch.
                if (!SolneNiaDataManager.INSTANCE.isMaster() && !SolneNiaDataManager.INSTANCE.isManager()) {
                    return;
                }
                if (mWallpaperHelper != null) {
                    mWallpaperHelper.handleTips(event.mData.mJsonData.optJSONObject("data"));
                }
                break;
            }
            case 2005:
                if (event.result == 0 && mWallpaperHelper != null) {
                    mWallpaperHelper.handleTipsWithDefault(event.mData.mJsonData.optJSONObject("data"));
                }
                break;
        }
    }

    @Override
    public void onRoomResume() {
        // Every resume asks SolneNiaSkinTcp for the room's skin again.
        super.onRoomResume();
        SolneNiaSkinTcp.requestRoomTypeSkin();
    }


    /**
     * 开启倒计时
     */
    public void startCountdown(long count) {
        // Any running countdown is cancelled first, so a count of zero or less only cancels.
        if (null != mUiHandler) {
            mUiHandler.removeCallbacks(mCountdownRunnable);
            if (count > 0) {
                mCountdown = count;
                mUiHandler.post(mCountdownRunnable);
            }
        }
    }

    /**
     * The first tick is posted with no delay. startCountdown(3) runs it at 0 s (leaving 2), at 1 s
     * (leaving 1) and at 2 s (leaving 0), then calls onCountdownFinished.
     */
    public Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountdown--;
            if (mCountdown > 0 && mUiHandler != null) {
                mUiHandler.postDelayed(this, 1000);
            } else {
                onCountdownFinished();
            }
        }
    };

    public SolneNiaBgController createVideoController() {
        // The config methods read the fields each time they are called, so they follow
        // mIsSpecialWallpaper, mIsGiftSoundPlaying and the switches as these change.
        return new SolneNiaBgController(getActivity3(), new BaseLordeNorBgController.BgConfig() {
            private int getDatingBgRes() {
                return SolneNiaDataManager.INSTANCE.isDatingMode() ? R.drawable.bg_audio_hall_date_link_mode : R.drawable.bg_voice_live_room;
            }

            @Override
            public int getDefaultBgRes() {
                // Only a special wallpaper uses the dating-mode choice; a normal skin always gets
                // the standard room image.
                return mIsSpecialWallpaper ? getDatingBgRes() : R.drawable.bg_voice_live_room;
            }

            @Override
            public boolean isVideoMuted() {
                // 当礼物动效播放的时候，不应该播放音频
                return mIsSpecialWallpaper && SolneNiaConfig.getIsDiscoAudioOpen() && !mIsGiftSoundPlaying;
            }

            @Override
            public boolean isLoopEnabled() {
                // A normal skin always loops and autoplays; a special one does so only while the
                // disco background is open.
                return !mIsSpecialWallpaper || SolneNiaConfig.getIsDiscoBackgroundOpen();
            }

            @Override
            public boolean isVideoEnabled() {
                return false;
            }

            @Override
            public boolean isAutoPlay() {
                // 不是专有型都播放
                return !mIsSpecialWallpaper || SolneNiaConfig.getIsDiscoBackgroundOpen();
            }

            @Override
            public int getVideoLayoutRes() {
                return R.id.view_room_bg;
            }

            @Override
            public int getContainerId() {
                return R.id.layout_room_root;
            }

        });
    }

    public Drawable getActivityDrawable() {
        return mActivityDrawable;
    }

    @Override
    public void onApplyWallpaper(JSONObject resJson, long countdown, int resType, String title) {
        // The countdown starts at once and does not depend on the resource load; when loadFromJson
        // supplies a dir, that dir is applied as the new skin.
        startCountdown(countdown);
        DynamicResourceManager.getInstance(AppContext2.getApplication())
                .loadFromJson(resJson, resDir -> {
                    applyQuavoNoDir(resDir);
                });
    }

    public void applyCydeLia(@Nullable CydeLia theme) {
        // Does nothing before onViewAttached has found the chat input layout.
        if (theme != null && chatInputLayoutView != null) {
            chatInputLayoutView.setBackgroundResource(theme.inputBottom.inputBg);
        }
    }

    /**
     * Like an ended countdown outside special mode: the countdown stops and the skin goes back to
     * the default.
     */
    @Override
    public void onResourceMissing() {
        onRoomPause();
    }

    @Override
    public void showHint(String hint) {
        // Empty hints are dropped, and the toast uses the top activity rather than this
        // controller's activity.
        if (StringUtils.isNotEmpty(hint)) {
            ToastUtil.showToast(AppContext2.getTopActivity(), hint, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanEvent event) {
        Logger.debug(TAG, "gift sound event isplay = " + event.getValue());
        // Recorded first so that isVideoMuted sees it. Once the gift sound ends, audio is set from
        // the disco audio switch, not from its state before the gift sound began.
        mIsGiftSoundPlaying = event.getValue();
        if (event.getValue()) {
            // 正在播放礼物音效打断
            if (mIsSpecialWallpaper && mVideoController != null) {
                Logger.info(TAG, "gift sound event playing stop wallpaper sound");
                mVideoController.setAudioPlaying(false);
            }
        } else {
            // 礼物音效结束，恢复
            if (mIsSpecialWallpaper && mVideoController != null) {
                Logger.info(TAG, "gift sound event stop playing start wallpaper sound");
                mVideoController.setAudioPlaying(SolneNiaConfig.getIsDiscoAudioOpen());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        // A theme that arrives before the views are attached is not kept; onViewAttached reads the
        // current theme itself.
        applyCydeLia(event.theme);
    }
}
