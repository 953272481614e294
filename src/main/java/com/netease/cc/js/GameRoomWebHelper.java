/*
 * Game-room JavaScript bridge methods that answer H5 pages with room state and trigger room
 * actions. Each @JsMethod receives the page's raw JSON string and a ResponseCallback. Where a
 * reply is sent, it goes through the callback as getResult with code 1 and "ok", or as
 * getErrorResult. The exception is showRoomActivityByPlayId, which reports through the bridge's
 * "onCallBack" handler. Room state is read from the ChannelDataController singleton, and an
 * optional FullscreenActDialogFragment receives window-load results until destroy clears it.
 */
package com.netease.cc.js;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import user.session.UserDataManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRoomWebHelper extends RoomWebHelper {

    /**
     * Set only by the fragment constructor and cleared in destroy; while it is null,
     * roomWindowLoaded does nothing.
     */
    private FullscreenActDialogFragment mFullscreenActDialogFragment;

    public GameRoomWebHelper(FullscreenActDialogFragment f, WebView webView) {
        // The fragment's getActivity() becomes the helper's context, so the fragment should
        // already be attached when this runs.
        super(f.getActivity(), webView, "game_room");
        mFullscreenActDialogFragment = f;
    }

    public GameRoomWebHelper(FragmentActivity context, WebView webView) {
        super(context, webView, "game_room");
    }

    /**
     * Reads the live game type only when hosted in a ChannelActivity; any other host, such as a
     * plain FragmentActivity passed to the second constructor, yields -1.
     */
    private int obtainGameType() {
        if (context instanceof ChannelActivity) {
            return ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        }
        return -1;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the reference after the superclass teardown keeps later roomWindowLoaded calls
        // from reaching the fragment.
        mFullscreenActDialogFragment = null;
    }

    // 获取业务方传递的参数
    @JsMethod
    public void getActivityPageParameter(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        // With no page-data listener there is nothing to read parameters from, so the page gets an
        // error result instead of a payload.
        if (mPageDataListener == null) {
            callback.onResponse(getErrorResult("getActivityPageParameter error"));
            return;
        }
        callback.onResponse(getResult(1, "ok", mPageDataListener.obtainParameter()));
    }

    @JsMethod
    public void getConsumeType(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            // The consume type is read fresh on each call; a JSONException from put is logged and
            // answered with an empty error result.
            final int type = ChannelDataController.getInstance().getRoomStateMachine().getConsumeGameType();
            JSONObject result = new JSONObject();
            result.put("type", type);
            callback.onResponse(getResult(1, "ok", result));
        } catch (JSONException e) {
            Logger.error("WebHelper", e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * 获取游戏类型
     */
    @JsMethod
    public void getVideoGameType(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject result = new JSONObject();
            // Example: outside a ChannelActivity the reply payload is {"gametype":-1}.
            result.put("gametype", obtainGameType());
            callback.onResponse(getResult(1, "ok", result));
        } catch (JSONException e) {
            Logger.error("WebHelper", e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * 通知房间，当前小窗加载是否完成
     * { success: true }
     */
    @Override
    @JsMethod
    public void roomWindowLoaded(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (mFullscreenActDialogFragment != null) {
            try {
                // A missing or non-boolean "success" counts as false, and unparsable data also
                // goes to showOrDismiss(false); no reply is sent through the callback.
                final boolean success = new JSONObject(data).optBoolean("success", false);
                mFullscreenActDialogFragment.showOrDismiss(success);
            } catch (JSONException e) {
                mFullscreenActDialogFragment.showOrDismiss(false);
            }
        }
    }

    @Deprecated
    @JsMethod
    public void sendGamePackageGift(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject object = new JSONObject(data);
            // optInt yields 0 when "saleid" or "num" is missing.
            int saleid = object.optInt("saleid");
            int num = object.optInt("num");

            // Without a TCP login, the room login screen is offered if the account service exists,
            // the page gets an error, and nothing is sent.
            if (!UserConfig.isTcpLogin()) {
                if (context != null) {
                    AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                    if (accountManager != null) {
                        accountManager.showRoomLoginFragment(context, "");
                    }
                }
                callback.onResponse(getErrorResult(""));
                return;
            }

            // The gift goes to the current speaker; having no speaker, or a speaker whose uid
            // equals the user's own uid string, ends with a toast and an error reply.
            SpeakerModel model = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if (model == null) {
                ToastUtil.show(AppContext2.getApplication(), R.string.tip_empty_speaker, 0);
                callback.onResponse(getErrorResult(""));
                return;
            }

            if (model.uid.equals(UserDataManager.getUidStr())) {
                ToastUtil.show(AppContext2.getApplication(), R.string.tip_sent_gift_error_1, 0);
                callback.onResponse(getErrorResult(""));
                return;
            }

            // The speaker's uid string is converted to int for the recipient id, and the packet is
            // flagged as a package gift before send2; this path sends no reply through the
            // callback.
            new GiftTcpBuilder().toId(StringUtils.toInt(model.uid))
                    .saleId(saleid)
                    .num(num)
                    .roomId(ChannelDataController.getInstance().getRoomId())
                    .toNick(model.nick)
                    .role(RoomRoleController.getInstance().getRole())
                    .addCommonParams()
                    .setPacketGift(true)
                    .send2();

        } catch (JSONException e) {
            Logger.error("WebHelper", e);
            callback.onResponse(getErrorResult(""));
        }
    }

    @JsMethod
    public void showRoomActivityByPlayId(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject(data);
            String playid = json.optString("playid");
            GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
            if (service != null) {
                // Example: if the plugin service reports playid "abc" as present, the page's
                // onCallBack handler receives
                // {"method":"showRoomActivityByPlayId","result":{"code":1,"playid":"abc"}};
                // JSONObject.quote supplies the quotes and escaping.
                boolean enabled = service.hasPlugin(playid);

                if (bridge != null) {
                    bridge.callHandler("onCallBack", String.format(Locale.US, "{\"method\":\"showRoomActivityByPlayId\",\"result\":{\"code\":%d,\"playid\":%s}}", enabled ? 1 : 0, JSONObject.quote(playid)));
                } else {
                    callback.onResponse(getErrorResult(""));
                }

            } else {
                // Without the plugin service the answer is code 0, the same as an absent plugin;
                // the callback is used only when there is no bridge.
                if (bridge != null) {
                    bridge.callHandler("onCallBack", String.format("{\"method\":\"showRoomActivityByPlayId\",\"result\":{\"code\":%d,\"playid\":%s}}", 0, JSONObject.quote(playid)));
                } else {
                    callback.onResponse(getErrorResult(""));
                }
            }

        } catch (JSONException e) {
            Logger.error("WebHelper", e);
            callback.onResponse(getErrorResult(""));
        }
    }

    @JsMethod
    public void showRoomMessageInputView(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (getIUserRoomInteraction() != null) {
            // Passes 0 to onSeatClicked and replies ok with no payload; with no interaction object
            // the page gets an error instead.
            getIUserRoomInteraction().onSeatClicked(0);
            callback.onResponse(getResult(1, "ok", null));
        } else {
            callback.onResponse(getErrorResult(""));
        }

    }
}
