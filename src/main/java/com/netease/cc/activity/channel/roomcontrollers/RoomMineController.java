/*
 * Drives the room's "mine" entry: an avatar icon, a red point and a "new" tag, and a
 * MineDialogFragment opened by tapping the icon. The flags hasNew, showRedPoint and newNum are set
 * by a network fetch, by click handling and by event-bus events, some of which arrive on
 * background threads. Every visible change goes through a main-looper Handler carrying one of two
 * message codes. onViewCreated(View) registers the event bus and a local broadcast receiver,
 * onViewCreated(View, Bundle) binds the views, and onDetach undoes the registration, drops queued
 * messages and cancels open requests. MineEvent also opens play models, either in a banner dialog
 * or in a web-browser dialog with a chosen orientation.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerDialogFragment;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.common.mine.MineDialogFragment;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.tcp.event.SID41248Event;
import com.netease.cc.common.tcp.event.SID41324Event;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import user.session.UserDataManager;
import app.services.AccountManager;
import app.services.ChannelHostService;
import app.services.UserInfoNavigator;
import app.stats2.ClickEventJsonBuilder;
import app.component.ServiceRegistry;
import app.log4.Logger2;
import app.event3.Token;
import events.UserRelationEvent;
import dialog.DialogHelper;
import webbrowser.WebBrowserUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One instance per fragment scope, built through the injected constructor.
 */
@FragmentScope
public class RoomMineController extends RoomControllerBase {

    public static final String TAG = "RoomMineController";
    /**
     * Message codes read by handleRefreshMessage; each code maps to one refresh method.
     */
    private final static int MSG_REFRESH_ICON = 0;
    private final static int MSG_REFRESH_RED_POINT = 1;

    /**
     * Bound to the main looper, so handlers running on a background thread can still post view
     * updates safely.
     */
    private Handler handler;

    /**
     * Drives the "new" tag. It is set from the response field "new" == 1 or from the count of new
     * models in MineEvent, and cleared on logout.
     */
    private boolean hasNew = false;
    /**
     * Accumulated from SID41248Event on a background thread, so every read and write here happens
     * inside synchronized(this).
     */
    private int newNum = 0;
    /**
     * Sent as the game type argument of fetchLiveRoomInfo.
     */
    private int gameType = -1;

    /**
     * The dialog currently shown, or null. It is cleared both by dismissMineDialog and by the
     * dismiss listener.
     */
    private MineDialogFragment mineDialog;
    private RequestCall gameMineRequest;
    private RequestCall mineInfoRequest;
    /**
     * One-shot gate: requestGameMine returns at once until onDetached sets this, so login events
     * that come earlier trigger no fetch.
     */
    private boolean requested = false;
    private boolean loaded = false;

    /**
     * The four views stay null until onViewCreated(View, Bundle) binds them, so the refresh paths
     * must tolerate nulls.
     */
    private View layoutGameMine;
    private CircleImageView mineIcon;
    private ImageView mineRedPoint;
    private ImageView mineNewTag;

    /**
     * 是否显示小红点
     */
    private boolean showRedPoint = false;

