/*
 * Keeps stored public accounts and their pushed messages in step with the server. start clears the
 * official chat configs and resets the shared blackListDone flag. For a signed-in user it then
 * requests the blacklist state, and after that fetches the account list. handleAccountList
 * replaces the stored accounts, deletes conversations of offline accounts and, unless
 * blackListDone is set, sends a sync request. Pushes arrive as SID41377Event with cid 2 or 3; both
 * are dropped while blackListDone is true. Both also look up accounts in PublicAccountQueueDao, so
 * messages for accounts that are not stored are skipped.
 */
package com.netease.cc.message;

import android.content.Context;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.activity.message.sqlite.PublicAccountQueueDao;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41377Event;
import com.netease.cc.message.chat.utils.ChatOfficialSettingHelper;
import com.netease.cc.message.sqlite.MsgListDbUtil;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import db.DeviceHttpApi;
import db.LastMessageStore;

import im.UnreadStateManager;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号Tcp handler，负责处理公众号同步、公众号推送消息消处理。
 *
 */
public class PublicAccountTcpHandler {

    public static final String TAG = "PublicAccountTcp";

    private static final PublicAccountTcpHandler instance = new PublicAccountTcpHandler();
    /**
     * Static flag, set only by handleBlackListResponse and reset by start. While it is true, the
     * sync request and both push paths are skipped.
     */
    private static boolean blackListDone = false;

    private PublicAccountTcpHandler() {
        EventBusRegisterUtil.register(this);
    }

    private Context getContext() {
        return AppContext2.getApplication();
    }

    public static PublicAccountTcpHandler getInstance() {
        return instance;
    }

    /**
     * Ignores the response unless code is 0 and data.g_list exists. Each entry is then sorted by
     * inuse_audio_mob: a value of 1 makes an account model, and any other value, including a
     * missing field read as -1, marks that id offline.
     */
    private void handleAccountList(JSONObject response) {
        if (response == null) {
            return;
        }

        if (response.optInt("code") != 0) {
            return;
        }

        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }

        JSONArray accountList = data.optJSONArray("g_list");
        if (accountList == null) {
            return;
        }

        List<PublicAccountModel> openAccountList = new ArrayList<>();
        List<String> offlineAccountIds = new ArrayList<>();
        for (int index = 0; index < accountList.length(); index++) {
            JSONObject jsonObj = accountList.optJSONObject(index);

            if (jsonObj == null) {
                continue;
            }

            int isOpen = jsonObj.optInt("inuse_audio_mob", -1);

            long accountId = jsonObj.optLong("");
            if (isOpen == 1) {
                PublicAccountModel account = new PublicAccountModel();
                account.accountId = accountId;
                account.accountName = jsonObj.optString("name");
                account.icon = jsonObj.optString("icon");
                account.type = jsonObj.optInt("type");
                account.summary = jsonObj.optString("summary");

                openAccountList.add(account);
            } else {
                offlineAccountIds.add(String.valueOf(accountId));
            }
        }

        // The stored account list is replaced by this one, even when no account is open.
        PublicAccountQueueDao.replaceAll(openAccountList);

        String uid = UserDataManager.getUidStr();
        // The sync request is sent only when the blacklist flag is unset and a uid is signed in.
        if ( !blackListDone ) {
            if (StringUtils.isNotEmpty(uid)) {
                requestPublicAccountSync(uid);
            }
        }

