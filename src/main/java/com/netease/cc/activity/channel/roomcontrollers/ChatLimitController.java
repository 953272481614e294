/*
 * Checks outgoing room chat on the client before it goes out over TCP, and tracks the server's
 * replies. sendMessage and sendMessageWithSource first block a repeat of the last accepted text
 * inside a configured window, then run AtNickManager's limit check. They then call sendChat or
 * sendChatWithSource, which apply the room mode, the audience block list, phone binding and the
 * role rules in checkSendRules. Server events fill the rule config (SID513) and the room mode
 * (SID517). Chat replies (SID515) become a ChatSentEvent and a ChatLimitResult, and the
 * ChatLimitResult comes back to this class to update limited. Events arrive only between
 * onViewCreated and onDetach.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;
import android.widget.Toast;

import com.netease.cc.R;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.tcp.event.SID515Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.constants.ChatSourceType;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.tcpclient.ChannelTcpSender;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.chat9.AtNickManager;
import app.chat2.SidErrorMessages;
import channel.message.ChannelMessageModel;
import app.chat.message2.ChannelMessageUtils;
import user.session.UserDataManager;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class ChatLimitController extends RoomControllerBase {

    private static final String TAG = "ChatLimitController";

    /**
     * Values of mode; MODE_STRICT blocks chat in sendChat for roles under 300.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_STRICT = 2;

    /**
     * Window in milliseconds for repeating the same text, read in onViewCreated from a config
     * value given in seconds; it is 0 until then.
     */
    private long minInterval;
    private String lastMessage;
    private long lastMessageTime;
    /**
     * Holds the outcome of the last send: the sendChat result, or success from the server's
     * ChatLimitResult. isSameMessageLimited blocks repeats only while it is true.
     */
    private boolean limited = false;

    /**
     * Returns true only when sendChat accepted the text. For a repeat inside the window, the toast
     * shows the remaining seconds: with minInterval 5000, the last send at 1000 and now 3000, it
     * shows 3. The gift-flash command text also closes the gift flash and posts a GameRoomEvent,
     * then is sent as normal chat.
     */
    public boolean sendMessage(String msg) {
        long currentTime = System.currentTimeMillis();
        // 相同消息限制
        if (isSameMessageLimited(msg, currentTime)) {
            int intervalSeconds = (int) Math.abs((minInterval + lastMessageTime - currentTime) / 1000L);
            ToastUtil.show(AppContext2.getApplication(),
                    ResHelper.getString4(R.string.text_chat_interval_tips, intervalSeconds),
                    Toast.LENGTH_SHORT);
            return false;
        }
        // A failed AtNickManager check also clears limited, so the next identical text is not
        // treated as a repeat.
        if (!AtNickManager.getInstance().checkLimit()) {
            limited = false;
            return false;
        }
        if (ResHelper.getString4(R.string.name_game_message_help_close_gift_flash).equals(msg)) {
            // 关闭烟花礼物模式
            RoomShieldController controller = (RoomShieldController) getControllerByName(RoomShieldController.class.getName());
            if (controller != null) {
                controller.closeGiftFlash();
            }
            // 通知关闭礼物炫酷特效
            EventBus.getDefault().post(new GameRoomEvent(82));
        }
        limited = sendChatSimple(msg, true, false);
        // AtNickManager hears the local outcome only if it is waiting for one.
        if (AtNickManager.getInstance().isWaitingResult()) {
            AtNickManager.getInstance().onSendResult(limited);
        }
        return limited;
    }

    /**
     * Same flow as sendMessage, but it passes a chat source through and skips the gift-flash
     * handling.
     */
    public boolean sendMessageWithSource(String msg, String source) {
        long currentTime = System.currentTimeMillis();
        // 相同消息限制
        if (isSameMessageLimited(msg, currentTime)) {
            int intervalSeconds = (int) Math.abs((minInterval + lastMessageTime - currentTime) / 1000L);
            ToastUtil.show(AppContext2.getApplication(),
                    ResHelper.getString4(R.string.text_chat_interval_tips, intervalSeconds),
                    Toast.LENGTH_SHORT);
            return false;
        }
        if (!AtNickManager.getInstance().checkLimit()) {
            limited = false;
            return false;
        }

        limited = sendChatWithSource(msg, null, null, true, false, source);
        if (AtNickManager.getInstance().isWaitingResult()) {
            AtNickManager.getInstance().onSendResult(limited);
        }
        return limited;
    }

    /**
     * Blocks only when the previous send succeeded, the text is identical and fewer than
     * minInterval ms have passed; with minInterval 0, no non-negative elapsed time blocks. Every
     * call that is not blocked records its text and time, so the window runs from the last attempt
     * that got past this check, even if a later step rejected it.
     */
    private boolean isSameMessageLimited(String msg, long currentTime) {
        if (limited && msg != null && msg.equals(lastMessage)
                && currentTime - lastMessageTime < minInterval) {
            return true;
        } else {
            lastMessage = msg;
            lastMessageTime = currentTime;
            return false;
        }
    }

    /**
     * Hands the filtered text to RoomShieldController, when one is registered, so it can decide on
     * a guide tip.
     */
    private void notifyShield(String filterWords) {
        RoomShieldController controller = (RoomShieldController) getControllerByName(RoomShieldController.class.getName());
        if (controller != null) {
            controller.maybeShowGuideTip(filterWords);
        }
    }

    /**
     * Posted on the EventBus by the second SID515 pipeline and consumed by
     * onEvent(ChatLimitResult) in this class.
     */
    public static final class ChatLimitResult {

        public boolean success;
        public boolean limitedFlag;

        public ChatLimitResult(boolean success, boolean limitedFlag) {
            this.success = success;
            this.limitedFlag = limitedFlag;
        }
    }

    /**
     * Both SID515 pipelines keep only cid 7 replies.
     */
    private static boolean isCid7(SID515Event evt) throws Exception {
        return evt.cid == 7;
    }

    /**
     * Carries no data; its arrival alone is the signal.
     */
    public static final class ChatSentEvent {
        // 用来通知发信消息已被服务器接收
    }

    // 过滤不需要处理的结果码
    private boolean isResultAllowed(SID515Event evt) throws Exception {
        return !blockedCmdIds.contains(evt.result);
    }

    /**
     * Result 771 passes only if SidErrorMessages reports it as admin-sent; every other result
     * passes.
     */
    private static boolean checkShieldResult(SID515Event evt) throws Exception {
        if (evt.result == 771) {
            return SidErrorMessages.isAdminSent(evt);
        } else {
            return true;
        }
    }

    private static ChatLimitResult parseChatLimit(SID515Event evt) throws Exception {
        // success is true only for result 0. limitedFlag is true when props "99" parses into a
        // message with nick models. A missing "props" object is treated as an empty "99" value.
        final boolean success = evt.result == 0;
        JSONObject propsObject = evt.mData.mJsonData.optJSONObject("props");
        String props = propsObject != null ? propsObject.optString("99") : "";
        JSONObject filterInfo = null;
        if (StringUtils.isNotEmpty(props)) {
            filterInfo = StringUtils.toJsonObject(props);
        }
        ChannelMessageModel chatMessage = new ChannelMessageModel();
        ChannelMessageUtils.parseAtInfo(filterInfo, chatMessage);
        return new ChatLimitResult(success, chatMessage.hasNickModels());
    }

    /**
     * Returns false for empty text, for blocked chat (strict mode for roles under 300, or the user
     * in the audience block list, both with a toast) and for a failed rule check. Returns true
     * after a send, and also when the phone is not bound, after showing the bind tip without
     * sending. disableServer skips checkSendRules.
     */
    public boolean sendChat(String sendChatText, @Nullable String rawText, String safeScene, boolean showRoomLimitText, boolean disableServer) {
        // 房间功能限制
        int roleLevel = RoomRoleController.getInstance().getRole();
        if (StringUtils.isNotEmpty(sendChatText)) {
            // 非管理并且关闭聊天
            if ((roleLevel < 300 && mode == MODE_STRICT) || ChannelDataController.getInstance().getAudienceManager().isBlocked(UserDataManager.getUid())) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.channel_tip_closechat), Toast.LENGTH_LONG);
            } else {
                if (!UserConfig.isRealBindPhone()) {
                    UIHelper.showNoBindPhoneTipsIfNeeded();
                    return true;
                }
                if (!disableServer) {
                    if (!checkSendRules(sendChatText)) {
                        return false;
                    }
                }
                // Emoji tags are replaced first, so the shield check and the send see the same
                // text.
                String filtered = ChannelMessageUtils.replaceEmojiTags(sendChatText);
                // 检查过滤词
                notifyShield(filtered);
                ChannelTcpSender.getInstance(AppContext2.getApplication()).sendChatContent(filtered, rawText, safeScene, showRoomLimitText, disableServer);
                // Only a real send moves lastSendTime, and the interval rule in checkSendRules
                // measures from it.
                updateLastSendTime();
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules and returns as sendChat; only the TCP call differs, because it carries
     * chatSource.
     */
    public boolean sendChatWithSource(String sendChatText, @Nullable String rawText, String safeScene, boolean showRoomLimitText, boolean disableServer, @ChatSourceType String chatSource) {
        // 房间功能限制
        int roleLevel = RoomRoleController.getInstance().getRole();
        if (StringUtils.isNotEmpty(sendChatText)) {
            // 非管理并且关闭聊天
            if ((roleLevel < 300 && mode == MODE_STRICT) || ChannelDataController.getInstance().getAudienceManager().isBlocked(UserDataManager.getUid())) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.channel_tip_closechat), Toast.LENGTH_LONG);
            } else {
                if (!UserConfig.isRealBindPhone()) {
                    UIHelper.showNoBindPhoneTipsIfNeeded();
                    return true;
                }
                if (!disableServer) {
                    if (!checkSendRules(sendChatText)) {
                        return false;
                    }
                }
                String filtered = ChannelMessageUtils.replaceEmojiTags(sendChatText);
                // 检查过滤词
                notifyShield(filtered);
                ChannelTcpSender.getInstance(AppContext2.getApplication()).sendChatContentWithSource(filtered, rawText, safeScene, showRoomLimitText, disableServer, chatSource);
                updateLastSendTime();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends with no raw text and no safe scene.
     */
    public boolean sendChatSimple(String sendChatText, boolean showRoomLimitText, boolean disableServer) {
        return sendChat(sendChatText, null, null, showRoomLimitText, disableServer);
    }

    @Inject
    public ChatLimitController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Written by SID517 handlers on a background thread; it falls back to MODE_NORMAL when a reply
     * has no entry for this channel.
     */
    private int mode = MODE_NORMAL;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
        // The config value is in seconds; for example, 5 gives a 5000 ms window.
        minInterval = OnlineAppConfig.getLongValue("gameroom_same_msg_limited", 0L) * 1000;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchChannelStatus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    // 检查发送规则
    public boolean checkSendRules(String content) {
        // No config lets everything through, and roles 300 and above skip every check. Role 0 also
        // faces config keys 4113 (value 0 bans text), 4114 (maximum length, where 0 means no
        // limit) and 4115 (value 1 bans link-like text). Every role under 300 then faces the
        // interval under key 1025 and the length under key 4102.
        int role = RoomRoleController.getInstance().getRole();
        if (config == null) {
            // 没有聊天规则,直接过
            return true;
        }
        if (role < 300) {
            if (role == 0) {
                Object bantext = config.opt(String.valueOf(4113));
                if (bantext != null && StringUtils.parseInt(String.valueOf(bantext)) == 0) {
                    String text = ResHelper.getString4(R.string.channel_tip_bantextchat);
                    ToastUtil.show(AppContext2.getApplication(), text, Toast.LENGTH_SHORT);
                    return false;
                }
                Object lengthObject = config.opt(String.valueOf(4114));
                if (lengthObject != null) {
                    int maxLength = StringUtils.parseInt(String.valueOf(lengthObject));
                    if (maxLength != 0 && content.length() > maxLength) {
                        String lengthTip = ResHelper.getString4(R.string.channel_tip_lengthover, maxLength);
                        ToastUtil.show(AppContext2.getApplication(), lengthTip, Toast.LENGTH_SHORT);
                        return false;
                    }
                }
                Object linkObject = config.opt(String.valueOf(4115));
                if (linkObject != null && StringUtils.parseInt(String.valueOf(linkObject)) == 1) {
                    boolean containLink = content.contains("www.")
                            || content.contains("http:")
                            || content.contains("https:")
                            || content.contains("ftp:")
                            || content.contains("cc:")
                            || content.contains(ResHelper.getString4(R.string.cc_scheme));
                    if (containLink) {
                        String linkTip = ResHelper.getString4(R.string.channel_tip_messagehaslink);
                        ToastUtil.show(AppContext2.getApplication(), linkTip, Toast.LENGTH_SHORT);
                        return false;
                    }
                }
            }
            Object interval = config.opt(String.valueOf(1025));
            if (interval != null) {
                int intInterval = StringUtils.parseInt(String.valueOf(interval));
                // Remaining seconds are the interval minus whole seconds since the last send. For
                // example, an interval of 10 with the last send 4.5 s ago gives 10 − 4 = 6, so the
                // text is blocked and 6 is shown. Before any send lastSendTime is 0, so the
                // elapsed time is huge and the first message passes.
                int remainTime = intInterval - (int) ((System.currentTimeMillis() - lastSendTime) / 1000);
                if (remainTime > 0) {
                    String timeTip = ResHelper.getString4(R.string.channel_tip_timeinterval, intInterval, remainTime);
                    ToastUtil.show(AppContext2.getApplication(), timeTip, Toast.LENGTH_SHORT);
                    return false;
                }
            }
            Object messageLength = config.opt(String.valueOf(4102));
            if (messageLength != null) {
                Integer maxLength = Integer.valueOf(String.valueOf(messageLength));
                if (maxLength != 0 && content.length() > maxLength) {
                    String text = ResHelper.getString4(R.string.channel_tip_messagelength, maxLength);
                    ToastUtil.show(AppContext2.getApplication(), text, Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    // 聊过状态记录
    private long lastSendTime;

    /**
     * Called after each real send; checkSendRules reads the interval from this time.
     */
    public void updateLastSendTime() {
        lastSendTime = System.currentTimeMillis();
    }

    private JSONObject config = null;
    /**
     * Result codes whose SID515 replies never produce a ChatSentEvent.
     */
    private Set<Integer> blockedCmdIds = new HashSet<>(Arrays.asList(16, 1537, 424, 427));

    /**
     * Each reply runs through two independent pipelines, both filtering for cid 7 on the io
     * scheduler and delivering on the main thread. The first posts ChatSentEvent for results
     * outside blockedCmdIds that pass the 771 check. The second posts a ChatLimitResult for every
     * cid 7 reply, so a failed result still reaches onEvent(ChatLimitResult). Errors from the
     * filters or the parsing are only logged.
     */
    @Subscribe
    public void onEvent(SID515Event evt) {
        io.reactivex.Observable.just(evt).observeOn(Schedulers.io())
                .filter(ChatLimitController::isCid7).filter(this::isResultAllowed)
                .filter(ChatLimitController::checkShieldResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SID515Event>() {
                    @Override
                    public void onNext(SID515Event sid515Event) {
                        // 通知聊天发送确认
                        EventBus.getDefault().post(new ChatSentEvent());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.warn(TAG, throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        io.reactivex.Observable.just(evt).observeOn(Schedulers.io()).filter(ChatLimitController::isCid7).map(ChatLimitController::parseChatLimit).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ChatLimitResult>() {
            @Override
            public void onNext(ChatLimitResult result) {
                EventBus.getDefault().post(result);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.warn(TAG, throwable.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 拿取模式信息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID517Event event) {
        // cid 5 carries a map from channel id to mode: a missing entry means MODE_NORMAL, and a
        // missing map leaves mode unchanged. cid 49154 carries one cid and mode: a cid of 0 or of
        // another channel resets to MODE_NORMAL. A non-zero result changes nothing in either case.
        switch (event.cid) {
            case 5:
                if (event.result == 0) {
                    JSONObject modeMap = event.mData.mJsonData.optJSONObject("modeMap");
                    if (modeMap != null) {
                        String cidKey = String.valueOf(ChannelDataController.getInstance().getChannelId());
                        if (modeMap.has(cidKey)) {
                            mode = modeMap.optInt(cidKey, MODE_NORMAL);
                        } else {
                            mode = MODE_NORMAL;
                        }
                    }
                }
                break;
            case 49154:
                if (event.result == 0) {
                    int cid = event.mData.mJsonData.optInt("cid");
                    if ((cid == 0) || (cid != ChannelDataController.getInstance().getChannelId())) {
                        mode = MODE_NORMAL;
                    } else {
                        mode = event.mData.mJsonData.optInt("mode", MODE_NORMAL);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID513Event event) {
        // Only cid 49155 replaces config; a reply without a "config" object sets it to null, which
        // lets every message pass checkSendRules.
        switch (event.cid) {
            case 49155:
                config = event.mData.mJsonData.optJSONObject("config");
                break;
            default:
                break;
        }
    }

    /**
     * The assignment stores success in limited before the test, so a failed reply clears it even
     * without a nick flag. AtNickManager hears only when both success and limitedFlag are true,
     * and then it always receives true.
     */
    @Subscribe
    public void onEvent(ChatLimitResult result) {
        if ((limited = result.success) && result.limitedFlag) {
            AtNickManager.getInstance().onSendResult(limited);
        }
    }
}
