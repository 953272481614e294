/*
 * Handles the TCP reply to sending one chat message. onNext passes the reply to handleSendResult,
 * which reads the result code and data object and picks a reason text. It finds the message by its
 * client_msg_id in the shared pendingMessages map or the adapter, then sets its state, reason and
 * server id. It writes the server id and state to the friend, IM, list and stranger tables and
 * refreshes the adapter. onError handles only timeouts, turning a message that is still sending
 * into a failed one.
 */
package sendcallback;

import android.util.Pair;
import android.widget.Toast;

import app.chat.ChatAdapterBean;
import app.component.ServiceRegistry;
import app.services.BindPhoneService;
import app.state3.OnlineStringCache;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.TCPTimeoutException;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.util.ToastUtil;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import os.ChatTcpSender;

/**
 * 处理Tcp请求响应数据
 **/
public class SendMsgSubscriber extends NoErrorConsumer<Pair<Boolean, JSONObject>> {

    private static final String TAG = "OnSendMsgCallback";

    private static final String CLIENT_MSG_ID_KEY = "client_msg_id";

    private AbstractChatAdapter adapter;
    private Map<String, ChatAdapterBean> pendingMessages;
    private String clientMsgId = "0";

    public SendMsgSubscriber(Map<String, ChatAdapterBean> pendingMessages, AbstractChatAdapter adapter, String clientMsgId) {
        this.pendingMessages = pendingMessages;
        this.adapter = adapter;
        this.clientMsgId = clientMsgId;
    }

    private String getClientMsgId(JSONObject data) {
        return data.optString(CLIENT_MSG_ID_KEY);
    }

    private String getMsgId(JSONObject data) {
        return data.optString("msgid");
    }

    private Pair<Integer, Integer> resolveSendPair(boolean isOpenMsg) {
        // True selects (11,3) and false selects (11,25); the pair drives the code-24 text lookup
        // and the success branch below.
        return isOpenMsg ? Pair.create(11, 3) : Pair.create(11, 25);
    }

    @Override
    public void onComplete() {

    }

    private String resolveErrorTips(Pair<Integer, JSONObject> resultPair, Pair<Integer, Integer> sendPair, String reason) {
        // Code 24 shows a long toast with the text looked up from send pair, result and reason,
        // and leaves the bubble reason empty; every other code goes to handleErrorCode.
        if (resultPair.first == 24) {
            String errorText = OnlineStringCache.getErrorText(sendPair.first, sendPair.second, resultPair.first, reason);
            ToastUtil.showToast(AppContext2.getApplication(), errorText, Toast.LENGTH_LONG);
            return "";
        }
        return handleErrorCode(resultPair.first, reason);
    }

