/*
 * Module lifecycle entry point for messaging. It supplies the module's Dagger component. On create
 * it starts the message singletons and the push and stranger-message handlers, then subscribes
 * itself to the event bus. On stop it unregisters the stranger manager and the new-anchor push
 * events. Each login success event starts the friend login work and the public account handler.
 */
package com.netease.cc.message;

import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.dagger.component.D2ComponentTemplate;
import com.netease.cc.message.manager.ImPushHelper;
import com.netease.cc.message.matchpush.MatchPushUtil;
import com.netease.cc.message.msgpush.CCMsgPushUtil;
import com.netease.cc.message.msgpush.newanchorpush.NewAnchorPushController;

import os.MessageDaggerComponent;

import im.StrangerMsgManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageComponent extends D2ComponentTemplate<MessageDaggerComponent> {

    @Override
    public MessageDaggerComponent getAppD2Component() {
        return DaggerMessageComponent.create();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called only so that the instance gets created
        MessageTcpHandler.getInstance();
        FriendTcp.getInstance();
        CCMsgPushUtil.getInstance().register();
        MatchPushUtil.getInstance().registerCallbacks();
        StrangerMsgManager.getInstance().register();
        // Registration is what lets onEvent receive LoginSuccessEvent.
        EventBusRegisterUtil.register(this);
        ImPushHelper.init();
    }

    @Override
    public void onStop() {
        super.onStop();
        StrangerMsgManager.getInstance().unregister();
        NewAnchorPushController.getInstance().unregisterEvents();
    }

    /**
     * With POSTING, the handler runs on the thread that posted the event, so both calls run there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginSuccessEvent event) {
        FriendTcp.getInstance().onLoginAsync();
        PublicAccountTcpHandler.getInstance().start();
    }

}