        // 下线的公众号，删除其会话记录
        MsgListDbUtil.deleteOfflineMsgList(
                offlineAccountIds);
    }

    /**
     * 登录时服务器推送的消息，返回结果为 json 数组
     *
     */
    private void handlePushMsg(SID41377Event sid41377Event) {
        if (blackListDone) {
            return;
        }

        // Unlike the cid 2 path, the payload here comes from optSuccData, and a null result ends
        // handling.
        JSONObject data = sid41377Event.optSuccData();

        if (data == null) {
            return;
        }

        int result = data.optInt("result", -1);

        if (result != 0) {
            return;
        }

        JSONArray detail = data.optJSONArray("detail");

        if (detail != null && detail.length() > 0) {
            for (int i = 0; i < detail.length(); i++) {
                JSONObject jsonObject = detail.optJSONObject(i);

                long accountId = jsonObject.optLong("");
                String strId = accountId + "";

                int scope = jsonObject.optInt("scope");
                String uid = jsonObject.optString("uid");
                String myuid = UserDataManager.getUidStr();

                // scope 1 marks a message meant for one user. It is kept only when its uid matches
                // the signed-in uid; otherwise it is logged and skipped.
                if (scope == 1) {
                    if (StringUtils.isEmpty(myuid) || !myuid.equals(uid)) {
                        Logger.error(TAG, "GetPublicAccountUnReadCount Error, accountId " + accountId
                                + " target uid " + uid + " my uid " + myuid, Boolean.TRUE);
                        continue;
                    }
                }

                String content = jsonObject.optString("title");
                // time is read as seconds in a double and rounded to milliseconds, e.g. 12.3456
                // becomes 12346.
                long utime = Math.round(jsonObject.optDouble("time") * 1000.0);
                String tips = jsonObject.optString("");
                int count = jsonObject.optInt("new_count", 0);

                // extra stores scope and params as a JSON string; a missing params object is left
                // out.
                JSONObject extraInfo = new JSONObject();
                try {
                    extraInfo.put("scope", scope);
                    extraInfo.put("params", jsonObject.optJSONObject("params"));
                } catch (JSONException e) {
                    Logger.error(TAG, "handlePushMsg put extraInfo error : " + e.toString(),
                            Boolean.FALSE);
                }
                String extra = extraInfo.toString();

                //再把后台未读消息插入数据库
                PublicAccountModel messageModel = com.netease.cc.activity.message.sqlite.PublicAccountQueueDao.queryById(accountId);
                // Accounts not found in the local queue are skipped. For stored ones, the account
                // name serves as the sender name and the icon as the avatar.
                if (messageModel != null) {
                    String messageUid = messageModel.accountName;
                    saveUnreadMsg(messageModel, strId, content, utime, messageUid, tips,
                            2, messageModel.icon, count, extra);
                }
            }

            // Runs once after the loop, even when every item was skipped.
            UnreadStateManager.runRefreshOnUiThread();

        }

    }

    private void handleBlackListResponse(JSONObject response) {
        if (response == null) {
            return;
        }

        if (response.optInt("code") != 0) {
            return;
        }

        // Only code 0 with data equal to 1 sets the flag. Any other response leaves its current
        // value, which start has reset to false.
        int result = response.optInt("data");

        if (result == 1) {
            blackListDone = true;
        }
    }


    /**
     * 聊天界面收到公众号的push消息
     *
     */
    private void handleGetPublicAccountPush(SID41377Event sid41377Event) {
        Logger.info(TAG, "GetPublicAccountPush " + sid41377Event.mData, Boolean.TRUE);

        if (blackListDone) {
            return;
        }

        // Reads result and data directly from the raw JSON, unlike handlePushMsg, which goes
        // through optSuccData.
        int result = sid41377Event.mData.mJsonData.optInt("result", -1);
        if (result != 0) {
            return;
        }

        JSONObject data = sid41377Event.mData.mJsonData.optJSONObject("data");

        if (data == null) {
            return;
        }

        int scope = data.optInt("scope");
        String uid = data.optString("uid");
        String myuid = UserDataManager.getUidStr();

        // Applies the same per-user scope check as handlePushMsg, but skips silently without
        // logging.
        if (scope == 1) {
            if (StringUtils.isEmpty(myuid) || !myuid.equals(uid)) {
                return;
            }
        }

        long accountId = data.optLong("");

        PublicAccountModel messageModel = com.netease.cc.activity.message.sqlite.PublicAccountQueueDao.queryById(accountId);
        if (messageModel == null) {
            return;
        }

        String strId = accountId + "";
        String messageUid = messageModel.accountName;

        String content = data.optString("title");
        long utime = Math.round(data.optDouble("time") * 1000.0);
        String tips = data.optString("");

        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put("scope", scope);
            extraInfo.put("params", data.optJSONObject("params"));
        } catch (JSONException e) {
            Logger.error(TAG, "handlePushMsg put extraInfo error : " + e.toString(), Boolean.FALSE);
        }
        String extra = extraInfo.toString();

        // 有未下线的公众号推送过来
        saveAndPostMessage(messageModel, strId, content, utime, messageUid, tips, 2,
                messageModel.icon, extra);
    }


    /**
     * 保存登录后拉取到的公众号未读消息
     *
     */
    private void saveUnreadMsg(PublicAccountModel accountModel, String accountId, String content,
                               long utime, String userName, String tips, int nType, String avater, int count, String extra) {
        // Saves a type 15 entry keyed by the account id, with the time formatted from utime. It
        // then sets the unread count to the server's new_count and posts the account model. The
        // caller refreshes the unread state once, after the whole loop.
        LastMessageStore.buildAndSaveMessage(accountId, 15,
                content, utime, userName, accountId, 0, nType, avater, tips,
                DateUtils2.formatDateTime(utime), true, false, extra);

        IMDbUtil.updateMessageUnreadCount(accountId, count);

        Logger.info(TAG, "get public account unread msg after login " + count + "" + accountId,
                Boolean.TRUE);

        EventBus.getDefault().post(accountModel);
    }

    /**
     * 请求公众号列表
     */
    private void fetchPublicAccounts() {
        // Errors are only logged, so the stored account list keeps its previous contents.
        DeviceHttpApi.requestDeviceInfo(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int code) {
                Logger.error("getPublicAccount Error", Boolean.FALSE);
            }

            @Override
            public void onResponse(JSONObject response, int code) {
                PublicAccountTcpHandler.this.handleAccountList(response);
            }
        });
    }

    /**
     * Unlike saveUnreadMsg, this leaves the unread count alone and refreshes the unread state
     * itself for each single push.
     */
    private void saveAndPostMessage(PublicAccountModel model, String accountId, String content, long utime
            , String userName, String tips, int nType, String avater, String extra) {
        LastMessageStore.saveMessage(accountId, 15, content,
                utime, userName, accountId, 0, nType, avater, tips,
                DateUtils2.formatDateTime(utime), true, extra);
        EventBus.getDefault().post(model);

        UnreadStateManager.runRefreshOnUiThread();
    }
    private void requestPublicAccountSync(String uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            jsonData.mJsonData.put("", AppConfig.getDeviceSN());
            jsonData.mJsonData.put("", 2);
             // 0xA1A1 is 41377 and the command is 3, the pair that onEvent routes to
             // handlePushMsg.
             TCPClient.getInstance(this.getContext())
                    .send(0xA1A1, 3, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), Boolean.FALSE);
        }
    }

    public void start() {
        ChatOfficialSettingHelper.clearConfigs();
        // Resetting the flag before the request means pushes handled while the request is pending
        // are processed, not dropped.
        blackListDone = false;
        String uid = UserDataManager.getUidStr();
        // With no signed-in uid, nothing is requested, so the account list is not fetched and the
        // flag stays false.
        if (StringUtils.isNotEmpty(uid)) {
            DeviceHttpApi.requestUserInfoByUid(uid, new JsonResponseCallback() {
                @Override
                public void onError(Exception e, int code) {
                    Logger.error("getPublicAccountBlack Error", Boolean.FALSE);
                }

                @Override
                public void onResponse(JSONObject response, int code) {
                    // The blacklist state is applied before the account list is fetched, so
                    // handleAccountList sees it when deciding whether to sync.
                    PublicAccountTcpHandler.this.handleBlackListResponse(response);
                    PublicAccountTcpHandler.this.fetchPublicAccounts();
                }
            });
        }
    }

    /**
     * EventBus calls this off the main thread; only cid values 2 and 3 are handled.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41377Event sid41377Event) {
        switch (sid41377Event.cid) {
            case 2:
                // 服务端通知客户端收到某个公众号后台推送的消息
                handleGetPublicAccountPush(sid41377Event);
                break;
            case 3:
                // 登录后，手动拉取到推送消息
                handlePushMsg(sid41377Event);
                break;
            default:
                break;
        }
    }


}
