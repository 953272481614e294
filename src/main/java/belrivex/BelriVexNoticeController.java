/*
 * Listens on the EventBus for gang call-up events between onCreate and onStop and routes them.
 * Events arrive on a background thread, and their JSON payload is parsed into a model. The model
 * is then either reposted on the EventBus or, for a popup notice when isInRoom is false, turned
 * into a full-screen web dialog on the UI thread. The fields callUpId and dialogFragment track the
 * dialog currently shown, so a repeat of the same call-up is not reopened; dismissDialog clears
 * both. A login failure runs onStop, which unregisters the listener and closes the dialog.
 */
package belrivex;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import dialog.DialogHelper;
import executor.ThreadUtil;
import app.state3.RoomState;
import webbrowser.WebBrowserUtil;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42303UserGangEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.roomplay.gangcallup.model.RoomGangCallUpInfo;
import com.netease.cc.roomplay.gangcallup.model.RoomGangCallUpResultEffectInfo;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 帮派召集令
 */
public class BelriVexNoticeController implements ServiceRegistry.ServiceLifecycle {

    public static final String TAG = "BelriVexNoticeIController";

    /**
     * Id of the call-up whose dialog was opened last; null when none has been opened or after
     * dismissDialog.
     */
    private String callUpId = null;
    private BaseDialogFragment dialogFragment;

    /**
     * The checks short-circuit, so equals runs only when both ids pass isNotEmpty. For example,
     * ("a","a") gives true, while ("a","b") and ("a","") give false.
     */
    public static boolean isSameCallUpId(String newCallUpId, String oldCallUpId) {
        //都不为空，且相同
        return StringUtils.isNotEmpty(newCallUpId) && StringUtils.isNotEmpty(oldCallUpId) && newCallUpId.equals(oldCallUpId);
    }

    private boolean isInRoom() {
        // Returns true only when a GlobalService is registered and its isMuted() returns true; a
        // missing service counts as not in the room.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        return globalService != null && globalService.isMuted();
    }

    private void dismissDialog() {
        if (dialogFragment != null) {
            DialogHelper.dismiss(dialogFragment);
        }
        // callUpId is cleared even when no dialog exists, so the next showNotInRoomWebPage never
        // treats its id as a repeat.
        this.callUpId = null;
    }

