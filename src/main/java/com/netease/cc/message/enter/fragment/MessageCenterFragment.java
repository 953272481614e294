/*
 * Shows the session list and routes taps on it. onViewCreated wires the list to the adapter and to
 * this fragment's click handlers, and each resume clears message notifications and has the
 * injected list controller reload. A tap opens an official account dialog, a friend chat or a
 * stranger chat depending on the row. A long press shows a delete tip whose click removes the
 * row's local data. The fragment keeps at most one tip and one skill-order subscription, and
 * onDestroyView releases both and refreshes the unread state.
 */
package com.netease.cc.message.enter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config5.ApiUrls;

import app.message.binding.FragmentMessageCenterBinding;

import app.chat5.BottomSheetHelper;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.floatwindow.FloatWindowManager;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.chat.StrangerChatActivity;
import com.netease.cc.message.chat.fragment.OfficeChatWebBrowserDialogFragment;
import com.netease.cc.message.chat.utils.ChatOfficialSettingHelper;
import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.manager.ImPushHelper;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import io.reactivex.disposables.Disposable;

import im.UnreadStateManager;

import addressbook.ui.MessageCenterAdapter;

import im.message.MsgCenterListBean;

import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import os.ChatMessage;

import app.services.IxtaRiaService2;

import app.im.stat.ImClickReporter;