    /**
     * Debounced so rapid taps do not open several dialogs. Each tap opens the dialog, closes a
     * visible tip popup and then sends a click statistic.
     */
    private View.OnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            openMineDialog();
            // Looked up in the controller registry by class name. The result may be null when that
            // controller is not present.
            RoomTipPopupController tipPopupController = (RoomTipPopupController) getControllerByName(RoomTipPopupController.class.getName());
            if (tipPopupController != null && tipPopupController.isShowing) {
                tipPopupController.onTipCloseClick();
            }
            ClickEventJsonBuilder.newBuilder()
                                 .setEventIdAndCommon("clk_new_1_12_1")
                                 .addLogFromPage("N7133",
                                         "253011")
                                 .send();
        }
    };

    /**
     * Reacts only to the user-info action it is registered for, and defers the icon reload to the
     * main-thread handler.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if ("com.netease.cc.userinfo".equals(intent.getAction())) {
                    Message.obtain(handler, MSG_REFRESH_ICON).sendToTarget();
                }
            }
        }
    };

    @Inject
    public RoomMineController(ControllerRegistry registry) {
        super(registry);
        // Created in the constructor so the handler exists before any event or broadcast can post
        // to it.
        handler = new Handler(Looper.getMainLooper(), this::handleRefreshMessage);
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well. A plain Handler does
     * nothing there, so this has no extra effect.
     */
    private boolean handleRefreshMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_ICON:
                refreshIcon();
                break;
            case MSG_REFRESH_RED_POINT:
                refreshRedPoint();
                break;

        }
        return false;
    }

    private void refreshIcon() {
        // When logged in, the avatar URL and its type choose the image, and an empty URL falls
        // back to default_icon. When logged out, the no-login icon is shown and any open dialog is
        // closed.
        if (UserConfig.isTcpLogin()) {
            String purl = UserDataManager.getPUrl();
            int ptype = UserDataManager.getPType();
            if (StringUtils.isNotEmpty(purl)) {
                // Guards against a refresh that arrives before the views are bound.
                if (mineIcon != null) {
                    loadIcon(mineIcon, purl, ptype);
                }
            } else {
                UiTools.loadImageByRes(mineIcon, R.drawable.default_icon);
            }
        } else {
            UiTools.loadImageByRes(mineIcon, R.drawable.icon_game_mine_nologin);
            dismissMineDialog();
        }
    }

    private void loadIcon(ImageView imageView, String url, int type) {
        // 网络地址直接加载,与头像类型无关
        if (StringUtils.isNotEmpty(url) && url.startsWith("http")) {
            // A URL starting with "http" is loaded directly, whatever its type; the type only
            // matters for other values.
            loadImage(imageView, url);
            return;
        }
        // Types 0 and 1 treat a numeric URL as a built-in face index: "12" resolves the resource
        // "face_12". Type 2 loads the URL through loadImage. Any other type leaves the view
        // unchanged.
        switch (type) {
            case 0:
            case 1:
                // -1 marks that no resource was resolved. A non-numeric URL skips the lookup
                // entirely, which makes it fall back to face_0.
                int drawableId = -1;
                if (StringUtils.isNotEmpty(url) && StringUtils.isNumeric(url)) {
                    drawableId = ImageLoaderUtil.getDrawableResId("face_" + url);
                }
                UiTools.loadImageByRes(imageView, drawableId == -1 ? R.drawable.face_0 : drawableId);
                break;
            case 2:
                loadImage(imageView, url);
                break;
        }
    }

    private void refreshRedPoint() {
        // Both the tag and the point are redrawn from the current flags, so either message source
        // updates both.
        refreshNewIcon();
        refreshGameRedPoint();
    }

    private void refreshNewIcon() {
        UiTools.setViewVisibility(mineNewTag, hasNew ? View.VISIBLE : View.GONE);
    }

    private void dismissMineDialog() {
        if (mineDialog != null) {
            // Only dismisses a dialog that is visible and attached. dismissAllowingStateLoss
            // avoids a failure when the host state has already been saved. The reference is
            // cleared in every case.
            if (mineDialog.isVisible() && mineDialog.getFragmentManager() != null) {
                mineDialog.dismissAllowingStateLoss();
            }
        }
        mineDialog = null;
    }


    @Override
    public void onDetached() {
        // Only the first call starts the fetch. Later calls find requested already set and do
        // nothing.
        if (!requested) {
            requested = true;
            requestGameMine();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        layoutGameMine = view.findViewById(R.id.layout_game_mine);
        mineIcon = view.findViewById(R.id.iv_mine_icon);
        mineRedPoint = view.findViewById(R.id.iv_game_mine_red_point);
        mineNewTag = view.findViewById(R.id.iv_game_mine_new);

        // Sets the icon immediately for the current login state. Only the icon gets the click
        // listener, not the whole container.
        refreshIcon();
        UiTools.setViewOnClickListener(mineIcon, clickListener);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Both registrations here are matched by the unregistrations in onDetach.
        EventBusRegisterUtil.register(this);
        LocalBroadcastManager.getInstance(AppContext2.getApplication())
                             .registerReceiver(userInfoReceiver,
                                     new IntentFilter("com.netease.cc.userinfo"));
        MinePlayManager.getInstance()
                       .setPageParams(state, pendingCount);
    }

    @Override
    public void onDetach() {
        // Teardown order: release the play manager, stop receiving events, drop queued refresh
        // messages so nothing touches views after detach, and then cancel both in-flight requests.
        MinePlayManager.getInstance()
                       .release();
        EventBusRegisterUtil.unregister(this);
        LocalBroadcastManager.getInstance(AppContext2.getApplication())
                             .unregisterReceiver(userInfoReceiver);

        handler.removeCallbacksAndMessages(null);
        if (gameMineRequest != null) {
            gameMineRequest.cancel();
            gameMineRequest = null;
        }
        if (mineInfoRequest != null) {
            mineInfoRequest.cancel();
            mineInfoRequest = null;
        }
    }

    private void requestGameMine() {
        // Requires the one-shot gate from onDetached and a non-empty uid. A previous in-flight
        // request is cancelled so only the latest response updates the flags.
        if (!requested) {
            return;
        }

        String uid = UserDataManager.getUidStr();
        if (StringUtils.isNotEmpty(uid)) {
            if (gameMineRequest != null) {
                gameMineRequest.cancel();
            }

            gameMineRequest = ApiRequests.fetchLiveRoomInfo(uid,
                    ChannelDataController.getInstance()
                                         .getSessionManager()
                                         .getAnchorUid(),
                    ChannelDataController.getInstance()
                                         .getChannelId(),
                    state,
                    pendingCount,
                    gameType,
                    new JsonResponseCallback() {
                        @Override
                        public void onError(Exception exception, int error) {
                            Logger2.error("RoomMineController",
                                    "getGameMineNew error : " + exception.getMessage(),
                                    false);
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject, int id) {
                            // Both flags change only when "data" and the navigator service are
                            // present. For example, {"data":{"new":0,"show":0}} with a navigator
                            // that reports false clears both flags, hiding the tag and the point.
                            if (jsonObject == null) {
                                return;
                            }
                            JSONObject data = jsonObject.optJSONObject("data");
                            // The navigator can also force the red point on, even when "show" is
                            // not 1.
                            UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
                            if (data != null && navigator != null) {
                                hasNew = (data.optInt("new") == 1);
                                showRedPoint =
                                        (data.optInt("show") == 1 || navigator.needShowCanReceiveRedPoint());
                                // 游戏图标小红点
                                Message.obtain(handler, MSG_REFRESH_RED_POINT).sendToTarget();
                            }
                        }
                    });
        }
    }

    public void openMineDialog() {
        // A logged-out user gets the login fragment, but only if an AccountManager service is
        // registered. A logged-in user has any old dialog replaced, a new one shown, and the play
        // data and red-point data requested.
        if (!UserConfig.isTcpLogin()) {
            final AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getHostActivity(), "mob_room_bottom_plus_sign");
            }
        } else {
            dismissMineDialog();
            mineDialog = new MineDialogFragment();
            mineDialog.setOnDismissListener2(this::onMineDialogDismiss);
            DialogHelper.showDialog(getHostActivity(), getHostFragmentManager(), mineDialog);
            MinePlayManager.getInstance()
                           .requestGamePlayData();
            MinePlayManager.getInstance()
                           .requestRedPoint();

            // The click is reported to the server only when the point was visible. The flag must
            // be read before it is cleared on the next line.
            if (showRedPoint) {
                requestMineInfo();
            }
            showRedPoint = false;
            Message.obtain(handler, MSG_REFRESH_RED_POINT)
                   .sendToTarget();
        }
    }


    private void requestMineInfo() {
        // Skipped for an empty uid. A pending notification request is cancelled before a new one
        // is stored.
        String uid = UserDataManager.getUidStr();
        if (StringUtils.isNotEmpty(uid)) {
            if (mineInfoRequest != null) {
                mineInfoRequest.cancel();
            }

            mineInfoRequest = ApiRequests.notifyGameMineClick(uid, TAG);
        }
    }

    private void onMineDialogDismiss(DialogInterface dialog) {
        // Clearing the reference here means a later dismissMineDialog has nothing to close.
        mineDialog = null;
    }

    /**
     * 登员成功回调通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Login success and failure both reload the icon and retry the fetch. The fetch still
        // returns early until onDetached has opened the gate.
        Message.obtain(handler, MSG_REFRESH_ICON).sendToTarget();
        requestGameMine();
    }

    /**
     * 登录失败通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        Message.obtain(handler, MSG_REFRESH_ICON).sendToTarget();
        requestGameMine();
    }

    /**
     * 登出成功回调通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logout resets every indicator. newNum is reset under the same lock used by the
        // background SID41248Event handler.
        hasNew = false;
        showRedPoint = false;
        synchronized (this) {
            newNum = 0;
        }
        Message.obtain(handler, MSG_REFRESH_ICON).sendToTarget();
        Message.obtain(handler, MSG_REFRESH_RED_POINT).sendToTarget();
    }

    public int getNewNum() {
        // Synchronized to match the background writer in the SID41248Event handler.
        synchronized (this) {
            return newNum;
        }
    }

    public void clearNewNum() {
        synchronized (this) {
            newNum = 0;
        }
    }

    public void setContainerVisible(boolean visible) {
        // Shows or hides the whole entry container, not just the icon.
        UiTools.setViewVisibility(layoutGameMine, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageSelected(boolean selected) {
        // Runs whether the page becomes selected or deselected: the dialog is closed and the icon
        // is reloaded for the current login state.
        dismissMineDialog();
        refreshIcon();
    }

    /**
     * Delivered on a background thread. Only cid 3 turns the point on, and the view change is
     * posted to the handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41324Event event) {
        if (event.cid == 3) {
            showRedPoint = true;
            Message.obtain(handler, MSG_REFRESH_RED_POINT)
                   .sendToTarget();
        }
    }

    private void refreshGameRedPoint() {
        UiTools.setViewVisibility(mineRedPoint, showRedPoint ? View.VISIBLE : View.GONE);
    }

    /**
     * Kind 2 reloads the play models. Kind 3 turns the point on only when logged in and the
     * navigator asks for it, and it posts a redraw either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Token token) {
        if (token.kind == 2) {
            MinePlayManager.getInstance()
                           .refreshModels();
        } else if (token.kind == 3) {
            UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (navigator != null && UserInfoHelper.isTcpLogin() && navigator.needShowCanReceiveRedPoint()) {
                showRedPoint = true;
            }
            Message.obtain(handler, MSG_REFRESH_RED_POINT)
                   .sendToTarget();
        }
    }

    /**
     * Background-thread handler for cid 12. It returns early only when mJsonData is null. A
     * missing inner "data" still turns the point on. For example, newNum 2 plus "new_num" 3 gives
     * 5; an absent "new_num" adds 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41248Event event) {
        if (event.cid == 12) {
            JSONObject data = event.mData.mJsonData;
            if (data == null) {
                return;
            }

            data = data.optJSONObject("data");
            if (data != null) {
                synchronized (this) {
                    newNum += data.optInt("new_num");
                }
            }
            showRedPoint = true;
            Message.obtain(handler, MSG_REFRESH_RED_POINT)
                   .sendToTarget();
        }
    }

    /**
     * 当前播放模块参数修改通知
     *
     * @param mood 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserRelationEvent mood) {
        // 合法校验
        if (mood.income <= 0) {
            // Events with income at or below zero are ignored.
            return;
        }

        // 直播间类型
        ChannelHostService hostService = ServiceRegistry.getService(ChannelHostService.class);

        // 已经弹过红点,没有新功能,不在直播间
        if (GiftConfig.getCCWalletNewFunctionHasShow() || hostService == null || hostService.getRoomType()
                                                                                            <= 0) {
            // Stops if the wallet feature has already been shown, the host service is missing, or
            // the room type is not positive.
            return;
        }

        // 直播间模块更新
        MinePlayManager manager = MinePlayManager.getInstance();
        // Models are refreshed only after the manager reports that it has loaded, so an early
        // event does not start a load.
        if (manager != null && manager.isLoaded()) {
            MinePlayManager.getInstance()
                           .refreshModels();
        }
    }

    private void openMinePlayModel(BaseMinePlayModel model) {
        // Acts only on a non-null model inside a BaseRoomFragment host. Any other host makes the
        // call do nothing.
        IControllerMgrHost host = getHost();
        if (model != null && host instanceof BaseRoomFragment) {
            BaseRoomFragment fragment = (BaseRoomFragment) host;

            int layoutMode = fragment.getLayoutMode();
            boolean landscape = DeviceInfo.isLandscapeRotation(layoutMode);

            // A mismatch between the model and the screen asks the fragment to switch orientation:
            // showType 2 shown in portrait, or showType 1 shown in landscape.
            if ((!landscape && model.showType == 2) || (landscape && model.showType == 1)) {
                // 请求横竖屏切换
                fragment.refreshIfLandscape();
            }

            // browserStyle 0 opens a banner dialog with the share picture. Any other style opens
            // the web-browser dialog.
            if (model.browserStyle == 0) {
                BannerDialogFragment.newInstanceWithPic(model.link, model.sharePic,
                                            IntentPath.REDIRECT_APP, 0)
                                    .show(getHostFragmentManager(), BannerDialogFragment.class.getSimpleName());
            } else {
                WebBrowserBundle webBrowserBundle =
                        buildBundleWithOrientation(model, layoutMode);
                WebBrowserUtil.showDialog(getHostActivity(), webBrowserBundle);
            }
        }
    }

    private WebBrowserBundle buildBundleWithOrientation(BaseMinePlayModel model, int screenOrientation) {
        WebBrowserBundle bundle = buildBrowserBundle(model);

        // showType 1 forces portrait and 2 forces landscape. Any other value passes the fragment's
        // layout mode through as the orientation.
        switch (model.showType) {
            case 1:
                bundle.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                bundle.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                bundle.setOrientation(screenOrientation);
                break;
        }

        return bundle;
    }

    /**
     * Static, so other callers can build the same bundle from a model. browserStyle 2 gives a
     * half-size page, and the close button is hidden in landscape.
     */
    @NonNull
    public static WebBrowserBundle buildBrowserBundle(@NonNull BaseMinePlayModel model) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(model.link)
              .setShareEnabled(model.shareEnabled)
              .setSharePic(model.sharePic)
              .setShareTitle(model.shareTitle)
              .setTitle(model.name)
              .setDescription(model.shareDetail)
              .setIntentPath(IntentPath.REDIRECT_APP)
              .setLandscapeBgColor(model.landscapeBgColor)
              .setShareBtnPicUrl(model.shareBtnPicUrl)
              .setShareBtnPressPicUrl(model.shareBtnPressPicUrl)
              .setCloseBtnPicUrl(model.closeBtnPicUrl)
              .setCloseBtnPressPicUrl(model.closeBtnPressPicUrl)
              .setHideCloseBtnOnLandscape(true)
              .setHalfSize(model.browserStyle == 2);
        // A notch status-bar colour is set only for the "record" play id or the gift-pack entry
        // name.
        if (model.playId.equals("record") || model.name.equals("我的礼包")) {
            bundle.setNotchStatusBarColor(ContextCompat.getColor(AppContext2.getContext(), R.color.main_top_bar));
        }
        return bundle;
    }

    /**
     * Type 0 carries a BaseMinePlayModel in event.object and opens it. Types 1 and 3 recount new
     * models to set the tag. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineEvent event) {
        switch (event.type) {
            case 0:
                openMinePlayModel((BaseMinePlayModel) event.object);
                break;
            case 1:
            case 3:
                hasNew = MinePlayManager.getInstance()
                                        .countNewModels() > 0;
                Message.obtain(handler, MSG_REFRESH_RED_POINT)
                       .sendToTarget();
                break;
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, String url) {
        // Empty URLs are ignored. A path without an http or https scheme gets the API prefix, so
        // "/a.png" becomes cgiSignatureValue + "/a.png". Failures show default_icon.
        if (StringUtils.isNotEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = ApiConstants.cgiSignatureValue + url;
            }
            if (imageView != null) {
                BaseImgUtils.loadWithError(imageView, url, R.drawable.default_icon);
            }
        }
    }
}
