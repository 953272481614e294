/*
 * Turns channel push events from EventBus (chat, gift, enter-room, follow and tip messages) into
 * ChannelMessageModel entries and delivers them to the room's RoomMsgViewModel on the main thread.
 * Live messages go through addMsgToView, which parks them in pendingCacheMsgs while
 * isMsgDisplayAllowed is false. Requesting history closes that gate. The chat and gift history
 * responses then feed scheduleHistoryInsert, whose runnable merges, sorts and trims them into
 * pendingMsgs. flushRunnable hands those to the view one per idle post through a path that ignores
 * the gate, and only then reopens it and releases the parked live messages. It also throttles
 * custom and URL face sends, reacts to send results and timeouts, and keeps follow-reminder
 * messages so their buttons can be switched to a disabled form later.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.chat.interpreter.ChatLiveGameIconInterpreter;
import com.netease.cc.activity.channel.common.model.GiftMessageModel;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.activity.channel.game.util.RoomShareMsgUtil;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.AnchorFollowMsgGuideConfig;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.JsonTableConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.FollowBtnEvent;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41159Event;
import com.netease.cc.common.tcp.event.SID41182EventGiftHistoryMsg;
import com.netease.cc.common.tcp.event.SID41603Event;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID515Event;
import com.netease.cc.common.tcp.event.SID533Event;
import com.netease.cc.common.tcp.event.SID535Event;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.config.UserInfoConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.queue.CcQueue;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.UrlFaceModel;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import app.gift5.GiftLimitManager;

import app.rx.scheduler.CcRxHelper;

import app.component.ServiceRegistry;

import app.services.ZenvaRioService;
import app.services.FaceService;

import app.roomcontroller.ControllerRegistry;

import app.room.exit.RoomExitManager;

import app.chat2.SidErrorMessages;

import app.chat.message2.ChannelMessageUtils;

import telmevia.SolneNiaView;

import room.message.di.ChooseRoomMsgController;

import user.session.UserDataManager;

import channel.message.ChannelMessageModel;
import channel.message.ParsedSeatInfo;

import app.channel.room.GiftMessageParser;
import app.channel.room.JsonParser2;
import app.channel.room.NewEventMsgParser;

import timeutil.ExpireTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Setup happens in onViewCreated and teardown in onDetach. The EventBus handlers run on
 * background, async or main threads as each annotation says. Every message that reaches the view
 * model passes through an Rx subscriber observing on the Android main thread.
 */
@FragmentScope
//房间公屏控制器
public class GameChatAndGiftMsgController extends ViewRoomController {
    private static final String TAG = "GameChatAndGiftMsgController";
    private static final int TYPE_HISTORY = 1;
    private static final int TYPE_LTY_HISTORY = 2;
    private static final int FAST_MSG_INTERVAL_MS = 1000;
    private static final String ROLE_LABEL_ONE = "主播";
    private static final String ROLE_LABEL_TWO = "主持";
    private static final String ROLE_LABEL_THREE = "嘉宾";
    /**
     * Shared limit of 10, used three ways. A gift batch of this size or larger in handleGiftMsgs
     * goes straight to the combo list. It is also the window of recent gift arrival times checked
     * for bursts, and the number of merged history messages kept before lottery history is added.
     */
    private static final int MAX_CHAT_MESSAGES = 10;

    /**
     * Created and started once in onViewCreated and stopped in onDetach. Until it exists,
     * getGameManagerValue answers -1.
     */
    private com.netease.cc.activity.channel.game.manager.GiftLimitManager gameManager;
    @Inject
    public ChooseRoomMsgController chatView;
    /**
     * Counts consecutive successful own chat sends that saw a non-empty waiting list. It is reset
     * to 0 when the list is empty or the seat view service is absent.
     */
    private int chatHistoryCheckCount = 0;
    private GameRoomFragment gameRoomFragment;
    private RoomMsgViewModel messageViewModel;
    /**
     * Set once, by requestChatHistory or by the first of onStop, onDestroyView or onHide. Enter
     * messages that arrive before it is set are cached instead of shown.
     */
    private boolean hasRequestedHistory = false;
    /**
     * Set by the first chat history response and not cleared anywhere here, so any later chat
     * history response only reopens the display gate.
     */
    private boolean isHistoryProcessing = false;
    /**
     * Gate read on the main thread by addMsgToView and pushToMsgView. While it is false, their
     * messages are appended to pendingCacheMsgs instead of reaching the view model.
     */
    private boolean isMsgDisplayAllowed = true;
    /**
     * Set by RoomSendGiftSucceedEvent while TCP is logged in, and reset in onPause when the
     * current speaker's uid differs from lastAnchorUid.
     */
    private boolean hasSentGift = false;
    private String lastAnchorUid = "";
    /**
     * Number of flushRunnable passes still to run. It is set to the pending history size when a
     * flush starts and decremented once per dispatched message.
     */
    private int pendingDelayCount = 0;
    /**
     * Send times, in seconds, of own custom faces echoed back by the server on SID515 cid 7.
     * sendCustomFace trims the list to the configured limit and checks its oldest entry.
     */
    private ArrayList<Long> customFaceSendTimes = new ArrayList();
    /**
     * Arrival times in milliseconds of gift messages that passed the fold test in handleGiftMsgs.
     * They are used to detect ten arrivals within one second.
     */
    private BlockingQueue<Long> giftTimestampQueue = new LinkedBlockingQueue();
    /**
     * Merged and sorted history messages waiting to be handed to the view, one per flushRunnable
     * pass.
     */
    private ArrayList<ChannelMessageModel> pendingMsgs = new ArrayList();
    /**
     * History gift lists keyed by TYPE_HISTORY and TYPE_LTY_HISTORY. The map is synchronized
     * because it is written from an async EventBus thread and read in historyInsertRunnable.
     */
    private Map<Integer, List<ChannelMessageModel>> historyMsgMap = Collections.synchronizedMap(new ArrayMap());
    /**
     * Parsed chat history waiting for historyInsertRunnable, which moves it into pendingMsgs and
     * clears this list.
     */
    private ArrayList<ChannelMessageModel> pendingHistoryMsgs = new ArrayList();
    /**
     * Result of the last flush, posted with GameRoomEvent 28. It is true after history was handed
     * over and false when there was none to hand over.
     */
    private boolean isGiftSendingDone;
    /**
     * Messages held back while the gate is closed. Writers run on different threads, so every
     * access here synchronizes on this list itself.
     */
    private ArrayList<ChannelMessageModel> pendingCacheMsgs = new ArrayList();
    /**
     * History responses counted since the last insert. When the count reaches 2,
     * scheduleHistoryInsert posts the insert without its delay.
     */
    private int historyRequestCount;
    /**
     * Fold thresholds for gift broadcasts. Both are overwritten from online config by
     * loadGiftConfig in onViewCreated.
     */
    public int fenvaVoCount = 10;
    public float giftPettyPrice = 1.2f;
    /**
     * Reminder messages whose follow button text or state may be changed later by SID539 or
     * FollowBtnEvent. The list is created lazily on the first add.
     */
    private ArrayList<ChannelMessageModel> followRemindMsgs;
    /**
     * Wall-clock time of the last URL face that passed the one-second and expiry checks.
     */
    private long lastUrlFaceSendTime;

    private long lastCustomFaceSendTime;

