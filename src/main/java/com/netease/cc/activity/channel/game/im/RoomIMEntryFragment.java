/*
 * A room controller for the IM entry point. It finds the bottom IM button and the red dot, keeps
 * the dot in line with unread counts from IxtaRiaService2, and turns EventBus messages into IM
 * dialogs or skill-order flows. The EventBus subscription runs from onViewCreated(View) to
 * onDetach. In landscape, message handling is postponed by 500 ms through postDelayed. Each kind
 * of flow keeps its own Disposable, which is cleared before the next one starts. Logging out, or
 * selecting the page for the first time, closes the IM dialog.
 */
package com.netease.cc.activity.channel.game.im;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CCRedDotView;

import app.channel.room.GameRoomDisplayController;
import app.component.ServiceRegistry;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.AccountManager;
import app.services.IxtaRiaService2;

import im.message.MsgCenterListBean;

import lottie.ResultCallback;

import dialog.DialogHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import os.ChatMessage;
import os.ImMessageEvent;

@FragmentScope
public class RoomIMEntryFragment extends ViewRoomController {

    public static final String TAG = "Room_IM";

    private View bottomImView;

    private CCRedDotView imRedDotView;

    /**
     * inviteTask and chatTask hold the running service flows from showUserDialog and
     * showChatDialog. Each is disposed before it is reassigned, so starting a new flow of one kind
     * cancels the last.
     */
    private Disposable inviteTask;
    private Disposable chatTask;
    private Disposable loginTask;
    private Disposable pendingTask;
    /**
     * The delayed fields hold the 500 ms postponed calls made in landscape. Each new event of the
     * same kind disposes the pending call, so only the latest one runs.
     */
    private Disposable delayedShowTask;
    private Disposable delayedOpenTask;
    private Disposable delayedRoomTask;
    private Disposable retryTask;

    @Inject
    public GameRoomDisplayController roomHelper;