    /**
     * Inserts notice=1 as the first query parameter, splitting at the first "?" only. For example,
     * "page?x=1" becomes "page?notice=1&x=1" and "page" becomes "page?notice=1". url must be
     * non-null.
     */
    public static String appendNoticeParam(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            return url.substring(0, index + 1) + "notice=1&" + url.substring(index + 1);
        } else {
            return StringUtils.format("%s?notice=1", url);
        }
    }

    /**
     * 处理开奖特效广播，广播给直播间观众
     */
    private void handleSuccEffect(SID42303UserGangEvent event) {
        // Events without success data, without a parsed model or with an empty mobileSvgaUrl are
        // dropped without logging.
        JSONObject jsonObject = event.optSuccData();
        if (jsonObject != null) {
            RoomGangCallUpResultEffectInfo effectInfo = JsonModel.parseObject(jsonObject, RoomGangCallUpResultEffectInfo.class);
            if (effectInfo != null && StringUtils.isNotEmpty(effectInfo.mobileSvgaUrl)) {
                boolean inRoom = isInRoom();
                Logger.info(TAG, "帮派召集令开奖特效广播 isInRoom: %s", inRoom);
                // Outside the room the effect is only logged, never posted.
                if (inRoom) {
                    EventBus.getDefault().post(effectInfo);
                }
            }
        }
    }

    /**
     * 处理召集令通知
     */
    private void handleNotify(SID42303UserGangEvent event) {
        JSONObject jsonObject = event.optSuccData();
        if (jsonObject != null) {
            RoomGangCallUpInfo callUpInfo = JsonModel.parseObject(jsonObject, RoomGangCallUpInfo.class);
            // The raw JSON is stored in RoomState before the parse result is checked, so it is
            // saved even when parsing yields null.
            RoomState.getInstance().setJson(jsonObject);
            if (callUpInfo != null) {
                // notifyType 2 depends on whether isInRoom is true; 1, 3 and 4 are always
                // reposted; any other value is ignored.
                switch (callUpInfo.notifyType) {
                    case 2:
                        boolean inRoom = isInRoom();
                        Logger.info(TAG, "召集令通知 弹窗广播 %s  isInRoom: %s", event, inRoom);
                        if (inRoom) {
                            EventBus.getDefault().post(callUpInfo);
                        } else {
                            // When needPopupWindow is false outside the room, nothing is shown or
                            // posted.
                            if (callUpInfo.needPopupWindow()) {
                                // Fragments are made on the main thread; this handler runs off it.
                                String url = appendNoticeParam(callUpInfo.webUrl);
                                ThreadUtil.runOnUiThread(() -> showNotInRoomWebPage(url, callUpInfo.callUpId));
                            }
                        }
                        break;
                    case 1:
                    case 3:
                    case 4:
                        EventBus.getDefault().post(callUpInfo);
                        break;
                }
            }
        }
    }

    /**
     * Runs on the UI thread. It returns early only when a visible dialog already shows the same
     * call-up id. A hidden dialog or a different id makes it dismiss the old dialog and open a new
     * one.
     */
    private void showNotInRoomWebPage(String url, String newCallUpId) {
        Logger.info(TAG, "showNotInRoomWebPage webUrl: %s  旧的mCallUpId：%s  新消息的callUpId：%s  webBrowserDialogFragment %s", url, callUpId, newCallUpId, dialogFragment);
        //不是同一条消息，弹窗
        if (dialogFragment != null && dialogFragment.isVisible() && isSameCallUpId(callUpId, newCallUpId)) {
            return;
        }
        Activity activity = AppContext.getTopActivity();
        // If the top activity is missing or is not a FragmentActivity, nothing is shown, and the
        // previous dialog and id are kept.
        if (activity instanceof FragmentActivity) {
            // The previous dialog is closed first, so at most one notice page opened here is on
            // screen.
            dismissDialog();

            WebBrowserBundle webBrowserBundle = (new WebBrowserBundle())
                    .setLink(url)
                    .setPortraitBgColor("#80000000")
                    .setLandscapeBgColor("#80000000")
                    .setHalfSize(false);

            dialogFragment = WebBrowserUtil.showDialogFull(
                    (FragmentActivity) activity,
                    webBrowserBundle,
                    null,
                    false,
                    newCallUpId,
                    null,
                    false);

            // Recorded after the dialog is created, so later notices with this id are skipped
            // while the dialog stays visible.
            this.callUpId = newCallUpId;
        }
    }

    @Override
    public void onStop() {
        Logger.info(TAG, "release %s", this);
        EventBusRegisterUtil.unregister(this);
        // Also reached from the login-failure handler on the main thread.
        dismissDialog();
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "register %s", this);
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42303UserGangEvent event) {
        // cid 300 goes to handleNotify and cid 308 to handleSuccEffect; events with any other cid
        // are ignored.
        if (event.cid == 300) {
            Logger.info(TAG, "帮派召集令状态改变 %s", event);
            handleNotify(event);
        } else if (event.cid == 308) {
            Logger.info(TAG, "帮派召集令开奖特效广播 %s ", event);
            handleSuccEffect(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only a timeout for sid 42303 and cid 300 is logged; no retry is made.
        if (event.sid == 42303 && event.cid == 300) {
            Logger.error(TAG, "帮派召集令状态改变 请求超时");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        Logger.warn(TAG, "登录失败，release BelriVexNoticeIController");
        // The event triggers the stop here, not a lifecycle callback, so the controller stays
        // unregistered until onCreate runs again.
        onStop();
    }
}
