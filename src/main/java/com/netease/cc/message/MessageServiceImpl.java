/*
 * Connects the service interface to this module's chat, friend, stranger, message-list and
 * image-cache code. The stranger entry points share one pattern: look up the stranger row by uid,
 * and if there is none, insert one keyed by a random lowercase UUID and the current time. They
 * then either post a ChatMessage on EventBus when ChannelDataController reports a room and
 * channel, or start StrangerChatActivity. The send paths subscribe to FriendTcp observables and
 * hand the response's "data" object to saveSentMessage, which records the outgoing message
 * locally. The two Rx flows build a Bundle in one step and show a dialog fragment in a second
 * step, with the subscription bound to a LifecycleProvider. No instance state is kept.
 */
package com.netease.cc.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.StrangerChatActivity;
import com.netease.cc.message.chat.fragment.OfficeChatWebBrowserDialogFragment;
import com.netease.cc.message.chat.fragment.RoomFriendChatFragment;
import com.netease.cc.message.chat.fragment.RoomStrangerChatFragment;
import com.netease.cc.message.chat.utils.IMConfig;
import com.netease.cc.message.enter.MessageEnterActivity;
import com.netease.cc.message.enter.addressbook.AddressBookFragment;
import com.netease.cc.message.enter.controller.MessageListViewModel;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;
import com.netease.cc.message.manager.ImPushHelper;
import com.netease.cc.message.msgpush.newanchorpush.NewAnchorPushController;
import com.netease.cc.message.official.CCJunMsgListActivity;
import com.netease.cc.message.share.MessageFragment;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.message.tachat.SytaVexBottomChatFragment;
import com.netease.cc.message.utils.ChatShareUtils;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.chat.ChatImgCacheInfo;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;

import lottie.ResultCallback;

import app.chat4.ChatBundleBuilder;

import app.chat.ShareTarget;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import db.MessageBeanFactory;

import dialog.DialogHelper;

import app.ixradex.LifecycleProvider;

import im.message.MsgCenterListBean;
import im.message.MsgListBean;

import login.tcp2.Router;

import os.ChatMessage;

import interaction.RoomInteractionHolder;

import app.services.BindPhoneService;
import app.services.IxtaRiaService2;

import user.session.UserDataManager;

import share.ShareActionListener;
import share.ShareResultCallback;

import io.reactivex.disposables.Disposable;

import app.config5.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Implements IxtaRiaService2 by handing each call to the chat, friend, stranger and message-list
 * code of this module. Several methods do something other than their names suggest, so go by each
 * body.
 */
public class MessageServiceImpl implements IxtaRiaService2 {

    private static final String TAG = "MessageServiceImpl";

    /**
     * Takes no dependencies and holds no fields, so every instance behaves the same.
     */
    @Inject
    public MessageServiceImpl() {
    }

    /**
     * Returns UserConfig.isRealBindPhone(). When that is false, it also shows the no-bind-phone
     * tips through BindPhoneService, if that service is registered. Callers return at once on
     * false, so a user without a bound phone opens no chat.
     */
    private boolean checkBindPhone() {
        boolean isBindPhone = UserConfig.isRealBindPhone();
        if (!isBindPhone) {
            //未绑定手机
            BindPhoneService bindPhoneService = ServiceRegistry.getService(BindPhoneService.class);
            if (bindPhoneService != null) {
                bindPhoneService.showNoBindPhoneTips();
            }
        }
        return isBindPhone;
    }

    /**
     * Runs as the producer step of requestSkillOrder's Rx flow. It builds the friend-chat
     * arguments from a fresh Intent, with the blacklist flag taken from
     * FriendUtil.containBlack(uid). The first element is always true, and exceptions are left to
     * the Rx helper.
     */
    private static androidx.core.util.Pair<Boolean, Bundle> buildFriendChatPair(String uid) throws Exception {
        Bundle bundle = ChatBundleBuilder.buildFriendBundle(new Intent(), FriendUtil.containBlack(uid), uid);
        return androidx.core.util.Pair.create(true, bundle);
    }

