/*
 * Reacts to server events received over TCP and provides helpers for sending a few requests. The
 * single instance registers with the event bus when first built through getInstance, so its
 * subscribers receive nothing until then. The handlers store tokens, follow lists, fan counts and
 * level data pushed by the server, sync the local follow cache, and run the forced-logout
 * sequence. An init packet goes out on every TCP connect event. Handlers run on the bus thread
 * named in each annotation; some work moves further to BackgroundExecutor, the io scheduler or the
 * UI thread.
 */
package com.netease.cc.tcpclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.CareEvent;
import com.netease.cc.common.tcp.event.PhoneStateEvent;
import com.netease.cc.common.tcp.event.SID40961Event;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID40983Event;
import com.netease.cc.common.tcp.event.SID41272Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.model.FollowBoradcast;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.UserInfoHelper;

import app.services.RealNameAuthService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.follow.FollowResult;
import httpdns.HttpDnsManager;
import io.reactivex.schedulers.Schedulers;
import app.log2.LogConfig;
import app.util6.ResHelper;
import app.state3.RoomState;
import user.session.UserDataManager;

import java.util.ArrayList;

import executor.BackgroundExecutor;
import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see com.netease.cc.common.tcp.helper.TcpHelper TCP 发包
 */
public class VoiceTcpEventHandler {
    private static final String TAG = "CCVoiceTcp";


    /**
     * Created lazily by getInstance.
     */
    private static VoiceTcpEventHandler mInstance;

    /**
     * Always the application context, used for TCPClient and UserInfoHelper calls.
     */
    private Context context;

    private VoiceTcpEventHandler() {
        context = AppContext2.getApplication();
        // Registration happens once, in the only constructor, so the subscribers below stay
        // registered as long as the instance is in use.
        EventBusRegisterUtil.register(this);
    }

    public static VoiceTcpEventHandler getInstance() {
        if (null == mInstance) {
            mInstance = new VoiceTcpEventHandler();
        }
        return mInstance;
    }

    /**
     * 判断是否是关注或取消关注超时
     */
    public static boolean isFollowTimeout(TCPTimeoutEvent event) {
        // Matches only timeouts of packets sent with sid 40962 and cid 2; onEvent(TCPTimeoutEvent)
        // uses this to report a failed follow.
        return event.sid == 40962 && event.cid == 2;
    }

    /**
     * 处理Phone state事件
     */
    private static void handlePhoneState(PhoneStateEvent event) {
        int state = event.state;
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (null != globalService) {
                    globalService.setTipText(false, "telephony_manager");
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (null != globalService) {
                    globalService.setTipText(true, "telephony_manager");
                }
                break;
        }
    }


    /**
     * 通过tcp发送到初始化请求
     */
    private void sendInitRequest() {
        // Sends 6144/0x59 with an empty body; it is called on every TCPConnectEvent.
        TCPClient tcpClient = TCPClient.getInstance(context);
        tcpClient.send(6144, 0x59, 6144, 0x59,
                JsonData.obtain(), false, true);
    }

    /**
     * Refetches the audio node only when both the room ID and the channel ID are non-zero, that
     * is, while in a room.
     */
    private static void syncRoomState() {
        if (ChannelDataController.getInstance().getRoomId() != 0
                && ChannelDataController.getInstance().getChannelId() != 0) {
            ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchAudioNode();
        }
    }

    /**
     * Mirrors a server follow push into the local cache on the io scheduler. The cache is written
     * only when it disagrees with the push, but a suppressed FollowResult is posted in every case.
     */
    private void handleFollowBroadcast(SID40962Event event) {
        RxUtils.parseModelIfOk(event.mData.mJsonData, FollowBoradcast.class)
                .observeOn(Schedulers.io())
                .subscribe(new NoErrorConsumer<FollowBoradcast>() {
                    @Override
                    public void onNext(FollowBoradcast model) {
                        FollowResult followResult = new FollowResult(0, model.anchorUid, model.isFollow());
                        followResult.suppressed = true;
                        if (model.isFollow() && !FollowConfig.hasFollow(model.anchorUid)) {
                            FollowConfig.putFollow(model.anchorUid);
                        } else if (!model.isFollow() && FollowConfig.hasFollow(model.anchorUid)) {
                            FollowConfig.deleteFollow(model.anchorUid);
                        }
                        EventBus.getDefault().post(followResult);
                    }
                });
    }


    /********************************public tcp send method***********************************/

