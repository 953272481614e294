/*
 * Lists, for each subscriber class in the messaging module, its event-handler methods, so EventBus
 * can register those classes without reflective scanning. A static initializer builds a
 * class-keyed HashMap once, through repeated putIndex calls that each add one
 * SimpleSubscriberInfo. Every method entry links a handler name, the event type it accepts and its
 * delivery thread. EventBus reads the table only through getSubscriberInfo, which returns the
 * entry for a registering class or null when the class is not listed.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 存放所有使用EventBus框架@Subscribe注解的类信息，最终用于在EventBus添加到列表中，便于类型分发使用
 */
public class COMPONENTMESSAGE_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Shared by every lookup and filled only in the static block below; after class loading
     * nothing writes to it.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created before the putIndex calls because each of them writes into it; reordering these
        // steps would make class initialization throw.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // A handler string must equal the name of a method that takes exactly the listed event
        // type, since EventBus finds it by name and parameter type. The ThreadMode here, not a
        // reflective scan, decides the delivery thread, so it has to stay in step with the
        // method's @Subscribe annotation. BACKGROUND means a background thread for posts made on
        // the main thread, and the posting thread otherwise.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.MessageTcpHandler.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID8194Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.official.CCJunMsgListActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.chatimage.chatimagelist.ChatImageGridDialogFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.chat8.ChatMessage.class, ThreadMode.BACKGROUND),
        }));

        // Five onEvent overloads, told apart only by parameter type. SID40962Event is delivered on
        // MAIN here, while AddressBookFollowController takes the same event on BACKGROUND, so one
        // post can reach the two subscribers on different threads.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragment.SingleChatFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.CcEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.gif.TaskInfo.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", chatmsg.ChatMsgReceivedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.chat8.ChatMessage.class, ThreadMode.BACKGROUND),
        }));

        // SID41927Event goes to this container and to ChatOrderRecycleAdapter on BACKGROUND, but
        // to ChatSkillListContainer on MAIN. Changing one of these modes does not change the
        // others.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.order.ChatOrderViewContainer.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41927Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.controller.AddressBookFollowController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID60Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.BACKGROUND),
        }));

        // One handler that receives StringWhitelist on a background thread when the event is
        // posted from the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.FriendChatActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.chat8.StringWhitelist.class, ThreadMode.BACKGROUND),
        }));

        // This subscriber is listed under its plain im package name; the key must be the same
        // Class object that gets registered, or the lookup returns null.
        putIndex(new SimpleSubscriberInfo(im.StrangerMsgManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID11Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.order.ChatOrderRecycleAdapter.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41927Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.anchorinvite.AnchorInviteMessageListActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41184Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.manager.ImPushHelper.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.message.chat.model.CustomerServiceChatMsgBean.class, ThreadMode.BACKGROUND),
        }));

        // FriendChatFragment and StrangerChatFragment both handle PlaceholderMarker and
        // BlacklistEvent on MAIN, so one post of either event reaches both fragments when both are
        // registered.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragment.FriendChatFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.chat.BlacklistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", view.state.PlaceholderMarker.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.addressbook.AddressBookFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // The only entry here built with the two-argument SubscriberMethodInfo constructor, which
        // applies the library default ThreadMode.POSTING. The handler then runs on whatever thread
        // posted LoginSuccessEvent, while the other LoginSuccessEvent handlers in this table run
        // on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.MessageComponent.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.PublicAccountTcpHandler.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41377Event.class, ThreadMode.BACKGROUND),
        }));

        // Listed under the abstract base class so that EventBus, walking up from a registered chat
        // fragment subclass, finds this PermissionResultEvent handler through this class's key.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragment.AbstractChatFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.chatimage.ChatImageBrowserDialogFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.chat8.ChatMessage.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.controller.MessageCenterListController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID11Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.msgpush.newanchorpush.NewAnchorPushController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41868NewStarEvent.class, ThreadMode.MAIN),
        }));

        // UserDetailHolder is delivered on BACKGROUND, while the other two handlers of this
        // fragment run on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragment.StrangerChatFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", view.state.PlaceholderMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.model3.UserDetailHolder.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.chat.BlacklistEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.controller.AddressBookFansController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID60Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.addressbook.CCLordaNorFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Another base class entry; handlers declared here are picked up when EventBus reaches
        // this class while walking up from a registered room chat fragment.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragment.BaseRoomChatFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.event.UidEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent.class, ThreadMode.MAIN),
        }));

        // CCMsgPushUtil and SingleChatFragment both handle CcEvent on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.msgpush.CCMsgPushUtil.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.CcEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.chat8.ListScrollState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.controller.MessageListViewModel.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // LoginSuccessEvent and AppBackgroundEvent arrive on the main thread, while SID60Event may
        // arrive on a background thread, so state shared between these handlers is touched from
        // more than one thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.matchpush.MatchPushUtil.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.AppBackgroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID60Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.FriendTcp.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID11Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.SingleChatActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", share.ShareSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Unlike the other two SID41927Event subscribers, this container takes the event on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.order.ChatSkillListContainer.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.event.StateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.follow.FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.audio.event.TargetUid.class, ThreadMode.MAIN),
        }));

        // SID60Event is handled here on BACKGROUND, while MainTabChangeEvent and LoginSuccessEvent
        // are handled on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.message.enter.controller.MessageCenterStateController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID60Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.MainTabChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Files the entry under its subscriber's class; a repeated class would overwrite the earlier
     * entry without any error.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The lookup matches the exact Class object, so subclasses are not matched through a parent's
     * key. A null result makes EventBus consult its other indexes and, failing those, fall back to
     * scanning the class by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