    @Inject
    public GameChatAndGiftMsgController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    // 判断是否含有受限礼物ID
    private boolean hasRestrictedGift(JSONObject json) {
        // Returns true as soon as any listed id is restricted by GiftLimitManager. A missing,
        // empty or unparsable array yields false.
        JSONArray restrictedArray = json.optJSONArray("restricted_gift_ids");
        if (restrictedArray != null && restrictedArray.length() > 0) {
            List<Integer> giftIds = JsonModel.parseArray(restrictedArray, Integer.class);
            if (CollectionUtils.isNotEmpty(giftIds)) {
                for (int giftId : giftIds) {
                    if (GiftLimitManager.getInstance().isGiftRestricted(giftId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 刷新语音厅座位
    private void dismissAnchorAlert() {
        // Only asks the seat view service to refresh its seats. Nothing happens when the service
        // is not registered.
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.refreshSeats();
        }
    }

    // 等待列表连续多次非空时刷新语音厅座位
    private void checkSpeakerQueueEmpty() {
        // Called after each successful own chat send. The counter is not reset after a refresh, so
        // a waiting list that stays non-empty gives counts 1 to 4 with no action, and the fifth
        // send and every later one refresh the seats.
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null && solneNiaView.getWaitingUsers().size() > 0) {
            chatHistoryCheckCount++;
        } else {
            chatHistoryCheckCount = 0;
        }

        if (chatHistoryCheckCount >= 5) {
            dismissAnchorAlert();
        }
    }

    // 延迟添加房间分享消息
    private void delayAddShareMsg(int delaySeconds) {
        // A single 0 is delayed by delaySeconds on Rx's timer and then replaced by the observable
        // that builds the share message. The result is delivered through dispatchMsg, which skips
        // the display gate, so it shows even while live messages are parked.
        io.reactivex.Observable.just(Integer.valueOf(0)).delay(delaySeconds, TimeUnit.SECONDS).flatMap(integer -> {
            return createShareMsgObservable(integer);
        }).compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2()).subscribe(new NoErrorConsumer<ChannelMessageModel>() {
            @Override
            public void onNext(ChannelMessageModel message) {
                Logger.debug("delayToAddShareMsg", "subscribe " + message);
                GameChatAndGiftMsgController.dispatchMsg(GameChatAndGiftMsgController.this, message);
            }
        });
    }

    // 设置消息显示允许状态
    private void setMsgDisplayAllowed(boolean allowed) {
        this.isMsgDisplayAllowed = allowed;
    }

    // 添加系统提示消息
    private void addSystemTipMsg(String content, boolean isBlue) {
        // Empty or null text adds nothing. The message id is the current time in milliseconds, the
        // whole text takes the theme's normal text colour, and isBlue is stored as
        // reachColorDanmaku.
        if (!TextUtils.isEmpty(content)) {
            CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
            ChannelMessageModel systemMsg = new ChannelMessageModel();
            systemMsg.messageId = String.valueOf(System.currentTimeMillis());
            systemMsg.type = 13;
            SpannableString spannable = new SpannableString(content);
            spannable.setSpan(new ForegroundColorSpan(StringUtils.parseColor(theme.normalTxtColor)), 0, content.length(),
                    33);
            systemMsg.colorDanmakuMsg = spannable;
            systemMsg.reachColorDanmaku = isBlue;
            addMsgToView(systemMsg);
        }
    }

    // 处理历史聊天消息
    private void handleHistoryChatMsgs(JSONArray historyArray) {
        // Only the first chat history response is parsed. A later one just reopens the display
        // gate without rescheduling the insert.
        if (isHistoryProcessing) {
            setMsgDisplayAllowed(true);
            return;
        }
        isHistoryProcessing = true;
        for (int i = 0; i < historyArray.length(); i++) {
            JSONObject msgJson = historyArray.optJSONObject(i);
            String senderId = msgJson.optString("uid");
            // Senders the user has shielded are logged and left out of history.
            if (UserInfoConfig.getHasShieldUser(senderId)) {
                Logger.info(TAG, "hasShieldUser:%s", senderId);
                continue;
            }
            ChannelMessageModel msgModel = new ChannelMessageModel();
            msgModel.isHistory = true;
            // The parsed time is divided by 1000, so chat history sorts in seconds against the
            // gift history times in historyInsertRunnable.
            msgModel.time = DateUtils2.parseDateTimeMillis(msgJson.optString("time")) / 1000;
            msgModel.messageId = msgJson.optString("uid");
            msgModel.ptype = msgJson.optInt("ptype");
            msgModel.purl = msgJson.optString("purl");
            msgModel.nickName = msgJson.optString("nick");
            msgModel.senderCcid = msgJson.optInt("ccid");
            msgModel.isStealth = msgJson.optInt("stealth") == 1;
            // props carries numbered keys. Its key 99 holds a string that StringUtils.toJsonObject
            // turns into the extension object. Badge, style, level, gang, pretty ccid, role
            // barrage, tail lamp, guard level and @ info are read from it only when it converts.
            JSONObject propsJson = msgJson.optJSONObject("props");
            msgModel.parseBubbleInfo(propsJson);
            String extBase64 = propsJson.optString("99");
            JSONObject extJson = StringUtils.isNotEmpty(extBase64) ? StringUtils.toJsonObject(extBase64) : null;
            if (extJson != null) {
                msgModel.parseBadge(extJson);
                msgModel.parseChatStyle(extJson);
                msgModel.parseAudioMembership(extJson);
                msgModel.parseActiveLevel(extJson);
                msgModel.parseGangInfo(extJson);
                msgModel.setOfficial(propsJson.optInt("152"));
                msgModel.setBlueV(propsJson.optInt("152"));
                msgModel.parsePrettyCcidInfo(extJson);
                msgModel.parseRoleBarrage(extJson);
                msgModel.parseTaillampId(extJson);
                msgModel.protectLv = extJson.optInt("guard_level", 0);
                ChannelMessageUtils.parseAtInfo(extJson, msgModel);
            }

            msgModel.userRole = propsJson.optInt("13");
            msgModel.vip = propsJson.optInt("29");
            msgModel.wealth = propsJson.optInt("28");
            msgModel.protector = propsJson.optInt("30");
            msgModel.nameplateId = propsJson.optInt("35");
            String customFaceUrl = propsJson.optString("37");
            String faceInfo = propsJson.optString("38");
            String businessFaceProps = propsJson.optString("42");
            if (StringUtils.isNotEmpty(businessFaceProps)) {
                ChannelMessageUtils.parseFaceMessage(StringUtils.toJsonObject(businessFaceProps), msgModel);
            }

            ChannelMessageUtils.parseOwlFace(StringUtils.toJsonObject(extBase64), msgModel);
            // Text comes from props key 10020 when present. Otherwise it comes from content, with
            // each CRLF replaced by a space.
            String content = propsJson.optString("10020");
            if (!StringUtils.isNotEmpty(content)) {
                content = msgJson.optString("content").replaceAll("\r\n", " ");
            }

            // In this mode, seat-info text becomes a type 50 message with empty content and the
            // fallback chat line. A custom face URL keeps the model as parsed with no type set.
            // Plain text becomes a type 0 chat. A message carrying only a business face is not
            // kept.
            if (ChannelDataController.getInstance().isModeEleven()) {
                ParsedSeatInfo seatInfo = ChannelMessageUtils.parseSeatInfo(content);
                if (seatInfo != null) {
                    msgModel.type = 50;
                    msgModel.msgContent = "";
                    msgModel.chatMsg = ChannelMessageUtils.buildGameChatFallback(msgModel);
                    msgModel.pendingInfo = seatInfo;
                    pendingHistoryMsgs.add(msgModel);
                    continue;
                }

                if (StringUtils.isNotEmpty(customFaceUrl)) {
                    pendingHistoryMsgs.add(msgModel);
                    continue;
                }

                if (msgModel.businessFaceMsg == null) {
                    msgModel.type = 0;
                    msgModel.msgContent = content;
                    ChannelMessageUtils.updateChatPic(extJson, msgModel);
                    msgModel.chatMsg = ChannelMessageUtils.buildGameChat(msgModel);
                    pendingHistoryMsgs.add(msgModel);
                }
            } else {
                if (StringUtils.isNotEmpty(customFaceUrl)) {
                    msgModel.type = 7;
                    msgModel.customFaceModel = new CustomFaceModel(customFaceUrl);
                    JSONObject faceInfoJson = StringUtils.toJsonObject(faceInfo);
                    if (faceInfoJson != null) {
                        msgModel.customFaceModel.packId = faceInfoJson.optString("pack_id");
                    }

                    msgModel.customFaceMsg = ChannelMessageUtils.buildCustomFaceMessage(msgModel, customFaceUrl);
                } else if (msgModel.businessFaceMsg != null) {
                    msgModel.type = 12;
                } else {
                    msgModel.type = 0;
                    msgModel.msgContent = content;
                    ChannelMessageUtils.updateChatPic(extJson, msgModel);
                    msgModel.chatMsg = ChannelMessageUtils.buildGameChat(msgModel);
                }

                pendingHistoryMsgs.add(msgModel);
            }
        }

        // Counts this response as one of the two that scheduleHistoryInsert waits for.
        scheduleHistoryInsert();
    }

    // 处理历史礼物消息
    private void handleHistoryGiftMsgs(JSONObject dataJson) {
        // Index i pairs each response key with its map key and parser. "history" uses
        // GiftMessageParser under TYPE_HISTORY, and "lty_history" uses NewEventMsgParser under
        // TYPE_LTY_HISTORY.
        String[] giftTypes = new String[] {"history", "lty_history"};
        int[] giftTypeCodes = new int[] {1, 2};
        JsonParser2[] parsers = new JsonParser2[] {new GiftMessageParser(), new NewEventMsgParser()};

        for (int i = 0; i < giftTypes.length; i++) {
            List<ChannelMessageModel> msgList = new ArrayList(10);
            JSONArray msgArray = dataJson.optJSONArray(giftTypes[i]);
            JsonParser2 parser = parsers[i];

            for (int j = 0; msgArray != null && j < msgArray.length(); j++) {
                JSONObject giftJson = msgArray.optJSONObject(j);
                if (giftJson != null) {
                    ChannelMessageModel giftMsg = parser.parse(giftJson);
                    if (giftMsg != null) {
                        // A parsed message is dropped when its own saleId or its event message's
                        // saleId is restricted.
                        if ((giftMsg.eventMsg == null || !GiftLimitManager.getInstance().isGiftRestricted(giftMsg.eventMsg.saleId))
                                && !GiftLimitManager.getInstance().isGiftRestricted(giftMsg.saleId)) {
                            msgList.add(giftMsg);
                        }
                    } else {
                        Logger.warn(TAG, "handleRoomHistoryMsg convert message is null!");
                    }
                }
            }

            // An absent array still stores an empty list, so each response replaces whatever list
            // the key held before.
            historyMsgMap.put(giftTypeCodes[i], msgList);
        }

        scheduleHistoryInsert();
    }

    // 加载礼物相关配置
    private void loadGiftConfig() {
        // Both values come from integer config entries that default to -1. giftPettyPrice
        // therefore only takes whole numbers once loaded, and a missing key makes both -1.
        this.giftPettyPrice = OnlineAppConfig.getIntValue("gift_petty_price", -1);
        this.fenvaVoCount = OnlineAppConfig.getIntValue("gift_combo_count", -1);
    }

    // 刷新挂起的消息
    private void flushPendingMessages() {
        // With history waiting, the gate closes and one flushRunnable pass is scheduled per
        // message. For example, 3 pending messages set the count to 3, and the third pass finishes
        // the flush.
        if (this.pendingMsgs.size() > 0) {
            setMsgDisplayAllowed(false);
            pendingDelayCount = this.pendingMsgs.size();
            postIdle(flushRunnable);
        } else {
            // With no history, the gate reopens at once and parked live messages are pushed.
            // GameRoomEvent 28 then reports false.
            setMsgDisplayAllowed(true);
            pushToMsgView(takePendingCacheMsgs());
            isGiftSendingDone = false;
            EventBus.getDefault().post(new GameRoomEvent(28, isGiftSendingDone));
        }
    }

    // 取出并清空缓存的消息
    private ArrayList<ChannelMessageModel> takePendingCacheMsgs() {
        // Copies and clears under the list's lock. A message added afterwards lands in the emptied
        // list and waits for the next take.
        synchronized (pendingCacheMsgs) {
            ArrayList<ChannelMessageModel> msgs = new ArrayList<>(pendingCacheMsgs);
            pendingCacheMsgs.clear();
            return msgs;
        }
    }

    // 构建关注引导消息
    private static Pair<Boolean, ChannelMessageModel> buildFollowGuideMsg(SpeakerModel speaker, Long timestamp) throws Exception {
        // Builds a guide message only when the speaker is not followed and the config table holds
        // at least one guide text. Otherwise it returns (false, null), which the caller treats as
        // nothing to show. The timer value passed in is not read.
        boolean isFollowed = FollowConfig.hasFollow(speaker.uid);
        List<String> guideTexts = JsonTableConfig.getArrayValue("msg_follow_anchor_guide_text", String.class);

        if (!isFollowed && guideTexts != null && guideTexts.size() > 0) {
            ChannelMessageModel guideMsg = new ChannelMessageModel();
            guideMsg.messageId = speaker.uid;
            guideMsg.vip = speaker.v_lv_new;
            guideMsg.protector = speaker.p_lv;
            guideMsg.userRole = speaker.role;
            guideMsg.nickName = speaker.nick;
            guideMsg.senderCcid = StringUtils.toInt(speaker.ccId);
            guideMsg.type = 0;
            // For a user nickname N and a randomly picked guide text T, the content is N，T with a
            // full-width comma. The message carries the speaker's uid, levels, role and nick so
            // that it renders as the speaker's chat line.
            guideMsg.msgContent = String.format("%s，%s", UserConfig.getUserNickName(),
                    guideTexts.get(new Random().nextInt(guideTexts.size())));
            guideMsg.followText = ResHelper.getString4(R.string.text_follow_immediately);
            guideMsg.chatMsg = ChannelMessageUtils.buildGameChat(guideMsg);
            return Pair.create(true, guideMsg);
        } else {
            return Pair.create(false, null);
        }
    }

    // 获取房间分享消息
    private static void fetchRoomShareMsg(io.reactivex.ObservableEmitter<ChannelMessageModel> emitter) throws Exception {
        // When the user is the anchor, nothing is emitted. A null share message is also not
        // emitted.
        if (ChannelDataController.getInstance().getSessionManager().isSelfAnchor()) {
            return;
        }
        ChannelMessageModel shareMsg = RoomShareMsgUtil.getShareMsg(ChannelDataController.getInstance().getChannelId());
        if (shareMsg != null) {
            emitter.onNext(shareMsg);
        }
    }

    // 创建分享消息对象
    private static io.reactivex.Observable<ChannelMessageModel> createShareMsgObservable(Integer integer) throws Exception {
        // Deferred with Observable.create, so the share message is built when the delayed chain
        // subscribes and not when this method is called.
        return io.reactivex.Observable.<ChannelMessageModel>create(emitter -> {
            fetchRoomShareMsg(emitter);
        });
    }

    // 切换房间消息Fragment显示状态
    private void toggleRoomMessageFragment(boolean isVisible) {
        // Without a fragment manager nothing happens. The message fragment is hidden when the flag
        // is true and shown when it is false. commitAllowingStateLoss lets the transaction commit
        // even after the host's state was saved.
        if (this.getHostFragmentManager() == null) {
            return;
        }

        Fragment msgFragment = this.getHostFragmentManager().findFragmentByTag(RoomMessageFragment.class
                .getSimpleName());
        if (msgFragment != null) {
            if (isVisible) {
                this.getHostFragmentManager().beginTransaction().hide(msgFragment).commitAllowingStateLoss();
            } else {
                this.getHostFragmentManager().beginTransaction().show(msgFragment).commitAllowingStateLoss();
            }
        }
    }

    // 刷新聊天视图
    private void refreshChatView() {
        this.chatView.refreshView();
    }

    // 处理消息发送失败的结果
    private static void handleSendGiftFailure(SID515Event failEvent) {
        // Handles a failed send result from SID515 cid 7. Result 1549 shows the bind-phone tip.
        // Any other result shows the mapped error text, if one exists.
        if (failEvent.result == 1549) {
            UIHelper.showNoBindPhoneTipsIfNeeded();
        } else {
            String errorMsg = SidErrorMessages.getErrorMessage(failEvent);
            if (errorMsg != null) {
                ToastUtil.show(AppContext2.getApplication(), errorMsg, 1);
            }
        }

        // Result 1 also closes the activity and the float window, after its toast.
        if (failEvent.result == 1) {
            RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
        }
    }

    // 显示网络超时提示
    private static void showNetworkTimeoutToast() {
        ToastUtil.show(AppContext2.getContext(), ResHelper.getString4(R.string.text_chat_network_timeout), 0);
    }

    // 通知消息监听器移除指定消息
    private void notifyMessageListener(String uid, long msgId) {
        // Does nothing before onViewCreated has set the view model. Otherwise it removes the
        // messages matching this uid and time.
        if (this.messageViewModel != null) {
            this.messageViewModel.removeMessages(uid, msgId);
        }
    }

    // 处理礼物广播列表
    private void handleGiftBroadcastList(JSONArray bcArray) {
        int bcLength = bcArray.length();
        if (bcLength > 0) {
            // Three paths. More entries than fenvaVoCount are folded. Otherwise they are folded
            // when gift folding is on, and else added one by one. Restricted sale ids are dropped
            // on every path. With fenvaVoCount at -1, any non-empty list takes the first path.
            if (bcLength > this.fenvaVoCount) {
                List<ChannelMessageModel> comboList = new ArrayList();

                for (int i = 0; i < bcLength; i++) {
                    // Entries whose saleid is restricted are skipped. The rest become chat models
                    // built from the JSON with the flag pair (true, false).
                    int saleId = bcArray.optJSONObject(i).optInt("saleid");
                    if (!GiftLimitManager.getInstance().isGiftRestricted(saleId)) {
                        comboList.add(ChannelMessageUtils.buildChatMessageFromJson(bcArray.optJSONObject(i), true, false));
                    }
                }

                // sendBatchMsgs hands addMsgToView to the filter as its callback and posts the
                // list the filter returns as GameRoomEvent 21.
                sendBatchMsgs(comboList, this::addMsgToView, this.giftPettyPrice);
            } else if (RoomShieldDataManager.isGiftFoldEnabled()) {
                List<ChannelMessageModel> foldedList = new ArrayList();

                for (int i = 0; i < bcLength; i++) {
                    int giftId = bcArray.optJSONObject(i).optInt("saleid");
                    if (!GiftLimitManager.getInstance().isGiftRestricted(giftId)) {
                        foldedList.add(ChannelMessageUtils.buildChatMessageFromJson(bcArray.optJSONObject(i), true, false));
                    }
                }

                sendBatchMsgs(foldedList, this::addMsgToView, this.giftPettyPrice);
            } else {
                for (int i = 0; i < bcLength; i++) {
                    int giftId = bcArray.optJSONObject(i).optInt("saleid");
                    if (!GiftLimitManager.getInstance().isGiftRestricted(giftId)) {
                        // The unfolded path parses each entry separately and skips null results.
                        ChannelMessageModel singleMsg = ChannelMessageUtils.parseChatMessage(bcArray.optJSONObject(i), false);
                        if (singleMsg != null) {
                            addMsgToView(singleMsg);
                        }
                    }
                }
            }
        }
    }

    // 处理礼物消息对象
    private void handleGiftMsgObject(JSONObject giftJson, boolean isMultiTo) {
        // A null object or a restricted saleid shows nothing.
        if (giftJson == null) {
            return;
        }

        int giftId = giftJson.optInt("saleid");
        if (GiftLimitManager.getInstance().isGiftRestricted(giftId)) {
            return;
        }

        ChannelMessageModel giftMsg = ChannelMessageUtils.parseChatMessage(giftJson, false);
        List<ChannelMessageModel> giftMsgList = new ArrayList();

        // For a multi-recipient gift, one copy of the parsed message is made per recipient, each
        // with its own target nick, uid and rebuilt gift line. If either array is missing, nothing
        // is shown.
        if (isMultiTo) {
            JSONArray toIds = giftJson.optJSONArray("toids");
            JSONArray toNicks = giftJson.optJSONArray("tonicks");
            if (toIds == null || toNicks == null) {
                return;
            }

            // Recipients are paired by index and stop at the shorter array. For example, 3 ids and
            // 2 nicks yield 2 copies.
            for (int i = 0; i < toIds.length() && i < toNicks.length(); i++) {
                ChannelMessageModel targetGiftMsg = ChannelMessageModel.copyOf(giftMsg);
                targetGiftMsg.userListGiftMsg = true;
                targetGiftMsg.toNick = toNicks.optString(i);
                targetGiftMsg.toUid = toIds.optInt(i);
                targetGiftMsg.gift = ChannelMessageUtils.buildGiftChatMessage(targetGiftMsg, targetGiftMsg.giftMsg);
                giftMsgList.add(targetGiftMsg);
            }
        } else {
            giftMsgList.add(giftMsg);
        }

        // With gift folding on, the list goes through the batch filter. Otherwise each message is
        // added on its own.
        if (RoomShieldDataManager.isGiftFoldEnabled()) {
            sendBatchMsgs(giftMsgList, this::addMsgToView, this.giftPettyPrice);
        } else {
            for (ChannelMessageModel msg : giftMsgList) {
                addMsgToView(msg);
            }
        }
    }

    // 添加聊天消息到视图
    public void addChatMsg(ChannelMessageModel chatMsg) {
        // Public entry point for other controllers; it goes through the same gate as any live
        // message.
        addMsgToView(chatMsg);
    }

    // 处理聊天消息列表
    private void handleChatMsgList(JsonData msgData, boolean isLinkage) {
        // isPass is true here, so the user's own messages in a plain list push are skipped.
        // Linkage lists keep them.
        JSONObject jsonObject;
        JSONArray msgArray;
        JSONObject msgObj;
        if (msgData != null && msgData.mJsonData != null) {
            jsonObject = msgData.mJsonData;
            msgArray = jsonObject.optJSONArray("msg");
            if (msgArray != null) {
                for (int i = 0; i < msgArray.length(); ++i) {
                    msgObj = msgArray.optJSONObject(i);
                    if (msgObj != null) {
                        this.handleChatMsg(msgObj, isLinkage, true);
                    }
                }
            }
        }
    }

    /**
     * Builds the notices shown when someone follows inside the seat view. It needs the event uid,
     * a non-empty follow_user array and the seat view service.
     */
    private void handleFollowUserList(@NonNull JSONObject data) {
        String uid = data.optString("uid");
        if (StringUtils.isEmpty(uid)) {
            return;
        }

        JSONArray jsonArray = data.optJSONArray("follow_user");
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView == null) {
            return;
        }

        boolean hasLinked = false;
        // hasLinked holds for every entry when the event uid is the current user and the anchor is
        // online.
        if (UserDataManager.isCurrentUser(uid) && solneNiaView.isAnchorOnline()) {
            hasLinked = true;
        }

        int length = jsonArray.length();

        for (int i = 0; i < length; ++i) {
            JSONObject audio = jsonArray.optJSONObject(i);
            if (audio != null) {
                String currrentUid = audio.optString("uid");
                // The display name is looked up for the event uid, not the entry uid, so it is the
                // same for every entry.
                String audioNickName = solneNiaView.getDisplayName(uid);
                boolean hasEnLinked = false;

                // hasEnLinked holds for an entry whose uid is the current user while the view
                // reports the event uid as blocked.
                if (UserDataManager.isCurrentUser(currrentUid) && solneNiaView.isBlocked(uid)) {
                    hasEnLinked = true;
                }

                // A notice is added only when one of the two flags holds and the display name is
                // not empty.
                if ((hasLinked || hasEnLinked) && StringUtils.isNotEmpty(audioNickName)) {
                    boolean isStealth = audio.optInt("stealth") == 1;
                    // Stealth followers are shown with a fixed placeholder nickname instead of
                    // their own.
                    String nickName = isStealth ? "神秘人" : audio.optString("nickname");
                    ChannelMessageModel msgModel = new ChannelMessageModel();
                    msgModel.messageId = AppConfig.getRandomUUID();
                    msgModel.type = 1;
                    msgModel.systemMsg = ChannelMessageUtils.buildFollowInSeatText(nickName, audioNickName,
                            StringUtils.isNotEmpty(ChannelDataController.getCydeLia().chat
                                    .nickTxtColor) ?
                                    ChannelDataController.getCydeLia().chat.nickTxtColor : "#80FFFFFF",
                            StringUtils.isNotEmpty(ChannelDataController.getCydeLia().chat
                                    .normalTxtColor) ?
                                    ChannelDataController.getCydeLia().chat.normalTxtColor : "#CCFFFFFF");
                    this.addMsgToView(msgModel);
                }
            }
        }
    }

    /**
     * isLinkage marks linkage chat. isPass is false only for the server echo of the user's own
     * send, which must still appear.
     */
    private void handleChatMsg(JSONObject msgObj, boolean isLinkage, boolean isPass) {
        if (msgObj != null) {
            String uid = msgObj.optString("129");
            // Skips the user's own messages in non-linkage list pushes. They already appeared
            // through the send echo on SID515 cid 7.
            if (isPass && !isLinkage && StringUtils.isNotEmpty(uid) && uid.equals(UserDataManager.getUidStr())) {
                return;
            }

            // Shielded senders are only logged. No model is built for them.
            if (UserInfoConfig.getHasShieldUser(uid)) {
                Logger.info(TAG, "hasShieldUser:%s", uid);
            } else {
                String nickName = msgObj.optString("197");
                String purlDesc = msgObj.optString("10020");
                String content = msgObj.optString("4");
                String time = msgObj.optString("5");
                content = content.replaceAll("\r\n", " ");
                ChannelMessageModel msgModel = new ChannelMessageModel();
                msgModel.isLianMaiGongPingLinkage = isLinkage;
                // Live chat time is kept as parsed, unlike the history path, which divides it by
                // 1000.
                msgModel.time = DateUtils2.parseDateTimeMillis(time);
                msgModel.messageId = uid;
                msgModel.vip = msgObj.optInt("29");
                msgModel.wealth = msgObj.optInt("28");
                msgModel.protector = msgObj.optInt("30");
                msgModel.userRole = msgObj.optInt("146");
                msgModel.ptype = 2;
                msgModel.purl = msgObj.optString("10");
                msgModel.nickName = nickName;
                msgModel.nameplateId = msgObj.optInt("35");
                msgModel.isRoomAdmin = 1 == msgObj.optInt("39");
                msgModel.parseBubbleInfo(msgObj);
                msgModel.senderCcid = msgObj.optInt("130");
                msgModel.setOfficial(msgObj.optInt("152"));
                msgModel.setBlueV(msgObj.optInt("152"));
                msgModel.isStealth = msgObj.optInt("151") == 1;
                // The extension string in key 99 is turned into JSON when present. It supplies
                // anchor_nick for topNick and the profile fields set below.
                String extBase64 = msgObj.optString("99");
                JSONObject extJson = StringUtils.isNotEmpty(extBase64) ? StringUtils.toJsonObject(extBase64) : null;
                String anchorNick = null;
                if (extJson != null) {
                    anchorNick = extJson.optString("anchor_nick");
                    msgModel.parseBadge(extJson);
                    msgModel.parseChatStyle(extJson);
                    msgModel.parseAudioMembership(extJson);
                    msgModel.parseActiveLevel(extJson);
                    msgModel.parseGangInfo(extJson);
                    msgModel.parseGangInfo(extJson);
                    ChannelMessageUtils.parseOwlFace(extJson, msgModel);
                    msgModel.parsePrettyCcidInfo(extJson);
                    msgModel.parseRoleBarrage(extJson);
                    msgModel.parseTaillampId(extJson);
                    msgModel.parseRobotInfo(extJson);
                    msgModel.protectLv = extJson.optInt("guard_level", 0);
                    msgModel.isPresident = 1 == extJson.optInt("voiceHost", 0);
                    msgModel.parseAudioLevel(extJson);
                    msgModel.parseAudioOfficialCertified(extJson);
                    ChannelMessageUtils.parseAtInfo(extJson, msgModel);
                }

                String businessFaceProps = msgObj.optString("42");
                if (StringUtils.isNotEmpty(businessFaceProps)) {
                    ChannelMessageUtils.parseFaceMessage(StringUtils.toJsonObject(businessFaceProps), msgModel);
                }

                // Seat-info text takes priority in both modes. It becomes a type 50 message with
                // empty content and the fallback chat line.
                ParsedSeatInfo seatInfo = ChannelMessageUtils.parseSeatInfo(content);
                if (seatInfo != null) {
                    msgModel.type = 50;
                    msgModel.msgContent = "";
                    msgModel.chatMsg = ChannelMessageUtils.buildGameChatFallback(msgModel);
                    msgModel.pendingInfo = seatInfo;
                    this.addMsgToView(msgModel);
                } else {
                    String customFaceUrl = msgObj.optString("37");
                    String faceInfo = msgObj.optString("38");
                    // In this mode a custom face URL adds the model as parsed with no type set.
                    // Plain text is added as type 0. A message carrying only a business face is
                    // not added.
                    if (ChannelDataController.getInstance().isModeEleven()) {
                        if (StringUtils.isNotEmpty(customFaceUrl)) {
                            this.addMsgToView(msgModel);
                        } else if (msgModel.businessFaceMsg == null) {
                            msgModel.type = 0;
                            msgModel.msgContent = content;
                            msgModel.topNick = anchorNick;
                            ChannelMessageUtils.updateChatPic(extJson, msgModel);
                            msgModel.chatMsg = ChannelMessageUtils.buildGameChat(msgModel);
                            this.addMsgToView(msgModel);
                        }
                    } else {
                        // Outside that mode every message is added. A custom face becomes type 7
                        // with its URL and pack id, a business face becomes type 12, and plain
                        // text becomes type 0.
                        if (StringUtils.isNotEmpty(customFaceUrl)) {
                            msgModel.type = 7;
                            msgModel.faceUrl = customFaceUrl;
                            msgModel.topNick = anchorNick;
                            msgModel.customFaceModel = new CustomFaceModel(customFaceUrl);
                            JSONObject packJson = StringUtils.toJsonObject(faceInfo);
                            if (packJson != null) {
                                msgModel.customFaceModel.packId = packJson.optString("pack_id");
                            }

                            msgModel.customFaceMsg = ChannelMessageUtils.buildCustomFaceMessage(msgModel, customFaceUrl);
                        } else if (msgModel.businessFaceMsg != null) {
                            msgModel.type = 12;
                        } else {
                            msgModel.type = 0;
                            // Plain text prefers key 10020 over key 4.
                            msgModel.msgContent = !StringUtils.isNotEmpty(purlDesc) ? content : purlDesc;
                            msgModel.topNick = anchorNick;
                            ChannelMessageUtils.updateChatPic(extJson, msgModel);
                            msgModel.chatMsg = ChannelMessageUtils.buildGameChat(msgModel);
                        }

                        this.addMsgToView(msgModel);
                    }
                }
            }
        }
    }

    // 处理礼物消息集合
    private void handleGiftMsgs(JSONObject giftData) {
        // Handles game gift pushes. A missing data object or msgs array shows nothing.
        if (giftData == null) {
            return;
        }

        JSONObject dataJson = giftData.optJSONObject("data");
        if (dataJson == null) {
            return;
        }

        JSONArray msgsArray = dataJson.optJSONArray("msgs");
        if (msgsArray == null) {
            return;
        }

        List<ChannelMessageModel> comboList = new ArrayList();
        boolean isHighCombo = false;
        int comboSize = msgsArray.length();
        // A batch of 10 or more messages is treated as a high combo, and every displayed entry
        // goes to the combo list.
        if (comboSize >= MAX_CHAT_MESSAGES) {
            isHighCombo = true;
        }

        for (int i = 0; i < comboSize; i++) {
            JSONObject giftJson = msgsArray.optJSONObject(i);
            // Only entries whose display field is 1 are shown.
            if (giftJson != null && giftJson.optInt("display") == 1) {
                ChannelMessageModel giftMsg = new ChannelMessageModel();
                String nick = giftJson.optString("from_nick");
                String displayNick;
                // Names longer than 14 characters are cut with truncate(nick, 13) for combo lines.
                // Single lines use the full name.
                if (nick.length() > 14) {
                    displayNick = StringUtils.truncate(nick, 13);
                } else {
                    displayNick = nick;
                }

                String fromServer = giftJson.optString("from_server");
                String game = giftJson.optString("game");
                GiftMessageModel gift = new GiftMessageModel();
                gift.saleId = giftJson.optInt("gift_id");
                gift.giftName = giftJson.optString("gift_name");
                gift.giftNum = giftJson.optInt("num");
                String fromUid = giftJson.optString("uid");
                String label = giftJson.optString("gamehost");
                // The gift picture is looked up by game and gift id joined with an underscore.
                // With no match, giftPic stays unset.
                String gameGiftKey = StringUtils.concat(game, "_", String.valueOf(gift.saleId));
                GiftModel giftModel = ChannelConfigDBUtil.getGameGiftDataByCoopgameId(gameGiftKey);
                if (giftModel != null) {
                    gift.giftPic = giftModel.PIC_URL;
                }
                giftMsg.type = 2;
                giftMsg.giftMsg = gift;
                ChatLiveGameIconInterpreter.LiveGameIconType iconType;
                int showType = giftJson.optInt("show_type", 0);
                if (showType == 1) {
                    iconType = ChatLiveGameIconInterpreter.LiveGameIconType.HIDE;
                } else {
                    iconType = ChatLiveGameIconInterpreter.LiveGameIconType.NORMAL;
                }

                // An entry is shown on its own only when the batch is below 10, and either folding
                // is off or giftPrice times 1000 is not below giftPettyPrice. Every other entry
                // goes to the combo list.
                if (!isHighCombo && (!RoomShieldDataManager.isGiftFoldEnabled() || !(gift.giftPrice * 1000 < giftPettyPrice))) {
                    // 最近10条礼物消息在1秒内到达时改为合并展示
                    long currentMs = System.currentTimeMillis();
                    this.giftTimestampQueue.offer(currentMs);
                    boolean isFast;
                    // Once 10 times are queued, the queue is trimmed to 10 and the oldest is
                    // removed and compared. For example, arrivals at 0, 100 … 900 ms make the
                    // tenth land 900 ms after the first, so it is combined. After the poll, 9
                    // times remain, so each later arrival is compared with the one nine arrivals
                    // before it.
                    if (this.giftTimestampQueue.size() >= MAX_CHAT_MESSAGES) {
                        while (this.giftTimestampQueue.size() > MAX_CHAT_MESSAGES) {
                            this.giftTimestampQueue.poll();
                        }
                        long firstMs = this.giftTimestampQueue.poll();
                        isFast = currentMs - firstMs < 1000L;
                        if (isFast) {
                            giftMsg.gift = ChannelMessageUtils.buildLiveGameGiftMessage(displayNick, fromServer, gift, true, iconType, false, fromUid, label);
                            comboList.add(giftMsg);
                        } else {
                            giftMsg.gift = ChannelMessageUtils.buildLiveGameGiftMessage(nick, fromServer, gift, false, iconType, false, fromUid, label);
                            this.addMsgToView(giftMsg);
                        }
                    } else {
                        giftMsg.gift = ChannelMessageUtils.buildLiveGameGiftMessage(nick, fromServer, gift, false, iconType, false, fromUid, label);
                        this.addMsgToView(giftMsg);
                    }
                } else {
                    giftMsg.gift = ChannelMessageUtils.buildLiveGameGiftMessage(displayNick, fromServer, gift, true, iconType, false, fromUid,
                            label);
                    comboList.add(giftMsg);
                }
            }
        }

        // Combined entries are posted together as GameRoomEvent 21 rather than added one by one.
        if (comboList.size() > 0) {
            EventBus.getDefault().post(new GameRoomEvent(21, comboList));
        }

    }

    // 处理 msgList 中的消息
    private void handleGuardMsgList(JSONObject giftData) {
        // Handles pushes whose msgList entries carry a JSON string in key 7. Entries without it
        // are skipped.
        if (giftData == null) {
            return;
        }

        JSONArray msgList = giftData.optJSONArray("msgList");
        if (msgList == null || msgList.length() == 0) {
            return;
        }

        for (int i = 0; i < msgList.length(); ++i) {
            JSONObject jsonObject = msgList.optJSONObject(i);
            if (jsonObject != null) {
                String dataJson = jsonObject.optString("7");
                if (!StringUtils.isEmpty(dataJson)) {
                    try {
                        // Key 4 is the text with CRLF removed entirely, not replaced by a space.
                        String msg = jsonObject.optString("4", "").replaceAll("\r\n", "");
                        JSONObject data = new JSONObject(dataJson);
                        String nickName = data.optString("nickname", "");
                        String server = data.optString("server", "");
                        boolean isVip = 1 == data.optInt("vip_chat_type");
                        int showType = data.optInt("show_type", 0);
                        String fromUid = data.optString("uid", "");
                        String propsJson = jsonObject.optString("12");
                        String gameHostTag = "";
                        if (StringUtils.isNotEmpty(propsJson)) {
                            JSONObject propsData = new JSONObject(propsJson);
                            gameHostTag = propsData.optString("gamehost", "");
                        }

                        // show_type 1 hides the game icon even for VIP chat. vip_chat_type 1
                        // selects the VIP icon. Anything else uses the normal one.
                        ChatLiveGameIconInterpreter.LiveGameIconType iconType;
                        if (showType == 1) {
                            iconType = ChatLiveGameIconInterpreter.LiveGameIconType.HIDE;
                        } else if (isVip) {
                            iconType = ChatLiveGameIconInterpreter.LiveGameIconType.VIP;
                        } else {
                            iconType = ChatLiveGameIconInterpreter.LiveGameIconType.NORMAL;
                        }

                        ChannelMessageModel guardMsgModel = new ChannelMessageModel();
                        guardMsgModel.type = 4;
                        guardMsgModel.generalMsg = ChannelMessageUtils.buildLiveGameMessage(nickName, server, msg, iconType, false, fromUid, gameHostTag);
                        this.addMsgToView(guardMsgModel);
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Each pass dispatches the head of pendingMsgs and decrements the count. When the count
     * reaches zero, it dispatches anything left, reopens the gate, releases parked live messages
     * and posts GameRoomEvent 28 with true. Otherwise it posts itself again, so history reaches
     * the view one message per idle pass.
     */
    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            if (GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).size() > 0) {
                GameChatAndGiftMsgController.dispatchMsg(GameChatAndGiftMsgController.this, (ChannelMessageModel) GameChatAndGiftMsgController
                        .getPendingMsgs(GameChatAndGiftMsgController.this).get(0));
                GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).remove(0);
                GameChatAndGiftMsgController.decrementPendingDelayCount(GameChatAndGiftMsgController.this);
            }

            // Reached on the pass that takes the count to zero, or on any pass when the count
            // started at zero or below.
            if (GameChatAndGiftMsgController.getPendingDelayCount(GameChatAndGiftMsgController.this) <= 0) {
                for (ChannelMessageModel msg : (ArrayList<ChannelMessageModel>) GameChatAndGiftMsgController
                        .getPendingMsgs(GameChatAndGiftMsgController.this)) {
                    GameChatAndGiftMsgController.dispatchMsg(GameChatAndGiftMsgController.this, msg);
                }

                GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).clear();
                GameChatAndGiftMsgController.setHistoryAllowed(GameChatAndGiftMsgController.this, true);
                GameChatAndGiftMsgController.this.pushToMsgView(GameChatAndGiftMsgController.this.takePendingCacheMsgs());
                GameChatAndGiftMsgController.setGiftSendingDone(GameChatAndGiftMsgController.this, true);
                EventBus.getDefault().post(new GameRoomEvent(28, GameChatAndGiftMsgController
                        .isGiftSendingDone(GameChatAndGiftMsgController.this)));
            } else {
                GameChatAndGiftMsgController.postRunnable(GameChatAndGiftMsgController.this,
                        GameChatAndGiftMsgController.getFlushRunnable(GameChatAndGiftMsgController.this));
            }

        }
    };

    /**
     * Static forwarders that give the anonymous runnables and Rx subscribers access to private
     * state; none of them checks its argument.
     */
    public static ArrayList getPendingMsgs(GameChatAndGiftMsgController $this) {
        return $this.pendingMsgs;
    }

    /**
     * Goes through sendToMsgView, so it ignores the display gate.
     */
    public static void dispatchMsg(GameChatAndGiftMsgController $this, ChannelMessageModel message) {
        $this.sendToMsgView(message);
    }

    public static ArrayList getHistoryMsgList(GameChatAndGiftMsgController $this) {
        return $this.pendingHistoryMsgs;
    }

    public static void scheduleShareMsgDelay(GameChatAndGiftMsgController $this, int time) {
        $this.delayAddShareMsg(time);
    }

    // 将消息发送到聊天视图
    private void sendToMsgView(ChannelMessageModel message) {
        // Unlike addMsgToView, this ignores the display gate, which is how history and share
        // messages reach the view while live ones are parked. It hops through the room queue to
        // the main thread, and the message is dropped when the fragment or view model is not set.
        if (message == null) {
            return;
        }
        io.reactivex.Observable.just(message).compose(bindToEnd2())
                .subscribeOn(CcRxHelper.getQueueScheduler(CcQueue.QUEUE_ROOM)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<ChannelMessageModel>() {
                    @Override
                    public void onNext(ChannelMessageModel x) {
                        if (GameChatAndGiftMsgController.getGameRoomFragment(GameChatAndGiftMsgController.this) != null
                                && GameChatAndGiftMsgController.getMessageViewModel(GameChatAndGiftMsgController.this) != null) {
                            GameChatAndGiftMsgController.getMessageViewModel(GameChatAndGiftMsgController.this)
                                    .receiveMessage(x);
                        }

                    }
                });

    }

    public static void flushHistoryQueue(GameChatAndGiftMsgController $this) {
        $this.flushPendingMessages();
    }

    public static GameRoomFragment getGameRoomFragment(GameChatAndGiftMsgController $this) {
        return $this.gameRoomFragment;
    }

    public static boolean isSendAllowed(GameChatAndGiftMsgController $this) {
        return $this.isMsgDisplayAllowed;
    }

    public static RoomMsgViewModel getMessageViewModel(GameChatAndGiftMsgController $this) {
        return $this.messageViewModel;
    }

    // 上报TCP错误
    private void reportTcpError(int result, String msg) {
        // Reports a chat send failure with the current room id, channel id and user uid. The
        // timeout path passes -1 and "timeout".
        int roomId = ChannelDataController.getInstance().getRoomId();
        int channelId = ChannelDataController.getInstance().getChannelId();
        ReportUtil.reportSendCommonChatError(AppContext2.getApplication(), result, msg, ReportUtil.CHANNEL_TYPE_GAME, roomId,
                channelId, UserDataManager.getUidStr());
    }

    // 发送批量消息
    private void sendBatchMsgs(List<ChannelMessageModel> msgs, ChannelMessageModel.ChannelMessageCallback messageCallback, float giftPettyPrice) {
        // A null or empty list does nothing. Otherwise the filter receives the threshold and the
        // user's uid, and a non-empty result is posted as GameRoomEvent 21.
        String myUid = UserDataManager.getUidStr();
        if (msgs != null && msgs.size() > 0) {
            List<ChannelMessageModel> chatAndGiftMsgList = ChannelMessageUtils.filterGiftMessages(msgs, messageCallback, (float) giftPettyPrice, myUid);
            if (chatAndGiftMsgList != null && chatAndGiftMsgList.size() > 0) {
                EventBus.getDefault().post(new GameRoomEvent(21, chatAndGiftMsgList));
            }

        }
    }

    // 延迟通知消息监听器
    private void scheduleDelayedGiftNotify(String giftUid, long giftTime) {
        // Deferred with postIdle, so the removal happens outside the background EventBus thread
        // that received the push.
        postIdle(() -> {
            notifyMessageListener(giftUid, giftTime);
        });
    }

    public static int getPendingDelayCount(GameChatAndGiftMsgController $this) {
        return $this.pendingDelayCount;
    }

    public static int decrementPendingDelayCount(GameChatAndGiftMsgController $this) {
        return --$this.pendingDelayCount;
    }

    public static void setHistoryAllowed(GameChatAndGiftMsgController $this, boolean value) {
        $this.setMsgDisplayAllowed(value);
    }

    public static ArrayList getPendingCacheMsgs(GameChatAndGiftMsgController $this) {
        return $this.pendingCacheMsgs;
    }

    public static boolean isGiftSendingDone(GameChatAndGiftMsgController $this) {
        return $this.isGiftSendingDone;
    }

    public static boolean setGiftSendingDone(GameChatAndGiftMsgController $this, boolean value) {
        return $this.isGiftSendingDone = value;
    }

    public static Runnable getFlushRunnable(GameChatAndGiftMsgController $this) {
        return $this.flushRunnable;
    }

    public static void postRunnable(GameChatAndGiftMsgController $this, Runnable runnable) {
        $this.postIdle(runnable);
    }

    public static int setHistoryRequestCount(GameChatAndGiftMsgController $this, int count) {
        return $this.historyRequestCount = count;
    }

    public static Map getHistoryMsgMap(GameChatAndGiftMsgController $this) {
        return $this.historyMsgMap;
    }

    private Runnable historyInsertRunnable = new Runnable() {
        // Orders by time. When two messages share time and sender and both gifts share a saleId,
        // the one with the lower combo count comes first. For example, combos 3 and 5 at the same
        // second from one sender sort as 3, then 5.
        private int compareMsg(ChannelMessageModel m1, ChannelMessageModel m2) {
            if (m1 != null && m2 != null) {
                if (m1.time == m2.time && m1.senderCcid == m2.senderCcid) {
                    GiftMessageModel gift1 = m1.giftMsg;
                    if (gift1 != null) {
                        GiftMessageModel gift2 = m2.giftMsg;
                        if (gift2 != null && gift1.saleId == gift2.saleId) {
                            return gift1.combo - gift2.combo;
                        }
                    }
                }

                // For any other pair, the time difference is cast to int to give the order.
                return (int) (m1.time - m2.time);
            } else {
                // A null on either side is logged and compared as equal.
                Logger.warn(TAG, "comparator exception ! m1:%s, m2:%s", new Object[]{m1, m2});
                return 0;
            }
        }

        @Override
        public void run() {
            RoomLogger.log("历史公屏-insert");
            // Resets the count, so the next pair of history responses is counted from zero.
            GameChatAndGiftMsgController.setHistoryRequestCount(GameChatAndGiftMsgController.this, 0);
            GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).clear();
            List<ChannelMessageModel> msglist = (List) GameChatAndGiftMsgController.getHistoryMsgMap(GameChatAndGiftMsgController.this).get(GameChatAndGiftMsgController.TYPE_HISTORY);
            if (msglist != null) {
                GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).addAll(msglist);
            }

            // Chat history joins the gift history and its list is emptied. The gift lists stay in
            // historyMsgMap.
            GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).addAll(GameChatAndGiftMsgController.getHistoryMsgList(GameChatAndGiftMsgController.this));
            GameChatAndGiftMsgController.getHistoryMsgList(GameChatAndGiftMsgController.this).clear();
            Comparator<ChannelMessageModel> comparator = (ChannelMessageModel m1, ChannelMessageModel m2) -> {
                return compareMsg(m1, m2);
            };
            Collections.sort(GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this), comparator);
            // Keeps only the newest 10 after sorting. For example, 8 gifts and 7 chats give 15, so
            // the 5 oldest are removed.
            int removeCount = GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).size() <= MAX_CHAT_MESSAGES ? 0 : GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).size() - MAX_CHAT_MESSAGES;

            int i;
            for (i = 0; i < removeCount; ++i) {
                GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).remove(0);
            }

            List<ChannelMessageModel> ltyMsgs = (List) GameChatAndGiftMsgController.getHistoryMsgMap(GameChatAndGiftMsgController.this).get(GameChatAndGiftMsgController.TYPE_LTY_HISTORY);
            if (ltyMsgs != null && !ltyMsgs.isEmpty()) {
                // Up to 5 lottery messages are added after the trim and the list is sorted again,
                // so it may end with up to 15 entries.
                int count = ltyMsgs.size() < 5 ? ltyMsgs.size() : 5;
                GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this).addAll(ltyMsgs.subList(0, count));
                Collections.sort(GameChatAndGiftMsgController.getPendingMsgs(GameChatAndGiftMsgController.this), comparator);
            }

            // The share message is scheduled 60 seconds out, before the flush starts.
            GameChatAndGiftMsgController.scheduleShareMsgDelay(GameChatAndGiftMsgController.this, 60);
            GameChatAndGiftMsgController.flushHistoryQueue(GameChatAndGiftMsgController.this);
            RoomLogger.log("历史公屏-insert-done");
        }
    };

    // 两类历史消息都返回后立即插入，否则等待2秒后插入
    private void scheduleHistoryInsert() {
        // Any already-posted insert is cancelled through the inherited manager when it exists,
        // then reposted. The second response runs the insert on the next idle post. A first or
        // lone response waits 2 seconds, so one missing response delays history by at most that
        // long.
        ++this.historyRequestCount;
        if (this.manager != null) {
            this.manager.cancelTask(this.historyInsertRunnable);
        }
        if (this.historyRequestCount == 2) {
            this.postIdle(this.historyInsertRunnable);
        } else {
            this.postDelayed(this.historyInsertRunnable, 2000L);
        }

    }

    private void addFollowRemindMsg(ChannelMessageModel msg) {
        // Created lazily, because only rooms that produce reminders need the list.
        if (this.followRemindMsgs == null) {
            this.followRemindMsgs = new ArrayList();
        }

        this.followRemindMsgs.add(msg);
    }

    public void showFollowGuideMsg() {
        // Shows a follow-guide line as the current speaker at most once per 24 hours per user and
        // speaker pair. It requires a current speaker, a TCP login, and the current time past the
        // stored next-show time.
        SpeakerModel mainSpeaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (mainSpeaker == null) {
            return;
        }

        String myUid = UserDataManager.getUidStr();
        long curTime = System.currentTimeMillis();
        long nextTime = AnchorFollowMsgGuideConfig.getMsgNextShowTime(myUid, mainSpeaker.uid);
        if (UserConfig.isTcpLogin() && curTime > nextTime) {
            // Waits 2 seconds, builds the message with the IO transformer, then adds it on the
            // main thread.
            io.reactivex.Observable.timer(2000L, TimeUnit.MILLISECONDS).map((Long t) -> {
                return buildFollowGuideMsg(mainSpeaker, t);
            }).compose(RxTransformers.getIoMainTransformer()).compose(this.bindToEnd2()).subscribe(new NoErrorConsumer<Pair<Boolean,
                    ChannelMessageModel>>() {
                @Override
                public void onNext(Pair<Boolean, ChannelMessageModel> x) {
                    if (x.second != null) {
                        GameChatAndGiftMsgController.this.addMsgToView((ChannelMessageModel) x.second);
                        // The next allowed time is counted from when this method was called, plus
                        // 86,400,000 ms (one day). It is stored only when a message was actually
                        // built.
                        AnchorFollowMsgGuideConfig.setMsgNextShowTime(myUid, mainSpeaker.uid, curTime +
                                86400000L);
                        BusinessUtil.reportClick(AppContext2.getContext(), "clk_mob_game_1_139",
                                "-2", "N7121_154639");
                    }

                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If history was never requested, this marks it requested and closes the gate without
        // fetching history. requestChatHistory then does nothing later, and live messages stay
        // parked until a path that reopens the gate runs.
        if (!this.hasRequestedHistory) {
            this.hasRequestedHistory = true;
            this.setMsgDisplayAllowed(false);
            ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchVoiceLinkState();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same guard as onStop, so whichever of the three hooks runs first does the work.
        if (!this.hasRequestedHistory) {
            this.hasRequestedHistory = true;
            this.setMsgDisplayAllowed(false);
            ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchVoiceLinkState();
        }

    }


    @Override
    public void onHide() {
        // Same guard as onStop and onDestroyView.
        if (!this.hasRequestedHistory) {
            this.hasRequestedHistory = true;
            this.setMsgDisplayAllowed(false);
            ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchVoiceLinkState();
        }

    }


    public int getGameManagerValue(int sale_id) {
        // Limit number for a sale id from the game manager, or -1 before onViewCreated has created
        // it.
        return gameManager != null ? gameManager.getLimitNum(sale_id) : -1;
    }

    public boolean isSendEnabled() {
        return this.isMsgDisplayAllowed;
    }

    public boolean hasSentGiftInRoom() {
        return this.hasSentGift;
    }

    /**
     * Objects that are not ChannelMessageModel are ignored. Models added here are the only source
     * of type 22 entries, which SID539 cid 1 later marks as followed.
     */
    public void addReminderMsg(Object notifyObj) {
        if (notifyObj instanceof ChannelMessageModel) {
            this.addFollowRemindMsg((ChannelMessageModel) notifyObj);
        }

    }

    public void pushToMsgView(List<ChannelMessageModel> cacheMsgs) {
        // A null or empty list does nothing. On the main thread, the list is dropped when the
        // fragment is unset. While the gate is closed, the whole list is parked. Otherwise each
        // message goes to the view model when one exists.
        if (CollectionUtils.isNullOrEmpty(cacheMsgs)) {
            return;
        }
        io.reactivex.Observable.just(cacheMsgs).compose(bindToEnd2())
                .subscribeOn(CcRxHelper.getQueueScheduler(CcQueue.QUEUE_ROOM)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<List<ChannelMessageModel>>() {
                    @Override
                    public void onNext(List<ChannelMessageModel> msgs) {
                        if (GameChatAndGiftMsgController.getGameRoomFragment(GameChatAndGiftMsgController.this) != null) {
                            if (msgs == null) {
                                return;
                            }

                            if (!GameChatAndGiftMsgController.isSendAllowed(GameChatAndGiftMsgController.this)) {
                                synchronized (GameChatAndGiftMsgController.getPendingCacheMsgs(GameChatAndGiftMsgController.this)) {
                                    GameChatAndGiftMsgController.getPendingCacheMsgs(GameChatAndGiftMsgController.this).addAll(msgs);
                                }
                                return;
                            }

                            for (ChannelMessageModel msg : msgs) {
                                if (GameChatAndGiftMsgController.getMessageViewModel(GameChatAndGiftMsgController.this) != null) {
                                    GameChatAndGiftMsgController.getMessageViewModel(GameChatAndGiftMsgController.this).receiveMessage(msg);
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The host is cast to GameRoomFragment, so this controller must be attached to that
        // fragment. Setting the field also lets the delivery subscribers stop dropping messages.
        this.gameRoomFragment = (GameRoomFragment) this.getHost();
        EventBusRegisterUtil.register(this);
        // The view model is scoped to the room fragment, so other parts of that fragment share the
        // same message stream.
        this.messageViewModel = ViewModelProviders.of(this.gameRoomFragment).get(RoomMsgViewModel.class);

        // The game manager is started only once, even if the view is created again.
        if (this.gameManager == null) {
            this.gameManager = new com.netease.cc.activity.channel.game.manager.GiftLimitManager();
            this.gameManager.start();
        }

        this.loadGiftConfig();
    }

    public void addMsgToView(ChannelMessageModel message) {
        // Null is ignored. Delivery hops to the room queue and then to the main thread. The
        // message is dropped before onViewCreated has set the fragment, and parked under the cache
        // lock while the gate is closed.
        if (message == null) {
            return;
        }
        io.reactivex.Observable.just(message).compose(bindToEnd2())
                .subscribeOn(CcRxHelper.getQueueScheduler(CcQueue.QUEUE_ROOM)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<ChannelMessageModel>() {
                    @Override
                    public void onNext(ChannelMessageModel x) {
                        if (GameChatAndGiftMsgController.getGameRoomFragment(GameChatAndGiftMsgController.this) == null) {
                            return;
                        }

                        if (!GameChatAndGiftMsgController.isSendAllowed(GameChatAndGiftMsgController.this)) {
                            synchronized (GameChatAndGiftMsgController.getPendingCacheMsgs(GameChatAndGiftMsgController.this)) {
                                GameChatAndGiftMsgController.getPendingCacheMsgs(GameChatAndGiftMsgController.this)
                                        .add(x);
                            }
                        } else {
                            if (GameChatAndGiftMsgController.getMessageViewModel(GameChatAndGiftMsgController.this) != null) {
                                GameChatAndGiftMsgController.getMessageViewModel(GameChatAndGiftMsgController.this).receiveMessage(x);
                            }

                        }
                    }
                });
    }

    public void requestChatHistory() {
        // Runs once. A zero channel id marks history as requested but neither closes the gate nor
        // sends requests. Otherwise the gate closes and the voice link state and the history are
        // requested.
        if (!this.hasRequestedHistory) {
            this.hasRequestedHistory = true;
            int channelId = ChannelDataController.getInstance().getChannelId();
            if (channelId != 0) {
                this.setMsgDisplayAllowed(false);
                ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchVoiceLinkState();
                ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchHistoryMsg(channelId);
            }
        }
    }

    public void sendUrlFace(UrlFaceModel tSendUrlFaceInfo) {
        if (tSendUrlFaceInfo != null) {
            // Sends are spaced at least 1 second apart. A face whose ext info has 1 or fewer days
            // left is refused with a toast.
            if (System.currentTimeMillis() - this.lastUrlFaceSendTime < 1000L) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_custom_face_send_limit), 0);
            } else if (tSendUrlFaceInfo.extInfo != null && ExpireTimeUtil.getRemainDays(tSendUrlFaceInfo.extInfo.expire) <= 1L) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_face_overdued), 0);
            } else {
                // The time is recorded before ChatLimitController is checked, so a send refused by
                // the chat rules still starts the one-second wait.
                this.lastUrlFaceSendTime = System.currentTimeMillis();
                ChatLimitController chatLimitController = (ChatLimitController) this.getControllerByName(ChatLimitController.class.getName());
                if (chatLimitController != null && chatLimitController.checkSendRules("")) {
                    ChannelTcpSender.getInstance(AppContext2.getApplication()).sendBusinessFace(tSendUrlFaceInfo);
                    chatLimitController.updateLastSendTime();
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A speaker uid change clears hasSentGift, so the flag only covers gifts since the current
        // speaker was last seen here.
        SpeakerModel model = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (model != null && model.uid != null && !model.uid.equals(this.lastAnchorUid)) {
            this.lastAnchorUid = model.uid;
            this.hasSentGift = false;
        }

    }

    public void sendCustomFace(CustomFaceModel customFaceModel, boolean isFromAlbum) {
        // Sends are spaced at least 1 second apart. The time is recorded before the rate limit and
        // the chat rules are checked.
        if (System.currentTimeMillis() - this.lastCustomFaceSendTime < 1000L) {
            ToastUtil.show(AppContext2.getApplication(), AppContext2.getApplication().getString(R.string.text_custom_face_send_limit), 0);
        } else {
            this.lastCustomFaceSendTime = System.currentTimeMillis();
            boolean canSendCustomFace = true;
            // Config limit with a default of 10. A limit of zero or below blocks every send.
            int limitNum = OnlineAppConfig.getIntValue("custom_emotion_send_max_limit", 10);
            if (limitNum <= 0) {
                canSendCustomFace = false;
            }

            long curTimeSecond = System.currentTimeMillis() / 1000L;
            // With the limit at 10 and ten recorded sends, the oldest must be at least 60 seconds
            // old. For example, sends at seconds 100 to 150 block a new one at 155, because 155 −
            // 100 = 55.
            if (this.customFaceSendTimes.size() >= limitNum) {
                while (this.customFaceSendTimes.size() > limitNum) {
                    this.customFaceSendTimes.remove(0);
                }

                if (curTimeSecond - (Long) this.customFaceSendTimes.get(0) < 60L) {
                    canSendCustomFace = false;
                }
            }

            if (canSendCustomFace) {
                ChatLimitController chatLimitController = (ChatLimitController) this.getControllerByName(ChatLimitController.class.getName());
                if (chatLimitController != null && chatLimitController.checkSendRules("")) {
                    ChannelTcpSender.getInstance(AppContext2.getApplication()).sendCustomFace(customFaceModel, isFromAlbum);
                    chatLimitController.updateLastSendTime();
                }
            } else {
                ToastUtil.show(AppContext2.getApplication(), AppContext2.getApplication().getString(R.string.text_custom_face_send_limit), 0);
            }

        }
    }

    // 接收历史礼物的消息
    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onEvent(SID41182EventGiftHistoryMsg event) {
        // A non-zero result reopens the gate without counting toward the history insert.
        Logger.debug(TAG, "history gift msg. sid:" + event.sid + ", cid:" + event.cid + ", " + event.mData.mJsonData, false);
        if (event.result != 0) {
            this.setMsgDisplayAllowed(true);
        } else {
            JSONObject dataJson = event.mData.mJsonData.optJSONObject("data");
            if (dataJson != null) {
                // Only cid 4 carries the history gift lists. Its data object feeds
                // handleHistoryGiftMsgs.
                switch (event.cid) {
                    case 4:
                        RoomLogger.log("历史公屏-Resp-cid:4");
                        this.handleHistoryGiftMsgs(dataJson);
                }

            }
        }
    }

    @Override
    public void onDetach() {
        // Unregisters from EventBus before stopping the game manager. The consume dialog is
        // dismissed when that service is registered.
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
        if (this.gameManager != null) {
            this.gameManager.stop();
        }

        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.dismissZenvaRioConsumeDialog();
        }

    }

    @Override
    public void onPageSelected(boolean isSelected) {
        super.onPageSelected(isSelected);
        // Applies the page selection after 500 ms through the controller's delayed post.
        this.postDelayed(() -> {
            this.toggleRoomMessageFragment(isSelected);
        }, 500L);
    }

    // 接收历史聊天消息
    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onEvent(SID533Event event) {
        // A non-zero result reopens the gate. Only cid 1 with a chats array is parsed as history.
        Logger.debug(TAG, "history chat msg. sid:" + event.sid + ", cid:" + event.cid + ", " + event.mData.mJsonData, false);
        if (event.result != 0) {
            this.setMsgDisplayAllowed(true);
        } else {
            JSONArray jsonArray = event.mData.mJsonData.optJSONArray("chats");
            if (jsonArray != null) {
                switch (event.cid) {
                    case 1:
                        RoomLogger.log("历史公屏-Resp-cid:1");
                        this.handleHistoryChatMsgs(jsonArray);
                }

            }
        }
    }

    // 处理消息列表与礼物消息推送
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID535Event s) {
        // cid 32769 carries the msgList entries for handleGuardMsgList, and cid 32770 carries game
        // gift batches.
        switch (s.cid) {
            case 32769:
                handleGuardMsgList(s.mData.mJsonData);
                break;
            case 32770:
                this.handleGiftMsgs(s.mData.mJsonData);
        }
    }

    // 处理关注结果与关注推送
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID539Event sid539) {
        // cid 1 is the result of the user's own follow request, and cid 7 is a channel-wide
        // broadcast of new followers.
        switch (sid539.cid) {
            case 1:
                if (sid539.result == 0) {
                    boolean needRefreshList = false;
                    if (this.followRemindMsgs != null) {
                        for (ChannelMessageModel msg : this.followRemindMsgs) {
                            // Only type 22 reminders are changed to the already-followed text,
                            // disabled, and rebuilt. The refresh is posted idle because this
                            // handler runs on a background thread.
                            if (msg != null && msg.type == 22) {
                                msg.followText = ResHelper.getString4(R.string.text_already_follow);
                                msg.enabled = false;
                                msg.chatMsg = ChannelMessageUtils.buildGameChat(msg);
                                needRefreshList = true;
                            }
                        }
                    }

                    if (needRefreshList) {
                        this.postIdle(() -> {
                            this.refreshChatView();
                        });
                    }
                }
                break;
            case 7:
                Logger.info(TAG, "公屏关注推送（频道广播）:" + sid539.toString());
                if (sid539.optSuccData() != null) {
                    JSONObject resp = sid539.optSuccData();
                    if (resp == null) {
                        return;
                    }

                    // Broadcasts for another channel id are ignored.
                    int cid = resp.optInt("cid");
                    int channelId = ChannelDataController.getInstance().getChannelId();
                    if (cid != channelId) {
                        return;
                    }

                    JSONArray array = resp.optJSONArray("new_follow");
                    if (array == null) {
                        return;
                    }

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        if (jsonObject != null) {
                            String name = jsonObject.optString("nickname");
                            int uid = jsonObject.optInt("uid");
                            boolean isStealth = jsonObject.optInt("is_stealth") == 1;
                            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                            // When the tip is showing, or the follower is the user, a thanks line
                            // without a follow button is shown. Its wording depends on whether the
                            // tip is showing.
                            if (solneNiaView != null && (solneNiaView.isShowingTip() || uid == StringUtils.toInt(UserConfig.getUserUID()))) {
                                ChannelMessageModel remindMsg = new ChannelMessageModel();
                                remindMsg.nickName = name;
                                remindMsg.isStealth = isStealth;
                                remindMsg.messageId = AppConfig.getRandomUUID();
                                remindMsg.uid = String.valueOf(uid);
                                remindMsg.type = 17;
                                remindMsg.msgWithEndBtn = ChannelMessageUtils.buildUserCareAnchorMessage(remindMsg, false, false, remindMsg.isStealth, true, solneNiaView.isShowingTip() ? ResHelper.getString4(R.string.text_audio_hall_thank_for_care_room) : ResHelper.getString4(R.string.text_audio_hall_thank_for_your_care));
                                this.addMsgToView(remindMsg);
                            } else if (solneNiaView != null && !solneNiaView.canLink()) {
                                ChannelMessageModel remindMsg = new ChannelMessageModel();
                                remindMsg.nickName = name;
                                remindMsg.messageId = AppConfig.getRandomUUID();
                                remindMsg.isStealth = isStealth;
                                remindMsg.uid = String.valueOf(uid);
                                remindMsg.type = 17;
                                remindMsg.msgWithEndBtn = ChannelMessageUtils.buildUserCareAnchorMessage(remindMsg, false, true, remindMsg.isStealth, true, ResHelper.getString4(R.string.care_info_to_audio_hall_room));
                                remindMsg.msgWithEndBtnDisable = ChannelMessageUtils.buildUserCareAnchorMessage(remindMsg, false, true, remindMsg.isStealth, false, ResHelper.getString4(R.string.care_info_to_audio_hall_room));
                                remindMsg.hasEndBtn = true;
                                this.addFollowRemindMsg(remindMsg);
                                this.addMsgToView(remindMsg);
                            }
                        }
                    }
                }
        }

    }

    // 接收礼物消息
    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onEvent(SID41016Event event) {
        // cid 4 is a single-target gift and cid 45 a multi-recipient one. Both require result 0.
        switch (event.cid) {
            case 4:
                if (event.result == 0) {
                    this.handleGiftMsgObject(event.mData.mJsonData, false);
                }
                break;
            case 45:
                if (event.result == 0) {
                    this.handleGiftMsgObject(event.optSuccData(), true);
                }
        }

    }

    // 接收进场消息广播
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID512Event s) {
        // Handles enter-room broadcasts for cid 32784 with result 0. Entries whose cid differs
        // from the current channel are ignored.
        if (32784 == s.cid && s.result == 0) {
            JSONObject result = s.optData();
            int cid = ChannelDataController.getInstance().getChannelId();
            if (result != null) {
                int eventCid = result.optInt("cid");
                if (eventCid == cid) {
                    JSONArray msgList = result.optJSONArray("msg_list");

                    for (int i = 0; i < msgList.length(); ++i) {
                        JSONObject jsonObj = msgList.optJSONObject(i);
                        int showType = jsonObj.optInt("show_type", 0);
                        // Entries with show_type 1, or that list any restricted gift id, are
                        // skipped.
                        if (showType != 1 && !this.hasRestrictedGift(jsonObj)) {
                            boolean operator = jsonObj.optInt("anchor_mgr") == 1;
                            int richLevel = jsonObj.optInt("wealth");
                            String content = jsonObj.optString("motive");
                            int vipLevel = jsonObj.optInt("noble");
                            int protectLevel = jsonObj.optInt("protect");
                            int limitLevel = jsonObj.optInt("icon");
                            int activeLevel = jsonObj.optInt("userlevel");
                            boolean isStealth = jsonObj.optInt("stealth") == 1;
                            String userId = jsonObj.optString("uid");
                            String nickname = jsonObj.optString("name");
                            ChannelMessageModel enterMsgModel;
                            enterMsgModel = new ChannelMessageModel();
                            enterMsgModel.wealth = richLevel;
                            enterMsgModel.vip = vipLevel;
                            enterMsgModel.protector = protectLevel;
                            enterMsgModel.limitLevel = limitLevel;
                            enterMsgModel.active = activeLevel;
                            enterMsgModel.isStealth = isStealth;
                            enterMsgModel.messageId = userId;
                            enterMsgModel.parseGangInfo(jsonObj);
                            enterMsgModel.nickName = StringUtils.truncate(nickname, 15);
                            enterMsgModel.type = 9;
                            enterMsgModel.audioLevel = jsonObj.optInt("audio_level");
                            enterMsgModel.audioOfficialTitle = jsonObj.optString("audio_official_certified_title");
                            enterMsgModel.systemMsg = operator ? ChannelMessageUtils.buildRoomAdminEnterMessage(enterMsgModel, content) : ChannelMessageUtils.buildEnterRoomMessage(enterMsgModel, content);
                            // canPass is set only for other users' entries that have a uid.
                            if (StringUtils.isNotEmpty(enterMsgModel.messageId) && !UserConfig.getUserUID().equals(enterMsgModel.messageId)) {
                                enterMsgModel.canPass = true;
                            }

                            // With enter messages shielded, only the user's own entry still shows.
                            if (RoomShieldDataManager.isEnterMsgEnabled() && StringUtils.toInt(enterMsgModel.messageId) != UserDataManager.getUid()) {
                                continue;
                            }

                            // Before history is requested, entries bypass addMsgToView and are
                            // parked directly, to be released by the next flush.
                            if (this.hasRequestedHistory) {
                                Logger.debug(TAG, "mHasReqChatHistoryMsg true");
                                this.addMsgToView(enterMsgModel);
                            } else {
                                Logger.debug(TAG, "mHasReqChatHistoryMsg false");
                                synchronized (this.pendingCacheMsgs) {
                                    this.pendingCacheMsgs.add(enterMsgModel);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    // 接收关注通知
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID40962Event sid40962) {
        // Handles follow notices for cid 28. A missing success payload or uid stops here.
        if (sid40962.cid == 28) {
            JSONObject object = sid40962.optSuccData();
            if (object == null) {
                return;
            }

            String roomId = object.optString("uid");
            if (StringUtils.isEmpty(roomId)) {
                return;
            }

            // In special mode the seat-view notices are built instead.
            if (ChannelDataController.getInstance().isSpecialMode()) {
                this.handleFollowUserList(object);
            } else {
                // Outside special mode the notice must target the current user key.
                if (!roomId.equals(ChannelDataController.getUserKey())) {
                    return;
                }

                JSONArray followUsers = object.optJSONArray("follow_user");
                if (followUsers == null) {
                    return;
                }

                for (int i = 0; i < followUsers.length(); ++i) {
                    JSONObject jsonObj = followUsers.optJSONObject(i);
                    if (jsonObj != null) {
                        ChannelMessageModel remindMsg = new ChannelMessageModel();
                        remindMsg.nickName = jsonObj.optString("nickname");
                        String uid = jsonObj.optString("uid");
                        remindMsg.messageId = AppConfig.getRandomUUID();
                        remindMsg.isStealth = jsonObj.optInt("stealth") == 1;
                        remindMsg.uid = uid;
                        remindMsg.type = 17;
                        remindMsg.msgWithEndBtn = ChannelMessageUtils.buildUserCareAnchorMessage(remindMsg, false, true, remindMsg.isStealth, true, ResHelper.getString4(R.string.care_info_to_chat_room));
                        remindMsg.msgWithEndBtnDisable = ChannelMessageUtils.buildUserCareAnchorMessage(remindMsg, false, true, remindMsg.isStealth, false, ResHelper.getString4(R.string.care_info_to_chat_room));
                        // Only reminders that show a follow button are tracked, so FollowBtnEvent
                        // can later switch them to their disabled form.
                        remindMsg.hasEndBtn = ChannelMessageUtils.shouldShowFollow(StringUtils.toInt(uid));
                        if (remindMsg.hasEndBtn) {
                            this.addFollowRemindMsg(remindMsg);
                        }

                        if (StringUtils.isNotEmpty(uid) && !UserConfig.getUserUID().equals(uid)) {
                            remindMsg.canPass = true;
                        }

                        this.addMsgToView(remindMsg);
                    }
                }
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(FollowBtnEvent followBtnEvent) {
        // Runs on the main thread. Every tracked type 17 reminder that has a disabled form takes
        // it, and the chat view is refreshed once if any changed.
        boolean needRefresh = false;
        if (this.followRemindMsgs != null) {
            for (ChannelMessageModel msg : this.followRemindMsgs) {
                if (msg != null && msg.type == 17 && msg.msgWithEndBtnDisable != null) {
                    msg.msgWithEndBtn = msg.msgWithEndBtnDisable;
                    needRefresh = true;
                }
            }
        }

        if (needRefresh) {
            this.chatView.refreshView();
        }

    }

    // 接收聊天消息
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID515Event sid515) {
        // cid 7 is the result of the user's own chat send. 32785 and 32786 are chat list pushes,
        // plain and linkage. 49157 removes a user's messages.
        switch (sid515.cid) {
            case 7:
                if (sid515.result != 0) {
                    // The failure UI is posted idle because this handler runs on a background
                    // thread. The error report is sent straight away.
                    this.postIdle(() -> {
                        handleSendGiftFailure(sid515);
                    });
                    this.reportTcpError(sid515.result, sid515.reason);
                } else {
                    JSONObject msgProps = sid515.mData.mJsonData.optJSONObject("props");
                    this.handleChatMsg(msgProps, false, false);
                    // A custom face echo (key 36 is "1" and key 37 is not empty) notifies the face
                    // service with from_pack and association_word from key 38, then records the
                    // send second for the rate limit in sendCustomFace.
                    if (msgProps != null && "1".equals(msgProps.optString("36")) &&
                            !msgProps.optString("37").isEmpty()) {
                        int from_pack = 0;
                        String associationWord = "";
                        JSONObject customFacePack = StringUtils.toJsonObject(msgProps.optString("38"));
                        if (customFacePack != null) {
                            from_pack = customFacePack.optInt("from_pack");
                            associationWord = customFacePack.optString("association_word");
                        }
                        FaceService faceService = ServiceRegistry.getService(FaceService.class);
                        if (faceService != null) {
                            faceService.notifySendCustomFace(msgProps.optString("37"), from_pack, associationWord);
                        }

                        long time = System.currentTimeMillis() / 1000L;
                        this.customFaceSendTimes.add(time);
                    }

                    // Each successful own send also advances the waiting-list counter and may
                    // schedule the follow guide.
                    this.checkSpeakerQueueEmpty();
                    this.showFollowGuideMsg();
                }
                break;
            case 32785:
                this.handleChatMsgList(sid515.mData, false);
                break;
            case 32786:
                this.handleChatMsgList(sid515.mData, true);
                break;
            case 49157:
                if (sid515.result == 0) {
                    // starttm is given in seconds and converted to milliseconds before the removal
                    // is scheduled.
                    final String uid = sid515.mData.mJsonData.optJSONObject("data").optString("uid");
                    final long time = sid515.mData.mJsonData.optJSONObject("data").optLong("starttm") * 1000L;
                    this.scheduleDelayedGiftNotify(uid, time);
                }
        }

    }

    // 接收礼物广播列表
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID41159Event event) {
        // Only cid 1 with result 0 and a bc_list array reaches handleGiftBroadcastList.
        switch (event.cid) {
            case 1:
                if (event.result == 0) {
                    JSONObject dataJson = event.mData.mJsonData.optJSONObject("data");
                    if (dataJson != null) {
                        JSONArray bcArray = dataJson.optJSONArray("bc_list");
                        if (bcArray == null) {
                            return;
                        }

                        this.handleGiftBroadcastList(bcArray);
                    }
                }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(RoomSendGiftSucceedEvent event) {
        // Gifts are counted only while TCP is logged in.
        if (UserConfig.isTcpLogin()) {
            this.hasSentGift = true;
        }

    }

    // 处理超时事件
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(TCPTimeoutEvent event) {
        // A chat send timeout is reported as -1 and shown as a toast. A history timeout reopens
        // the gate so live messages are not parked indefinitely.
        if (event.sid == 515 && event.cid == 7) {
            this.reportTcpError(-1, "timeout");
            this.postIdle(() -> {
                showNetworkTimeoutToast();
            });
        } else if (event.sid == 533 && event.cid == 1) {
            Logger.info(TAG, "获取公屏聊天消息超时");
            this.setMsgDisplayAllowed(true);
        } else if (event.sid == 41182 && event.cid == 4) {
            Logger.info(TAG, "获取公屏礼物消息超时");
            this.setMsgDisplayAllowed(true);
        }

    }

    // 系统提示消息
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(SID41603Event event) {
        // Runs on the main thread. getInt and getString throw when a key is missing, and the catch
        // logs that. Only cid 8 with permanentType 1 adds a tip.
        try {
            if (event.cid == 8) {
                JSONObject jsonData = event.optSuccData();
                if (jsonData == null) {
                    return;
                }

                int permanentType = jsonData.getInt("permanentType");
                if (permanentType != 1) {
                    return;
                }

                String tips = jsonData.getString("tip");
                this.addSystemTipMsg(tips, true);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

}