    /**
     * Does nothing if the bundle is null, GlobalService is not registered, or it returns no
     * FragmentManager. Otherwise it adds the height and uid and shows RoomFriendChatFragment.
     */
    private static void openFriendChat(int height, String uid, LifecycleProvider provider, Activity activity, androidx.core.util.Pair<Boolean, Bundle> p) throws Exception {
        Bundle bundle = p.second;
        if (bundle != null) {
            bundle.putInt("key_fragment_height", height);
            bundle.putString("uid", uid);
            // Only providers other than MessageCenterFragment get the transparent pop-up style.
            // Inside the message center, the fragment keeps its default style.
            if (!(provider instanceof MessageCenterFragment)) {
                bundle.putInt("key_style", R.style.TransparentPopUpDownDialog);
            }
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                FragmentManager fragmentManager = globalService.getFragmentManager();
                if (fragmentManager != null) {
                    RoomFriendChatFragment.show(activity, fragmentManager, bundle);
                }
            }
        }
    }

    /**
     * Runs as the producer step of createSkillOrderFlow. It refreshes the caller's stranger
     * bundle, and the first element is always true.
     */
    private static androidx.core.util.Pair<Boolean, Bundle> buildStrangerBundlePair(Bundle bundle) throws Exception {
        Bundle strangerBundle = ChatBundleBuilder.refreshStrangerBundle(bundle);
        return androidx.core.util.Pair.create(true, strangerBundle);
    }

    /**
     * Unlike openFriendChat, this always sets the transparent style and uses the FragmentManager
     * it is given. It skips only when the refreshed bundle is null.
     */
    private static void openStrangerChat(Activity activity, FragmentManager fragmentManager, androidx.core.util.Pair<Boolean, Bundle> p) throws Exception {
        Bundle bundle = p.second;
        if (bundle != null) {
            bundle.putInt("key_style", R.style.TransparentPopUpDownDialog);
            RoomStrangerChatFragment.show(activity, fragmentManager, bundle);
        }
    }

    /**
     * Expects pair.second to be a non-null response object. "result" defaults to -1 when absent.
     * For example, {"result":0,"data":{...}} gives (0, data), while {"result":0} with no "data"
     * object gives null, so callers must check for null.
     */
    private Pair<Integer, JSONObject> parseResult(Pair<Boolean, JSONObject> pair) {
        JSONObject json = pair.second;
        int result = json.optInt("result", -1);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            return Pair.create(result, data);
        }
        return null;
    }

    /**
     * Records an outgoing message in up to three stores: the friend message table, the stranger
     * list when isStranger is set, and the last-message list. A null data object skips all three
     * writes. Here uid is the peer used for the stranger lookup, while the server's "ruid" keys
     * the friend message and the list entry.
     */
    private void saveSentMessage(int uid, String nick, String portraitUrl, JSONObject data, boolean isStranger) {
        if (data == null) {
            return;
        }
        String content = data.optString("msg");
        String msgid = data.optString("msgid");
        String date = data.optString("ts");
        String ruid = data.optString("ruid");
        FriendMsg bean = new FriendMsg();
        bean.setChatMsgId(data.optString("chat_msg_id"));
        bean.setItemUuid(msgid);
        bean.setMsgUuid(msgid);
        bean.setMsg(content);
        bean.setUid(ruid);
        bean.setRid(ruid);
        bean.setMsgType(data.optInt("type"));
        // Only the friend message stores the "ts" string converted to milliseconds. The stranger
        // row and the list entry keep the raw string.
        bean.setTime(DateUtils2.parseDateTimeMillis(date));
        // The same state value, 10006, is written again at bean2.messageStatus, so both tables
        // agree on the sent message's state.
        bean.setMsgState(10006);
        FriendMsgDbUtil.insertFriendMessage(bean);
        if (isStranger) {
            StrangerBean strangerBean = StrangerDbUtil.getStrangerByUid(String.valueOf(uid));
            if (strangerBean == null) {
                strangerBean = new StrangerBean();
                strangerBean.setItemUuid(msgid);
                String strangeNick = nick;
                // Empty or null nick falls back to the response's "tonick". reportSkillClick
                // passes "" for both nick and portrait, so this fallback and the "purl" one below
                // supply them on that path.
                if (!StringUtils.isNotEmpty(strangeNick)) {
                    strangeNick = data.optString("tonick");
                }
                strangerBean.setNick(strangeNick);
                String strangePurl = portraitUrl;
                if (!StringUtils.isNotEmpty(strangePurl)) {
                    strangePurl = data.optString("purl");
                }
                strangerBean.setPortrait_url(strangePurl);
                // Fixed portrait type 2 is used for strangers created from a send response, as in
                // showSkillInfo.
                strangerBean.setPortrait_type(2);
                strangerBean.setUid(String.valueOf(uid));
                strangerBean.setUnreadCount(0);
                strangerBean.setTime(date);
                strangerBean.setContent(content);
                StrangerDbUtil.insertOrUpdateStrangerList(strangerBean);
                Logger.info(TAG, "sendMsgFriendOrStrange callbakc new StrangerBean");
            } else {
                strangerBean.setItemUuid(msgid);
                strangerBean.setUnreadCount(0);
                strangerBean.setTime(date);
                strangerBean.setContent(content);
                StrangerDbUtil.insertOrUpdateStrangerList(strangerBean);
                Logger.info(TAG, "sendMsgFriendOrStrange callbakc not new StrangerBean");
            }
        }
        MsgListBean bean2 = new MsgListBean();
        bean2.messageId = msgid;
        bean2.messageTitle = nick;
        // The sender is the logged-in user, because this is an outgoing message.
        bean2.messageTalkerUid = UserDataManager.getUidStr();
        bean2.messageTime = date;
        bean2.messageContent = content;
        bean2.messageType = 6;
        bean2.unreadCount = 0;
        bean2.draft = 0;
        bean2.messageStatus = 10006;
        bean2.groupID = ruid;
        // Looked up by ruid, so sending to the same peer again updates one list entry instead of
        // adding another.
        IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(bean2, ruid);
    }

    /**
     * Casts the untyped arguments to ShareItemModel and ShareResultCallback. A wrong type or any
     * other Throwable is only logged, and the caller gets no signal.
     */
    @Override
    public void showAnchorList(List<ShareTarget> shareTargets, Object message, Object shareCallback) {
        try {
            ChatShareUtils.sendShareToFriends(shareTargets, (ShareItemModel) message, (ShareResultCallback) shareCallback);
        } catch (Throwable t) {
            String errorMsg = t.toString();
            Logger.error(TAG, errorMsg);
        }
    }

    /**
     * Sends message as a text bean to uid through FriendTcp.sendMsgIfAllowed. The response is
     * stored only when parseResult yields result 0 with a data object.
     */
    @Override
    public void showTipDialog(int uid, String nick, String portrait, String message) {
        FriendTcp.sendMsgIfAllowed(String.valueOf(uid), MessageBeanFactory.createSendTextBean(message, String.valueOf(uid), false)).subscribe(new NoErrorConsumer<Pair<Boolean, JSONObject>>() {
            @Override
            public void onNext(Pair<Boolean, JSONObject> p) {
                Logger.info(TAG, "sendMsgFriendOrStrange suc toUid " + uid);
                Pair<Integer, JSONObject> result = parseResult(p);
                if (result != null && result.first == 0) {
                    JSONObject data = result.second;
                    // A false flag in the first element marks the peer as a stranger, so
                    // saveSentMessage also updates the stranger list.
                    boolean isStranger = p.first.equals(false);
                    saveSentMessage(uid, nick, portrait, data, isStranger);
                }
            }

        });
    }

    /**
     * True exactly when a stranger row exists locally for uid. There is no network or room check.
     */
    @Override
    public boolean canEnterRoom(int uid) {
        StrangerBean strangerBean = StrangerDbUtil.getStrangerByUid(String.valueOf(uid));
        if (strangerBean == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens a stranger chat only after the bind-phone check passes. Inside a room it posts a
     * system ChatMessage for the room UI to handle. Otherwise it starts StrangerChatActivity with
     * empty from-type and filter values.
     */
    @Override
    public void openRoomDialog(Activity activity, String uid, String nick, String icon, int type) {
        if (!checkBindPhone()) {
            return;
        }
        StrangerBean bean = StrangerDbUtil.getStrangerByUid(uid);
        // Starts loading the portrait with no target view, ahead of opening the chat.
        ImgLoadUtils.loadNoViewWithTarget(icon, null);
        if (bean == null) {
            // The item UUID identifies the stranger row and is passed on to the chat screen, so it
            // must be stored before either branch below reads bean.getItemUuid().
            String itemUuid = UUID.randomUUID().toString().toLowerCase();
            String date = DateUtils2.formatDateTime(System.currentTimeMillis());
            bean = new StrangerBean();
            bean.setItemUuid(itemUuid);
            bean.setNick(nick);
            bean.setPortrait_url(icon);
            bean.setPortrait_type(type);
            bean.setUid(uid);
            bean.setUnreadCount(0);
            bean.setTime(date);
            StrangerDbUtil.insertOrUpdateStrangerList(bean);
            Logger.info("StrangerChat", "stranger chat bean is null");
        } else {
            Logger.info("StrangerChat", "stranger chat bean is not null");
        }
        if (ChannelDataController.getInstance().hasRoomAndChannel()) {
            EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_SYSTEM, uid, bean.getItemUuid()));
        } else {
            activity.startActivity(StrangerChatActivity.intentFor(activity, uid, bean.getItemUuid(), "", ""));
        }
    }

    @Override
    public void openIxtaRia(Context context, Object anchorGuide, Object message, Object result) {
        try {
            ChatShareUtils.share(context, (ShareTarget) anchorGuide, (ShareItemModel) message, (ShareActionListener) result);
        } catch (Throwable t) {
            String errorMsg = t.toString();
            Logger.error(TAG, errorMsg);
        }
    }

    /**
     * Scopes a MessageListViewModel to the fragment and forwards every emitted message-center list
     * to callback, which may be null. A null fragment is ignored. getViewLifecycleOwner() throws
     * if the fragment's view does not exist, so call this after the view is created. The observer
     * stops with the view.
     */
    @Override
    public void registerFragmentCallback(Fragment fragment, ResultCallback<Object> callback) {
        if (fragment == null) {
            return;
        }
        MessageListViewModel shark =
                ViewModelProviders.of(fragment).get(MessageListViewModel.class);
        shark.getMsgCenterListData().observe(fragment.getViewLifecycleOwner(), new Observer<ArrayList<MsgCenterListBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<MsgCenterListBean> msgCenterListBeans) {
                if (callback != null) {
                    callback.onResult(msgCenterListBeans);
                }
            }
        });
        // Called after the observer is attached, so the list produced by this reload reaches the
        // callback.
        shark.reload();
    }

    /**
     * True only when the top activity is FriendChatActivity or StrangerChatActivity and its "uid"
     * string extra parses to the given uid. For example, a top StrangerChatActivity with "uid" =
     * "123" and uid 123 gives true. Any other top activity gives false.
     */
    @Override
    public boolean isSkillEnabled(int uid) {
        Activity activity = AppContext2.getTopActivity();
        boolean validActivityClass = activity instanceof FriendChatActivity || activity instanceof StrangerChatActivity;
        if (validActivityClass && activity.getIntent() != null) {
            int intentUid = StringUtils.parseIntSafe(activity.getIntent().getStringExtra("uid"));
            return intentUid == uid;
        } else {
            return false;
        }
    }

    @Override
    @Nullable
    public DialogFragment createDialogFragment(boolean isOfficeAnchor, String callSource) {
        return AddressBookFragment.create(isOfficeAnchor, callSource);
    }

    /**
     * A null context is not an instance, so it gives false.
     */
    @Override
    public boolean isIxtaRiaVisible(Context context) {
        return context instanceof CCJunMsgListActivity;
    }

    /**
     * Equivalent to showConfirmDialog with an empty chat-from type, including its bind-phone
     * check.
     */
    @Override
    public void showSkillOrder(Activity activity, int uid, String nick, String icon, int pt) {
        showConfirmDialog(activity, uid, nick, icon, pt, "");
    }

    /**
     * Skips the bind-phone check. Unlike openRoomDialog, it starts StrangerChatActivity in both
     * cases: inside a room it first posts a system ChatMessage carrying topSource and hasSkill,
     * then still opens the activity with from-type "-2" and nick as the last argument.
     */
    @Override
    public void showOrderDialog(Activity mActivity, String uid, String nick, String icon, int pt, String topSource, boolean hasSkill) {
        StrangerBean bean = StrangerDbUtil.getStrangerByUid(uid);
        ImgLoadUtils.loadNoViewWithTarget(icon, null);
        if (bean == null) {
            String itemUuid = UUID.randomUUID().toString().toLowerCase();
            String date = DateUtils2.formatDateTime(System.currentTimeMillis());
            bean = new StrangerBean();
            bean.setItemUuid(itemUuid);
            bean.setNick(nick);
            bean.setPortrait_url(icon);
            bean.setPortrait_type(pt);
            bean.setUid(uid);
            bean.setUnreadCount(0);
            bean.setTime(date);
            StrangerDbUtil.insertOrUpdateStrangerList(bean);
        }
        if (ChannelDataController.getInstance().hasRoomAndChannel()) {
            ChatMessage message = new ChatMessage(ChatMessage.TYPE_SYSTEM, uid, bean.getItemUuid());
            message.topSource = topSource;
            message.hasSkill = hasSkill;
            EventBus.getDefault().post(message);
        }
        mActivity.startActivity(StrangerChatActivity.intentFor(mActivity, uid, bean.getItemUuid(), "-2", nick));
    }

    /**
     * With isProfile set, it opens StrangerChatActivity even inside a room. Otherwise a room gets
     * an EventBus post. Both branches carry fromType and filter. There is no bind-phone check.
     */
    @Override
    public void showSkillDialog(Activity mActivity, String uid, String nick, String icon, int pt, boolean isProfile, String fromType, String filter) {
        StrangerBean bean = StrangerDbUtil.getStrangerByUid(uid);
        ImgLoadUtils.loadNoViewWithTarget(icon, null);
        if (bean == null) {
            String itemUuid = UUID.randomUUID().toString().toLowerCase();
            String date = DateUtils2.formatDateTime(System.currentTimeMillis());
            bean = new StrangerBean();
            bean.setItemUuid(itemUuid);
            bean.setNick(nick);
            bean.setPortrait_url(icon);
            bean.setPortrait_type(pt);
            bean.setUid(uid);
            bean.setUnreadCount(0);
            bean.setTime(date);
            StrangerDbUtil.insertOrUpdateStrangerList(bean);
        }
        if (isProfile || !ChannelDataController.getInstance().hasRoomAndChannel()) {
            mActivity.startActivity(StrangerChatActivity.intentFor(mActivity, uid, bean.getItemUuid(), fromType, filter));
        } else {
            EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_SYSTEM, uid, bean.getItemUuid(), fromType, filter));
        }
    }

    /**
     * Friends and blacklisted uids both open the friend chat through Router, so a blacklisted user
     * never gets a stranger row here. Everyone else gets a stranger row and StrangerChatActivity.
     * This path never posts to EventBus.
     */
    @Override
    public void showConfirmDialog(Activity mActivity, int uid, String nick, String icon, int pt, String chatFromType) {
        if (!checkBindPhone()) {
            return;
        }
        boolean isFriend = FriendUtil.isFriendByUid(uid);
        boolean inBlack = FriendUtil.isBlackByUid(uid);
        if (isFriend || inBlack) {
            Router.openFriendChat(mActivity, String.valueOf(uid), chatFromType);
        } else {
            StrangerBean bean = StrangerDbUtil.getStrangerByUid(String.valueOf(uid));
            if (bean == null) {
                String itemUuid = UUID.randomUUID().toString().toLowerCase();
                String date = DateUtils2.formatDateTime(System.currentTimeMillis());
                bean = new StrangerBean();
                bean.setItemUuid(itemUuid);
                bean.setNick(nick);
                bean.setPortrait_url(icon);
                bean.setPortrait_type(pt);
                bean.setUid(String.valueOf(uid));
                bean.setUnreadCount(0);
                bean.setTime(date);
                StrangerDbUtil.insertOrUpdateStrangerList(bean);
                Logger.info("StrangerChat", "stranger chat bean is null");
            } else {
                Logger.info("StrangerChat", "stranger chat bean is not null");
            }
            mActivity.startActivity(StrangerChatActivity.intentFor(mActivity, String.valueOf(uid), bean.getItemUuid(), chatFromType, ""));
        }
    }

    @Override
    public boolean isIxtaRiaOpen(Context context) {
        return context instanceof SingleChatActivity;
    }

    /**
     * MessageEnterActivity always qualifies. Any other activity qualifies only if its intent
     * carries the boolean extra "frommsgtab" = true, which defaults to false. activity must be
     * non-null.
     */
    @Override
    public boolean canShowIxtaRia(Activity activity) {
        if (activity instanceof MessageEnterActivity) {
            return true;
        } else {
            if (activity.getIntent() == null) {
                return false;
            } else {
                return activity.getIntent().getBooleanExtra("frommsgtab", false);
            }
        }
    }

    /**
     * Returns null without subscribing when uid is empty, the activity is destroyed, or provider
     * is null, so callers must handle a null Disposable. Otherwise buildFriendChatPair runs first,
     * then openFriendChat, and the subscription is tied to provider.
     */
    @Override
    public Disposable requestSkillOrder(String uid, int height, Activity activity, LifecycleProvider provider) {
        if (StringUtils.isEmpty(uid) || DeviceInfo.isActivityDestroyed(activity) || provider == null) {
            return null;
        }
        return RxUtils.subscribeBoundWithCompletion(
                () -> {
                    return buildFriendChatPair(uid);
                },
                p -> {
                    openFriendChat(height, uid, provider, activity, p);
                },
                provider);
    }

    /**
     * Sends only when via is empty or differs from "ccyy_im"; that value skips the send entirely.
     * There is no result-code check here: any response's "data" object is saved as a stranger
     * message, and a missing one makes saveSentMessage return early.
     */
    @Override
    public void reportSkillClick(String uid, String msg, String via) {
        if (StringUtils.isEmpty(via) || !via.equals("ccyy_im")) {
            FriendTcp.sendFollowMsg(uid, MessageBeanFactory.createSendTextBean(msg, uid, false)).subscribe(new NoErrorConsumer<JSONObject>() {
                @Override
                public void onNext(@NotNull JSONObject res) {
                    Logger.info(TAG, "sendStrangeMsgWithFollow suc toUid " + uid);
                    saveSentMessage(StringUtils.parseIntSafe(uid), "", "", res.optJSONObject("data"), true);
                }
            });
        }
    }

    /**
     * commitNowAllowingStateLoss runs the add synchronously and does not throw after the host's
     * state is saved. The fragment is tagged with its simple class name for later lookup.
     */
    @Override
    public void showIxtaRiaFragment(@NonNull FragmentManager fragmentManager, int height) {
        fragmentManager.beginTransaction()
                .add(R.id.fl_room_im_fragment_container,
                        new MessageCenterFragment(height),
                        MessageCenterFragment.class.getSimpleName())
                .commitNowAllowingStateLoss();
    }

    /**
     * Unlike requestSkillOrder, this applies no argument checks and always returns the
     * subscription. Note that buildStrangerBundlePair refreshes the caller's bundle, not a copy
     * made here.
     */
    @Override
    public Disposable createSkillOrderFlow(Activity activity, FragmentManager fragmentManager, LifecycleProvider provider, Bundle bundle) {
        return RxUtils.subscribeBoundWithCompletion(
                () -> {
                    return buildStrangerBundlePair(bundle);
                },
                p -> {
                    openStrangerChat(activity, fragmentManager, p);
                },
                provider);
    }

    @Override
    public Fragment getIxtaRiaFragment() {
        return new MessageFragment();
    }

    @Override
    public void onSkillChanged(int uin2) {
        // Passes uin2 to FriendTcp's removeFriend.
        FriendTcp.getInstance().removeFriend(uin2);
    }

    @Override
    public void refreshIxtaRia() {
        NewAnchorPushController.getInstance().fetchTailLightPush();
    }

    @Override
    public Object getCurrentSkill() {
        // Returns FriendMsgDbUtil's blacklist as an untyped Object, so callers must cast it.
        return FriendMsgDbUtil.getAllBlack();
    }

    @Override
    public boolean isSkillSelected(int uin2) {
        // True when uin2 is blacklisted in either the stranger store or the friend list.
        return StrangerDbUtil.containBlack(String.valueOf(uin2)) || FriendUtil.containBlack(String.valueOf(uin2));
    }

    /**
     * Shows the bottom chat dialog from the current room interaction's fragment. It does nothing
     * when there is no interaction or it has no fragment. The dialog is 490 dp high, converted to
     * pixels, with the transparent pop-up style.
     */
    @Override
    public void clearSkillSelection() {
        IRoomInteraction interaction = RoomInteractionHolder.getInstance().getInteraction();
        if (interaction != null && interaction.getFragment() != null) {
            SytaVexBottomChatFragment f = new SytaVexBottomChatFragment();
            Bundle b = new Bundle();
            b.putInt("key_fragment_height", DensityUtil.dpIntToPx(490));
            b.putInt("key_style", R.style.TransparentPopUpDownDialog);
            f.setArguments(b);
            DialogHelper.show(interaction.getFragment().getActivity(), interaction.getFragment().getChildFragmentManager(), f);
        }
    }

    @Override
    public void showSkillPicker(Activity activity, FragmentManager fragmentManager, String uin2, String skillName, int appId) {
        // Drops the first two characters of skillName, for example "ab123" becomes "123", and
        // formats the rest into the office-chat URL. skillName must have at least two characters
        // or substring throws. The dialog still receives the untrimmed skillName.
        String trimmedName = skillName.substring(2);
        String feUrl = String.format(ApiUrls.feUrl(ApiConstants.officeChatUrl), trimmedName);
        OfficeChatWebBrowserDialogFragment.show(activity, fragmentManager, feUrl, uin2, skillName, appId);
    }

    @Override
    public io.reactivex.Observable<List<ShareTarget>> loadAnchorList(int type, boolean refresh) {
        return ChatShareUtils.loadShareTargets(type, refresh);
    }

    @Override
    public void selectSkill(int uin2) {
        // Sends a delete request only for a uid that is currently a friend. Otherwise nothing
        // happens.
        if (FriendUtil.isFriendByUid(uin2)) {
            FriendTcp.getInstance().sendDeleteFriend(uin2);
        }
    }

    /**
     * Builds the stranger row from anchorSkillInfo.anchorInfo, with portrait type 2. Inside a
     * room, a failed permission check finishes the activity, but the system ChatMessage carrying
     * anchorSkillInfo is still posted after that. Outside a room it starts StrangerChatActivity
     * with from and anchorSkillInfo.
     */
    @Override
    public void showSkillInfo(Activity activity, String from, IxtaRiaAnchorSkillInfo anchorSkillInfo) {
        String uid = String.valueOf(anchorSkillInfo.anchorInfo.uid);
        StrangerBean bean = StrangerDbUtil.getStrangerByUid(uid);
        ImgLoadUtils.loadNoViewWithTarget(anchorSkillInfo.anchorInfo.icon, null);
        if (bean == null) {
            String itemUuid = UUID.randomUUID().toString().toLowerCase();
            String date = DateUtils2.formatDateTime(System.currentTimeMillis());
            bean = new StrangerBean();
            bean.setItemUuid(itemUuid);
            bean.setNick(anchorSkillInfo.anchorInfo.name);
            bean.setPortrait_url(anchorSkillInfo.anchorInfo.icon);
            bean.setPortrait_type(2);
            bean.setUid(uid);
            bean.setUnreadCount(0);
            bean.setTime(date);
            StrangerDbUtil.insertOrUpdateStrangerList(bean);
            Logger.info("StrangerChat", "stranger chat bean is null");
        } else {
            Logger.info("StrangerChat", "stranger chat bean is not null");
        }
        if (ChannelDataController.getInstance().hasRoomAndChannel()) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null && !globalService.checkPermission(activity)) {
                activity.finish();
            }
            EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_SYSTEM, uid, bean.getItemUuid(), anchorSkillInfo));
        } else {
            activity.startActivity(StrangerChatActivity.intentFor(activity, uid, bean.getItemUuid(), from, anchorSkillInfo));
        }
    }

    @Override
    public void hideIxtaRia() {
        MessageTcpHandler.getInstance().sendSubscribeSettings();
    }

    /**
     * Same dialog as clearSkillSelection, but shown from the given fragment. That fragment must be
     * non-null and attached, since its activity and child FragmentManager are used directly.
     */
    @Override
    public void addFragment(Fragment fragment) {
        SytaVexBottomChatFragment f = new SytaVexBottomChatFragment();
        Bundle b = new Bundle();
        b.putInt("key_fragment_height", DensityUtil.dpIntToPx(490));
        b.putInt("key_style", R.style.TransparentPopUpDownDialog);
        f.setArguments(b);
        DialogHelper.show(fragment.getActivity(), fragment.getChildFragmentManager(), f);
    }

    @Override
    public List<FriendBean> getFriendList() {
        List<FriendBean> list = FriendMsgDbUtil.getFriends();
        return list;
    }

    /**
     * Acts as save-or-remove for an image cache entry: it recomputes the entry for key from
     * filePath through getChatImgCache. A null result (invalid data) removes key from IMConfig; a
     * valid one is stored under key.
     */
    @Override
    public void sendInvite(String key, String filePath) {
        ChatImgCacheInfo info = getChatImgCache(key, filePath);
        if (info == null) {
            IMConfig.remove(key);
            Logger.warn("TAG_ChatImgCacheInfo", "saveOrRemoveChatImgCacheInfo 移除无效数据");
        } else {
            IMConfig.setImgInfo(key, info);
            Logger.infoFormat("TAG_ChatImgCacheInfo", "saveOrRemoveChatImgCacheInfo 更新或保存有效数据 " + "%s", info);
        }
    }

    @Override
    public void resetIxtaRia() {
        ImPushHelper.clearPushMessagesIfLoggedIn(AppContext2.getContext());
    }

    @Override
    public void dismissDialogs() {
        MsgListDbUtil.getUnreadMessageSumWithRedPoint();
    }

    @Override
    public void setTabIndex(int x) {
        // Passes x to FriendTcp's acceptFriend.
        FriendTcp.getInstance().acceptFriend(x);
    }

    /**
     * Reads the image type and pixel size from filePath, merges them into any cached entry for
     * tag, and returns the entry only if isValid() accepts it, otherwise null. Any failure while
     * reading the file is logged and leaves the defaults of 0 width, 0 height and an empty type. A
     * failure after the type is read keeps that type with a 0x0 size.
     */
    @Override
    public ChatImgCacheInfo getChatImgCache(String tag, String filePath) {
        int imgHeight = 0;
        int imgWidth = 0;
        String imgType = "";
        try {
            imgWidth = 0;
            imgHeight = 0;
            File curfile = new File(filePath);
            imgType = ImageUtil.getImageType(curfile);
            int[] wh = ImageUtil.getImageFileSizes(filePath);
            if (wh != null) {
                // ImageUtil.getImageFileSizes returns width first and height second.
                imgHeight = wh[1];
                imgWidth = wh[0];
            }
        } catch (Throwable t) {
            Logger.warnException("TAG_ChatImgCacheInfo", "getChatImgCacheInfo error", t);
        }
        ChatImgCacheInfo cacheInfo = IMConfig.getImgInfo(tag);
        // An existing entry is updated in place, so other holders of that object see the new path,
        // type and size even when validation then returns null.
        if (cacheInfo != null) {
            cacheInfo.filePath = filePath;
            cacheInfo.imgType = imgType;
            cacheInfo.updateSize(imgWidth, imgHeight);
        } else {
            cacheInfo = new ChatImgCacheInfo(filePath, imgType, imgWidth, imgHeight);
        }
        if (cacheInfo.isValid()) {
            Logger.debug("TAG_ChatImgCacheInfo", "getChatImgCacheInfo 检查数据有效性 成功 " + cacheInfo.toString());
            return cacheInfo;
        } else {
            Logger.warn("TAG_ChatImgCacheInfo", "getChatImgCacheInfo 检查数据有效性 失败 " + cacheInfo.toString());
            return null;
        }
    }

    @Override
    public Fragment getAnchorFragment(boolean isFans) {
        // isFans is ignored. Each call returns a new MessageCenterFragment built without a height,
        // unlike the one added by showIxtaRiaFragment.
        return new MessageCenterFragment();
    }
}
