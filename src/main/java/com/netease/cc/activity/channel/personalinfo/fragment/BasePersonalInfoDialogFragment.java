/*
 * Shows a room user's info card as a dialog. Arguments supply the uid and report context, a shared
 * layout is inflated, and subclass-supplied gameView and operateView are attached before card,
 * protector, honor and skill data are requested over TCP and HTTP. Replies arrive as EventBus
 * events, often on background threads; the handlers filter by cid and uid, then pass results to
 * the main-looper handler by message code, where updateUserInfo, refreshUserViews and updateUI
 * render them. The order is onCreate (arguments), onCreateView (rootView, EventBus registration),
 * then onViewCreated (initViews before anything touches the view fields). Card size is recomputed
 * by adjustLayoutSize whenever the scroll area's height or the orientation changes.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.model.OnAnchorFanUpdateEvent;
import com.netease.cc.activity.channel.personalinfo.decoration.SolneNiaDecorationInfoController;
import com.netease.cc.activity.channel.personalinfo.model.RoomRoleInfoModel;
import com.netease.cc.activity.channel.personalinfo.report.ReportDialogFragment;
import com.netease.cc.activity.channel.personalinfo.stamp.SolneNiaStampInfoController;
import com.netease.cc.activity.channel.protector.AnchrorProtectorModel;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID42473Event;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.user.model.ReportModel;
import com.netease.cc.user.model.UserCardInfoModel;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.MaxHeightScrollView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import telmevia.SolneNiaView;
import os.ChatMessage;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.config4.ConfigHelper;
import room.controller.RoomPanelController;
import dialog.DialogHelper;
import app.event3.Token;
import app.value.ValueHolder;
import app.follow.FollowResult;
import ranktab.SolneNiaLongClickEvent;
import ui.immersion.ImmersionHelper;
import feature.FeatureSwitch;
import rank.GiftRankEvent;
import app.audio.event.EmptyMarker;
import app.tcp.request.AccompanyTcp;
import login.tcp2.Router;
import app.services.AccountManager;
import app.services.IxtaRiaService;
import app.services.IxtaRiaService2;
import app.services.UserInfoNavigator;
import user.session.UserDataManager;
import sharestate.ShareStateEvent;
import app.state3.RoomState;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import executor.ThreadUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasePersonalInfoDialogFragment extends BaseRxDialogFragment implements View.OnClickListener {
    /**
     * Used as the log tag and, with hashCode() appended, as the key passed to TcpHelper when
     * sending the user-info request, so the key includes this instance's hash code.
     */
    public static final String TAG = "RoomUserCard";

    /**
     * Bundle keys written by buildArguments and read back by readArguments; a key changed in one
     * place must change in the other or the value silently reads as 0, false or null.
     */
    private static final String USER_UID_KEY = "user_uid";
    private static final String ANCHOR_UID_KEY = "anchor_uid";
    private static final String IS_GAME_KEY = "is_game";
    private static final String MLIVING_KEY = "is_mliving";
    private static final String REPORT_TYPE_KEY = "report_type";
    private static final String REPORT_CHAT_MSG_KEY = "report_chat_msg";
    private static final String REPORT_CHAT_MSG_TYPE_KEY = "report_chat_msg_type";
    public static final String IS_FULL_SHOW = "is_full_show";

    /**
     * Message codes dispatched by handleMessage on the main looper. Event handlers running on
     * background threads send these instead of touching views. MSG_EXTRA_INFO is public so
     * subclasses can deliver objects to onExtraInfoReceived the same way.
     */
    private static final int MSG_USER_CARD_LOADED = 1001;
    private static final int MSG_FOLLOW_STATE = 1005;
    public static final int MSG_EXTRA_INFO = 1009;

    private static final int MSG_TOAST = 1010;

    private static final int MSG_LOAD_FAILED = 1011;
    /**
     * Height last written to the card by adjustLayoutSize; a pass that computes the same height
     * returns early. onConfigurationChanged resets it to 0 so the next pass always applies.
     */
    private int currentHeight = 0;
    /**
     * Card width in pixels; 0 means not yet resolved for the current orientation, and
     * adjustLayoutSize fills it from the portrait or landscape dimension.
     */
    private int cardWidth = 0;
    /**
     * Set in onCreateView and read by initViews and showLoadFailed; all view lookups go through
     * it.
     */
    public View rootView;
    private RelativeLayout userInfoCardLayout;
    private RelativeLayout userInfoLayout;
    private ConstraintLayout gameLayout2;
    private ConstraintLayout gameLayout1;
    private TextView gameName2;
    private ImageView gameImage2;
    private TextView gamePrice2;
    private TextView gameName1;
    private TextView gamePrice1;
    private ImageView gameImage1;
    private TextView takeOrderCount;
    private MaxHeightScrollView infoScroll;
    private RelativeLayout contentLayout;
    private CCSVGAImageView loadingView;
    private FrameLayout operateLayout;
    /**
     * Bottom button bar supplied by a subclass before initViews runs; when it is null, the
     * homepage, chat, follow and reward fields stay null.
     */
    public View operateView;
    /**
     * Latest card model for userUid, stored by the SID6166 handler on a background thread before
     * it sends MSG_USER_CARD_LOADED; the follower-count handlers compare incoming uids against it.
     */
    public UserCardInfoModel userCardInfo;
    public RoomRoleInfoModel roleInfo;
    /**
     * Game/skill section supplied by a subclass before initViews runs; when it is null, the skill
     * and order-count fields stay null and updateUI returns at once.
     */
    public View gameView;
    /**
     * Non-null only while registered on the scroll view's tree observer; registerLayoutListener
     * uses it to avoid adding twice and onDestroyView removes and clears it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private TextView reportButton;
    public TextView banToPostButton;
    private ImageView moreButton;
    private View skillLayout;
    private View orderNumLayout;
    private LinearLayout rewardLayout;

    public View linkSepFirst;
    public View linkSepSecond;

    // operate view
    private TextView homepageView;
    private LinearLayout chatLayout;
    private TextView followButton;
    private View followLayout;
    private View sepLineFollow;

    // 用户信息
    private TextView nicknameView;
    public ImageView avatarBorder;
    private CircleImageView avatarView;
    private ImageView genderView;
    private ImageView presidentIcon;
    private ImageView blueVIcon;
    public RelativeLayout protectorLayout;
    private CircleImageView protectorAvatar;
    public View nobleClickView;
    /**
     * 印章
     */
    private SolneNiaStampInfoController stampController;
    /**
     * 麦位装扮
     */
    private SolneNiaDecorationInfoController decorationController;
    private ImageView christmasCap;

    /**
     * 1 by default; readArguments switches it to 2 and fills fromDesc when a room with a top
     * speaker exists. Both are handed to the homepage route in openHomepage.
     */
    private int fromType = 1;
    /**
     * -1 until readArguments runs; a Bundle without the key yields 0, not -1.
     */
    public int userUid = -1;
    public int anchorUid = 0;
    public boolean isGame = false;
    public boolean isMLiving = false;
    /**
     * Computed only by initState and only while TCP-logged-in, so it stays false for a logged-out
     * viewer.
     */
    public boolean isSelf = false;
    public boolean isAnchor = false;
    private boolean isFriend = false;
    private boolean isBlack = false;

    /**
     * Set true by SID517 cid 18 and false by cid 16; shouldShowBanView then ignores the viewer's
     * privilege level.
     */
    private boolean isMicRemoved = false;

    private String fromDesc;
    private int reportType = 1;
    /**
     * Follow clicks are accepted only when more than CLICK_INTERVAL_MS has passed since the last
     * accepted one. Example: accepted at t=5000, a click at 5800 gives 800, which is not above
     * 1000 and is ignored; one at 6001 gives 1001 and is accepted.
     */
    private long lastClickTime = 0;
    private final static long CLICK_INTERVAL_MS = 1000;

    /**
     * Becomes true when refreshUserViews runs; until then the protector callback does not show the
     * protector and SID514 cid 29 does not call onRoleInfoUpdated.
     */
    public boolean isMicShown = false;
    /**
     * Written by the protector HTTP callback or setProtectorModel; a non-empty headUrl makes
     * refreshUserViews show the protector and makes updateBackground leave the avatar border
     * alone.
     */
    private AnchrorProtectorModel protectorModel = null;
    private RequestCall protectorRequest;
    /**
     * Makes handleSkillEvent act once: the first SID41927 cid 11 event in mode eight sets it, and
     * later ones return at once.
     */
    private boolean skillRequested = false;
    private List<IxtaRiaAnchorSkillInfo.Skill> skillList;
    /**
     * Scroll view height seen on the previous global layout; 0 means none seen yet, so the first
     * layout never triggers a resize.
     */
    private int lastScrollHeight;
    private String reportChatMsg;
    private int reportChatMsgType;
    /**
     * volatile so writes made on one thread are visible to reads on another; followed picks
     * between follow and unfollow in onFollowClick, and followBack picks the label in
     * updateFollowButton.
     */
    private volatile boolean followed;
    private volatile boolean followBack;

    @SuppressLint("CheckResult")
    public void initViews() {
        // Taps that reach the root view, rather than a clickable child, close the dialog;
        // setWindowLayout's default makes the root cover the screen around the card.
        rootView.setOnClickListener(this::onRootClick);

        userInfoCardLayout = rootView.findViewById(R.id.layout_user_info_card);
        userInfoLayout = rootView.findViewById(R.id.layout_user_info);
        infoScroll = rootView.findViewById(R.id.scroll_user_info);
        operateLayout = rootView.findViewById(R.id.layout_user_operate);
        reportButton = rootView.findViewById(R.id.btn_user_report);
        //禁言
        banToPostButton = rootView.findViewById(R.id.btn_user_ban_to_post);
        nicknameView = rootView.findViewById(R.id.tv_user_nickname);
        presidentIcon = rootView.findViewById(R.id.img_president);
        avatarView = rootView.findViewById(R.id.img_user_avatar);
        avatarBorder = rootView.findViewById(R.id.img_user_avatar_border);
        genderView = rootView.findViewById(R.id.img_user_gender);
        blueVIcon = rootView.findViewById(R.id.img_blue_v);

        nobleClickView = rootView.findViewById(R.id.noble_click_view);

        protectorLayout = rootView.findViewById(R.id.rl_user_protector);
        protectorAvatar = rootView.findViewById(R.id.img_protector_avatar);
        contentLayout = rootView.findViewById(R.id.user_info_content);
        /**
         * 圣诞帽
         */
        christmasCap = rootView.findViewById(R.id.iv_christmas_cap);

        loadingView = rootView.findViewById(R.id.user_info_loading);
        // The animation is stopped in onDestroyView only if the view is still visible; hiding it
        // in refreshUserViews or showLoadFailed also disarms the timeout below.
        loadingView.startAnimation();
        // 10 秒后仍在加载则显示加载失败
        Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(Long num) {
                        // The timer fires once; by then a loaded card or an earlier failure has
                        // already set the view GONE, so only a still-loading card is switched to
                        // the failure view.
                        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                            onLoadTimeout(BasePersonalInfoDialogFragment.this);
                        }
                    }
                });

        moreButton = rootView.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        // Hidden until refreshUserViews shows it for another user while accompany linking is
        // active.
        moreButton.setVisibility(View.GONE);

        avatarView.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        banToPostButton.setOnClickListener(this);
        nobleClickView.setOnClickListener(this);
        // 游戏部分
        if (gameView != null) {
            // The section goes inside the height-capped scroll view, so long content scrolls
            // instead of stretching the card.
            infoScroll.addView(gameView);
            orderNumLayout = gameView.findViewById(R.id.layout_order_num);
            skillLayout = gameView.findViewById(R.id.layout_skill);
            takeOrderCount = gameView.findViewById(R.id.tv_take_order_count);
            gameLayout1 = gameView.findViewById(R.id.layout_game_1);
            gameImage1 = gameView.findViewById(R.id.img_game_1);
            gameName1 = gameView.findViewById(R.id.tv_name_game_1);
            gamePrice1 = gameView.findViewById(R.id.tv_price_game_1);
            gameLayout2 = gameView.findViewById(R.id.layout_game_2);
            gameImage2 = gameView.findViewById(R.id.img_game_2);
            gameName2 = gameView.findViewById(R.id.tv_name_game_2);
            gamePrice2 = gameView.findViewById(R.id.tv_price_game_2);
        }
        if (operateView != null) {
            // Every bar field below is looked up inside operateView, which is why they exist only
            // when a subclass supplied it.
            operateLayout.addView(operateView);
            homepageView = operateView.findViewById(R.id.tv_homepage);
            chatLayout = operateView.findViewById(R.id.layout_chat);
            followLayout = operateView.findViewById(R.id.layout_follow);
            sepLineFollow = operateView.findViewById(R.id.sep_line_follow);
            TextView chat = operateView.findViewById(R.id.tv_chat);
            chat.setOnClickListener(this);
            homepageView.setOnClickListener(this);
            chat.setOnClickListener(this);
            followButton = operateView.findViewById(R.id.tv_follow);
            followButton.setOnClickListener(this);

            // The reward entry is only made visible by updateLinkVisibility.
            rewardLayout = operateView.findViewById(R.id.layout_reward);
            rewardLayout.setOnClickListener(this);
        }

    }


    /**
     * Runs on the main looper for every message. Once the fragment is detached, each message is
     * dropped. It always returns false, so the Handler's own handleMessage also runs. A card
     * message whose obj is not a UserCardInfoModel is ignored.
     */
    private boolean handleMessage(Message msg) {
        if (getActivity() == null) {
            return false;
        }

        switch (msg.what) {
            case MSG_USER_CARD_LOADED:
                if (msg.obj instanceof UserCardInfoModel) {
                    updateUserInfo((UserCardInfoModel) msg.obj);
                }
                break;
            case MSG_FOLLOW_STATE:
                // obj must be a non-null Boolean; the FollowResult handler supplies
                // event.following.
                setFollowed((Boolean) msg.obj);
                break;
            case MSG_EXTRA_INFO:
                onExtraInfoReceived(msg.obj);
                break;

            case MSG_TOAST:
                // obj must be the toast text as a String.
                ToastUtil.showText(AppContext2.getApplication(), (String) msg.obj, Toast.LENGTH_SHORT);
                break;

            case MSG_LOAD_FAILED:
                showLoadFailed();
                break;
            default:
                break;
        }
        return false;
    }


    private void onRootClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Removes every queued message and runnable on the handler (a null token matches all) and
     * cancels an in-flight protector request. Messages sent after this call are still delivered.
     * Called from showLoadFailed and onDestroyView.
     */
    public void releaseResources() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (protectorRequest != null) {
            protectorRequest.cancel();
        }
    }

    /**
     * Confirm listener for the unfollow dialog in onFollowClick; it calls followUser with the card
     * uid and 0.
     */
    private void onUserClick(View v) {
        int uid = userUid;
        UserInfoHelper.followUser(uid, 0);
    }

    /**
     * Starts from a visible bar each time, so an earlier GONE is undone. In an mliving room where
     * the viewer is the anchor, the bar is hidden for the viewer's own card; for anyone else only
     * follow stays, with homepage, chat and the follow separator hidden. Outside that case, the
     * viewer's own card keeps only homepage. Other cards keep the inflated layout.
     */
    public void updateOperateButtons(UserCardInfoModel dataEnt) {
        operateLayout.setVisibility(View.VISIBLE);
        if (isViewingSelf()) {
            if (isSelf) {
                operateLayout.setVisibility(View.GONE);
            } else {
                homepageView.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
                sepLineFollow.setVisibility(View.GONE);
            }
        } else if (isSelf) {
            homepageView.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sent only while TCP-logged-in; the reply comes back as SID42473Event cid 103. A failure to
     * build the JSON or to send is logged and swallowed, so no retry or error UI follows.
     */
    public void sendUserInfoRequest(int uid) {
        if (UserConfig.isTcpLogin()) {
            try {
                JsonData json = JsonData.obtain();
                json.mJsonData.put("uid", uid);
                TcpHelper.getInstance().send(TAG + hashCode(), 42473, 103, json, true, false, null);
            } catch (Exception e) {
                Logger.warn(TAG, e);
            }
        }
    }

    /**
     * Both run on the main thread through handler.post from the SID6144 and SID40962 handlers and
     * forward the count to the subclass hook.
     */
    private void updateFollowerNumFromBg(int followerNum) {
        updateFansCount(followerNum);
    }

    private void updateFollowerNumFromFollow(int followerNum) {
        updateFansCount(followerNum);
    }

    /**
     * Returns true only if already TCP-logged-in. Otherwise it opens the room login screen with
     * initState as the completion callback and returns false, so the caller skips its action; the
     * user has to tap again after logging in.
     */
    public boolean checkLogin(String from) {
        if (UserConfig.isTcpLogin()) {
            return true;
        } else {
            if (getActivity() != null) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(getActivity(), () -> initState(), from);
                }
            }
        }
        return false;
    }

    /**
     * Posts a GiftRankEvent built from the argument's uid and the stored userCardInfo's
     * fans_count; it does nothing unless both are non-null.
     */
    private void postFansUpdate(UserCardInfoModel userInfo) {
        if (userInfo != null && userCardInfo != null) {
            EventBus.getDefault().post(new GiftRankEvent(userInfo.uid, userCardInfo.fans_count));
        }
    }


    /**
     * The reward entry is visible only when the card shows someone other than the viewer, that
     * user's uid string matches an entry in SolneNiaView's waiting list, and the room is in mode
     * eight. Example: userUid 123 matches a waiting entry with uid "123". The separators are
     * hidden in that case and left unchanged otherwise.
     */
    public void updateLinkVisibility() {
        boolean isOnWantWheat = false;

        int userUid = this.userUid;
        int mySelfUid = UserDataManager.getUid();
        if (userUid != mySelfUid) {
            SolneNiaView solneNia = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNia != null) {
                List<SolneNiaLinkListUserModel> waitList = solneNia.getWaitingUsers();
                if (CollectionUtils.isNotEmpty(waitList)) {
                    for (SolneNiaLinkListUserModel userModel : waitList) {
                        if (StringUtils.isEqual(userModel.uid, String.valueOf(this.userUid))) {
                            isOnWantWheat = true;
                            break;
                        }
                    }
                }
            }
        }
        UiTools.setViewVisibility(rewardLayout, (isOnWantWheat && ChannelDataController.getInstance().isModeEight()) ? View.VISIBLE : View.GONE);
        if (isOnWantWheat && ChannelDataController.getInstance().isModeEight()) {
            //如果存在本人列表中，将view隐藏
            UiTools.setViewVisibility(linkSepFirst, View.GONE);
            UiTools.setViewVisibility(linkSepSecond, View.GONE);
        }
    }

    /**
     * Sizes the card to its content. It caps the measured height at an orientation-specific
     * maximum, then writes height and width to the card and re-lays out the window. Example:
     * measured 900 with a max of 800 gives 800; if currentHeight is already 800 it returns without
     * touching params or window.
     */
    private void adjustLayoutSize() {
        if (getDialog() == null) {
            return;
        }
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
        // The width is resolved from the current orientation while unset. A rotation clears the
        // cached value, so the next call resolves it again.
        if (cardWidth <= 0) {
            if (isLandscape) {
                cardWidth = ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_width_land);
            } else {
                cardWidth = ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_width);
            }
        }
        // The scroll cap is applied on every call, so it follows the current orientation.
        if (isLandscape) {
            infoScroll.setmMaxHeight(ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_scroll_height_land));
        } else {
            infoScroll.setmMaxHeight(ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_scroll_height));
        }

        // When display metrics are unavailable this yields WRAP_CONTENT (-2), which is below any
        // positive max, so the card falls back to wrap-content height.
        int height = measureViewHeight(userInfoCardLayout);
        int maxHeight = ResHelper.getDimensionPixelSize2(isLandscape ? R.dimen.channel_personal_info_card_max_height_land : R.dimen.channel_personal_info_card_max_height);
        if (height > maxHeight) {
            height = maxHeight;
        }

        // This skip breaks the resize loop: onGlobalLayout schedules this method after a height
        // change, and an unchanged result writes nothing and so triggers no further layout.
        if (currentHeight == height) {
            return;
        }

        currentHeight = height;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) userInfoCardLayout.getLayoutParams();
        lp.height = height;
        lp.width = cardWidth;
        userInfoCardLayout.setLayoutParams(lp);

        Window window = getDialog().getWindow();
        if (window != null) {
            // The gravity is written straight into the window's attributes object. With the
            // default setWindowLayout, it takes effect when setLayout re-applies the layout.
            window.getAttributes().gravity = Gravity.CENTER;
            setWindowLayout(window);
        }
    }

    /**
     * Overridable hook; the default gives the window the full screen, so the card is centred and
     * the surrounding root area catches dismiss taps.
     */
    public void setWindowLayout(Window window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Measures with AT_MOST the screen size in both directions, so the result is the content's
     * natural height, bounded by the screen.
     */
    private int measureViewHeight(View v) {
        DisplayMetrics dm = ResHelper.getDisplayMetrics2();
        if (dm == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        return v.getMeasuredHeight();
    }

    /**
     * The nickname comes from userCardInfo, so nothing happens before the card loads. A user
     * already blocked in the audience manager gets sendDstUinfo straight away; otherwise a
     * duration chooser dialog opens. Results come back as SID517 cid 11 or 13.
     */
    private void banOrUnbanToPost() {
        if (userCardInfo == null) {
            return;
        }
        if (ChannelDataController.getInstance().getAudienceManager().isBlocked(userUid)) {
            ChannelTcpSender.getInstance(AppContext2.getApplication()).sendDstUinfo(userUid, userCardInfo.nickname);
        } else {
            //此时显示禁言时间选择弹框
            DialogHelper.showDialog(getActivity(), getChildFragmentManager(), BanToPostTimeChooseDialogFragment.newInstance(userUid, userCardInfo.nickname));
        }
    }

    /**
     * Does nothing when isViewingSelf() is true. Otherwise it routes to the user page with -2 and
     * the origin fields from readArguments, then closes the card.
     */
    private void openHomepage() {
        if (!isViewingSelf()) {
            Router.createUserInfo(getContext(), String.valueOf(userUid), -2)
                    .putInt("friend_fromtype", fromType)
                    .putString("friend_fromdesc", fromDesc)
                    .open();
            dismissAllowingStateLoss();
        }
    }

    private void onFollowClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > CLICK_INTERVAL_MS) {
            // The followed flag decides the branch: unfollowing needs a confirmation whose
            // listener is onUserClick, while following is sent at once with a position tag. The
            // new state returns through FollowResult.
            if (followed) {
                UIHelper.showUnfollowConfirmWithListener(getActivity(), userUid, this::onUserClick);
            } else {
                UserInfoHelper.followUserWithPosition(userUid, 1, "ccyy_room_info");
            }
            // Only accepted clicks move the window, so rapid repeated taps do not keep extending
            // it.
            lastClickTime = currentTimeMillis;
        }
    }

    /**
     * Friendship is re-read from FriendUtil on every tap. Friends and blacklisted users get a
     * ChatMessage post for positive uids. Strangers need a bound phone; the room's game id, found
     * in the stranger-chat config list, chooses the skill dialog over the room dialog. The card
     * closes only when the service exists and the card data has loaded.
     */
    private void onChatClick() {
        isFriend = FriendUtil.getFriendByUid(String.valueOf(userUid)) != null;
        if (isFriend || isBlack) {
            if (userUid > 0) {
                EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_IMAGE, String.valueOf(userUid)));
                dismissAllowingStateLoss();
            }
        } else {
            if (UserConfig.isRealBindPhone()) {
                if (ConfigHelper.getStrangerChatRoomTypes().contains(String.valueOf(ChannelDataController.getGameId()))) {
                    IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
                    if (ixtaRiaService != null && userCardInfo != null) {
                        ixtaRiaService.showSkillDialog(getActivity(), String.valueOf(userUid), userCardInfo.nickname, userCardInfo.purl, userCardInfo.ptype, false, "room_stranger_chat", "");
                        dismissAllowingStateLoss();
                    }
                } else {
                    IxtaRiaService2 ixtaRiaService2 = ServiceRegistry.getService(IxtaRiaService2.class);
                    if (ixtaRiaService2 != null && userCardInfo != null) {
                        ixtaRiaService2.openRoomDialog(getActivity(), String.valueOf(userUid), userCardInfo.nickname, userCardInfo.purl, userCardInfo.ptype);
                        dismissAllowingStateLoss();
                    }
                }
            } else {
                UIHelper.showNoBindPhoneTipsIfNeeded();
            }
        }
    }

    /**
     * Requires TCP login, a bound phone and loaded card data. The card user matching the room's
     * user key, or being an accompany member, gives source 3. Otherwise the chat message type
     * decides: 14 or 0 gives 4, 2 gives 20, 9 gives 21, and any other type keeps ReportModel's
     * defaults. Example: type 9 for an ordinary user gives source 21.
     */
    private void onReportClick() {
        if (UserConfig.isTcpLogin()) {
            if (UserConfig.isRealBindPhone()) {
                if (userCardInfo == null) {
                    return;
                }

                int ccid = userCardInfo.cuteid;
                ReportModel model = new ReportModel(reportType, ccid, userCardInfo.ptype, userCardInfo.purl, userCardInfo.nickname);
                model.reportedChatMsg(reportChatMsgType, reportChatMsg);
                // getUserKey() is compared as a string against the card uid.
                if (ChannelDataController.getUserKey().equals(String.valueOf(userUid)) || isAccompanyMember()) {
                    model.reportSource(3);
                    model.contentType("直播内容");
                } else {
                    switch (reportChatMsgType) {
                        case 14:
                        case 0://公屏的聊天内容
                            model.reportSource(4);
                            model.contentType("公屏聊天内容");
                            break;
                        case 2:
                            model.reportSource(20);
                            model.contentType("用户");
                            break;
                        case 9:
                            model.reportSource(21);
                            model.contentType("用户");
                            break;
                        default:
                            break;

                    }
                }

                DialogHelper.showDialog(getActivity(), getChildFragmentManager(), ReportDialogFragment.newInstance(model));
            } else {
                UIHelper.showNoBindPhoneTipsIfNeeded();
            }
        } else {
            if (getActivity() != null) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    // This login prompt has no completion callback, so the report does not resume
                    // after login.
                    accountManager.showRoomLoginFragment(getActivity(), "mob_mini_card_report");
                }
            }
        }
    }

    /**
     * Label priority: followed shows the followed text; otherwise followBack chooses the
     * follow-back text over plain follow.
     */
    private void updateFollowButton(boolean followed) {
        if (followed) {
            followButton.setText(ResHelper.getString4(R.string.personal_bottom_care));
        } else {
            if (followBack) {
                followButton.setText(ResHelper.getString4(R.string.text_user_card_follow_back));
            } else {
                followButton.setText(ResHelper.getString4(R.string.text_user_card_follow));
            }
        }
    }

    /**
     * Only acts in mode eight and only once, because skillRequested is set before parsing; even an
     * event with null data consumes it. An empty skill_list falls back to loadUserData, the
     * requests onViewCreated skipped in mode eight. A non-empty list shows the accompany views and
     * sends a stat. The first parse fills skillList, and at most two skills are rendered.
     */
    private void handleSkillEvent(SID41927Event event) {
        if (ChannelDataController.getInstance().isModeEight()) {
            if (skillRequested) {
                return;
            }
            Logger.debug("AccompanyPlay", "get user skill " + event);
            skillRequested = true;
            JSONObject data = event.optData();
            if (data != null) {
                JSONArray skillArray = data.optJSONArray("skill_list");
                if (skillArray != null && skillArray.length() > 0) {
                    showAccompanyViews();
                    //埋点
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon("clk_new_4_27_3")
                            .addOtherInfo(new ReportInfo().put("uid",String.valueOf(userUid)))
                            .addLogFromPage("N4593", "275302")
                            .send();
                } else {
                    loadUserData();
                    return;
                }
                // Skills are parsed only when skillList is still empty. A parsed list that comes
                // out empty also falls back to loadUserData, after the accompany views were
                // already shown.
                if (CollectionUtils.isNullOrEmpty(skillList)) {
                    skillList = JsonModel.parseArray(skillArray, IxtaRiaAnchorSkillInfo.Skill.class);
                    skillList = sortSkills(skillList);
                    if (CollectionUtils.isNotEmpty(skillList)) {
                        if(!skillList.isEmpty()) {
                            gameLayout1.setVisibility(View.VISIBLE);
                            IxtaRiaAnchorSkillInfo.Skill skill = skillList.get(0);
                            ImageLoaderUtil.loadImageWithDefault(skill.icon, gameImage1);
                            gameName1.setText(skill.name);
                            String price1 = ResHelper.getString4(R.string.txt_accompany_type_title_unit, String.valueOf(skill.prize), skill.type, skill.unit);
                            gamePrice1.setText(price1);
                            // The lambda captures this skill object, so the tap orders the skill
                            // shown in this slot even if skillList is later replaced.
                            gameLayout1.setOnClickListener(v -> onFirstSkillClick(skill,v));
                        }

                        if (skillList.size() > 1) {
                            gameLayout2.setVisibility(View.VISIBLE);
                            IxtaRiaAnchorSkillInfo.Skill skill = skillList.get(1);
                            ImageLoaderUtil.loadImageWithDefault(skill.icon, gameImage2);
                            gameName2.setText(skill.name);
                            String price2 = ResHelper.getString4(R.string.txt_accompany_type_title_unit, String.valueOf(skill.prize), skill.type, skill.unit);
                            gamePrice2.setText(price2);
                            gameLayout2.setOnClickListener(v -> onSecondSkillClick(skill,v));
                        }
                        // order_cnt defaults to 0 when missing, so the label reads 0; a negative
                        // value leaves the label's text unchanged.
                        int orderCount = data.optInt("order_cnt", 0);
                        if (orderCount >= 0) {
                            takeOrderCount.setText(ResHelper.getString4(R.string.txt_take_orders_count, orderCount));
                        }
                    } else {
                        loadUserData();
                    }
                }
            }
        }
    }

    /**
     * Both slot handlers forward to orderSkill; the clicked view is not used.
     */
    private void onFirstSkillClick(IxtaRiaAnchorSkillInfo.Skill skill, View view) {
        orderSkill(skill);
    }

    private void onSecondSkillClick(IxtaRiaAnchorSkillInfo.Skill skill, View view) {
        orderSkill(skill);
    }

    /**
     * The play page opens only when the login check passes and the service exists, and the top
     * activity is cast to FragmentActivity. The click stat is sent for any non-null skill, whether
     * or not login succeeded.
     */
    private void orderSkill(IxtaRiaAnchorSkillInfo.Skill skill) {
        if (skill != null) {
            if (UserInfoHelper.checkLogin("mob_room_accompany_card_order")) {
                IxtaRiaService service = ServiceRegistry.getService(IxtaRiaService.class);
                if (service != null)
                    service.openPlayPage((FragmentActivity) AppContext2.getTopActivity(),
                            userUid, skill.id, true,"room-accompany-card",1);
            }
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_4_27_1")
                    .addOtherInfo(new ReportInfo()
                            .put("accompany_uid", String.valueOf(userUid))
                            .put("game_type", String.valueOf(skill.id)))
                    .addLogFromPage("N4593", "275302")
                    .send();
        }
    }

    /**
     * Clears queued handler work and the protector request first, so card messages already queued
     * cannot render over the failure view. The failure stub takes the content layout's params and
     * sits where the content was; the null check skips inflation when the stub is not found.
     * Reached from the 10-second timer and from MSG_LOAD_FAILED.
     */
    private void showLoadFailed() {
        this.releaseResources();

        UiTools.setViewVisibility(loadingView, View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        ViewStub stub = rootView.findViewById(R.id.stub_loading_failed);
        if (stub != null) {
            stub.setLayoutParams(lp);
            stub.inflate();
        }
    }

    /**
     * The card background comes from FeatureSwitch by vip level and orientation. With a drawable,
     * the content gets orientation-specific top and shared bottom margins and a transparent
     * background. Without one, the margins are zeroed and the card background is left as is.
     * Example: vipLv 0 with no drawable gives margins 0/0.
     */
    public void updateBackground(int vipLv) {
        if (rootView == null || userInfoLayout == null) {
            return;
        }

        boolean landscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
        Drawable drawable = FeatureSwitch.getCardBackground(vipLv, landscape);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
        if (drawable != null) {
            if (landscape) {
                lp.topMargin = ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_content_margin_top_land);
            } else {
                lp.topMargin = ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_content_margin_top);
            }
            lp.bottomMargin = ResHelper.getDimensionPixelSize2(R.dimen.channel_personal_info_card_content_margin_bottom);
        } else {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }
        userInfoLayout.setLayoutParams(lp);
        if (drawable != null) {
            userInfoCardLayout.setBackground(drawable);
            contentLayout.setBackgroundResource(R.drawable.transparent);
        }
        // Skipped while a protector head url exists, because showProtector uses avatarBorder for
        // the protector frame and this would overwrite it.
        if (protectorModel == null || StringUtils.isEmpty((protectorModel).headUrl)) {
            if (FeatureSwitch.hasAvatarBorder(vipLv)) {
                avatarBorder.setBackgroundResource(FeatureSwitch.getAvatarBorderRes(vipLv));
                nobleClickView.setVisibility(View.VISIBLE);
            } else {
                nobleClickView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stamp and decoration follow the mic-shown flag, and a positive vip_lv is passed as their
     * icon or visibility hint; a null model counts as vip_lv 0.
     */
    private void updateControllers(boolean micShown, UserCardInfoModel userCardInfoModel) {
        isMicShown = micShown;
        if (stampController != null) {
            stampController.setStampEnabled(micShown);
            stampController.setHideIcon(userCardInfoModel != null && userCardInfoModel.vip_lv > 0);
        }

        if (decorationController != null) {
            decorationController.setShouldShow(micShown);
            decorationController.setVisibleHint(userCardInfoModel != null && userCardInfoModel.vip_lv > 0);
        }
    }

    /**
     * Hiding the loading view also disarms the 10-second timeout. When accompany linking is active
     * on someone else's card, the more button replaces report; otherwise report shows for everyone
     * but the viewer. A protector loaded before the card is shown here, since the protector
     * callback only shows it once isMicShown is true.
     */
    public void refreshUserViews(UserCardInfoModel userInfoCardModel) {
        UiTools.setViewVisibility(loadingView, View.GONE);
        updateControllers(true, userInfoCardModel);
        if (isAccompanyPlaying() && !isSelf) {
            moreButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            reportButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        }
        alignBanButton();
        if (protectorModel != null && StringUtils.isNotEmpty((protectorModel).headUrl)) {
            showProtector();
        }

        if (stampController != null) {
            stampController.refreshStamp();
        }

        if (decorationController != null) {
            decorationController.refreshDecoration();
        }
    }

    /**
     * Decides ban-button visibility and label from the viewer's rights. A blocked target is hidden
     * only when the viewer is outside a room, has a role below 300 and is not on the wheat;
     * otherwise the label is unban. Example: viewer role 200, not in room, not on wheat, target
     * blocked gives hidden. Any exception is logged instead of crashing the event handler.
     */
    public void updateBanButton() {
        try {
            if (this.banToPostButton == null) {
                return;
            }
            int myselfUid = UserDataManager.getUid();
            // The argument is the viewer's own uid, so the admin check inside measures the
            // viewer's rights, not the card user's.
            if (shouldShowBanView(myselfUid)) {
                banToPostButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                if (ChannelDataController.getInstance().getAudienceManager().isBlocked(userUid)) {
                    SolneNiaView hallView = ServiceRegistry.getService(SolneNiaView.class);
                    if (!RoomState.getInstance().isInRoom() &&
                            RoomRoleController.getInstance().getRole() < 300 && (hallView == null || !hallView.isOnWheat())) {
                        this.banToPostButton.setVisibility(View.GONE);
                    } else {
                        this.banToPostButton.setText(R.string.str_unban_to_post);
                    }
                } else {
                    this.banToPostButton.setText(R.string.str_ban_to_post);
                }
            } else {
                this.banToPostButton.setVisibility(View.GONE);
            }
            alignBanButton();
        } catch (Exception e) {
            Logger.logException("RoomUserCard", e);
        }
    }

    /**
     * Only in special mode with both buttons visible: the ban button is placed after the more
     * button with matching top and bottom and a 5dp start margin. The rules are added each time
     * and never removed.
     */
    private void alignBanButton() {
        if (ChannelDataController.getInstance().isSpecialMode() && banToPostButton != null && banToPostButton.getVisibility() == View.VISIBLE &&
                moreButton != null && moreButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.banToPostButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.END_OF, moreButton.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, moreButton.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, moreButton.getId());
            layoutParams.setMarginStart(DensityUtil.dpIntToPx(5));
            banToPostButton.setLayoutParams(layoutParams);
        }

    }

    /**
     * Needs both subclass views and a model, or it returns without rendering. The room-admin icon
     * is added only in game rooms. Gender 1 shows male, 0 female, and any other value hides the
     * icon. Follow state is applied only to other users' cards, and act_info is skipped in mode
     * eight.
     */
    public void updateUI(UserCardInfoModel model) {
        if (gameView == null || operateView == null || model == null) {
            return;
        }

        nicknameView.setText(model.nickname);
        if (isGame && isRoomAdmin(model.uid)) {
            nicknameView.setCompoundDrawablePadding(DensityUtil.dpIntToPx(4));
            nicknameView.setCompoundDrawablesWithIntrinsicBounds(ResHelper.getDrawable4(R.drawable.icon_personal_info_room_admin), null, null, null);
        }
        presidentIcon.setVisibility(View.GONE);
        if (model.gender == 1) {
            UiTools.loadImageByRes(genderView, R.drawable.icon_personal_info_male);
        } else if (model.gender == 0) {
            UiTools.loadImageByRes(genderView, R.drawable.icon_personal_info_female);
        } else {
            genderView.setVisibility(View.GONE);
        }

        if (model.isBlueV()) {
            UiTools.setViewVisibility(blueVIcon, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(blueVIcon, View.GONE);
        }
        ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), avatarView, model.purl, model.ptype);
        Logger.debugFormat("TAG_USER_BEAUTIFUL_ID", "BasePersonalInfoDialogFragment, updateUI, ccid = %s, beautifulIdGrade = %s", model.cuteid, model.beautifulIdGrade);

        // Subclass hook runs before the fans count, follow state and buttons are applied.
        onUserInfoUpdated(model);

        updateFansCount(model.fans_count);

        if (!isSelf) {
            setFollowed(model.is_followed);
        }

        if (model.act_info != null && !ChannelDataController.getInstance().isModeEight()) {
            updateActInfo(model.act_info.content, false);
        }

        updateOperateButtons(model);

        updateBackground(model.vip_lv);
    }

    /**
     * True only in an mliving room when the viewer is the anchor, whichever user the card shows.
     */
    public boolean isViewingSelf() {
        int myselfId = UserDataManager.getUid();
        return isMLiving && myselfId == anchorUid;
    }

    /**
     * True only in special mode with SolneNiaView present reporting this uid as blocked;
     * onReportClick then treats the user like the room's user key.
     */
    private boolean isAccompanyMember() {
        SolneNiaView hallView = ServiceRegistry.getService(SolneNiaView.class);
        return hallView != null && ChannelDataController.getInstance().isSpecialMode() && hallView.isBlocked(String.valueOf(userUid));
    }

    /**
     * True when special mode is on and SolneNiaView reports an active or pending link; used to
     * swap report for the more button.
     */
    private boolean isAccompanyPlaying() {
        SolneNiaView hallView = ServiceRegistry.getService(SolneNiaView.class);
        return hallView != null && (hallView.canLink() || hallView.isPendingLink()) && ChannelDataController.getInstance().isSpecialMode();
    }

    /**
     * Starts the honor, protector and TCP user-info requests. In mode eight, onViewCreated defers
     * this to the skill reply, its timeout, or an empty skill list.
     */
    public void loadUserData() {
        requestAnchorHonor();
        requestProtectorInfo();
        sendUserInfoRequest(userUid);
        ImmersionHelper.setFragmentLightStatusBar(this, false);
    }

    private void requestAnchorHonor() {
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator != null) {
            navigator.getAnchorHonorList(userUid, 0);
        }
    }

    /**
     * Tags the request "game" or "ent" by isGame and sends the top channel and channel ids; the
     * reply is SID6166Event cid 6. The Token handler sends the same request again.
     */
    private void requestUserCard() {
        int cid = ChannelDataController.getInstance().getChannelId();
        int ssid = ChannelDataController.getInstance().getTopChannelId();
        ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchUserCardData(userUid, anchorUid, isGame ? "game" : "ent", ssid, cid);
    }

    /**
     * The request is kept so releaseResources can cancel it. Only a body with code 0 is parsed. A
     * head url shows the protector at once if the card has already rendered; no head url hides the
     * protector layout. Other codes and errors change nothing on screen.
     */
    private void requestProtectorInfo() {
        protectorRequest = HttpApi.getAnchorInfo(String.valueOf(userUid), new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                if (jsonObject.has("code") && jsonObject.optInt("code") == 0) {
                    protectorModel = JsonModel.parseObject(jsonObject, AnchrorProtectorModel.class);
                    if (BasePersonalInfoDialogFragment.this.protectorModel != null && !StringUtils.isEmpty((BasePersonalInfoDialogFragment.this.protectorModel).headUrl)) {
                        if (BasePersonalInfoDialogFragment.this.isMicShown) {
                            showProtector();
                        }
                    } else {
                        UiTools.setViewVisibility(protectorLayout, View.GONE);
                    }
                }
            }

            @Override
            public void onError(Exception e, int i) {
                Logger.error(TAG, e.toString());
                Logger.error("TAG_DEBUG_PROTECTOR", "BasePersonalInfoDialogFragment fetchProtectorsInfo error" + e);
            }
        });
    }

    /**
     * Ignored when detached or when the model's uid is not userUid. isAnchor is true when
     * anchor_type equals live_type. updateUI reads the userCardInfo field, which the SID6166
     * handler set to this same model before sending the message.
     */
    private void updateUserInfo(UserCardInfoModel userCardInfoModel) {
        if (getActivity() == null) {
            return;
        }

        if (userCardInfoModel == null || userCardInfoModel.uid != userUid) {
            return;
        }

        isAnchor = userCardInfoModel.anchor_type.equals(userCardInfoModel.live_type);

        refreshUserViews(userCardInfoModel);

        updateUI(userCardInfo);
        updatePlateCount(userCardInfoModel.plateCollectionNum);

        postFansUpdate(userCardInfoModel);
        // The card content has just changed, so its height is recomputed on the next main-thread
        // turn.
        scheduleUpdateLayout();
        Logger.debug(TAG, "updateUserInfo ");
    }

    /**
     * 判断用户是否为房管
     */
    private boolean isRoomAdmin(int uid) {
        // Returns false when the fragment is not attached. It asks the first GameRoomFragment in
        // the fragment manager's list for its RoomAdminController and stops there, so a first
        // match without that controller gives false.
        if (getFragmentManager() == null) {
            return false;
        }
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof GameRoomFragment) {
                GameRoomFragment gameRoomFragment = (GameRoomFragment) fragment;
                if (gameRoomFragment.getController(RoomAdminController.class) != null) {
                    return ((RoomAdminController) gameRoomFragment.getController(RoomAdminController.class)).isRoomAdmin(uid);
                }
                break;
            }
        }
        return false;
    }

    /**
     * 游戏房间内，已登录且为房管、高等级角色或特权用户时显示禁言按钮
     */
    private boolean shouldShowBanView(int uid) {
        // Special mode depends only on whether the viewer is on the wheat. Otherwise the viewer
        // needs admin, role 300 or above, or a privilege level, and must also be logged in with
        // isGame set. The privilege level counts only while the mic is occupied. Example:
        // privilege 2, top uid "0", role 200, not admin gives false.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaView hallView = ServiceRegistry.getService(SolneNiaView.class);
            return hallView != null && hallView.isOnWheat();
        }
        boolean isAdmin = isRoomAdmin(uid);
        //房管
        boolean moreThanRedAdmin = RoomRoleController.getInstance().getRole() >= 300;
        //是否登录
        boolean isLogin = UserConfig.isTcpLogin();
        //是否是特权用户
        boolean isPrivilegeLevel = RoomBubbleManager.getInstance().privilegeLevel > 0;
        //麦上是否有人
        String micTopUid = ChannelDataController.getInstance().getSessionManager().getTopUid();
        // 麦上无人 不显示
        if (isMicRemoved || TextUtils.equals(micTopUid, "0")) {
            isPrivilegeLevel = false;
        }
        Logger.verbose("isShowBanView", "isAdmin:" + isAdmin + " moreRedRole:" + moreThanRedAdmin + " isPrivilegeLevel:" + isPrivilegeLevel + " micTopUid:" + micTopUid + " isLogin:" + isLogin + " mIsGame:" + isGame + " isMicRemove:" + isMicRemoved);
        return (isAdmin || moreThanRedAdmin || isPrivilegeLevel) && isLogin && isGame;
    }

    /**
     * Accompany layout: reward link visibility is recomputed, order count and skill rows are
     * shown, and the fans row inside gameView is hidden.
     */
    public void showAccompanyViews() {
        updateLinkVisibility();
        UiTools.setViewVisibility(orderNumLayout, View.VISIBLE);
        UiTools.setViewVisibility(skillLayout, View.VISIBLE);
        if (this.gameView != null) {
            UiTools.setViewVisibility(this.gameView.findViewById(R.id.layout_fans_num), View.GONE);
        }
    }

    /**
     * While an accompany order is being sent, skills whose id equals its gameType move to the
     * front and the rest keep their order. Example: ids [3,7,5] with gameType 5 give [5,3,7].
     * Several matches end up in reverse order, since each is inserted at index 0. Without a
     * sending order, the input list itself is returned.
     */
    private List<IxtaRiaAnchorSkillInfo.Skill> sortSkills(List<IxtaRiaAnchorSkillInfo.Skill> skills) {
        SolneNiaView hallService = ServiceRegistry.getService(SolneNiaView.class);
        AccompanySendOrderDemandModel pair = null;
        if (hallService != null) {
            pair = hallService.getAccompanyOrder();
        }
        if (pair == null || !pair.isOrderSending()) {
            return skills;
        }
        List<IxtaRiaAnchorSkillInfo.Skill> newSkillList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(skills)) {
            for (IxtaRiaAnchorSkillInfo.Skill skill : skills) {
                if (skill.id == pair.gameType) {
                    newSkillList.add(0, skill);
                } else {
                    newSkillList.add(skill);
                }
            }
        }
        return newSkillList;
    }

    /**
     * True only in mode eight once handleSkillEvent has stored a non-empty skill list.
     */
    public boolean hasAccompanySkills() {
        return ChannelDataController.getInstance().isModeEight() && CollectionUtils.isNotEmpty(skillList);

    }

    /**
     * Opens the seat and closes the room panel only when both services exist; the stat and the
     * dismissal happen either way.
     */
    private void onRewardClick() {
        RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (roomPanelController != null && solneNiaView != null) {
            solneNiaView.showSeat(userUid);
            roomPanelController.dismissPanel();
        }
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_27_4")
                .addOtherInfo(new ReportInfo()
                        .put("accompany_uid", String.valueOf(userUid)))
                .addLogFromPage("N4593", "275302")
                .send();
        dismissAllowingStateLoss();
    }

    /**
     * Subclass hook for MSG_EXTRA_INFO; runs on the main thread and does nothing here.
     */
    public void onExtraInfoReceived(Object extra) {

    }

    /**
     * Receives counts from updateUI, both follower-count events and anchor fan updates; does
     * nothing in the base class.
     */
    public void updateFansCount(int count) {
        //由子类完成
    }

    /**
     * 由子类复写
     *
     * @param plateCount
     */
    public void updatePlateCount(int plateCount) {

    }

    /**
     * Called from SID514 cid 29 only after the card has rendered and a role model was parsed.
     */
    public void onRoleInfoUpdated(RoomRoleInfoModel roleInfo) {
        // 角色信息更新，由子类完成
    }

    /**
     * updateUI calls it with needShow false outside mode eight when act_info exists.
     */
    public void updateActInfo(String note, boolean needShow) {
        // 签名更新，由子类完成
    }

    public void onNoteUpdated(String note) {
        //由子类完成
    }

    public void onUserInfoUpdated(UserCardInfoModel userCardInfo) {
        // 用户信息更新，由子类完成
    }

    /**
     * Runs in onViewCreated and again as the login callback from checkLogin. It does nothing while
     * logged out, so isSelf, friendship, blacklist and follow flags keep their old values.
     */
    private void initState() {
        if (UserConfig.isTcpLogin()) {
            isSelf = UserDataManager.getUid() == userUid;
            isFriend = FriendUtil.isFriendByUid(userUid);
            isBlack = FriendUtil.isBlackByUid(userUid);
            followed = FollowConfig.hasFollow(userUid);
            updateBanButton();
        }
    }

    /**
     * Created when the fragment is constructed, so it exists before any event arrives. Every
     * message goes through handleMessage on the main looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /**
     * 设置关注状态
     */
    private void setFollowed(boolean followed) {
        this.followed = followed;
        updateFollowButton(followed);
    }

    /**
     * Does nothing when the fragment is detached, has no dialog, or its views are not bound yet.
     * Otherwise it posts to the card view so sizing runs after the current main-thread work, such
     * as the view updates just made.
     */
    public void scheduleUpdateLayout() {
        if (getActivity() == null || getDialog() == null || userInfoCardLayout == null) {
            return;
        }
        userInfoCardLayout.post(this::adjustLayoutSize);
    }

    /**
     * Reschedules only when a previously seen positive height changes. Example: first layout 400
     * stores it; later 520 triggers a resize; another 520 does nothing. Because adjustLayoutSize
     * writes only on change, this settles instead of looping.
     */
    private void onGlobalLayout() {
        int height = infoScroll.getHeight();
        if (lastScrollHeight > 0 && lastScrollHeight != height) {
            Logger.verbose(TAG, "lastScrollerHeight onGlobalLayout changed ");
            scheduleUpdateLayout();
        }
        lastScrollHeight = height;
    }

    /**
     * Registration is idempotent; the listener stays until onDestroyView removes it.
     */
    private void registerLayoutListener() {
        if (layoutListener != null) {
            return;
        }
        layoutListener = this::onGlobalLayout;
        infoScroll.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * Missing keys read as 0, false or null. When the room and channel exist and a top speaker is
     * known, the origin becomes type 2, with the speaker's nick passed through
     * StringUtils.ellipsize with 8 and the room suffix.
     */
    public void readArguments(Bundle arguments) {
        userUid = arguments.getInt(USER_UID_KEY);
        anchorUid = arguments.getInt(ANCHOR_UID_KEY);
        isGame = arguments.getBoolean(IS_GAME_KEY);
        isMLiving = arguments.getBoolean(MLIVING_KEY);
        reportType = arguments.getInt(REPORT_TYPE_KEY);
        reportChatMsg = arguments.getString(REPORT_CHAT_MSG_KEY);
        reportChatMsgType = arguments.getInt(REPORT_CHAT_MSG_TYPE_KEY);

        SpeakerModel broadcaster = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (ChannelDataController.getInstance().hasRoomAndChannel() && broadcaster != null) {
            fromType = 2;
            fromDesc = String.format("%s的直播间", StringUtils.ellipsize(broadcaster.nick, 8));
        }

    }

    /**
     * Chat, follow and ban run only after checkLogin returns true; a logged-out tap opens login
     * instead. A protector-avatar tap acts only when the card uid is nonzero and equals the
     * current top mic uid: it opens the guardian tab through GlobalService and closes the card.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_user_avatar) {
            openHomepage();
        } else if (id == R.id.img_protector_avatar) {
            if (userUid != 0 && userUid == StringUtils.parseInt(ChannelDataController.getInstance().getSessionManager().getTopUid())) {
                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                if(service != null) {
                    service.setLevel(SolneNiaLongClickEvent.TAB_GUARDIAN, false);
                }
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_homepage) {
            openHomepage();
        } else if (id == R.id.tv_chat) {
            if (checkLogin("mob_mini_card_bottom_button")) {
                onChatClick();
            }
        } else if (id == R.id.tv_follow) {
            if (checkLogin("mob_mini_card_bottom_button")) {
                onFollowClick();
            }
        } else if (id == R.id.btn_user_report) {
            onReportClick();
        } else if (id == R.id.btn_user_ban_to_post) {
            if (checkLogin("")) {
                banOrUnbanToPost();
            }
        } else if (id == R.id.layout_reward) {
            onRewardClick();
        }
    }

    /**
     * Clearing both size caches forces adjustLayoutSize to pick up the new orientation's width and
     * apply the height again. updateUI re-renders the orientation-dependent background. Landscape
     * hides the navigation bar, while portrait re-applies the status bar style.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cardWidth = 0;
        currentHeight = 0;
        updateUI(userCardInfo);
        this.scheduleUpdateLayout();
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else {
            ImmersionHelper.setFragmentLightStatusBar(this, false);
        }
    }

    /**
     * Arguments are read before any view exists, so userUid and the flags are ready for
     * onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    /**
     * EventBus registration starts here and ends in onDestroyView, so events arrive only while the
     * view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusRegisterUtil.register(this);
        return rootView = inflater.inflate(R.layout.fragment_channel_user_info_card, container, false);
    }

    /**
     * The layout listener is removed before super.onDestroyView. Then releaseResources drops
     * queued UI work and the protector request, and unregistering stops further events.
     */
    @Override
    public void onDestroyView() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.stopAnimation();
        }
        if (layoutListener != null) {
            infoScroll.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
        releaseResources();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Needs protectorModel with a head url, as both callers check. It enlarges the avatar border
     * to the protector frame, gives the avatar a 5dp top margin, loads the protector avatar and
     * makes it clickable for onClick.
     */
    public void showProtector() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarBorder.getLayoutParams();
        layoutParams.width = ResHelper.getDimensionPixelOffset2(R.dimen.personal_card_protect_border_width);
        layoutParams.height = ResHelper.getDimensionPixelOffset2(R.dimen.personal_card_protect_border_height);
        avatarBorder.setBackgroundResource(R.drawable.border_personal_anchor_protect);
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        avatarParams.topMargin = DensityUtil.dpIntToPx(5);

        UiTools.setViewVisibility(protectorLayout, View.VISIBLE);
        ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), protectorAvatar,
                protectorModel.headUrl, protectorModel.ptype);
        protectorAvatar.setOnClickListener(this);
    }

    /**
     * initViews must run first because every later step reads the view fields. Mode eight asks for
     * accompany skills first and defers loadUserData; other modes load at once. The stamp and
     * decoration controllers observe this fragment's lifecycle.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initState();
        scheduleUpdateLayout();
        registerLayoutListener();
        requestUserCard();

        if (ChannelDataController.getInstance().isModeEight()) {
            AccompanyTcp.fetchUserAccompanyInfoWithTrim(userUid, 1);
        } else {
            loadUserData();
        }

        stampController = new SolneNiaStampInfoController(view, this);
        getLifecycle().addObserver(stampController);
        stampController.fetchStamp(userUid);

        decorationController = new SolneNiaDecorationInfoController(view, this);
        getLifecycle().addObserver(decorationController);
        decorationController.setHallType(userUid);
    }

    /**
     * Already on the main thread, yet routed through the handler so follow state changes share
     * handleMessage's detached check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowResult event) {
        if (event.isSuccess() && event.uid == userUid) {
            Message.obtain(handler, MSG_FOLLOW_STATE, event.following).sendToTarget();
        }
    }

    /**
     * Kind 1 re-sends the card request from a background thread with the current channel ids.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Token event) {
        if (event.kind == 1) {
            int cid = ChannelDataController.getInstance().getChannelId();
            int ssid = ChannelDataController.getInstance().getTopChannelId();
            ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchUserCardData(userUid, anchorUid, isGame ? "game" : "ent", ssid, cid);
        }
    }

    /**
     * For cid 49157, only this user's entry is used: opt 2 shows unban and opt 1 shows ban, and a
     * missing or unparseable opt counts as 1. Another uid returns before updateBanButton. Cids 16
     * and 18 toggle isMicRemoved. Results for 11 and 13 show a toast and close the card; a failure
     * prefers the server's reason. Example: cid 11, result 3, empty reason gives the ban-failed
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID517Event event) {
        int sl_cid = event.cid;
        switch (sl_cid) {
            case 49157:
                JSONObject json = event.mData.mJsonData;
                if (json.optInt("uid") != userUid) {
                    return;
                }
                int opt = StringUtils.parseIntOrDefault(json.optString("opt"), 1);
                if (opt == 2) {
                    this.banToPostButton.setText(R.string.str_unban_to_post);
                } else if (opt == 1) {
                    this.banToPostButton.setText(R.string.str_ban_to_post);
                }
                break;
            default:
                if (sl_cid == 16) {
                    isMicRemoved = false;
                } else if (sl_cid == 18) {
                    isMicRemoved = true;
                }
                String tip = null;
                if (event.result == 0) {
                    if (11 == sl_cid) {
                        tip = getString(R.string.tip_ban_chat_success);
                    } else if (13 == sl_cid) {
                        tip = getString(R.string.tip_unban_chat_success);
                    }
                } else {
                    String reason = event.reason;
                    if (11 == sl_cid) {
                        tip = StringUtils.isNotEmpty(reason) ? reason : getString(R.string.tip_ban_chat_failed);
                    } else if (13 == sl_cid) {
                        tip = StringUtils.isNotEmpty(reason) ? reason : getString(R.string.tip_unban_chat_failed);
                    }
                }

                if (StringUtils.isNotEmpty(tip)) {
                    ToastUtil.showText(AppContext2.getApplication(), tip, Toast.LENGTH_SHORT);
                    dismissAllowingStateLoss();
                }
                break;
        }
        updateBanButton();
    }

    /**
     * Runs on a background thread. A nonzero result sends MSG_LOAD_FAILED. A parsed model for
     * another uid is dropped, so replies meant for other cards are ignored. The field is stored
     * before the message, and parse errors are only logged, leaving the loading view to the
     * timeout.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6166Event event) {
        if (event.cid == 6) {
            if (event.result != 0) {
                Logger.error(TAG, "get user card data error : " + event.mData.toString());
                Message.obtain(handler, MSG_LOAD_FAILED).sendToTarget();
                return;
            }

            JSONObject json = event.optData();
            if (json == null) {
                return;
            }

            try {
                UserCardInfoModel model = JsonModel.parseObject(json, UserCardInfoModel.class);
                if (model == null || model.uid != userUid) {
                    return;
                }
                userCardInfo = model;
                Message.obtain(handler, MSG_USER_CARD_LOADED, userCardInfo).sendToTarget();
            } catch (Exception e) {
                Logger.error(TAG, "parse user card data error : " + e);
            }
        }
    }

    /**
     * Cid 59 only, and only once the card has loaded and the uid matches; the new follower count
     * is applied on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        if (event.cid != 59) {
            return;
        }

        if (event.isSuccessful()) {
            JsonData jsonData = event.mData;
            if (jsonData == null || jsonData.mJsonData == null) {
                return;
            }

            JSONObject json = jsonData.mJsonData;
            int uid = json.optInt("uid");
            if (userCardInfo == null || uid != userCardInfo.uid) {
                return;
            }
            final int wholeNum = json.optInt("follower_num");
            //更新粉丝
            handler.post(() -> this.updateFollowerNumFromBg(wholeNum));
        }
    }

    /**
     * Cid 28 success for the loaded card's uid; the follower count is applied on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40962Event event) {
        if (!event.isSuccessful() || event.cid != 28) {
            return;
        }

        JSONObject json = event.optData();
        if (json == null) {
            return;
        }

        int userUid = json.optInt("uid");
        if (userCardInfo != null && userUid == userCardInfo.uid) {
            int fansCount = json.optInt("follower_num");
            handler.post(() -> this.updateFollowerNumFromFollow(fansCount));
        }
    }

    /**
     * Any shared-state change re-evaluates the ban button once the views exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareStateEvent event) {
        if (banToPostButton == null) {
            return;
        }
        Logger.verbose("isShowBanView", "onRoomAdminEvent");
        updateBanButton();
    }

    /**
     * Logging out closes the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateChangeEvent event) {
        if (!event.isLogin) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Cid 29 stores the parsed role info and passes it on only after the card has rendered. Cids
     * 49159 and 49153 recompute the ban button, since the mic occupant and roles feed
     * shouldShowBanView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID514Event event) {
        int cid = event.cid;
        switch (cid) {
            case 29:
                if (event.isSuccessful()) {
                    JSONObject data = event.optData();
                    if (data != null) {
                        roleInfo = JsonModel.parseObject(data, RoomRoleInfoModel.class);
                        if (isMicShown && roleInfo != null) {
                            onRoleInfoUpdated(roleInfo);
                        }
                    }
                }
                break;
            /**
             * 麦上面头像有变化
             */
            case 49159:
                Logger.verbose("isShowBanView", "Top Mic Change, is there a Top Mic?-->" + ChannelDataController.getInstance().getSessionManager().getTopUid());
                updateBanButton();
                break;
            case 49153:
                //有人身份改变
                Logger.verbose("isShowBanView", "CID_USER_ROLE_CHANGE");
                updateBanButton();
                break;
            default:
                break;
        }
    }

    /**
     * Only holders with size 8 refresh the ban button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        if (event.size == 8) {
            Logger.verbose("isShowBanView", "FANS_CLUB_UPDATE_DATA");
            updateBanButton();
        }
    }

    /**
     * Runs the same report flow as the report button, including its login and phone checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarker event) {
        onReportClick();
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread. It acts only when the loaded
     * card belongs to the room's anchor.
     */
    @Subscribe
    public void onEvent(OnAnchorFanUpdateEvent event) {
        int anchorUid = ChannelDataController.getInstance().getRoomStateMachine().getAnchorUid();
        if (userCardInfo != null && userCardInfo.uid == anchorUid) {
            updateFansCount(event.count);
        }
    }

    /**
     * Only cid 11 carries the accompany skill reply handled by handleSkillEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        if (event.cid == 11) {
            handleSkillEvent(event);
        }
    }

    /**
     * Integer.MIN_VALUE means no toast. Timeouts map to texts as follows: 11/4 and 11/10, 517/13
     * and 517/11, and 6166/6. A 41927/11 timeout shows nothing and instead falls back to
     * loadUserData, so a mode-eight card still loads without the skill reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent timeoutEvent) {
        int errorMsg = Integer.MIN_VALUE;
        final int sid = timeoutEvent.sid;
        if (sid == 11) {
            final int cid = timeoutEvent.cid;
            if (cid == 4) {
                errorMsg = R.string.friend_tip_addfrienttimeout;
            } else if (cid == 10) {
                errorMsg = R.string.tips_connection_timeout;
            }
        } else if (sid == 517) {
            final int cid = timeoutEvent.cid;
            if (13 == cid) {
                errorMsg = R.string.tips_remove_chat_disable_failed;
            } else if (11 == cid) {
                errorMsg = R.string.tips_chat_disable_failed;
            }
        } else if (sid == 6166) {
            // 房间人员信息请求socket超时
            final int cid = timeoutEvent.cid;
            if (6 == cid) {
                errorMsg = R.string.text_network_server_error3;
            }
        } else if (sid == 41927) {
            if (timeoutEvent.cid == 11) {
                this.loadUserData();
            }
        }
        if (errorMsg != Integer.MIN_VALUE) {
            ToastUtil.showRes(AppContext2.getApplication(), errorMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reply to sendUserInfoRequest on a background thread. Only a nested "data" object with hat_on
     * equal to 1 shows the cap, switching to the UI thread to do it; other values leave it hidden.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42473Event event) {
        if (event.cid != 103) {
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            return;
        }

        JSONObject content = data.optJSONObject("data");
        if (content == null) {
            return;
        }

        boolean hasHat = content.optInt("hat_on", 0) == 1;
        if (hasHat && christmasCap != null) {
            ThreadUtil.runOnUiThread(this::showChristmasCap);
        }
    }

    /**
     * Loads the cap drawable, sizes the view to 24dp and shows it; it is never hidden again.
     */
    private void showChristmasCap() {
        Drawable drawable = ResHelper.getDrawable4(R.drawable.fools_nameplate_cap);
        christmasCap.setImageDrawable(drawable);
        ViewUtils.setViewSize(christmasCap, DensityUtil.dpIntToPx(24));
        christmasCap.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessors over private state; onLoadTimeout is how the 10-second timer in initViews
     * reaches showLoadFailed.
     */
    public static CCSVGAImageView getLoadingView(BasePersonalInfoDialogFragment self) {
        return self.loadingView;
    }

    public static void onLoadTimeout(BasePersonalInfoDialogFragment self) {
        self.showLoadFailed();
    }

    public static AnchrorProtectorModel getProtectorModel(BasePersonalInfoDialogFragment self) {
        return self.protectorModel;
    }

    public static AnchrorProtectorModel setProtectorModel(BasePersonalInfoDialogFragment self, AnchrorProtectorModel value) {
        self.protectorModel = value;
        return value;
    }

    /**
     * Packs an OpenUserCardModel under the same keys readArguments reads; the result is meant as
     * the fragment's arguments.
     */
    public static Bundle buildArguments(OpenUserCardModel param) {
        Bundle bundle = new Bundle();
        bundle.putInt(USER_UID_KEY, param.userUid);
        bundle.putInt(ANCHOR_UID_KEY, param.anchorUid);
        bundle.putBoolean(IS_GAME_KEY, param.isGame);
        bundle.putBoolean(MLIVING_KEY, param.isMLiving);
        bundle.putInt(REPORT_TYPE_KEY, param.reportType);
        bundle.putString(REPORT_CHAT_MSG_KEY, param.chatData);
        bundle.putInt(REPORT_CHAT_MSG_TYPE_KEY, param.chatMsgType);
        return bundle;
    }
}