    /**
     * 处理消息发送结果
     **/
    private void handleSendResult(Pair<Boolean, JSONObject> sendResult) {
        Pair<Integer, JSONObject> resultPair = extractResult(sendResult);
        // A reply without a data object changes nothing and triggers no refresh.
        if (resultPair == null) {
            return;
        }

        String reason = sendResult.second.optString("reason");
        String msgReason = null;
        // Starts at 10006 and becomes 10005 on any nonzero result; this value is written to the
        // bean and both status tables.
        int result = 10006;
        Pair<Integer, Integer> sendPair = resolveSendPair(sendResult.first);
        if (resultPair.first != 0) {
            result = 10005;
            Logger.info(TAG, String.format("onSendMsg error resultPair.first = %s, reason = %s", resultPair.first, reason));
            msgReason = resolveErrorTips(resultPair, sendPair, reason);
            // The failure report looks only in pendingMessages, not in the adapter fallback used
            // below.
            ChatAdapterBean singleChatMessageBean = pendingMessages.get(resultPair.second.optString(CLIENT_MSG_ID_KEY));
            if (singleChatMessageBean != null) {
                ReportUtil.reportImSendMsgFailed(true, singleChatMessageBean.receiveId, resultPair.first, reason);
            }
        } else if (sendPair.first == 11 && sendPair.second == 25) {
            msgReason = OnlineAppConfig.getDBValue("ccaudio_stranger_msg_send_success_tips", "");
            ChatTcpSender.reportSourceFromActivity(resultPair.second);
        }

        String clientMsgId = getClientMsgId(resultPair.second);
        if (StringUtils.isNotEmpty(clientMsgId)) {
            ChatAdapterBean singleChatMessageBean = pendingMessages.get(clientMsgId);
            if (singleChatMessageBean == null) {
                // Falls back to the adapter's list when the message is no longer in the pending
                // map.
                singleChatMessageBean = adapter.findMessageById(clientMsgId);
            }
            if (singleChatMessageBean != null) {
                singleChatMessageBean.msgReason = msgReason;
                String msgId = getMsgId(resultPair.second);
                FriendMsgDbUtil.updateFriendMessageMSgIdAndReason(clientMsgId, msgId, msgReason);
                IMDbUtil.updateLastMessageIdByUid(msgId, singleChatMessageBean.receiveId);
                StrangerDbUtil.updateLastMessageIdByUid(msgId, singleChatMessageBean.receiveId);
                singleChatMessageBean.sendState = result;
                // Status rows are keyed by the server msgid, not the client id; if the reply has
                // no msgid, optString gives "" and that is what is written and set as uuid.
                MsgListDbUtil.updateMessageStatusByMsgId(result, Collections.singletonList(msgId));
                StrangerDbUtil.updateMessageStatusByMsgId(result, Collections.singletonList(msgId));
                singleChatMessageBean.uuid = msgId;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private Pair<Integer, JSONObject> extractResult(Pair<Boolean, JSONObject> sendResult) {
        JSONObject jsonData = sendResult.second;
        // A missing result reads as -1 and so takes the failure path.
        int result = jsonData.optInt("result", -1);
        JSONObject data = jsonData.optJSONObject("data");
        if (data != null) {
            return Pair.create(result, data);
        }
        return null;
    }

    private void handleTimeoutMsg(Map<Object, Object> sendParams) {
        // Calls toString on the map value, so the timeout params must carry client_msg_id.
        String clientMsdId = sendParams.get(CLIENT_MSG_ID_KEY).toString();
        ChatAdapterBean singleChatMessageBean = pendingMessages.get(clientMsdId);
        // Only a message still in 10004 becomes 10005, so a state already set by a reply is not
        // overwritten.
        if (singleChatMessageBean != null && singleChatMessageBean.sendState == 10004) {
            singleChatMessageBean.sendState = 10005;
            Logger.info(TAG, "updateTimeoutMsgState error");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNext(Pair<Boolean, JSONObject> sendResult) {
        handleSendResult(sendResult);
    }

    /**
     * 处理errorcode
     */
    public String handleErrorCode(int code, String msg) {

        // Returns the text shown on the bubble: 10 shows bind-phone tips and returns "", 16
        // returns the keyword-filter string, 18 returns the server message, and any other code
        // returns the message only when an adapter is set and the message is non-empty.
        switch (code) {
            case 10:  //提示绑定手机
                BindPhoneService bindPhoneService = ServiceRegistry.getService(BindPhoneService.class);
                if (bindPhoneService!=null) {
                    bindPhoneService.showNoBindPhoneTips();
                }
                break;
            case 16:
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.toast_keyword_filtert, Toast.LENGTH_SHORT);
                return ResHelper.getString4(R.string.toast_keyword_filtert);
                
            case 18:
                ToastUtil.showToast(AppContext2.getApplication(), msg, Toast.LENGTH_SHORT);
                return msg;
                
            default:
                if (adapter != null && StringUtils.isNotEmpty(msg)) {
                    return msg;
                }
                break;
        }
        return "";
    }

    @Override
    public void onError(Throwable error) {
        // Errors other than timeouts are dropped without any state change; the timeout report
        // takes the receiver from the send params' uid.
        if (TcpRxHelper.isTimeout(error)) {
            Map<Object, Object> sendParams = ((TCPTimeoutException) error).mSendParams;
            handleTimeoutMsg(sendParams);
            ReportUtil.reportImSendMsgFailed(true, String.valueOf(sendParams.get("uid")), -1, "timeout");
        }
    }
}