public class MessageCenterFragment extends ViHostFragment<FragmentMessageCenterBinding>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = "MessageCenterFragment";
    public static final String FROM_MSG_TAB_KEY = "frommsgtab";
    /**
     * Argument read by BottomSheetHelper.getFragmentHeight when a friend row is tapped; only a
     * value above 0 sends the tap to a skill-order request instead of FriendChatActivity.
     */
    public static final String FRAGMENT_HEIGHT_KEY = "key_fragment_height";
    /**
     * The delete tip from the last long press; dismissTip closes it but keeps the reference.
     */
    private CCustomTip tipView;
    @Inject
    public MessageCenterListController listController;
    @Inject
    public MessageCenterStateController stateController;
    public MessageCenterAdapter adapter;
    /**
     * Subscription from the last skill-order request; it is disposed before a new request and when
     * the view is destroyed.
     */
    private Disposable disposable;

    /**
     * Stores a height of -1, so friend chats from this fragment open as an activity.
     */
    public MessageCenterFragment() {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_HEIGHT_KEY, -1);
        setArguments(args);
    }

    /**
     * A height above 0 makes friend taps request a skill order with that height.
     */
    public MessageCenterFragment(int fragmentHeight) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_HEIGHT_KEY, fragmentHeight);
        setArguments(args);
    }

    /**
     * Does nothing while detached; otherwise it cancels notifications of two types and hands the
     * activity to ImPushHelper to clear pushed messages.
     */
    private void clearNotifications() {
        if (getActivity() == null) {
            return;
        }
        NotificationUtil.cancelNotificationsByType(getActivity(), 1004);
        NotificationUtil.cancelNotificationsByType(getActivity(), 1006);
        ImPushHelper.clearPushMessagesIfLoggedIn(getActivity());
    }

    private void disposeSubscription() {
        if (disposable != null) {
            RxUtils.disposeAll(disposable);
            // Cleared so that a later call, for example from onDestroyView after openFriendChat,
            // does nothing.
            disposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        disposeSubscription();
        dismissTip();
        // This is the same refresh that deleteMessage triggers after a deletion.
        UnreadStateManager.runRefreshOnUiThread();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (adapter == null) {
            return;
        }

        final MsgCenterListBean msgCenterListBean = adapter.getItem(position);

        if (msgCenterListBean == null) {
            return;
        }

        // -2 is the fallback when the id does not parse: messageId "PA123" gives 123, and a group
        // id "abc" gives -2. The value feeds the friend check and the click report.
        int u = 0;

        // view type 15 is an official (public) account
        if (msgCenterListBean.viewType == 15) {
            // The unread count is cleared before the dialog opens, even if openOfficialAccount
            // then returns early for lack of a parent fragment.
            IMDbUtil.updateMessageUnreadCount(msgCenterListBean.groupID, 0);
            Logger.info(TAG, "open public account, clear unread " + msgCenterListBean.messageId, true);
            openOfficialAccount(msgCenterListBean);
            u = StringUtils.parseInt(msgCenterListBean.messageId.replace("PA", ""), -2);
        } else {
            u = StringUtils.parseInt(msgCenterListBean.groupID, -2);
            // Friends and blacklisted users both go to the friend chat; every other id goes to the
            // stranger chat.
            if (FriendUtil.isFriendByUid(u) || FriendUtil.isBlackByUid(u)) {
                //私聊
                openFriendChat(msgCenterListBean, BottomSheetHelper.getFragmentHeight(getArguments()));
            } else {
                openStrangerChat(msgCenterListBean);
            }
        }
        // Reported for every row that got this far, whichever route it took.
        ImClickReporter.INSTANCE.reportSessionListClick(u);
    }

    private void openOfficialAccount(@NonNull MsgCenterListBean msgCenterListBean) {
        // The dialog is shown through the parent's child fragment manager, so nothing opens when
        // there is no parent.
        if (getParentFragment() == null) {
            return;
        }
        String uidText = msgCenterListBean.messageId.replace("PA", "");
        // The id without its PA prefix fills the front-end URL template; for example, "PA42" fills
        // in "42".
        String url = String.format(ApiUrls.feUrl(ApiConstants.runtimeUrlK2x), uidText);
        OfficeChatWebBrowserDialogFragment.show(getActivity(), getParentFragment().getChildFragmentManager(), url, msgCenterListBean.title, msgCenterListBean.messageId, -1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        if (getActivity() == null) {
            return false;
        }
        if (adapter == null) {
            return false;
        }

        final MsgCenterListBean msgCenterListBean = adapter.getItem(position);

        if (msgCenterListBean == null) {
            return false;
        }

        // Placeholder rows get no delete tip, and returning false leaves the long press
        // unconsumed.
        if (ChatOfficialSettingHelper.isPlaceholderId(msgCenterListBean.messageId)) {
            return false;
        }

        dismissTip();
        // Any previous tip is closed first, so only one shows. The new tip follows this fragment's
        // lifecycle, is anchored on the pressed row, and a click on it deletes the item captured
        // here.
        tipView = new CCustomTip.CustomTipBuilder().lifecycle(this).anchorView(view)
                .showArrow(false).yOffset(0)
                .setLayoutId(R.layout.tips_msg_delete)
                .onContentViewClickListener((tip, contentView) -> deleteMessage(msgCenterListBean, tip, contentView))
                .build();
        tipView.show();
        // Consuming the long press keeps the list from also firing onItemClick for it.
        return true;
    }

    private void dismissTip() {
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    /**
     * Deletes local data by the row's view type. Type 6 removes the friend messages and the list
     * row by message id, type 15 only the list row, and type 23 the stranger record by group id
     * and its messages by message id. Any other type returns at once, leaving the tip open and
     * skipping the unread refresh.
     */
    private static void deleteMessage(@NonNull MsgCenterListBean msgBean, @NonNull CBaseTip tip, View contentView) {
        switch (msgBean.viewType) {
            case 6:
                FriendMsgDbUtil.deleteFriendMsgByItemUuid(msgBean.messageId);
                MsgListDbUtil.deleteMessageByMsgId(msgBean.messageId);
                break;
            case 15:
                MsgListDbUtil.deleteMessageByMsgId(msgBean.messageId);
                break;
            case 23:
                StrangerDbUtil.deleteStrangeByItemUid(msgBean.groupID);
                FriendMsgDbUtil.deleteFriendMsgByItemUuid(msgBean.messageId);
                break;
            default:
                return;
        }
        tip.dismiss();
        UnreadStateManager.runRefreshOnUiThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so notifications that arrived while the list was away are cleared
        // when it returns.
        clearNotifications();
        listController.reloadAll();
        ImClickReporter.INSTANCE.reportMainPageExposure();
    }

    /**
     * With a positive height, a skill order is requested through IxtaRiaService2. Otherwise
     * FriendChatActivity opens. Nothing happens if the service is missing or the fragment is
     * detached.
     */
    @Nullable
    private void openFriendChat(@NonNull MsgCenterListBean msgCenterListBean, int fragmentHeight) {
        if (fragmentHeight > 0) {
            // Dropping the previous request first leaves at most one skill-order subscription
            // alive.
            disposeSubscription();
            IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);

            if (ixtaRiaService != null) {
                disposable = ixtaRiaService.requestSkillOrder(msgCenterListBean.groupID, fragmentHeight, getActivity(), this);
            }
        } else {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FriendChatActivity.class);
                intent.putExtra("uid", msgCenterListBean.groupID);
                intent.putExtra(FROM_MSG_TAB_KEY, true);
                intent.putExtra("chat_from", "from_msg_list");
                getActivity().startActivity(intent);
            }
        }
    }

    private void openStrangerChat(@NonNull MsgCenterListBean msgCenterListBean) {
        // While in a room with a channel and with no small floating window showing, the chat is
        // requested by posting a ChatMessage on EventBus instead of starting an activity.
        if (ChannelDataController.getInstance().hasRoomAndChannel() && !FloatWindowManager.isSmallWindowShowing()) {
            EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_SYSTEM, msgCenterListBean.groupID, msgCenterListBean.messageId));
        } else {
            StrangerBean strangerBean = StrangerDbUtil.getStrangerByUid(String.valueOf(msgCenterListBean.groupID));
            // A stranger known only from the session list has no local record. One is built from
            // the row, with a new lowercase random UUID, zero unread and the current time, and
            // saved before the chat opens.
            if (strangerBean == null) {
                //local database no stranger msg
                String itemUuid = UUID.randomUUID().toString().toLowerCase();
                String gmtString = DateUtils2.formatDateTime(System.currentTimeMillis());
                strangerBean = new StrangerBean();
                strangerBean.setItemUuid(itemUuid);
                strangerBean.setNick(msgCenterListBean.title);
                strangerBean.setPortrait_url(msgCenterListBean.pUrl);
                strangerBean.setPortrait_type(msgCenterListBean.pType);
                strangerBean.setUid(String.valueOf(msgCenterListBean.groupID));
                strangerBean.setUnreadCount(0);
                strangerBean.setTime(gmtString);
                strangerBean.setContent(msgCenterListBean.content);
                StrangerDbUtil.insertOrUpdateStrangerList(strangerBean);
                Logger.log("StrangerChat", "stranger chat bean is null");
            }
            startActivity(StrangerChatActivity.intentFor(getActivity(), msgCenterListBean.groupID, msgCenterListBean.messageId, "from_msg_list", ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set up once per fragment instance. It outlives view recreation and is
        // attached, with the listeners, to each new list.
        if (adapter == null) {
            adapter = new MessageCenterAdapter();
        }
        binding.messageList.setOnItemClickListener(this);
        binding.messageList.setOnItemLongClickListener(this);
        binding.messageList.setAdapter(adapter);
    }
}