    public void cancelRequest(String sn){
        TcpHelper.getInstance().cancel(sn);
    }

    /**
     * 发送拉取进场消息开关请求
     *
     * @param toggle 是否开启进场消息
     */
    public void requestJoinRoom(int toggle) {
        // If putting the flag fails, the error is logged and the packet is still sent without it.
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("is_joinroom", toggle);
        } catch (JSONException e) {
            Logger.errorWithCause(TAG, "fans rank json req data error", e, false);
        }
        TCPClient.getInstance(context).send(41485, 4,
                41485, 4, data, true, false);
    }

    /**
     * 发送多人PK相关请求
     * @param cid 具体cid
     * @param handler 回调
     */
    public void sendMultiPkRequest(String sn, int cid, TcpResponseHandler handler) {
        // The PK cid goes in the body, while the packet itself is sent as 551/1 through TcpHelper.
        // The handler receives the reply matched by sn.
        JsonData data1 = JsonData.obtain();
        JSONObject jModuleData = data1.mJsonData;
        try {
            jModuleData.put("cid", cid);
            jModuleData.put("source", "multipk");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        TcpHelper.getInstance().send(sn, 551, 1,
                data1, true, true, handler);
    }


    /**
     * 发送上麦人uid，用来告诉服务器对应用户是否在麦上
     *
     * @param uid 上麦用户uid
     */
    public void sendMicUid(String uid) {
        // On a JSON error, the message (or a fixed text if it is null) is logged and the packet is
        // still sent.
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("mic_uid", uid);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage() != null ? e.getMessage() : "fans rank json req data error", false);
        }
        TCPClient.getInstance(context).send(41485, 5,
                41485, 5, data, true, false);
    }


    /********************************public tcp send method***********************************/


    /**
     * 注册监听 530-212
     */
    public void registerBroadcast(String sn, TcpResponseHandler handler) {
        // Registers the handler under sn for broadcasts 530/212 through TcpHelper.
        TcpHelper.getInstance().recvBroadcast(sn, 530, 212, true, handler);
    }


    /**
     * 延迟3秒后，若当前在房间内则重新获取语音节点
     */
    public void scheduleRoomSync() {
        // Runs on the UI thread after 3000 ms; syncRoomState then checks room membership at that
        // moment, not at scheduling time.
        ThreadUtil.runOnUiThreadDelayed(() -> syncRoomState(), 3000L);
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onEvent(SID6144Event event) {
        // Dispatches on cid. Every case except 20 acts only when result is 0.
        switch (event.cid) {
            case 100:
                if (event.result == 0) {
                    HttpDnsManager.getInstance().parseHostIpInfo(event);
                }
                break;
            case 112:
                if (event.result == 0) {
                    LogConfig.setLogToFile(false);
                }
                break;
            case 80:
                if (event.result == 0) {
                    // The token is read from the nested "data" object; optString gives an empty
                    // token if the key is absent.
                    JSONObject dataJson = event.mData.mJsonData.optJSONObject("data");
                    if (dataJson != null) {
                        String ccToken = dataJson.optString("cc_token");
                        AppConfig.setCcToken(ccToken);
                        Logger.debug("TCPClient", "setCcToken", false);
                    }
                }
                break;
            case 89: {
                if (event.result == 0) {
                    JsonData jsonData = event.mData;
                    if (jsonData != null) {
                        JSONObject json = jsonData.mJsonData;
                        if (json != null) {
                            int isOrigin = json.optInt("is_origin");
                            Logger.info(TAG, "room video is_origin: " + isOrigin, false);
                            // Muted exactly when is_origin is 1; a missing key reads as 0, which
                            // means not muted.
                            RoomState.getInstance().setMuted(isOrigin == 1);
                        }
                    }
                }
                break;
            }
            case 28:
                if (event.result == 0) {
                    UserInfoHelper.updateWealthLevel(AppContext2.getApplication(), event.mData);
                }
                break;
            case 20: {
                // The URS token goes into the extras before UserConfig.clearUserInfo runs, so the
                // logout event carries the value from before the clear.
                Bundle loginOutExtras = new Bundle();
                loginOutExtras.putBoolean("param_kick", true);
                loginOutExtras.putString("urs", UserConfigAccessor.getUrsToken());

                UserConfig.clearUserInfo(true, true);
                Logger.logInfo("CCVoiceEngin", "fetchChannelVoiceTicket from CID_6144_20_BE_LOGOUT");
                scheduleRoomSync();
                FollowConfig.clearAllFollow();
                RealNameAuthService realNameAuthService = ServiceRegistry.getService(RealNameAuthService.class);
                if (null != realNameAuthService) {
                    realNameAuthService.cleanLastInputAuthInfo();
                }
                // A missing "code" falls back to 1542.
                int code = event.mData.mJsonData.has("code")?event.mData.mJsonData.optInt("code"):
                        1542;

                // Ban details are added only when code is 1537, "info" is an object, and its
                // ban_msg is 1.
                if (code == 1537 && event.mData.mJsonData.has("info")) {
                    JSONObject info = event.mData.mJsonData.optJSONObject("info");
                    if (null != info) {
                        int isUserBanned = info.optInt("ban_msg");
                        if (isUserBanned == 1) {
                            loginOutExtras.putBoolean("is_account_ban", true);
                            // 处理被封理由
                            String banReason = event.mData.mJsonData.optString("reason");
                            // An empty or missing reason falls back to the resource string.
                            if (!StringUtils.isNotEmpty(banReason)) {
                                banReason = ResHelper.getString4(R.string.server_code_result_code_1537);
                            }
                            loginOutExtras.putString("ban_reason", banReason);
                        }
                    }
                }
                loginOutExtras.putInt("code", code);
                EventBus.getDefault().post(LoginOutEvent.newInstance(loginOutExtras));
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PhoneStateEvent event) {
        // Handling of the phone state moves from the bus background thread to BackgroundExecutor.
        BackgroundExecutor.execute(() -> handlePhoneState(event));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40962Event event) {
        // cid 3 updates fans, cid 1 replaces the follow list, and cid 23 is a single follow push.
        int cid = event.cid;
        if (3 == cid) {
            UserInfoHelper.updateFansNum(context, event.mData);
        } else if (1 == cid) {
            if (event.result == 0) {
                JSONObject jJsonData = event.mData.mJsonData;
                JSONArray follows = jJsonData.optJSONArray("follow_list");

                // The cache is cleared before the new list is written, so a missing follow_list
                // leaves an empty follow set; CareEvent is posted either way.
                FollowConfig.clearAllFollow();
                ArrayList<Integer> followList = new ArrayList<Integer>();
                if (null != follows) {
                    for (int i = 0; i < follows.length(); i++) {
                        JSONObject follow = follows.optJSONObject(i);
                        followList.add(follow.optInt("uid"));
                    }
                }
                FollowConfig.putFollowList(followList);
                EventBus.getDefault().post(new CareEvent());
            }
        } else if (23 == cid) {
            handleFollowBroadcast(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (isFollowTimeout(event)) {
            if (event.jsonData != null && event.jsonData.mJsonData != null) {
                // follow_uid and follow default to -1 when they are absent from the timed-out
                // packet.
                int uid = event.jsonData.mJsonData.optInt("follow_uid", -1);
                int isFollow = event.jsonData.mJsonData.optInt("follow", -1);
                ReportUtil.reportFollowUserFailed(AppContext2.getApplication(), uid, isFollow, -1, "timeout");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40983Event event) {
        int cid = event.cid;
        if (105 == cid) {
            UserInfoHelper.updateProtectorVip(context, event.mData);
        } else if (156 == cid) {
            // optSuccData returns null for unsuccessful replies; they are ignored.
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }
            // The level defaults to 0. It is written both to UserConfig and to the account row for
            // the current uid.
            int vipLevel = data.optInt("level", 0);
            //同步vip等级
            UserConfig.setUserVLevel(vipLevel);
            AccountDbUtil.updateAccountVipLevel(UserDataManager.getUidStr(), vipLevel);
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41272Event event) {
        if (event.cid == 6) {
            if (event.result == 0) {
                UserInfoHelper.updateVipLevel(context, event.mData);
            }
        }
    }


    /**
     * Runs on the main thread. Anchor level pushes are applied only when the uid matches the
     * logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6166Event event) {
        if (event.cid == 3) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }
            int uid = data.optInt("uid");
            if (uid == UserDataManager.getUid()) {
                UserInfoHelper.updateAnchorLevel(context, event.optSuccData());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40961Event event) {
        if (14 == event.cid) {
            UserInfoHelper.updateTicketInfo(event.mData);
        }
    }

    /**
     * POSTING runs on whichever thread posts the connect event, so the init request is sent right
     * away on each connect.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TCPConnectEvent event) {
       sendInitRequest();
    }

}
