/*
 * Implements GlobalService as a facade that hands each interface call to a room singleton, a UI
 * helper, a TCP handler or the voice engine. Most room-bound methods get the current room from
 * RoomManager, look up a controller by its class name with getController, cast it and call one
 * method. When the room or the controller is missing, they do nothing or return a default such as
 * null, 0, -1, false or an empty string. Methods that need the room fragment also require the room
 * callback to be a RoomFragmentCallback. The class holds no fields, so every result depends on
 * whatever room and singleton state is current at the moment of the call.
 */
package com.netease.cc;

import room.ui.RoomFragmentCallback;
import room.ui.RoomUiCallback;
import app.chat.message2.ChannelMessageUtils;
import clipboard.ClipboardWatcher;
import app.common.BackgroundTimeoutKiller;
import app.common.BannerClickHandler;
import app.common.EnterRoomHandler;
import app.common.RoomManager;
import app.common.ScreenSizeUtils;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.chat.decorator.SmallImageInterpreter;
import dialog.DialogHelper;
import app.database.schema.RoomEnterState;
import event.AggregateWebEvent;
import app.room.exit.RoomExitManager;
import app.chat.MessageFormat;
import app.channel.room.GameMoreController;
import app.channel.room.GameRoomDisplayController;
import app.channel.room.GameSlideListController;
import room.gametype.GameCategoryUtil;
import app.services.GlobalServiceHelper;
import interaction.RoomInteractionHolder;
import lifecycle.CustomLifecycleOwner;
import listener2.BitmapListener;
import channel.message.ChannelMessageModel;
import app.permission.PermissionCallback;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import app.state3.RoomState;
import app.util6.ActivityStack;
import wealth.constants.WealthIcons;
import app.audio.OpenWebController;
import webbrowser.WebBrowserUtil;
import withdraw.WithdrawListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.netease.cc.activity.solnenia.VoiceGiftLeaderModel;
import com.netease.cc.activity.banner.BannerDialogFragment;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.chat.interpreter.RoleBarrageInterpreter;
import com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment;
import com.netease.cc.activity.channel.common.model.GiftMessageModel;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.controller.UserListManager;
import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.activity.channel.game.dialog.HorseStealthModeDialogFragment;
import com.netease.cc.activity.channel.game.dialog.IntimacyListDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.NewSubChannelDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.ContributeDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.item.RankItemData;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameNewGuideController;
import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;
import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;
import com.netease.cc.activity.channel.game.view.GameEffectPopWin;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.activity.channel.personalinfo.fragment.BanToPostTimeChooseDialogFragment;
import com.netease.cc.activity.channel.personalinfo.fragment.UserInfoShieldUtil;
import com.netease.cc.activity.channel.personalinfo.report.ReportDialogFragment;
import com.netease.cc.activity.channel.plugin.guardian.SolneNiaProtectorListFragment;
import com.netease.cc.activity.channel.plugin.guardian.ProtectorListFragment;
import com.netease.cc.activity.channel.roomcontrollers.AnchorWatchedTimeRecordController;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl;
import com.netease.cc.activity.channel.roomcontrollers.RoomNobleController;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;
import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;
import com.netease.cc.activity.more.fragment.AnchorWebWithdrawDialogFragment;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.brordcast.NotificationReceiver;
import com.netease.cc.brordcast.PhoneNetworkReceiver;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.floatwindow.FloatWindowExtHelper;
import com.netease.cc.floatwindow.FloatWindowManager;
import com.netease.cc.js.GameRoomMatchWebHelper;
import com.netease.cc.js.GameRoomWebHelper;
import com.netease.cc.message.share.CCShareActivity;
import com.netease.cc.model.BannerInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.service.FloatWindowService;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.tcpclient.VoiceTcpEventHandler;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.user.model.ReportModel;
import com.netease.cc.util.UIHelper;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.voice.VoiceEngineInstance;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalServiceImpl implements GlobalService {

    // 启动浮窗服务
    private void startFloatWindow() {
        // All three conditions must hold before the service starts: RoomState reports loading,
        // DeviceInfo finds no FloatWindowService running under that class name, and a float-window
        // parameter exists. If any one fails, the call does nothing. The running check keeps a
        // second start intent from going to a service that is already up. lockScreen is the only
        // caller in this class, and dismissAll stops the same service.
        if (RoomState.getInstance().isLoading() && !DeviceInfo.isServiceRunning(AppContext2.getApplication(), FloatWindowService.class.getName())
                && RoomState.getInstance().getFloatWinParam() != null) {
            // The top activity is the context for the intent. The float-window parameter travels
            // under the extra key "video_param", so the service must read it under that exact key.
            final Intent serviceIntent = new Intent(AppContext2.getTopActivity(), FloatWindowService.class);
            serviceIntent.putExtra("video_param", RoomState.getInstance().getFloatWinParam());
            UIHelper.startService2(serviceIntent);
        }
    }

    /**
     * The DI framework calls this constructor. The class keeps no state, so there is nothing to
     * initialize.
     */
    @Inject
    public GlobalServiceImpl() {}

    @Override
    public void handleConfigJson(JSONObject configJson) {
        // optBoolean and optInt return false and 0 when a key is missing. Example:
        // {"is_active":true,"time_interval":30} registers the controller if needed and starts it
        // with 30. {"is_active":true} gives an interval of 0 and goes to the release branch. A
        // null config also releases, but logs at error level.
        if (configJson != null) {
            boolean is_active = configJson.optBoolean("is_active");
            int time_interval = configJson.optInt("time_interval");
            if (is_active && time_interval > 0) {
                AnchorWatchedTimeRecordController anchorWatchedTimeRecordController;
                // An already registered controller is reused, so repeated config pushes restart
                // one instance instead of registering a second one. getCurrentPageType reads this
                // same registry entry.
                if (ServiceRegistry.hasService(AnchorWatchedTimeRecordController.class)) {
                    anchorWatchedTimeRecordController = ServiceRegistry.getService(AnchorWatchedTimeRecordController.class);
                } else {
                    anchorWatchedTimeRecordController = ServiceRegistry.addService(AnchorWatchedTimeRecordController.class, new
                            AnchorWatchedTimeRecordController());
                }
                // Both lookup paths can yield null. In that case the start is skipped silently.
                if (anchorWatchedTimeRecordController != null) {
                    anchorWatchedTimeRecordController.onActivityStart(time_interval);
                }
            } else {
                Logger.info("AnchorWatchedTimeRecordController", "SID41541 CID 1 result = 0  time_interval = null");
                AnchorWatchedTimeRecordController.release();
            }
        } else {
            AnchorWatchedTimeRecordController.release();
            Logger.error("AnchorWatchedTimeRecordController", "SID41541 CID 1 result = 0  data = null");
        }
    }

    @Override
    public void showFragmentAt(FragmentActivity appCompatActivity, int mPlayerCount) {
        // Passes the player count straight to the unfollow confirmation. Despite the method name,
        // no fragment is placed by this class.
        UIHelper.showUnfollowConfirm(appCompatActivity, mPlayerCount);
    }

    @Override
    public void sendJsonData(JsonData jsonData, String sid, boolean onlyAck, boolean inList) throws JSONException {
        // Only fills the basic chat fields into jsonData through ChannelTcpSender. A JSONException
        // from that fill reaches the caller unchanged.
        ChannelTcpSender.fillBasicChatData(jsonData, sid, onlyAck, inList);
    }

    @Override
    public void exitRoom(Activity activity) {
        // The clipboard check is scheduled only after the user has accepted the agreement at app
        // start; before that the method logs and returns. The argument false is passed to the
        // agreement lookup as given.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不读取剪切板内容");
            return;
        }
        ClipboardWatcher.getInstance().scheduleCheck(activity);
    }

    @Override
    public void stopService2() {
        // Runs the same close-and-check-float-window step that stopMedia also performs as part of
        // its teardown.
        RoomExitManager.getInstance().closeActivityAndCheckFloatWindow();
    }

    @Override
    public boolean hasController(IControllerMgrHost controller) {
        if (controller instanceof BaseRoomFragment) {
            // Returns true only for a BaseRoomFragment whose channelId equals 1. Any other host
            // type returns false.
            return ((BaseRoomFragment) controller).channelId == 1;
        }
        return false;
    }

    @Override
    public void attachController(IControllerMgrHost baseRoomFragment, String action) {
        // Only a GameRoomFragment can switch channel here, with action passed as the target. Any
        // other host is only logged.
        if (baseRoomFragment instanceof GameRoomFragment) {
            final GameRoomFragment gameRoomFragment = (GameRoomFragment) baseRoomFragment;
            gameRoomFragment.changeChannel(action);
        } else {
            Logger.logFormat("onChangeQuavoNo", "onChangeQuavoNo error %", baseRoomFragment);
        }
    }

    @Override
    public void detachController(IControllerMgrHost controller) {
        if (controller instanceof BaseRoomFragment) {
            // The chat-and-gift controller is found by its class name on the room fragment.
            // History is requested only when that controller is registered.
            final GameChatAndGiftMsgController controller1 = (GameChatAndGiftMsgController) ((BaseRoomFragment)controller).getControllerByName(GameChatAndGiftMsgController.class.getName());
            if (controller1 != null) {
                controller1.requestChatHistory();
            }
        }
    }

    @Override
    public boolean isControllerAttached(IControllerMgrHost controller) {
        if (controller instanceof BaseRoomFragment) {
            // A host counts as attached when its pendingAction string is non-empty.
            // Non-BaseRoomFragment hosts always give false.
            final boolean valid = StringUtils.isNotEmpty(((BaseRoomFragment) controller).pendingAction);
            return valid;
        }
        return false;
    }

    @Override
    public void dispatchEvent(Object param) {
        // Only ChannelMessageModel values reach the chat list; other objects are ignored.
        // postEvent, by contrast, hands any object to the reminder path unfiltered.
        if (param instanceof ChannelMessageModel) {
            final ChannelMessageModel model = (ChannelMessageModel) param;
            final RoomUiCallback callback = RoomManager.getInstance().getCurrentRoom();
            if (callback != null) {
                final GameChatAndGiftMsgController controller = (GameChatAndGiftMsgController) callback
                        .getController(GameChatAndGiftMsgController.class.getName());
                if (controller != null) {
                    controller.addChatMsg(model);
                }
            }
        }
    }

    @Override
    public void postEvent(Object param) {
        // The parameter is passed to addReminderMsg without a type check, so the controller
        // decides what it accepts.
        final RoomUiCallback callback = RoomManager.getInstance().getCurrentRoom();
        if (callback != null) {
            final GameChatAndGiftMsgController controller =
                    (GameChatAndGiftMsgController) callback.getController(GameChatAndGiftMsgController.class.getName());
            if (controller != null) {
                controller.addReminderMsg(param);
            }
        }
    }

    @Override
    @NotNull
    public void showMessage(@NotNull String info) {
        // Sends info as chat text over the channel TCP connection rather than showing it locally.
        ChannelTcpSender.getInstance().sendChatText(info);
    }

    @Override
    public String getDeviceId() {
        // Returns the fully qualified class name of ChannelActivity, a constant that does not
        // depend on the device.
        return ChannelActivity.class.getName();
    }

    @Override
    public void openLiveItem(Context context, LiveItemModel liveItemModel, String sid) {
        // Hands the live item and its sid to UIHelper, which performs the room entry.
        UIHelper.enterRoomFromLiveItem(context, liveItemModel, sid);
    }

    @Override
    public void bindClickListeners(View view, View view2, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // The long-press variant; bindClick below wires only the click listener onto the same pair
        // of views.
        UIHelper.setTouchClickListeners(view, view2, clickListener, longClickListener);
    }

    @Override
    public void bindClick(View view, View view2, View.OnClickListener clickListener) {
        UIHelper.setClickListeners(view, view2, clickListener);
    }

    @Override
    public void openRoom(Context context, int roomid, int channelid, int presetopen) {
        // Passes this service into the helper so the helper can call back into other GlobalService
        // methods while opening the room.
        GlobalServiceHelper.openRoom(this, context, roomid, channelid, presetopen);
    }

    @Override
    public void openWithParams(Activity activity, String key, HashMap<String, String> hashMap) {
        UIHelper.openPersonalInfoOrStrangerChat(activity, key, hashMap);
    }

    @Override
    public Intent buildRoomIntent(Activity context, HashMap<String, String> keyValue, String targetName, String sid, String defaultJoinType, String joinType, String ccid, String tag) {
        // keyValue must be non-null because get is called on it unconditionally. A non-empty
        // "motive" entry takes priority over targetName as the join type.
        EnterRoomBuilder enterRoomBuilder = new EnterRoomBuilder(context).setRoomIdsFromStrings(sid, defaultJoinType);
        final String motive = keyValue.get("motive");
        enterRoomBuilder.setJoinType(StringUtils.isEmpty(motive) ? targetName : motive);
        // The tab id is set only for a non-empty tag, so a null or empty tag keeps the builder's
        // default tab.
        if (StringUtils.isNotEmpty(tag)) {
            enterRoomBuilder.setTabId(tag);
        }
        // joinType decides which builder field receives ccid. Example: joinType "play" with ccid
        // "123" sets the play id to "123". A joinType outside the three literals, including null,
        // leaves ccid unused. The literal-first equals keeps a null joinType from throwing.
        if ("activity".equals(joinType)) {
            enterRoomBuilder.setActivityId(ccid);
        } else if ("play".equals(joinType)) {
            enterRoomBuilder.setPlayIdValue(ccid);
        } else if ("plugin".equals(joinType)) {
            enterRoomBuilder.setAggrId(ccid);
        }
        return EnterRoomHandler.buildIntent(enterRoomBuilder);
    }

    @Override
    public void openSchemeUrl(Context context, int roomid, int channelid, String presetopen) {
        // The string presetopen becomes the join type of the entry builder, and the builder enters
        // the room immediately.
        UIHelper.createEnterRoomBuilder(context, roomid, channelid).setJoinType(presetopen).enter();
    }

    @Override
    public void showLoginDialog(FragmentActivity context, FragmentManager fragmentManager, String url) {
        // Opens the first of UIHelper's two web-page variants; showCommonDialog opens the second.
        UIHelper.openFirstWebPage(context, fragmentManager, url);
    }

    @Override
    public void showCommonDialog(FragmentActivity activity, FragmentManager fragmentManager, String commonUrl) {
        UIHelper.openSecondWebPage(activity, fragmentManager, commonUrl);
    }

    @Override
    public void showPermissionDialog(boolean flag, FragmentActivity activity, String url, PermissionCallback v) {
        // The callback is wrapped so that a null PermissionCallback is tolerated. onResult runs
        // only when one was given.
        UserInfoShieldUtil.showShieldDialog(flag, activity, url, () -> {
            if (v != null) {
                v.onResult();
            }
        });
    }

    @Override
    public void openProfile(Context context, int roomid, int channelid, int gamezoneid, String heroData) {
        // gamezoneid becomes the builder's game type and heroData becomes the join type before
        // entry.
        UIHelper.createEnterRoomBuilder(context, roomid, channelid).setGameType(gamezoneid).setJoinType(heroData).enter();
    }

    @Override
    public void showToastTip(Context context, int i, int ccid, String joinType) {
        // Uses buildEnterRoom instead of createEnterRoomBuilder, with i and ccid as the two ids,
        // then enters with the given join type. No toast is shown here.
        UIHelper.buildEnterRoom(context, i, ccid).setJoinType(joinType).enter();
    }

    @Override
    public void openWebBrowser(Activity activity, WebBrowserBundle webBrowserBundle, boolean z) {
        // The dialog opens only when the activity is a ChannelActivity and a room interaction is
        // registered. Otherwise the call is dropped, and the room interaction serves only as a
        // presence check.
        if (activity instanceof ChannelActivity) {
            IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
            if (roomInteraction != null) {
                WebBrowserUtil.showDialogWithFlag((FragmentActivity) activity, webBrowserBundle, z);
            }
        }
    }

    @Override
    public void openBrowser(FragmentActivity appCompatActivity, String url, JSONObject jsonObject, int mHorizontal, WebBrowserBundle webBrowserBundle) {
        RoomUiCallback callback = RoomManager.getInstance().getCurrentRoom();
        // Without a current room, only the bundle is used, and url, jsonObject and the orientation
        // value are ignored. With a room but no OpenWebController registered, nothing opens.
        if (callback == null) {
            WebBrowserUtil.showDialog(appCompatActivity, webBrowserBundle);
            return;
        }
        OpenWebController controller = (OpenWebController) callback.getController(OpenWebController.class.getName());
        if (controller != null) {
            controller.openWebWithParams(url, jsonObject, mHorizontal, webBrowserBundle);
        }
    }

    @Override
    public void onActivityEnter(Activity mActivity) {
        if (mActivity instanceof ChannelActivity) {
            RoomState.getInstance().isLoading();
        }
    }

    @Override
    public boolean checkPermission(Context context) {
        // True only when the context is a ChannelActivity. No runtime permission is examined.
        return context instanceof ChannelActivity;
    }

    @Override
    public void openWebBrowserDirect(Activity activity, WebBrowserBundle webBrowserBundle) {
        // Same gate as openWebBrowser, with the flag fixed to false.
        this.openWebBrowser(activity, webBrowserBundle, false);
    }

    @Override
    public void openLink(Context context, int appid, int groupId, String callback) {
        // appid and groupId are used as the two room ids, and callback is used as the join type.
        new EnterRoomBuilder(context).setRoomIds(appid, groupId).setJoinType(callback).enter();
    }

    @Override
    public void openActivityPage(Activity activity) {
        // CCVoiceComponent has no import, so it resolves to the com.netease.cc package. The
        // activity argument is not passed on.
        CCVoiceComponent.handleActivityPaused();
    }

    @Override
    public void showDialogFragment(FragmentActivity activity, FragmentManager fragmentManager, String js, boolean z) {
        UIHelper.openAnchorWebPage(activity, fragmentManager, js, z);
    }

    @Override
    public void showReportDialog(Activity activity, FragmentManager fragmentManager, ReportModel reportModel) {
        // Full screen is set before the dialog is shown. The simple class name serves as the tag,
        // so the dialog can later be found by that tag.
        ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(reportModel);
        reportDialogFragment.setFullScreen(true);
        DialogHelper.showWithTag(activity, fragmentManager, reportDialogFragment, ReportDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCreateActivity(Activity mActivity) {
        // Forwards the activity to CCVoiceComponent's stop handler, whatever the name of this
        // interface method suggests.
        CCVoiceComponent.handleActivityStop(mActivity);
    }

    @Override
    public void onActivityStart(Activity mActivity) {
        // Attaches the float-window extension helper to the activity being started.
        FloatWindowExtHelper.attach(mActivity);
    }

    @Override
    public void onActivityPause(Activity mActivity) {
        // Feeds the activity to the clipboard watcher's started hook.
        ClipboardWatcher.getInstance().onActivityStarted(mActivity);
    }

    @Override
    public void onActivityStop(Activity mActivity) {
        // Forwards the activity to CCVoiceComponent's started handler.
        CCVoiceComponent.handleActivityStarted(mActivity);
    }

    @Override
    public void onBackPressed() {
        // Sends a status request through the sender bound to the application context. No
        // navigation happens here.
        ChannelTcpSender.getInstance(AppContext2.getApplication()).sendStatusRequest();
    }

    @Override
    public boolean isPlaying() {
        // Always false, independent of any engine or room state.
        return false;
    }

    @Override
    public void lockScreen() {
        // Tries to start the float-window service under the conditions checked in
        // startFloatWindow.
        this.startFloatWindow();
    }

    @Override
    public void unlockScreen() {
        GameMoreController gameMoreController;
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        // The controller is assigned inside the condition. close runs only when both the room and
        // its GameMoreController exist.
        if (raw != null && (gameMoreController = (GameMoreController) raw.getController(GameMoreController.class.getName())) != null) {
            gameMoreController.close();
        }
    }

    @Override
    public void showTabFragment(Activity activity, FragmentManager fragmentManager, int i, String str) {
        // Shows the ban-to-post time chooser, built from i and str, through the given fragment
        // manager.
        DialogHelper.show(activity, fragmentManager, BanToPostTimeChooseDialogFragment.newInstance(i, str));
    }

    @Override
    public void showUserCard(FragmentActivity appCompatActivity, OpenUserCardModel openUserCardModel) {
        // Delegates to UIHelper to show the user card for the model.
        UIHelper.showUserCardDialog(appCompatActivity, openUserCardModel);
    }

    @Override
    public void openPage(Activity context, String ccid, IntentPath intentPath) {
        // Opens the user card for ccid and passes the intent path along for navigation.
        UIHelper.openUserCardWithPath(context, ccid, intentPath);
    }

    @Override
    public boolean compareValues(String first, String second) {
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        // Only a RoomFragmentCallback room can give true. The result is true only when a
        // ChatLimitController is registered and sendMessageWithSource returns true for the two
        // strings.
        if (raw instanceof RoomFragmentCallback) {
            ChatLimitController chatLimitController;
            return (chatLimitController = (ChatLimitController) raw.getController(ChatLimitController.class.getName())) != null && chatLimitController.sendMessageWithSource(first, second);
        }
        return false;
    }

    @Override
    public void openUrlInBrowser(Activity mActivity, String url) {
        // The url is handed to UIHelper.openUserCard; no external browser is launched here.
        UIHelper.openUserCard(mActivity, url);
    }

    @Override
    public void init() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            // Asks the current room to refresh, and does nothing when no room is active.
            cb.onRefresh();
        }
    }

    @Override
    public boolean isServiceEnabled() {
        // Returns whatever loadBubbleConfigSummary reports, so each call also goes through the
        // bubble manager's load.
        return RoomBubbleManager.getInstance().loadBubbleConfigSummary();
    }

    @Override
    public void cancelTimers() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            // Stops the float window through the room's controller. No timer is touched in this
            // class.
            FloatWindowController controller = (FloatWindowController) cb.getController(FloatWindowController.class.getName());
            if (controller != null) {
                controller.stopFloatWindow();
            }
        }
    }

    @Override
    public void clearDialogs() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            // Dismisses the bun-shout controller's UI if the room has one registered.
            GameBunShoutController controller = (GameBunShoutController) cb.getController(GameBunShoutController.class.getName());
            if (controller != null) {
                controller.dismiss();
            }
        }
    }

    @Override
    public void openGame(Context context, int flag, int option) {
        // flag and option are used as the two room ids, and the builder enters with default
        // settings.
        UIHelper.createEnterRoomBuilder(context, flag, option).enter();
    }

    @Override
    public int getMaxCount() {
        // The value is the number of speakers currently in the channel session, not a configured
        // limit.
        return ChannelDataController.getInstance().getSessionManager().getSpeakers().size();
    }

    @Override
    public void resetUi() {
        // Resets every voice-engine effect on the application-scoped engine instance.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).resetAllEffect();
    }

    @Override
    public void resetChatState() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            // Dismisses the shield controller's guide tip when present.
            final RoomShieldController controller =
                    (RoomShieldController) cb.getController(RoomShieldController.class.getName());
            if (controller != null) {
                controller.dismissGuideTip();
            }
        }
    }

    @Override
    public CustomLifecycleOwner getDialogProvider() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        // The left helper exists only for a GameRoomFragment. Any other fragment type, or a
        // missing one, returns null. getAlertProvider follows the same rule for the right helper.
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f instanceof GameRoomFragment) {
                return ((GameRoomFragment) f).getLeftHelper();
            }
        }
        return null;
    }

    @Override
    public CustomLifecycleOwner getAlertProvider() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f instanceof GameRoomFragment) {
                // Mirror of getDialogProvider, returning the right-side helper.
                return ((GameRoomFragment) f).getRightHelper();
            }
        }
        return null;
    }

    @Override
    public void pauseMedia() {
        // Requests the user bubble info from the bubble manager. No media player is involved here.
        RoomBubbleManager.getInstance().requestUserBubbleInfo();
    }

    @Override
    public void stopMedia() {
        // Teardown runs in four steps: release the watched-time controller, dismiss the float
        // window, close the activity with its float-window check, then release the background
        // timeout killer. After this, getCurrentPageType returns -1 if release also removes the
        // registry entry.
        AnchorWatchedTimeRecordController.release();
        FloatWindowManager.dismiss();
        RoomExitManager.getInstance().closeActivityAndCheckFloatWindow();
        BackgroundTimeoutKiller.getInstance().release();
    }

    @Override
    public boolean isMuted() {
        // True while any ChannelActivity is on the activity stack, whether or not it is in front.
        return ActivityStack.getInstance().hasActivityOfClass(ChannelActivity.class);
    }

    @Override
    public void refreshPage() {
        IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (roomInteraction != null) {
            // Dismisses the intimacy list by its simple-class-name tag from the room interaction's
            // child fragment manager; setLevel shows it under the same tag.
            DialogHelper.dismissByTag(roomInteraction.getChildFragmentManager(), IntimacyListDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void showWebDialog(FragmentActivity activity, FragmentManager fragmentManager, WebView webView, String money, String cc_account, boolean z) {
        // webView must be non-null here because getUrl is read while the dialog is being built. On
        // confirm, the page goes back one step only when the web view has history.
        DialogHelper.show(activity, fragmentManager, AnchorWebWithdrawDialogFragment.newInstance(money, cc_account, z, webView.getUrl(), new WithdrawListener() {
            @Override
            public void onConfirm() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }

            @Override
            public void onDismiss() {
            }
        }));
    }

    @Override
    public Object createWebPage(FragmentActivity activity, WebView webView, boolean z) {
        // z picks the match helper; otherwise the general game-room helper is created, each bound
        // to the same activity and web view.
        return z ? new GameRoomMatchWebHelper(activity, webView) : new GameRoomWebHelper(activity, webView);
    }

    @Override
    public int getItemAt(int i) {
        GameChatAndGiftMsgController gameChatAndGiftMsgController;
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        // Returns -1 when there is no room or no chat-and-gift controller, so callers can tell a
        // missing controller from a real value.
        if (raw != null && (gameChatAndGiftMsgController = (GameChatAndGiftMsgController) raw.getController(GameChatAndGiftMsgController.class.getName())) != null) {
            return gameChatAndGiftMsgController.getGameManagerValue(i);
        }
        return -1;
    }

    @Override
    public void updateModel(Object obj) {
        // Unlike dispatchEvent, the message goes to the room callback's own onMessage and not to
        // the chat controller. Non-model objects are ignored.
        if (obj instanceof ChannelMessageModel) {
            RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
            if (raw != null) {
                raw.onMessage((ChannelMessageModel) obj);
            }
        }
    }

    @Override
    public Spanned formatCount(String str, int count) {
        // Builds colored text from str and count through ChannelMessageUtils.
        return ChannelMessageUtils.createColoredText(str, count);
    }

    @Override
    public void saveSetting(String str, String str2) {
        // Both strings are passed to the join-from-url helper; nothing is stored by this class.
        UIHelper.joinRoomFromUrl(str, str2);
    }

    @Override
    public MessageFormat toMessageFormat(Object obj) {
        // Conversion of an arbitrary object is left entirely to ChannelMessageUtils.
        return ChannelMessageUtils.buildGameChatFromObject(obj);
    }

    @Override
    public Fragment createFragment(Bundle bundle) {
        // Each call creates a new protector list fragment from the bundle.
        return ProtectorListFragment.newInstance(bundle);
    }

    @Override
    public void setBottomMargin(int i) {
        // Passes the value to the voice-gift change on the engine. No layout margin is set.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).changeVoiceGift(i);
    }

    @Override
    public void handleResult(Object o) {
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        if (raw != null) {
            OpenWebController openWebController;
            // o is cast to OpenWebModel without a check, so callers must pass one or null. The
            // cast runs only after a room and its OpenWebController are found.
            if ((openWebController = (OpenWebController) raw.getController(OpenWebController.class.getName())) != null) {
                openWebController.openWeb((OpenWebModel) o);
            }
        }
    }

    @Override
    public void updateUi() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // Refreshes the room fragment when the current room is fragment-backed.
                f.refreshRoom();
            }
        }
    }

    @Override
    public void openBanner(Activity activity, BannerInfo bannerInfo, int i, String str) {
        // Hands the banner, its position value and the string to the shared banner click handler.
        BannerClickHandler.handleBannerClick(activity, bannerInfo, i, str);
    }

    @Override
    public void clearPendingActions() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            GameFansHeatController controller = (GameFansHeatController) cb.getController(GameFansHeatController.class.getName());
            if (controller != null) {
                // Opens the fans-heat user list dialog with the argument 1. No pending state is
                // cleared in this class.
                controller.showUserListDialog(1);
            }
        }
    }

    @Override
    public boolean isVisible() {
        // Returns the result of tryEnterRoom, so checking visibility goes through the enter-room
        // state's attempt.
        return RoomEnterState.getInstance().tryEnterRoom();
    }

    @Override
    public void setCallback(BitmapListener bitmapListener) {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // The listener receives a capture only when a room fragment exists; otherwise it
                // is never called.
                f.requestCapture(bitmapListener);
            }
        }
    }

    @Override
    public BroadcastReceiver getNetworkReceiver() {
        // Each call returns a new receiver. The caller owns registering and unregistering it.
        return new PhoneNetworkReceiver();
    }

    @Override
    public BroadcastReceiver getStateReceiver() {
        // Same as getNetworkReceiver: a new notification receiver per call.
        return new NotificationReceiver();
    }

    @Override
    public void setInteractive(boolean b) {
        // Sets a static suspended flag on GameEffectPopWin that applies to every pop window of
        // that class.
        GameEffectPopWin.setSuspended(b);
    }

    @Override
    public void removeTag(String str) {
        // Cancels the voice TCP request registered under str.
        VoiceTcpEventHandler.getInstance().cancelRequest(str);
    }

    @Override
    public void clearMemory() {
        // Schedules a room sync on the voice TCP handler.
        VoiceTcpEventHandler.getInstance().scheduleRoomSync();
    }

    @Override
    public int getTabCount() {
        // Gives the video top margin only when a GameRoomFragment is current, else 0.
        // getWindowWidth uses the same margin in its fallback.
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f instanceof GameRoomFragment) {
                final int count = ChannelDataController.getInstance().getVideoMarginTop();
                return count;
            }
        }
        return 0;
    }

    @Override
    public Rect getVisibleRect() {
        // Returns a new Rect with all four edges at zero on each call, whatever the room state.
        return new Rect();
    }

    @Override
    public void setAutoPlay(boolean flag) {
        // Toggles the engine's voice-back feature with flag.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).enableVoiceBack(flag);
    }

    @Override
    public void setSilent(boolean silent) {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // The boolean goes unchanged to setRoomVisible, so true here means visible to that
                // method.
                f.setRoomVisible(silent);
            }
        }
    }

    @Override
    public void setStatusBarColor(int i) {
        // Sends a join-room request carrying i.
        VoiceTcpEventHandler.getInstance().requestJoinRoom(i);
    }

    @Override
    public void refresh() {
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        if (raw != null) {
            GameSlideListController gameSlideListController;
            if ((gameSlideListController = (GameSlideListController) raw.getController(GameSlideListController.class.getName())) != null) {
                // Hides the slide-list panel; setFlag shows the same panel with a flag.
                gameSlideListController.hidePanel();
            }
        }
    }

    @Override
    public void setLevel(int level, boolean com) {
        final IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (roomInteraction != null) {
            final FragmentManager fragmentManager = roomInteraction.getChildFragmentManager();
            final FragmentActivity mActivity = roomInteraction.getFragmentActivity();
            // An intimacy dialog already shown under this tag is dismissed first, so the new
            // instance built from level and com replaces it instead of stacking on top.
            DialogHelper.dismissByTag(fragmentManager, IntimacyListDialogFragment.class.getSimpleName());
            DialogHelper.showWithOption(mActivity, fragmentManager, true,
                    IntimacyListDialogFragment.newInstance(level, com));
        }
    }

    @Override
    public void setPosition(int position) {
        // Shows the stealth-mode dialog at position with the chat source fixed; putExtra lets the
        // caller choose the source.
        HorseStealthModeDialogFragment.show(position, HoreStealthModeFrom.CHAT);
    }

    @Override
    public void setFlag(int flag) {
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        if (raw != null) {
            GameSlideListController gameSlideListController;
            if ((gameSlideListController = (GameSlideListController) raw.getController(GameSlideListController.class.getName())) != null) {
                // Counterpart of refresh, opening the slide-list panel with the given flag.
                gameSlideListController.showPanel(flag);
            }
        }
    }

    @Override
    public void setNightMode(boolean z) {
        // Passes z to the engine's session logout call.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).logoutEnginSession(z);
    }

    @Override
    public void setTabIndex(int i) {
        // i is applied as the audio engine volume.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).setAudioEngineVolume(i);
    }

    @Override
    public void setMicEnabled(boolean z) {
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        if (raw != null) {
            // The flag is inverted: z true calls setLoading(false), and z false calls
            // setLoading(true).
            raw.setLoading(!z);
        }
    }

    @Override
    public void setVolume(int i) {
        // Sends the channel voice mode i over TCP using the application context sender.
        ChannelTcpSender.getInstance(AppContext2.getApplication()).sendChannelVoiceMode(i);
    }

    @Override
    public void setVisibleState(boolean visible) {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                final UserListManager controller = f.getGameController();
                if (controller != null) {
                    // visible goes straight to setMuted on the fragment's user-list controller, so
                    // true mutes.
                    controller.setMuted(visible);
                }
            }
        }
    }

    @Override
    public void setRedDot(int i) {
        RoomUiCallback raw = RoomManager.getInstance().getCurrentRoom();
        if (raw != null) {
            // Forwards i to the room's page-selected handler.
            raw.onPageSelected(i);
        }
    }

    @Override
    public boolean isFullScreen() {
        // Reports whether the current room mode matches, according to GameCategoryUtil.
        return GameCategoryUtil.isCurrentRoomMode();
    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void applyConfig(JSONObject jsonObject, boolean z) {

    }

    @Override
    public void clearRoomCache() {

    }

    // 9:16
    @Override
    public double getVideoRatio() {
        // A fixed value that does not depend on the room, stream or orientation.
        return 0.5625d;
    }

    @Override
    public void hideLoading() {
        final RoomUiCallback uiCallback = RoomManager.getInstance().getCurrentRoom();
        if (uiCallback instanceof RoomFragmentCallback) {
            final Fragment fragment = ((RoomFragmentCallback) uiCallback).getRoomFragment();
            if (fragment != null) {
                // Opens a new sub-channel dialog for the room and channel ids held by
                // ChannelDataController. It is shown in the room fragment's child fragment
                // manager, so it belongs to that fragment.
                final NewSubChannelDialogFragment subChannelFragment =
                        NewSubChannelDialogFragment.newInstance(ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId());
                DialogHelper.show(fragment.getActivity(), fragment.getChildFragmentManager(),
                        subChannelFragment);
            }
        }
    }

    @Override
    public String getLastRoom() {
        RoomUiCallback callback = RoomManager.getInstance().getCurrentRoom();
        if (callback != null) {
            // Returns the current room's title, or an empty string instead of null when no room is
            // active.
            return callback.getRoomTitle();
        }
        return "";
    }

    @Override
    public void saveLastRoom(String uid) {
        // uid is sent as the mic user id over the voice TCP handler. Nothing is saved locally.
        VoiceTcpEventHandler.getInstance().sendMicUid(uid);
    }

    @Override
    public int getSelectedIndex() {
        // Reads the bubble manager's public privilegeLevel field directly.
        return RoomBubbleManager.getInstance().privilegeLevel;
    }

    @Override
    public BaseDialogFragment showBindDialog(FragmentManager fragmentManager, String str) {
        // Returns the dialog that was shown, so the caller can keep a handle to it.
        return FullscreenActDialogFragment.showDialog(fragmentManager, str);
    }

    @Override
    public LiveData<View> getViewLiveData() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            final ProtectorRankController controller =
                    (ProtectorRankController) cb.getController(ProtectorRankController.class.getName());
            if (controller != null) {
                // Null when there is no room or no protector rank controller. Observers must
                // handle a missing LiveData.
                return controller.getButtonViewLive();
            }
        }
        return null;
    }

    @Override
    public int getPageCount() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            final GameBunShoutController controller = (GameBunShoutController) cb.getController(GameBunShoutController.class.getName());
            if (controller != null) {
                // The level-one count comes from the bun-shout controller, and is 0 when it is
                // absent.
                final int size = controller.getLevelOneNum();
                return size;
            }
        }
        return 0;
    }

    @Override
    public Spanned formatGiftText(VoiceGiftLeaderModel voiceGiftLeaderModel) {
        // Builds the voice gift leader text from the model.
        return ChannelMessageUtils.buildVoiceGiftLeader(voiceGiftLeaderModel);
    }

    @Override
    public Spanned formatSpanned(Object message, Object gift) {
        // Both arguments must have the expected types. If either does not, null is returned
        // instead of text.
        if (message instanceof ChannelMessageModel && gift instanceof GiftMessageModel) {
            return ChannelMessageUtils.buildGiftChatMessage((ChannelMessageModel) message, (GiftMessageModel) gift);
        }
        return null;
    }

    @Override
    public boolean isBlocked(String s) {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            RoomAggregateWebControl controller = (RoomAggregateWebControl) cb.getController(RoomAggregateWebControl.class.getName());
            // Returns true when the aggregate controller opened an activity for s. When no room
            // interaction exists, an AggregateWebEvent is also posted on the default EventBus; the
            // result is true either way.
            if (controller != null && controller.openAggregateActivity(s)) {
                if (RoomInteractionHolder.getInstance().getRoomInteraction() == null) {
                    EventBus.getDefault().post(new AggregateWebEvent());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateProgress(int i, int i1) {
        // Sends a use-card request with the two values through the noble controller's static
        // helper.
        RoomNobleController.sendUseCardRequest(i, i1);
    }

    @Override
    public boolean isInForeground() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            final GameNewGuideController controller = (GameNewGuideController) cb.getController(GameNewGuideController.class.getName());
            // True only while the new-user guide is showing in the current room.
            if (controller != null && controller.isGuideShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFloatingWindowShowing() {
        // Reports the engine's banned state.
        return VoiceEngineInstance.getInstance(AppContext2.getApplication()).beBanned();
    }

    @Override
    public void dismissAll() {
        // Stops FloatWindowService through the application context, the counterpart of
        // startFloatWindow.
        AppContext2.getApplication().stopService(new Intent(AppContext2.getApplication(), FloatWindowService.class));
    }

    @Override
    public boolean isWifiAvailable(Context context) {
        // True only for a CCShareActivity context. No network state is read.
        return context instanceof CCShareActivity;
    }

    @Override
    public void notifyRoomName(String str) {
        // str is set as the engine's player ccid.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).setPlayerCcid(str);
    }

    @Override
    public void onScreenVisible() {
        // Stops engine capture; updateVoiceState starts it again.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).stopCapture();
    }

    @Override
    public void showInfoDialog(FragmentActivity activity, String str) {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            Fragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // The effect is anchored to the room fragment's root view. Nothing shows when
                // there is no fragment-backed room.
                GameEffectPopWin.showRoomAdminEffect(activity, f.getView(), str);
            }
        }
    }

    @Override
    public void updateVoiceState(boolean b, boolean b1, int i) {
        // Starts capture with the two flags and the integer in the order given.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).startCapture(b, b1, i);
    }

    @Override
    public Map<Integer, Integer> getStatusMap() {
        // Returns the engine's speaking list as received.
        return VoiceEngineInstance.getInstance(AppContext2.getApplication()).getEngineSpeakingList();
    }

    @Override
    public Object getSession() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                final UserListManager controller = f.getGameController();
                if (controller != null) {
                    // Returns the full user list from the room fragment's game controller, or null
                    // at any missing step.
                    return controller.getUserList();
                }
            }
        }
        return null;
    }

    /**
     * The logged-in user's own entry in the current room's user list, as getUserInfo gives it.
     */
    @Override
    public Object getCurrentRoomInfo() {
        return getUserInfo();
    }

    @Override
    public Object getUserInfo() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                final UserListManager controller = f.getGameController();
                if (controller != null) {
                    // Returns the controller's own self item. getCurrentRoomInfo delegates here.
                    return controller.getSelfItem();
                }
            }
        }
        return null;
    }

    @Override
    public Object getConfig() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            final BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // Returns the user-list controller object itself.
                return f.getGameController();
            }
        }
        return null;
    }

    @Override
    public Fragment getTopFragment() {
        // Each call creates a new protector list fragment with no arguments.
        return SolneNiaProtectorListFragment.newInstance();
    }

    @Override
    public Fragment getCurrentFragment() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            // Can return null even for a fragment-backed room if no fragment is attached yet.
            BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            return f;
        }
        return null;
    }

    @Override
    public FragmentManager getFragmentManager() {
        final RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            Fragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // Returns the room fragment's child manager, so dialogs shown with it are owned by
                // that fragment.
                return f.getChildFragmentManager();
            }
        }
        return null;
    }

    @Override
    public boolean matchesItem(Object obj) {
        return obj instanceof BaseRoomFragment;
    }

    @Override
    public int getScreenOrientation() {
        IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (roomInteraction != null) {
            return roomInteraction.getScreenOrientation();
        }
        // Falls back to 1 when no room interaction is registered.
        return 1;
    }

    @Override
    public int getRoomType() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            GameRoomDisplayController controller =
                    (GameRoomDisplayController) cb.getController(GameRoomDisplayController.class.getName());
            if (controller != null) {
                // Returns the display controller's right offset, the same value getWindowWidth
                // returns when that controller is present.
                return controller.getRightOffset();
            }
        }
        return 0;
    }

    @Override
    public void setTipText(boolean z, String str) {
        // Sets the engine's mute state for key str; isSupported reads it back for a key.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).setAudioEngineMute(z, str);
    }

    @Override
    public void sendTcpRequest(String str, TcpResponseHandler tcpResponseHandler) {
        // Registers the handler for broadcasts under str. No request is sent by this call.
        VoiceTcpEventHandler.getInstance().registerBroadcast(str, tcpResponseHandler);
    }

    @Override
    public void sendTcpRequestWithType(String str, int i, TcpResponseHandler tcpResponseHandler) {
        // Sends a multi-PK request with the string and type, and the handler receives the
        // response.
        VoiceTcpEventHandler.getInstance().sendMultiPkRequest(str, i, tcpResponseHandler);
    }

    @Override
    public int getUnreadCount() {
        // Returns the user's room role value from RoomRoleController.
        return RoomRoleController.getInstance().getRole();
    }

    @Override
    public boolean isLoggedIn() {
        // Returns whether the user holds a privileged room role.
        return RoomRoleController.getInstance().isPrivileged();
    }

    @Override
    public boolean isSupported(String s) {
        // Reads the engine's mute state for key s as set through setTipText.
        return VoiceEngineInstance.getInstance(AppContext2.getApplication()).isAudioEngineMute(s);
    }

    @Override
    public void navigateTo(FragmentManager fragmentManager, String str, String str2, IntentPath intentPath, int i) {
        // Shows a picture banner dialog built from the two strings, the path and i, tagged by its
        // simple class name.
        BannerDialogFragment.newInstanceWithPic(str, str2, intentPath, i).show(fragmentManager, BannerDialogFragment.class.getSimpleName());
    }

    @Override
    public Drawable getDrawableRes(int i) {
        // Maps the wealth level i to its icon drawable.
        return WealthIcons.getWealthIconDrawable(i);
    }

    @Override
    public Object parseResponse(Object chatMsgModel) {
        if (chatMsgModel instanceof ChannelMessageModel) {
            final ChannelMessageModel model = (ChannelMessageModel) chatMsgModel;
            // An interpreter is built only for a positive roleBarrageType that has an entry in the
            // role-barrage config map. Example: type 3 with an entry gives configCount 3 and that
            // entry as danmakuConfig. Type 0, or a type missing from the map, returns null.
            if (model.roleBarrageType > 0 && RoleBarrageManager.getInstance().getConfigSummary() != null
                    && RoleBarrageManager.getInstance().getConfigSummary().infoHashMap.get(model.roleBarrageType) != null) {
                RoleBarrageInterpreter interpreter = new RoleBarrageInterpreter();
                interpreter.configCount = model.roleBarrageType;
                interpreter.danmakuConfig = RoleBarrageManager.getInstance().getConfigSummary().infoHashMap.get(model.roleBarrageType);
                return interpreter;
            }
        }
        return null;
    }

    @Override
    public void dismissLoading() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb instanceof RoomFragmentCallback) {
            BaseRoomFragment f = ((RoomFragmentCallback) cb).getRoomFragment();
            if (f != null) {
                // Refreshes the fragment if it is in landscape; no loading view is touched here.
                f.refreshIfLandscape();
            }

        }
    }

    @Override
    public boolean isConnected() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            FloatWindowController controller = (FloatWindowController) cb.getController(FloatWindowController.class.getName());
            // True only when a FloatWindowController exists and reports it can show the float
            // window.
            return controller != null && controller.canShowFloatWindow();
        }
        return false;
    }

    @Override
    public void startLiveRoom(Context context, int roomId, int channelId, int subChannelId, String sid) {
        // subChannelId is set as the ccid and sid as the join type before entry.
        UIHelper.buildEnterRoom(context, roomId, channelId).setCcid(subChannelId).setJoinType(sid).enter();
    }

    @Override
    public void showRechargeDialog(FragmentActivity mActivity) {
        // Opens the contribute dialog on the fascinate tab; hideKeyboard opens the same dialog on
        // the bless tab.
        DialogHelper.show(mActivity, mActivity.getSupportFragmentManager(),
                ContributeDialogFragment.newInstance(RankItemData.TAB_FASCINATE.getRankName()));
    }

    @Override
    public int getRoomMode() {
        // Returns the engine's UDP round-trip time.
        return VoiceEngineInstance.getInstance(AppContext2.getApplication()).getUdpRtt();
    }

    @Override
    public void hideKeyboard() {
        // Needs the top activity to be a FragmentActivity. Otherwise nothing is shown.
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {
            final FragmentActivity mActivity = (FragmentActivity) AppContext2.getTopActivity();
            DialogHelper.show(mActivity, mActivity.getSupportFragmentManager(),
                    ContributeDialogFragment.newInstance(RankItemData.TAB_BLESS.getRankName()));
        }
    }

    @Override
    public int getCurrentPageType() {
        AnchorWatchedTimeRecordController anchorWatchedTimeRecordController;
        // The controller is only looked up, never created. If handleConfigJson has not registered
        // it, the method returns -1; otherwise it returns the watched seconds.
        anchorWatchedTimeRecordController = ServiceRegistry.getService(AnchorWatchedTimeRecordController.class);
        if (anchorWatchedTimeRecordController != null) {
            return anchorWatchedTimeRecordController.getWatchedSeconds();
        }
        return -1;
    }

    @Override
    public String buildJoinUrl(String str, String str2) {
        // Appends the small-image part from str2 to str.
        return SmallImageInterpreter.appendSmallImage(str, str2);
    }

    @Override
    public void refreshImEntry() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            // The IM entry fragment is registered as a room controller and looked up by its class
            // name.
            RoomIMEntryFragment fragment = (RoomIMEntryFragment) cb.getController(RoomIMEntryFragment.class.getName());
            if (fragment != null) {
                fragment.showRoomIM();
            }
        }
    }

    @Override
    public View wrapView(View view) {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            // The room attaches and returns the view, or null when no room is current.
            return cb.attachView(view);
        }
        return null;
    }

    @Override
    public void putExtra(String s, Object from) {
        // s is parsed to an int for the position. A source that is not a HoreStealthModeFrom is
        // ignored and no dialog is shown.
        if (from instanceof HoreStealthModeFrom) {
            HorseStealthModeDialogFragment.show(StringUtils.toInt(s), (HoreStealthModeFrom) from);
        }
    }

    @Override
    public Bundle getRoomArguments(Object o) {
        if (o instanceof BaseRoomFragment) {
            // Returns the fragment's arguments bundle, or null for anything that is not a
            // BaseRoomFragment.
            return ((BaseRoomFragment) o).getArguments();
        }
        return null;
    }

    @Override
    public ViewGroup getRootContainer(FragmentActivity activity) {
        if (activity instanceof ChannelActivity) {
            // Reads ChannelActivity's root layout field directly. Other activities give null.
            return ((ChannelActivity) activity).mRoomRootLayout;
        }
        return null;
    }

    @Override
    public void setTitle(String s) {
        // s is used as the audio subscription key on the engine.
        VoiceEngineInstance.getInstance(AppContext2.getApplication()).subscriptionForAudio(s);
    }

    @Override
    public void showNoBindPhoneTips() {
        // Shows the no-bound-phone tips only under the conditions UIHelper checks.
        UIHelper.showNoBindPhoneTipsIfNeeded();
    }

    /**
     * With a display controller present, the right offset is returned. Otherwise the value is
     * derived from screen height. Example: height 2340, video margin top 630 and status bar 90
     * give 2340 - 630 - 90 = 1620.
     */
    @Override
    public int getWindowWidth() {
        RoomUiCallback cb = RoomManager.getInstance().getCurrentRoom();
        if (cb != null) {
            GameRoomDisplayController controller =
                    (GameRoomDisplayController) cb.getController(GameRoomDisplayController.class.getName());
            if (controller != null) {
                return controller.getRightOffset();
            }
        }
        // screen height minus the player area and the status bar
        return ResHelper.getScreenHeight() - ChannelDataController.getInstance().getVideoMarginTop()
                - DensityUtil.getStatusBarHeight(AppContext2.getApplication());
    }
}
