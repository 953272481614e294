/*
 * Specializes the single-chat screen for a conversation with a user who is not a friend. Camera
 * and gallery actions show a notice dialog instead of opening a picker, and outgoing messages are
 * mirrored into the stranger list kept by StrangerDbUtil with the unread count reset to zero.
 * History comes from a HistoryChatLoader created in onCreate and recreated when a
 * PlaceholderMarker event arrives. Event-bus handlers react to user-detail results, which can open
 * a report dialog once, and to blacklist events for this uid, which trigger a send and may reopen
 * the chat as a FriendChatActivity.
 */
package com.netease.cc.message.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.BlacklistEvent;
import app.chat.ChatAdapterBean;
import app.chat6.FriendChatAdapter;
import app.model3.UserDetailHolder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.chat.loader.HistoryChatLoader;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.model.UserDetailInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.voice.VoiceRecorderEngine;

import dialog.DialogHelper;

import view.state.PlaceholderMarker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrangerChatFragment extends SingleChatFragment {

    /**
     * Gate for the UserDetailHolder handler: that handler acts only while this is true, and it
     * sets it back to false before scheduling work, so a repeated event for the same user does
     * nothing.
     */
    private boolean pendingFirstMessage;

    /**
     * Returns early when the fragment is detached, because the dialog builder needs an activity.
     */
    private void showCameraWarning() {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText(null)
                .setMessageText(ResHelper.getString4(R.string.text_single_chat_stranger_camera_warning))
                .setPositiveFocus()
                .setPositiveText(ResHelper.getString4(R.string.text_i_know))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    /**
     * Same dialog setup as showCameraWarning, but with the voice chat notice text.
     */
    private void showVoiceChatWarning() {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText(null)
                .setMessageText(ResHelper.getString4(R.string.text_single_chat_stranger_voice_chat_warning))
                .setPositiveFocus()
                .setPositiveText(ResHelper.getString4(R.string.text_i_know))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    /**
     * Replaces the parent's camera action completely: nothing is opened and only the notice is
     * shown.
     */
    @Override
    public void openCamera() {
        showCameraWarning();
    }

    /**
     * A gallery selection here shows the voice chat notice instead of opening a picker.
     */
    @Override
    public void onGallerySelected() {
        showVoiceChatWarning();
    }

    /**
     * The passed uuid is not used; the stored stranger row for this uid has its unread count set
     * to 0.
     */
    @Override
    public void setChatItemUuid(String ituuid){
        StrangerDbUtil.updateStrangerUnreadCountByUid(uid,0);
    }

    /**
     * The anonymous subclass routes every outgoing message to this fragment's uploadMessage
     * instead of the adapter's own sendMessage.
     */
    @Override
    public FriendChatAdapter createChatAdapter(ListView listView, VoiceRecorderEngine engine, TextView chatBoxTV, String TraceId, String openingWord) {
        FriendChatAdapter adapter = new FriendChatAdapter(getActivity(), listView, engine, chatBoxTV, TraceId){
            @Override
            public void sendMessage(String itemUuid, ChatAdapterBean msg) {
                StrangerChatFragment.this.uploadMessage(itemUuid, msg);
            }
        };
        // Uses getViewLifecycleOwner, so this must be called only after the fragment's view
        // exists, otherwise that call throws.
        adapter.setChatContext(this, getViewLifecycleOwner());
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PlaceholderMarker handler makes a new one to reload history.
        sessionLoader = new HistoryChatLoader(loadCallback, this, uid, 51);
    }

    /**
     * Does nothing if the adapter does not exist yet. The list is cleared and redrawn before
     * history is reloaded, so old rows do not stay on screen while loading; a new loader reads from
     * the newest message again, as the old one has read to the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderMarker uuid) {
        if (chatAdapter == null) {
            return;
        }
        chatAdapter.clearAll();
        chatAdapter.notifyDataSetChanged();
        sessionLoader = new HistoryChatLoader(loadCallback, this, uid, 51);
        // Loads into the emptied adapter, starting from the current itemUuid and chatUser.
        sessionLoader.loadMessages(chatAdapter, itemUuid, chatUser);
    }

    /**
     * Mirrors an outgoing message into the stranger list only when sendState is 0; any other state
     * leaves the stored entry as it is.
     */
    @Override
    public void sendFriendMessage(String ituuid, String TraceId,  String nick,
                                  String portrait , String timestamp, String msgPrompt,
                                  String pack, int sourceType, int sendState, int screen){
        if(sendState == 0){
            // An existing row keeps its uid, item uuid, nick, portrait and care flag; only a new
            // row gets them, filled from chatUser and the passed nick.
            StrangerBean stranger = StrangerDbUtil.getStrangerByUid(chatUser.getUid());
            if(stranger == null){
                stranger = new StrangerBean();
                stranger.setUid(chatUser.getUid());
                stranger.setItemUuid(ituuid);
                stranger.setNick(nick);
                stranger.setPortrait_type(chatUser.getPortrait_type());
                stranger.setPortrait_url(chatUser.getPortrait_url());
                // care is 1 when FollowConfig reports the user as followed and 0 otherwise, and it
                // is set only when the row is created.
                if(FollowConfig.hasFollow(chatUser.getUid())){
                    stranger.setCare(1);
                }else{
                    stranger.setCare(0);
                }
            }
            // These fields are overwritten on every qualifying send, and unread goes to 0 because
            // this side has just sent the message.
            stranger.setContent(pack);
            stranger.setMsgTalkerUid(msgPrompt);
            stranger.setTime(timestamp);
            stranger.setUnreadCount(0);
            StrangerDbUtil.insertOrUpdateStrangerList(stranger);
        }
    }

    /**
     * Runs on a background thread. Events for other users are dropped by comparing the event's
     * nickname field with chatUser's uid.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserDetailHolder userDetailEvent) {
        if (!userDetailEvent.nickname.equals(chatUser.getUid())) {
            return;
        }
        if(!pendingFirstMessage){
            return;
        }
        pendingFirstMessage = false;
        // The detail is emitted on a background scheduler and handed to sendCuteIdMessage; the
        // subscription goes to addDisposable so the fragment can dispose of it.
        addDisposable(
                RxUtils.justOnBackground(userDetailEvent.detail)
                        .subscribe(userDetailInfo -> sendCuteIdMessage(userDetailEvent, userDetailInfo))
        );
    }

    /**
     * Acts only on type 1 events for this chat's uid, and returns early when detached or when the
     * top FragmentActivity is showing the dialog tagged AccompanyOrderResultDialogFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistEvent msg) {
        if(msg.type == 1 && StringUtils.isEqual(uid, msg.friend.getUid())) {
            if (getActivity() == null) {
                return;
            }

            if(AppContext2.getTopActivity() instanceof FragmentActivity) {
                if (DialogHelper.isShowing(((FragmentActivity) AppContext2.getTopActivity()),"AccompanyOrderResultDialogFragment")) {
                    return;
                }
            }
            // onSendClick runs first; the friend chat screen opens only if the fragment is still
            // attached and ChannelDataController reports no room and channel.
            onSendClick();
            if(getActivity() != null && !ChannelDataController.getInstance().hasRoomAndChannel()) {
                // The uid and item_uuid extras carry this conversation over to FriendChatActivity.
                Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("item_uuid", itemUuid);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Reads cuteId from the event's own detail rather than from the emitted userDetailInfo, then
     * passes it to showReportDialog with 19.
     */
    private void sendCuteIdMessage(UserDetailHolder userDetailEvent, UserDetailInfo userDetailInfo) throws Exception {
        int message = userDetailEvent.detail.cuteId;
        showReportDialog(chatUser, message, 19);
    }
}