    @Inject
    public RoomIMEntryFragment(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Used by the callback in onHide. It returns null when onViewCreated found no red-dot view.
     */
    public static CCRedDotView getRedDotView(RoomIMEntryFragment fragment) {
        return fragment.imRedDotView;
    }

    /**
     * Schedules the runnable 500 ms later through RxUtils, bound to this controller. The returned
     * Disposable cancels the call.
     */
    private Disposable postDelayed(Runnable runnable) {
        return RxUtils.scheduleDelayedBound(this, runnable, 500L);
    }

    private void dismissIMDialog() {
        // Finds the dialog in the host fragment manager by the simple class name as its tag.
        DialogHelper.dismissByTag(getHostFragmentManager(), RoomIMDialogFragment.class.getSimpleName());
    }

    private int getFragmentHeight() {
        // The height comes from the injected roomHelper, so every path that opens a panel depends
        // on that injection having happened.
        return roomHelper.getImPanelHeight();
    }

    /**
     * These wrappers are the targets of the delayed lambdas. They call the same methods that the
     * portrait path calls directly.
     */
    private void onUserEvent(ChatMessage chatMessage) {
        showUserDialog(chatMessage);
    }

    private void onChatEvent(ChatMessage chatMessage) {
        showChatDialog(chatMessage);
    }

    private void onRoomEvent(ImMessageEvent messageEvent) {
        sendRoomEvent(messageEvent);
    }

    private void onBottomImClick(View view) {
        IxtaRiaService2 service2 = ServiceRegistry.getService(IxtaRiaService2.class);
        // The IM service fragment is added to the host only in portrait. Clicks in landscape do
        // nothing.
        if (service2 != null && DeviceInfo.isPortraitOrientation2(getHostActivity())) {
            service2.addFragment(getHostFragment());
        }
    }

    private void sendRoomEvent(ImMessageEvent messageEvent) {
        IxtaRiaService2 service2 = ServiceRegistry.getService(IxtaRiaService2.class);
        if (service2 != null) {
            service2.showSkillPicker(getHostActivity(), getHostFragmentManager(), messageEvent.targetId, messageEvent.data, getFragmentHeight());
        }
    }

    private void showUserDialog(ChatMessage chatMessage) {
        RxUtils.disposeAll(inviteTask);
        IxtaRiaService2 service2 = ServiceRegistry.getService(IxtaRiaService2.class);
        // In landscape, or when the service is missing, no order is requested and inviteTask stays
        // disposed.
        if (service2 != null && DeviceInfo.isPortraitOrientation2(getHostActivity())) {
            inviteTask = service2.requestSkillOrder(chatMessage.uid, getFragmentHeight(), getHostActivity(), this);
        }
    }

    private void showChatDialog(ChatMessage chatMessage) {
        RxUtils.disposeAll(chatTask);
        IxtaRiaService2 service2 = ServiceRegistry.getService(IxtaRiaService2.class);
        if (service2 != null && DeviceInfo.isPortraitOrientation2(getHostActivity())) {
            // The bundle carries the message fields and the panel height under the keys passed to
            // createSkillOrderFlow.
            Bundle bundle = new Bundle();
            bundle.putString("uid", chatMessage.uid);
            bundle.putString("item_uuid", chatMessage.itemUuid);
            bundle.putString("param_source", chatMessage.source);
            bundle.putString("param_group_name", chatMessage.groupName);
            bundle.putInt("key_fragment_height", getFragmentHeight());
            bundle.putString("param_first_send_msg", chatMessage.firstSendMsg);
            bundle.putBoolean("param_open_input_soft", chatMessage.openInputSoft);
            // accompany_info is absent unless extra is a IxtaRiaAnchorSkillInfo.
            if (chatMessage.extra instanceof IxtaRiaAnchorSkillInfo) {
                bundle.putSerializable("accompany_info", (IxtaRiaAnchorSkillInfo) chatMessage.extra);
            }
            chatTask = service2.createSkillOrderFlow(getHostActivity(), getHostFragmentManager(), this, bundle);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // The click listener and the unread-count callback are attached each time onHide runs, not
        // when the view is created.
        bottomImView.setOnClickListener(this::onBottomImClick);


        IxtaRiaService2 service2 = ServiceRegistry.getService(IxtaRiaService2.class);
        if (service2 != null) {
            // The result is cast to a list of message-center entries. The dot is hidden first and
            // then shown at the first entry with a positive count. For example, counts 0, 3, 0
            // show it and stop at the second entry. An empty list or all zeros leave it hidden.
            service2.registerFragmentCallback(getHostFragment(), new ResultCallback<Object>() {
                @Override
                public void onResult(Object o) {
                    @SuppressWarnings("unchecked")
                    ArrayList<MsgCenterListBean> msgCenterListBeans = (ArrayList<MsgCenterListBean>) o;
                    if (getRedDotView(RoomIMEntryFragment.this) != null) {
                        getRedDotView(RoomIMEntryFragment.this).setVisibility(View.GONE);
                        for (MsgCenterListBean msgCenterListBean : msgCenterListBeans) {
                            if (msgCenterListBean.count > 0) {
                                getRedDotView(RoomIMEntryFragment.this).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomImView = view.findViewById(R.id.team_audio_bottom_im_iv);
        imRedDotView = view.findViewById(R.id.im_red_dot);
        // The red dot starts hidden until the unread-count callback reports a positive count.
        if (imRedDotView != null) {
            imRedDotView.setBadgeView(6);
            imRedDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Registration here is matched by unregister in onDetach.
        EventBusRegisterUtil.register(this);
    }

    public void showRoomIM() {
        // A user without a TCP login gets the room login fragment with a prompt instead of the
        // dialog. If there is no host activity, nothing is shown.
        if (UserConfig.isTcpLogin()) {
            if (getHostActivity() != null) {
                RoomIMDialogFragment.show(getHostActivity(), getHostFragmentManager(), getFragmentHeight());
            }
        } else {
            AccountManager service = ServiceRegistry.getService(AccountManager.class);
            if (service != null) {
                service.showRoomLoginFragment(getHostActivity(), "登录查看私信", "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // A logout closes any open IM dialog.
        dismissIMDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPageSelected(boolean first) {
        // Only the first selection of the page closes the dialog. Later selections leave it open.
        if (first) {
            dismissIMDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessage chatMessage) {
        int type = chatMessage.chatType;
        // Image messages start the user order flow, but only inside a BaseRoomFragment host. In
        // landscape the call is postponed, and showUserDialog still requires portrait after the
        // delay, so the request is made only if the orientation has changed by then.
        if (type == ChatMessage.TYPE_IMAGE) {
            if (!(getHostFragment() instanceof BaseRoomFragment)) {
                return;
            }
            RxUtils.disposeAll(delayedShowTask);
            if (DeviceInfo.isLandscapeOrientation2(getHostActivity())) {
                delayedShowTask = postDelayed(() -> onUserEvent(chatMessage));
            } else {
                showUserDialog(chatMessage);
            }
        } else if (type == ChatMessage.TYPE_VIDEO) {
            // Video messages open the IM dialog unless one is already in the host fragment
            // manager, which prevents a second copy.
            if (DialogHelper.findFragment(getHostFragmentManager(), RoomIMDialogFragment.class) == null) {
                showRoomIM();
            }
        } else if (type == ChatMessage.TYPE_SYSTEM) {
            if (!(getHostFragment() instanceof BaseRoomFragment)) {
                return;
            }
            // System messages follow the same delay pattern for the chat flow. showChatDialog
            // likewise acts only in portrait.
            RxUtils.disposeAll(delayedOpenTask);
            if (DeviceInfo.isLandscapeOrientation2(getHostActivity())) {
                delayedOpenTask = postDelayed(() -> onChatEvent(chatMessage));
            } else {
                showChatDialog(chatMessage);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImMessageEvent event) {
        // Only TYPE_OPEN events in a BaseRoomFragment host are handled. sendRoomEvent has no
        // orientation check, so the delayed call still opens the skill picker in landscape.
        if (event.eventType == ImMessageEvent.TYPE_OPEN && getHostFragment() instanceof BaseRoomFragment) {
            RxUtils.disposeAll(delayedRoomTask);
            if (DeviceInfo.isLandscapeOrientation2(getHostActivity())) {
                delayedRoomTask = postDelayed(() -> onRoomEvent(event));
            } else {
                sendRoomEvent(event);
            }
        }
    }
}
