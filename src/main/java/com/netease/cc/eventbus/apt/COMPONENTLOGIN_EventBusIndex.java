/*
 * Maps each login-module subscriber class to its event-handler methods, so EventBus can register
 * those classes from a prebuilt table instead of scanning each one by reflection. The static
 * initializer fills the table once, when this class is first loaded, by passing one
 * SimpleSubscriberInfo per subscriber to putIndex, which files it under that subscriber's class.
 * Each entry pairs a handler method name with the event type it accepts and the thread it is
 * delivered on. getSubscriberInfo is the only read path: EventBus calls it with a class being
 * registered and gets that class's entry or null.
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
public class COMPONENTLOGIN_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object. It is written only during static initialization
     * and only read afterwards, through getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call, which writes into this map; if a
        // putIndex call ran above this line, class initialization would fail with a
        // NullPointerException.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each method entry names a method on the subscriber that takes exactly the listed event
        // type, because EventBus finds the method by name and parameter type. The thread mode
        // given here is the one used for delivery, so it must match the handler's @Subscribe
        // annotation. The true argument is the library's shouldCheckSuperclass flag, set on every
        // entry in this file. MAIN delivers on the Android main thread. BACKGROUND delivers on a
        // background thread when the event is posted from the main thread, and otherwise on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.util.UrsLoginManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID16385Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
        }));

        // Thread modes are set per handler, not per subscriber: this activity takes
        // TCPTimeoutEvent on MAIN but SID6144Event on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.activity.LoginActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
        }));

        // All six handlers share the name onEvent, so they are overloads told apart only by
        // parameter type. Adding an entry whose event type matches no overload breaks registration
        // of this fragment.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.fragment.LoginEnterFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.AppBackgroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", login.event.PickerMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", login.event.UnusedMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.fragment.PhoneSmsLoginFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
        }));

        // With BACKGROUND, the handler runs off the main thread whenever AuthResultEvent is posted
        // from the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.manager.WeixinAuthorizeLogin.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", authevent.AuthResultEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.fragment.PhoneLoginFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", event.AudioHallCommonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(login.account.ThirdPartyLoginManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", auth.ThirdAuthorizeResultEvent.class, ThreadMode.MAIN),
        }));

        // This activity takes TCPTimeoutEvent on BACKGROUND, while LoginActivity and
        // LoginEnterFragment take the same event on MAIN. One post of that event therefore reaches
        // these subscribers on different threads.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.activity.SwitchActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", event.AccountUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
        }));

        // LoginTcpManager is the only subscriber in this table whose handlers use names other than
        // onEvent. Each string must follow its method's real name; a rename that isn't mirrored
        // here leaves EventBus unable to find the method when the class registers.
        putIndex(new SimpleSubscriberInfo(login.tcp.LoginTcpManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onLoginEvent", com.netease.cc.common.tcp.event.SID2Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onThirdPartLoginEvent", com.netease.cc.common.tcp.event.SID41496Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID16385Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTCPTimeoutEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // UnusedMarker is also listed for LoginEnterFragment, so one post of it reaches both
        // subscribers when both are registered.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.manager.ThirdAuthorizeManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.login.auth.ThirdAuthorizeLoginTcpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", login.event.UnusedMarker.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.fragment.SwitchAccountFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.ThirdAuthorizeExpiredEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.thirdpartylogin.fragment.MailLoginFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", event.AudioHallCommonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
        }));

        // A base class gets its own entry so that EventBus, walking up from a registered subclass,
        // finds these two handlers through this class's key.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.login.activity.BaseReLoginDialogActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Files the entry under its own subscriber class. A second entry for the same class would
     * replace the first, so each subscriber should appear once in the initializer.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The lookup uses exact Class identity, so a subclass with no entry of its own gets null even
     * when its superclass has one. Null tells EventBus that this index does not know the class; it
     * then tries other registered indexes and otherwise scans the class by reflection.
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
