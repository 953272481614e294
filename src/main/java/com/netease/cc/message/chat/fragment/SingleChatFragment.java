/*
 * Base fragment for a one-to-one chat screen. It reads the peer, item id and options from its
 * arguments, creates the adapter and loads history once the view exists, then keeps that adapter
 * in sync. Text, voice and image sends all follow one path: build a row, key it by uuid in
 * pendingMessages, persist or post it, and add it to chatAdapter. EventBus events arrive on
 * background threads and use RxUtils to touch the adapter on the main thread. onAttach must fill
 * chatUser before onViewCreated, because most methods dereference it without a null check.
 * Subclasses supply the adapter, the outgoing-message hook and the reaction to a newly assigned
 * item id.
 */
package com.netease.cc.message.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.services.BindPhoneService;
import app.chat4.ChatMessageSplitter;
import app.chat.ChatAdapterBean;
import app.chat.MessageContent;
import app.chat8.ChatMessage;
import chatmsg.ChatMsgReceivedEvent;
import app.gif.TaskInfo;
import app.ui.common.AppContext2;
import app.ui.common.ClipboardUtils;
import app.ui.common.DateUtils2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import db.MessageBeanFactory;
import db.MessageConstants;
import executor.BackgroundExecutor;
import app.chat6.FriendChatAdapter;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.im.stat.ImClickReporter;
import sendcallback.SendMsgSubscriber;
import tabevent.MessageTabEvent;
import user.session.UserDataManager;
import view.state.ViewState;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ListManager;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.FriendMessageSender;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;
import com.netease.cc.message.chat.loader.ChatHistoryLoader;
import com.netease.cc.message.chat.order.ChatOrderViewContainer;
import com.netease.cc.message.chat.order.ChatSkillListContainer;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import im.StrangerMsgManager;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.services.global.chat.SingleChatUserBean;
import com.netease.cc.user.model.ReportModel;
import com.netease.cc.util.BusinessShieldingUtil;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.AppFileManager;
import com.netease.cc.voice.VoiceRecorderEngine;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class SingleChatFragment extends AbstractChatFragment {
    private static final String TAG = "SingleChatFragment";

    /**
     * Loads pages of stored messages into chatAdapter, once from onViewCreated and again on each
     * pull-to-refresh; loadCallback below implements its LoadCallback interface.
     */
    public ChatHistoryLoader sessionLoader;

    /**
     * Stays null until onViewCreated assigns the result of createChatAdapter; event handlers that
     * can run before or after the view exists check it for null first.
     */
    public AbstractChatAdapter chatAdapter;

    /**
     * Deserialized from the "param_friend" argument in onAttach and used unchecked in
     * onViewCreated and every send path, so the fragment needs that argument.
     */
    public SingleChatUserBean chatUser;
    // uuid
    public String itemUuid;
    /**
     * UID
     */
    public String uid;

    /**
     * Read from "param_open_input_soft"; applyPendingSoftInput reads it once and sets it back to
     * false.
     */
    public boolean openInputSoftOnStart;

    /**
     * Text taken from "param_first_send_msg" and sent automatically by sendFirstMessage when the
     * view is created.
     */
    public String firstSendMsg;

    public TextView nicknameView;

    public static final String PARAM_SHOW_TOP_BAR = "param_show_top_bar";

    /**
     * The uid argument parsed as an int; -1 when the argument is missing or not numeric.
     */
    public int uidNumber = -1;
    /**
     * The "chat_from" argument, empty by default, mapped through MessageConstants.toFromType for
     * getChatFromType and click reports.
     */
    public String chatFromCode = "";

    public @Inject ChatUserTopViewController userTopViewController;
    /**
     * Refreshed whenever the adapter reports that the list has reached its bottom.
     */
    public @Inject ChatListViewScrollController listViewScrollController;

    /**
     * Stays null when needsZalrebexShield returns true, because onCreateView then skips creating
     * it.
     */
    public ChatSkillListContainer skillListContainer;

    /**
     * Created under the same shield check as skillListContainer and released in onDestroyView.
     */
    private ChatOrderViewContainer orderController; // 下单功能

    /**
     * Handles each history page: it hands the page to indexMessages with pendingMessages, re-arms
     * load-more, adds older rows at the top, runs the first-chat check, and then clears the stored
     * reason for this uid on a background thread.
     */
    public ChatHistoryLoader.LoadCallback loadCallback = new ChatHistoryLoader.LoadCallback() {
        @Override
        public void onLoaded(List<ChatAdapterBean> msgList, int cursorPos, boolean loadMoreEnable) {
            applyMessageList(msgList);
            // Each finished load arms the list again: a scroll to the top loads the page before.
            messageList.enableLoadMore();
            // An empty page skips the prepend but still re-arms load-more and runs the first-chat
            // check.
            if (msgList.size() > 0)
                chatAdapter.prependMessages(msgList);
            runFirstChatCheck(SingleChatFragment.this);
            // The database reset runs on BackgroundExecutor so that it does not block the callback
            // thread.
            BackgroundExecutor.execute(this::resetReason);
        }

        private void resetReason() {
            FriendMsgDbUtil.resetMsgReason(uid);
        }
    };

    private void postOpenInputDelayed() {
        SingleChatFragment that = this;
        // Waits 500 ms after the view is set up before deciding whether to show the keyboard, with
        // the action bound to this fragment through RxUtils.
        RxUtils.runDelayedOnMainBound(that, () -> applyPendingSoftInput(), 500L);
    }

    /**
     * Static bridge that lets the anonymous loadCallback call the private checkFirstChat on its
     * owning fragment.
     */
    public static void runFirstChatCheck(SingleChatFragment that) {
        that.checkFirstChat();
    }

    private void bindItemLongClick() {
        // The lambda passes on the result of showItemActionTip, so the long press is consumed only
        // when a tip was actually shown.
        messageList.setOnItemLongClickListener(
                (AdapterView<?> parent, View view, int position, long id) -> showItemActionTip(parent,
                                                                                              view,
                                                                                              position,
                                                                                              id));
    }

    /**
     * Runs only for a FriendBean whose isFirstChat is set. The flag is cleared before the async
     * work starts, so later history loads never insert the "became friends" tip again.
     * checkFriendNotBlack produces the Boolean that insertBeFriendTip consumes.
     */
    private void checkFirstChat() {
        SingleChatUserBean chatUser = this.chatUser;
        if (!(chatUser instanceof FriendBean && ((FriendBean) chatUser).isFirstChat)) {
            return;
        }
        ((FriendBean) chatUser).isFirstChat = false;

        SingleChatFragment that = this;
        RxUtils.subscribeSingle(that::checkFriendNotBlack, that::insertBeFriendTip);
    }

    private void handleMsgReasonUpdate(TaskInfo task) {
        // Only tasks with status 33 and a non-empty description go on; the description is appended
        // as a text row and the stored reason is then cleared.
        if (33 != task.status) {
            return;
        }
        String msg = task.description;
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        SingleChatFragment self = this;
        RxUtils.runOnMainAfterBind(self, () -> removeMsgReasonAndUpdate(msg, task));
    }

    private void updateBlackListTip(boolean isBlack) {
        SingleChatFragment self = this;
        // The tip insert writes to the database, so it is handed to runOnBackgroundBound instead
        // of running on the caller's thread.
        RxUtils.runOnBackgroundBound(self, () -> insertBlackListTip(isBlack));
    }

    private SendMsgSubscriber createSubscriber() {
        // A new subscriber is built for each send or payload. Each one gets the shared
        // pendingMessages map, the current adapter and the peer uid.
        return new SendMsgSubscriber(pendingMessages, chatAdapter, chatUser.getUid()) {
            @Override
            public String handleErrorCode(int errorCode, String itemUuid) {
                return super.handleErrorCode(errorCode, itemUuid);
            }
        };
    }

    private static void copyMessageAndDismiss(ChatAdapterBean finalItem, CBaseTip tip, View tv) {
        MessageContent messageContent = finalItem.message;
        if (messageContent != null) {
            String text = messageContent.text;
            // The toast is shown only when ClipboardUtils reports a successful copy; a null
            // message or null text shows nothing.
            if (text != null && ClipboardUtils.copyToClipboard("", text)) {
                ToastUtil.show(AppContext2.getContext(),
                               ResHelper.getFormattedString(R.string.chat_tip_messagecopy),
                               0);
            }
        }
        // Runs on every path, so tapping the tip always closes it even when nothing was copied.
        tip.dismiss();
    }

    private boolean showItemActionTip(AdapterView<?> parent, View view, int position, long itemId) {
        final ChatAdapterBean finalItem = (ChatAdapterBean) parent.getAdapter()
                                                                  .getItem(position);
        // A null row returns false, so the long press is not consumed and other handling still
        // gets it.
        if (finalItem == null) {
            return false;
        }

        // Only rows of viewType 0 or 1 get the copy tip. The tip is placed 6 dp, converted to
        // pixels, against the pressed row, and its content click copies the text.
        if (finalItem.viewType == 0 || finalItem.viewType == 1) {
            new CCustomTip.CustomTipBuilder()
                    .lifecycle(getViewLifecycleOwner())
                    .anchorView(view)
                    .outsideTouchable(false)
                    .position(0)
                    .yOffset(-DensityUtil.dpIntToPx(6))
                    .setLayoutId(R.layout.tips_single_chat_action)
                    .onContentViewClickListener((tip, tv) -> copyMessageAndDismiss(finalItem, tip, tv))
                    .build()
                    .show();
            return true;
        }
        return false;
    }

    private Boolean checkFriendNotBlack() throws Exception {
        // A blacklisted peer yields FALSE and leaves the first-chat record unchanged. Otherwise
        // the first chat is recorded in the database and TRUE is returned.
        if (FriendUtil.isFriendBlack(uid)) {
            return Boolean.FALSE;
        }

        FriendMsgDbUtil.setFirstChat(uid);
        return Boolean.TRUE;
    }

    /**
     * 你们已成为好友
     */
    private void insertBeFriendTip(Boolean beFriend) throws Exception {
        // Both FALSE and null skip the tip; only an explicit TRUE inserts it.
        if (!Boolean.TRUE.equals(beFriend)) {
            return;
        }

        // The display row uses viewType 18, matching msgType 18 on the stored FriendMsg, so the
        // tip reloads as the same kind of row.
        ChatAdapterBean chatAdapterBean = new ChatAdapterBean();
        chatAdapterBean.viewType = 18;
        chatAdapterBean.nickname = chatUser.getNote();
        chatAdapterBean.uid = uid;

        String tip = ResHelper.getString4(R.string.tip_single_be_friend);
        MessageContent contentInfo = ChatTextParser.parseMessage(tip, 0);
        chatAdapterBean.message = contentInfo;

        FriendMsg friendMsg = new FriendMsg();
        // One generated uuid fills the chat, item and message ids of the stored tip.
        String uuid = FriendMessageSender.generateUuid();
        friendMsg.setChatMsgId(uuid);
        friendMsg.setItemUuid(uuid);
        friendMsg.setMsgUuid(uuid);
        friendMsg.setMsg(tip);
        friendMsg.setUid(uid);
        friendMsg.setRid(uid);
        friendMsg.setMsgType(18);
        friendMsg.setTime(System.currentTimeMillis());

        // Persisting before inserting into the adapter keeps the tip in history after the chat is
        // closed.
        FriendMsgDbUtil.insertFriendMessage(friendMsg);
        chatAdapter.insertMessage(chatAdapterBean);
    }

    /**
     * Static so that the background lambda captures only the task and not the fragment.
     */
    private static void clearMsgReason(TaskInfo task) {
        FriendMsgDbUtil.resetMsgReason(task.uid);
    }

    private void removeMsgReasonAndUpdate(String reason, TaskInfo task) {
        // update visible
        if (chatAdapter != null) {
            // The reason text is shown only when an adapter exists, but the database reset below
            // runs either way.
            chatAdapter.appendTextMessage(reason);
        }

        // update db
        BackgroundExecutor.execute(() -> clearMsgReason(task));
    }

    /**
     * 将对方加入/移出黑名单 tip
     * 该tip会存入db，当退出聊天界面消息不会丢失
     */
    private void insertBlackListTip(boolean addRemove) {
        // Same row shape as insertBeFriendTip (viewType 18, note as nickname, one uuid for all
        // ids). Only the tip string depends on addRemove.
        ChatAdapterBean chatAdapterBean = new ChatAdapterBean();
        chatAdapterBean.viewType = 18;
        chatAdapterBean.nickname = chatUser.getNote();
        chatAdapterBean.uid = uid;

        String tip;
        // addRemove is the ViewState.enabled value passed in by onEvent(CcEvent); true and false
        // each pick one of the two blacklist strings.
        if (addRemove) {
            tip = ResHelper.getString4(R.string.text_you_put_other_out_black_list);
        } else {
            tip = ResHelper.getString4(R.string.text_you_put_other_to_black_list);
        }

        MessageContent contentInfo = ChatTextParser.parseMessage(tip, 0);
        chatAdapterBean.message = contentInfo;

        FriendMsg friendMsg = new FriendMsg();
        String uuid = FriendMessageSender.generateUuid();
        friendMsg.setChatMsgId(uuid);
        friendMsg.setItemUuid(uuid);
        friendMsg.setMsgUuid(uuid);
        friendMsg.setMsg(tip);
        friendMsg.setUid(uid);
        friendMsg.setRid(uid);
        friendMsg.setMsgType(18);
        friendMsg.setTime(System.currentTimeMillis());

        FriendMsgDbUtil.insertFriendMessage(friendMsg);
        chatAdapter.insertMessage(chatAdapterBean);
    }


    private void applyHistoryMessages(List<ChatAdapterBean> msgBeans, TaskInfo task) {
        // With no adapter, neither the rows nor the reason update are applied.
        if (chatAdapter != null) {
            chatAdapter.appendMessages(msgBeans);
            handleMsgReasonUpdate(task);
        }
    }

    private void appendReceivedMessage(ChatAdapterBean msgBean) {
        if (chatAdapter != null) {
            chatAdapter.insertMessage(msgBean);
        }
    }

    private void loadHistoryMessages() {
        // A pull-to-refresh resets the unread count and hides the unread banner before loading the
        // earlier page.
        chatStatus = 0;
        toHistoryText.setVisibility(View.GONE);

        sessionLoader.loadMessages(chatAdapter, itemUuid, chatUser);
    }

    private void dispatchPayload(ChatMessage message) {
        // Payment results are fed to a new send subscriber as if they were a send result; a
        // message without payResult is ignored.
        if (message.payResult != null) {
            createSubscriber().onNext(message.payResult);
        }
    }

    private void onUnreadClick(View v) {
        // Clicking the unread banner only hides it and zeroes chatStatus; it does not scroll the
        // list.
        toHistoryText.setVisibility(View.GONE);
        chatStatus = 0;
    }

    private void onScrollToBottomChanged(boolean isBottom) {
        // Only reaching the bottom triggers a refresh; leaving the bottom does nothing.
        if (isBottom) {
            listViewScrollController.refresh();
        }
    }

    /**
     * Looks up each uuid in pendingMessages first and then in the adapter, and sets sendState to
     * mCount on each row it finds.
     */
    private void updateMsgStatus(List<String> mIds, int mCount) {
        boolean isDirty = false;
        for (String uuid : mIds) {
            if (StringUtils.isNotEmpty(uuid)) {
                // The dirty flag is set by any non-empty uuid, even one found nowhere. For
                // example, ["", "x"] with "x" unknown still notifies once, while a list of only
                // empty ids does not.
                isDirty = true;

                ChatAdapterBean data = pendingMessages.get(uuid);
                if (data == null) {
                    data = chatAdapter.findMessageById(uuid);
                }
                if (data != null) {
                    data.sendState = mCount;
                }
            }
        }

        if (isDirty) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void appendSentMessage(ChatAdapterBean chatAdapterBean) {
        if (chatAdapter != null) {
            chatAdapter.insertMessage(chatAdapterBean);
        }
    }

    /**
     * Same body as appendSentMessage; the image path calls this one and the voice path calls the
     * other.
     */
    private void appendSentMessageFromDb(ChatAdapterBean msgBean) {
        if (chatAdapter != null) {
            chatAdapter.insertMessage(msgBean);
        }
    }

    private void appendMessages(List<ChatAdapterBean> msgBeans) {
        for (ChatAdapterBean msgBean : msgBeans) {
            if (chatAdapter != null) {
                chatAdapter.insertMessage(msgBean);
                // After each insert, getView is called for the newest position with no recycled
                // view, and the returned view is discarded.
                chatAdapter.getView(chatAdapter.getCount() - 1, null, messageList);
            }
        }
    }

    private void applyPendingSoftInput() {
        // One-shot: clearing the flag stops a later call from reopening the keyboard.
        if (openInputSoftOnStart) {
            SoftKeyboardWatcher.showKeyboardFromView(inputEditText);
            openInputSoftOnStart = false;
        }
    }

    public void refreshAdapter() {
        if (chatAdapter != null) {
            // Clears every row, including pending sends still tracked in pendingMessages.
            chatAdapter.clearAll();
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void updateMsgStatusAsync(List<String> uuidList, int sendState) {
        // A null or empty list returns early; otherwise the status update is posted to the main
        // thread, because the caller runs on a background EventBus thread.
        if (CollectionUtils.isNullOrEmpty(uuidList)) {
            return;
        }
        SingleChatFragment that = this;
        RxUtils.runOnMainAfterBind(that, () -> updateMsgStatus(uuidList, sendState));
    }

    private void sendSystemTip(String tip) {
        if (StringUtils.isEmpty(tip)) {
            return;
        }
        // Clears the input box even though the tip text does not come from it, so any typed draft
        // is lost.
        inputEditText.setText("");
        ChatAdapterBean chatAdapterBean = FriendMessageSender.buildMessage(chatUser, tip, false, "", "",
                                                                           "", "", "");
        // Goes through the normal send path: inserted, tracked by uuid and posted, with only
        // isSystemTip setting it apart.
        chatAdapterBean.isSystemTip = true;
        chatAdapter.insertMessage(chatAdapterBean);
        pendingMessages.put(chatAdapterBean.uuid, chatAdapterBean);
        postMessage(chatAdapterBean);
    }

    public void sendFirstMessage() {
        // Sends the opening message through the same insert, track and post sequence as
        // onEnterPressed; firstSendMsg itself is left unchanged.
        if (StringUtils.isNotEmpty(firstSendMsg)) {
            ChatAdapterBean chatAdapterBean = FriendMessageSender.buildMessage(chatUser, firstSendMsg, false, "",
                                                                               "", "", "", "");
            chatAdapter.insertMessage(chatAdapterBean);
            pendingMessages.put(chatAdapterBean.uuid, chatAdapterBean);
            postMessage(chatAdapterBean);
        }
    }

    public void showReportDialog(SingleChatUserBean user, int reportUid, int reportSource) {
        // Without a truly bound phone, only the bind-phone tip is shown (when that service is
        // registered) and no report dialog opens.
        if (!UserConfig.isRealBindPhone()) {
            BindPhoneService bindPhoneService = ServiceRegistry.getService(BindPhoneService.class);
            if (bindPhoneService != null) {
                bindPhoneService.showNoBindPhoneTips();
            }
            return;
        }
        try {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                // The model takes the reported uid and the user's portrait and nickname; its
                // content type is set to an empty string. Any exception while building or showing
                // the dialog is logged.
                ReportModel model = new ReportModel(1, reportUid, user.getPortrait_type(), user.getPortrait_url(),
                                                    user.getNick());
                model.reportSource(reportSource);
                model.contentType("");
                globalService.showReportDialog(getActivity(), getChildFragmentManager(), model);
            }
        } catch (Exception e) {
            Logger.error(TAG, "showReportDialog", e);
        }
    }

    @Override
    public void sendMessage() {
        // Closes the chat: it finishes a SingleChatActivity host, and otherwise posts a close
        // event for the stranger or friend chat tab depending on the subclass.
        if (getActivity() instanceof SingleChatActivity) {
            getActivity().finish();
        } else if (this instanceof StrangerChatFragment) {
            EventBus.getDefault().post(new MessageTabEvent(MessageTabEvent.CLOSE_STRANGER_CHAT));
        } else {
            EventBus.getDefault().post(new MessageTabEvent(MessageTabEvent.CLOSE_FRIEND_CHAT));
        }
    }

    public void onSendClicked() {
        // With text in the input, the button sends it; with an empty input, it switches the bottom
        // panel to tab 3.
        if (hasInputText) {
            onEnterPressed();
        } else {
            switchPanelTab(3);
        }
    }

    public void onPanelClicked() {
        switchPanelTab(2);
    }

    @Override
    public String getChatUid() {
        SingleChatUserBean user = chatUser;
        // Falls back to "0" before chatUser is set or when the argument was missing.
        return user != null ? user.getUid() : "0";
    }

    /**
     * 底部栏有第三个子视图时将其移除
     */
    public boolean removeExtraBottomView() {
        LinearLayout bottomContainer = this.bottomLayout;
        // Acts only when the bottom bar has exactly three children and removes the last one; any
        // other count leaves the bar unchanged and returns false.
        if (bottomContainer != null && bottomContainer.getChildCount() == 3) {
            this.bottomLayout.removeViewAt(2);
            return true;
        }
        return false;
    }

    @Override
    public String getChatItemId() {
        // Creates a lowercase random UUID when no item id exists and stores it, so later calls
        // return the same id until onEvent(TaskInfo) replaces it with the server's id.
        if (StringUtils.isEmpty(itemUuid)) {
            itemUuid = UUID.randomUUID().toString().toLowerCase();
        }
        return itemUuid;
    }

    /**
     * True when the chat is shown inside a room dialog: the order cards then start folded.
     */
    public boolean getChatScene() {
        return getParentFragment() instanceof BaseRoomChatFragment;
    }

    public int getChatFromType() {
        // Maps chatFromCode through the same MessageConstants.toFromType call used for click
        // reports.
        return MessageConstants.toFromType(chatFromCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Without arguments, every field keeps its default and chatUser stays null, which later
        // view setup does not tolerate.
        if (arguments != null) {
            itemUuid = arguments.getString("item_uuid");
            uid = arguments.getString("uid");
            // Marks this peer as the current stranger-chat uid; onResume sets it again and onStop
            // and onDestroyView clear it.
            StrangerMsgManager.getInstance().setCurrentUid(uid);
            uidNumber = StringUtils.parseInt(uid, -1);
            chatFromCode = arguments.getString("chat_from", "");
            chatUser = (SingleChatUserBean) arguments.getSerializable("param_friend");
            // chatStatus holds the unread count; onViewCreated shows the banner only when it is
            // above 20.
            chatStatus = arguments.getInt("unreadCount", 0);
            firstSendMsg = arguments.getString("param_first_send_msg");
            openInputSoftOnStart = arguments.getBoolean("param_open_input_soft");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive before the
        // view and adapter exist, which is why handlers check chatAdapter.
        EventBusRegisterUtil.register(this);
        // Refreshes the current user's data for ChatMessageSplitter before any message is split.
        ChatMessageSplitter.refreshSelfUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_single_chat, null);
        nicknameView = (TextView) view.findViewById(R.id.single_chat_nickname);
        // Both containers are skipped under the same shield check. getChatScene lets the order
        // cards start folded when the chat sits inside a room dialog.
        if (!BusinessShieldingUtil.getInstance().needsZalrebexShield()) {
            orderController = new ChatOrderViewContainer(view, uid, getChatScene(), getActivity());
        }
        // The skill info comes from the host intent's "accompany_info" extra and is null when
        // there is no activity or intent.
        IxtaRiaAnchorSkillInfo skillInfo = getActivity() != null && getActivity().getIntent() != null
                ? (IxtaRiaAnchorSkillInfo) getActivity().getIntent().getSerializableExtra("accompany_info") : null;
        if (!BusinessShieldingUtil.getInstance().needsZalrebexShield()) {
            skillListContainer = new ChatSkillListContainer(view, uid, chatFromCode, getChatScene(), skillInfo, this,
                                                            getActivity());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes cached audio files using the OLDEST strategy, then releases the adapter before
        // unregistering from EventBus.
        AppFileManager.getInstance(AppContext2.getApplication()).clean(AppFileManager.CCFileType.AUDIO,
                AppFileManager.CCDeleteStrategy.OLDEST, null);
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The order container is tied to the view, so it is released here rather than in
        // onDestroy.
        if (orderController != null) {
            orderController.release();
        }
        super.onDestroyView();
        // Tells MsgListDbUtil that this uid's session was exited, then clears the current uid.
        MsgListDbUtil.onExitChatSession(uid);
        StrangerMsgManager.getInstance().setCurrentUid(null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CcEvent event) {
        // Type 6 events carry a ViewState, and its enabled flag chooses which blacklist tip is
        // inserted; other types are ignored.
        if (event.type == 6) {
            updateBlackListTip(((ViewState) event.object).enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onStop, this keeps the uid registered only while the fragment is between
        // resume and stop.
        StrangerMsgManager.getInstance().setCurrentUid(uid);
    }

    @Override
    public void onStop() {
        super.onStop();
        StrangerMsgManager.getInstance().setCurrentUid(null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Pull-to-refresh loads earlier history, and long-pressing a row offers copy.
        messageList.setOnRefreshListener(() -> loadHistoryMessages());
        bindItemLongClick();
        // The adapter must exist before loadMessages, since the loader receives it. It is created
        // from the subclass with the recorder, unread label, item id and peer nickname.
        FriendChatAdapter adapter = createChatAdapter(messageList, voiceRecorderEngine, unreadText, itemUuid,
                                                      chatUser.getNick());
        chatAdapter = adapter;
        messageList.setAdapter(adapter);
        sessionLoader.loadMessages(chatAdapter, itemUuid, chatUser);
        // For example, 25 unread shows the banner with "25" and a click handler; 20 or fewer hides
        // it.
        if (chatStatus > 20) {
            toHistoryText.setVisibility(View.VISIBLE);
            toHistoryText.setText(getString(R.string.text_unread, String.valueOf(chatStatus)));
            toHistoryText.setOnClickListener(v -> onUnreadClick(v));
        } else {
            toHistoryText.setVisibility(View.GONE);
        }
        // The peer's note is passed through StringUtils.ellipsize with a limit of 10 before it is
        // shown as the title.
        nicknameView.setText(StringUtils.ellipsize(chatUser.getNote(), 10));
        chatAdapter.setOnScrollBottomListener(isBottom -> onScrollToBottomChanged(isBottom));
        // Runs after the adapter is set, because sendFirstMessage inserts into it.
        sendFirstMessage();
        postOpenInputDelayed();
        // Reports the window open with the uid as an int (-2 when not numeric) and the mapped
        // source type.
        ImClickReporter.INSTANCE.reportSessionWindowClickAsync(StringUtils.parseInt(uid, -2),
                                                          MessageConstants.toFromType(chatFromCode));
    }

    @Override
    public void onRecordStatus(int state) {
        // States 0 and 2 go to the adapter, state 1 only updates the VU meter, and any other state
        // is ignored.
        if (state != 0) {
            if (state == 1) {
                voiceRecorderEngine.updateVUMeterView();
                return;
            }
            if (state != 2) {
                return;
            }
        }
        chatAdapter.updateRecordState(state);
    }

    @Override
    public void onRecordFinished(String path, String time, long size) {
        // An empty path means no recording and nothing is sent.
        if (StringUtils.isNotEmpty(path)) {
            ChatAdapterBean chatHistroy = new ChatAdapterBean();
            // Builds a voice row (viewType 7) whose uuid and chatMsgId share one random UUID, with
            // sendState 10001 while sending.
            chatHistroy.viewType = 7;
            chatHistroy.receiveId = chatUser.getUid();
            chatHistroy.uuid = chatHistroy.chatMsgId = UUID.randomUUID()
                                                           .toString();
            chatHistroy.time = DateUtils2.getNowDateTime();
            chatHistroy.purl = selfName;
            chatHistroy.ptype = selfLevel;
            chatHistroy.uid = selfUid;
            chatHistroy.nickname = selfAvatar;
            chatHistroy.sendState = 10001;
            // sendContent joins duration and path with CRLF, while the parsed message text joins
            // them with no separator.
            String msg = time + "\r\n" + path + "";
            chatHistroy.sendContent = msg;
            chatHistroy.filePath = path;
            // 设置时间长度和文件大小
            chatHistroy.recordFileSize = size;
            chatHistroy.recordTotalTime = time;
            MessageContent msgInfo = ChatTextParser.parseMessage(time + path, 0);
            chatHistroy.message = msgInfo;

            pendingMessages.put(chatHistroy.uuid, chatHistroy);

            // getChatItemId runs here before sendFriendMessage reads itemUuid, so itemUuid is
            // non-empty by the time it is passed.
            FriendMsgDbUtil.saveCurSendMessage(chatHistroy, 1, getChatItemId());
            sendFriendMessage(itemUuid, chatUser.getNote(), chatUser.getNick(), chatUser.getUid(), chatHistroy.time,
                              UserDataManager
                                      .getUidStr(), "",
                              6,
                              0,
                              10006);
            SingleChatFragment self = this;
            // The row is added on the main thread after persisting and notifying; pendingMessages
            // already holds it under its uuid.
            RxUtils.runOnMainAfterBind(self, () -> self.appendSentMessage(chatHistroy));
        }
    }


    public void applyMessageList(List<ChatAdapterBean> msgList) {
        // Fills pendingMessages from each loaded page through indexMessages.
        indexMessages(msgList, pendingMessages);
    }

    @Override
    public void onMessageReceived(ChatAdapterBean chatAdapterBean) {
        // 数据库插入数据
        String chatMsgId = FriendMessageSender.saveMessage(getChatItemId(), chatAdapterBean);
        String dateTime = DateUtils2.getCurrentDateTime();
        sendFriendMessage(itemUuid, chatUser.getNote(), chatUser.getNick(), chatUser.getUid(), dateTime,
                          UserDataManager
                                  .getUidStr(), chatMsgId,
                          6, 0,
                          chatAdapterBean.sourceType);
        // 上传消息到服务器
        uploadMessage(chatUser.getUid(), chatAdapterBean);
    }


    @Override
    public void onImageReady(String path) {
        if (StringUtils.isNotEmpty(path)) {
            // Same path as a voice send, with messageSource -1 instead of 10006.
            ChatAdapterBean chatAdapterBean = MessageBeanFactory.createSendImgBean2(path, chatUser.getUid());
            pendingMessages.put(chatAdapterBean.uuid, chatAdapterBean);
            FriendMsgDbUtil.saveCurSendMessage(chatAdapterBean, 1, getChatItemId());
            sendFriendMessage(itemUuid, chatUser.getNote(), chatUser.getNick(), chatUser.getUid(),
                              chatAdapterBean.time,
                              UserDataManager.getUidStr(), "",
                              6,
                              0,
                              -1);
            SingleChatFragment self = this;
            RxUtils.runOnMainAfterBind(self, () -> self.appendSentMessageFromDb(chatAdapterBean));
        }
    }

    @Override
    public void onEnterPressed() {
        String inputStr = inputEditText.getText()
                                       .toString();
        // Empty input is ignored and leaves the box untouched.
        if (StringUtils.isEmpty(inputStr))
            return;

        inputEditText.setText("");

        ChatAdapterBean chatAdapterBean = FriendMessageSender.buildMessage(chatUser, inputStr, false, "", "",
                                                                           "", "", "");

        // The row appears at once and is tracked by uuid, so later status events (type 8) can find
        // it through pendingMessages.
        chatAdapter.insertMessage(chatAdapterBean);
        pendingMessages.put(chatAdapterBean.uuid, chatAdapterBean);
        postMessage(chatAdapterBean);
        // The report uses the peer uid as an int, with -2 when it is not numeric.
        ImClickReporter.INSTANCE.reportChatBoxClickAsync(
                StringUtils.parseInt(chatUser.getUid(), -2),
                MessageConstants.toFromType(chatFromCode)
        );
    }

    public void uploadMessage(String uid, ChatAdapterBean chatAdapterBean) {
        FriendTcp
                .sendMsgIfAllowed(uid, chatAdapterBean)
                .compose(bindToEnd2())
                .subscribe(createSubscriber());
    }


    @Override
    public void onImagesSelected(List<String> imagePaths) {
        // Empty paths are skipped. For example, ["a.jpg", "", "b.jpg"] yields two rows, each saved
        // and notified with source 10004 inside the loop.
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        List<ChatAdapterBean> itemList = new ArrayList<>();
        for (String filepath : imagePaths) {
            if (StringUtils.isEmpty(filepath)) {
                continue;
            }

            ChatAdapterBean chatAdapterBean = MessageBeanFactory.createSendImgBean2(filepath, chatUser.getUid());
            pendingMessages.put(chatAdapterBean.uuid, chatAdapterBean);
            itemList.add(chatAdapterBean);
            FriendMsgDbUtil.saveCurSendMessage(chatAdapterBean, 1, getChatItemId());
            sendFriendMessage(itemUuid, chatUser.getNote(), chatUser.getNick(), chatUser.getUid(),
                              chatAdapterBean.time,
                              UserDataManager.getUidStr(), "",
                              6,
                              0,
                              10004);
        }
        // The adapter inserts are batched into one main-thread post, and nothing is posted when
        // every path was empty.
        if (itemList.size() > 0) {
            SingleChatFragment self = this;
            RxUtils.runOnMainAfterBind(self, () -> self.appendMessages(itemList));
        }
    }

    /**
     * SID40962事件监听用户关注状态的改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40962Event event) {
        // Only cid 2 events whose "uid" matches the peer are considered. The tip is sent when
        // "is_followed_me" is false and "follow" equals 1, which also clears the input box.
        if (event.cid == 2) {
            JSONObject jsonObject = event.mData.mJsonData;
            if (jsonObject != null && jsonObject.optString("uid")
                                                .equals(chatUser.getUid())) {
                //是否被对方关注了
                boolean isFollowedMe = jsonObject.optBoolean("is_followed_me", false);
                if (!isFollowedMe && jsonObject.optInt("follow") == 1) {
                    sendSystemTip(ResHelper.getString4(R.string.text_follow_you_tobe_lordanor));
                }
            }
        }
    }

    /**
     * 发起聊天请求后收到返回，更新界面
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TaskInfo task) {
        // Matches either on the current item id or on the peer uid. In both cases the task's title
        // becomes this chat's item id and is passed to the subclass.
        if (task.title.equals(itemUuid) || task.uid.equals(chatUser.getUid())) {
            // 收到已存在会话的返回值
            itemUuid = task.title;
            setChatItemUuid(itemUuid);
            ListManager event = new ListManager();
            event.itemid = itemUuid;
            // Posts a ListManager event with refreshType 3 and typeForList 3 for the new item id.
            event.refreshType = 3;
            // 更新列表
            event.typeForList = 3;
            EventBus.getDefault()
                    .post(event);

            TaskInfo messageObj = FriendMsgDbUtil.getLastFriendMessage(chatUser.getUid());
            // Marks read up to the peer's last stored message, and does nothing when there is
            // none.
            if (messageObj != null) {
                sessionHelper.scheduleMarkRead(0, chatUser.getUid(), messageObj.msgUuid);
            }

            // The task is split into rows on this background thread, and only the adapter update
            // hops to the main thread.
            final List<ChatAdapterBean> msgBeans = ChatMessageSplitter.splitChatMessage(task, chatUser);
            SingleChatFragment self = this;
            RxUtils.runOnMainAfterBind(self, () -> self.applyHistoryMessages(msgBeans, task));
        }
    }

    /**
     * 新消息收到的事件，更新界面
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMsgReceivedEvent chatMsgReceivedEvent) {
        final FriendMsg friendMsg = chatMsgReceivedEvent.getFriendMsg();
        // Only msgType 18 rows, the same type as the local tip rows, are added here; other
        // received messages are ignored by this handler.
        if (friendMsg.getMsgType() == 18) {
            final ChatAdapterBean msgBean = ChatMessageSplitter.fromFriendMsg(friendMsg);
            SingleChatFragment self = this;
            RxUtils.runOnMainAfterBind(self, () -> self.appendReceivedMessage(msgBean));
        }
    }

    /**
     * 自定义消息通知的信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessage message) {
        final int messageType = message.messageType;
        // Dispatches on messageType. Type 4 hides the fragment via setUserVisibleHint(false), 6
        // refreshes rows for an image, 7 hands a payment result to a subscriber on the main
        // thread, 1 scrolls to the id in text, 8 updates send states, and other types are ignored.
        if (messageType == 4) {
            setUserVisibleHint(false);
            return;
        }

        if (messageType == 6) {
            if (chatAdapter != null) {
                chatAdapter.refreshByImage(message.image);
            }
            return;
        }

        if (messageType == 7) {
            SingleChatFragment self = this;
            RxUtils.runOnMainAfterBind(self, () -> self.dispatchPayload(message));
            return;
        }

        if (messageType == 1) {
            if (chatAdapter != null) {
                chatAdapter.scrollToMessageId(messageList, message.text);
            }
            return;
        }

        if (messageType == 8) {
            updateMsgStatusAsync(message.tags, message.tagCount);
        }
    }

    /**
     * Called from onEvent(TaskInfo) whenever a matching task supplies an item id.
     */
    public abstract void setChatItemUuid(String itemid);

    /**
     * Called once in onViewCreated; the result becomes both chatAdapter and the ListView adapter.
     */
    public abstract FriendChatAdapter createChatAdapter(ListView listView, VoiceRecorderEngine recorderEngine,
                                                        TextView tipText, String itemUuid, String nickname);

    /**
     * Called after each local save with messageType 6 and activityType 0. messageSource is 10006
     * for voice, -1 for a single image, 10004 for picked images and the row's sourceType in
     * onMessageReceived.
     */
    public abstract void sendFriendMessage(String itemid, String nick, String sendNick, String sendUid,
                                           String curtime, String receiveId, String messageKey, int messageType,
                                           int activityType, int messageSource);

}
