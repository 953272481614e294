/*
 * Owns the event-message container for one activity and decides what reaches it. attach adds the
 * container to the window's ad_layout, or on top of the decor view, and turns intake on.
 * addEventMsg checks that intake is on, the message has a config and the room is busy, then passes
 * the message on with the current orientation and runs handling and tracking by source. detach
 * empties the container but leaves it in place, updateLayout resizes it and moves messages across
 * orientations, and release drops every reference, after which no container can be created.
 */
package com.netease.cc.activity.channel.plugin.eventmsg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import app.ui.common.AppContext2;

import app.component.ServiceRegistry;

import app.state3.RoomState;

import channel.message.EventMsgMatcher;

import listener2.ChangeListener;

import room.controller.RoomPanelController;

import roomevent.EventMsgClickListener;

import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.utils.DeviceInfo;

import org.json.JSONObject;

public class EventMsgManager {
    private static final String TAG = "TAG_EVENT_MSG";

    /**
     * Tag set on the container so hasContainer and removeContainer can find it in the decor view
     * tree.
     */
    private static final String tag_event_msg_container = "container_event_msg";

    private Activity activity;

    private ChangeListener hostInfo;


    private EventMsgContainer container = null;
    /**
     * Callback environment handed to the container and its effects. It exposes the activity and
     * the host and decides the orientation.
     */
    private EventMsgClickListener environment;
    // 标示是否已开启
    private boolean enabled = false;

    public EventMsgManager(Activity activity, ChangeListener hostInfo) {
        this.activity = activity;
        this.hostInfo = hostInfo;
        this.environment = new EventMsgClickListener() {

            @Override
            public Activity getActivity() {
                return EventMsgManager.this.activity;
            }

            @Override
            public ChangeListener getPageController() {
                return EventMsgManager.this.hostInfo;
            }

            // Used throughout this class as the portrait test: true when the activity requests a
            // portrait rotation, and the interface default once the activity is gone.
            @Override
            public boolean supportsSmoothSwitch() {
                if (EventMsgManager.this.activity == null) {
                    return super.supportsSmoothSwitch();
                } else {
                    return DeviceInfo.isPortraitRotation(EventMsgManager.this.activity.getRequestedOrientation());
                }
            }
        };
    }

    /**
     * 创建活动弹幕容器
     */
    private void createContainer() {
        if (activity == null) {
            return;
        }

        int width = 0;
        int height = 0;
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup realContent = content.findViewById(R.id.ad_layout);
        // Portrait covers the shorter screen side by the live panel height less 5dp. Landscape
        // covers the whole screen, larger side by smaller side.
        if (environment.supportsSmoothSwitch()) { //竖屏
            int media_total_height = ResHelper.getDimensionPixelOffset2(R.dimen.channel_livepanel_height);
            width = ResHelper.getScreenSmallerSide();
            height = media_total_height - DensityUtil.dpToPx(activity, 5f);
        } else { //横屏
            width = ResHelper.getScreenLargerSide();
            height = ResHelper.getScreenSmallerSide();
        }

        container = new EventMsgContainer(activity, environment);
        container.setTag(tag_event_msg_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        container.setLayoutParams(params);
        if (realContent != null) {
            realContent.addView(container);
        } else {

            // Inserting at index childCount adds the container as the last child, so it draws
            // above the decor view's other children.
            int count = content.getChildCount();

            // 没有ad_layout时添加到根视图的最上层
            content.addView(container, count);
        }
    }

    /**
     * 检查当前是否已经有活动弹幕容器
     *
     * @return 布尔类型结果
     */
    private boolean hasContainer() {
        // Looks for any view with the tag in the decor tree. A container removed from the window
        // therefore counts as absent, and attach then builds a new one.
        if (activity == null || container == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        View eventMsgContainer = content.findViewWithTag(tag_event_msg_container);
        return eventMsgContainer != null;
    }


    /**
     * 按活动消息来源处理并打点
     *
     * @param event 活动消息
     */
    private void onEventClicked(@NonNull EventMsgObj event) {
        // Branches on the message source. Red packets set the room panel layout to the packet id,
        // gift banners report a tracking event with the serial number and uid as JSON, and two
        // message kinds matched by EventMsgMatcher report their own tracking.
        if ("red_packet".equals(event.from)) {
            RoomPanelController layoutContainer = ServiceRegistry.getService(RoomPanelController.class);
            if (layoutContainer != null) {
                layoutContainer.setLayout(event.redPacketId);
            }
        } else if ("ent_gift_banner".equals(event.from)) {
            // JSONObject.put can throw JSONException; if it does, only this tracking event is
            // lost.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sn_id", event.sn_no);
                jsonObject.put("uid", event.uid);
                String jsonString = jsonObject.toString();
                BusinessUtil.trackEvent(AppContext2.getApplication(), "clk_mob_game_2_66", "-2", "-2", "-2", jsonString);
            } catch (Exception e) {
                Logger.warn(TAG, "onClickEventNotification()", e);
            }
        } else if (EventMsgMatcher.isMsg20912(event)) {
            BusinessUtil.trackMsg20912Click();
        } else if (EventMsgMatcher.isMsg20911(event)) {
            BusinessUtil.trackMsg20911Click();
        }
    }


    /**
     * 移除活动容器
     */
    private void removeContainer() {
        if (activity == null || container == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        View eventMsgContainer = content.findViewWithTag(tag_event_msg_container);
        // Removes the container from whatever parent it has, but only while a tagged view can
        // still be found in the decor tree.
        if (eventMsgContainer != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /**
     * 添加活动消息
     *
     * @param event            具体的活动消息实体
     * @param interfaceManager 房间里的一些服务
     */
    public void addEventMsg(EventMsgObj event, IControllerMgrHost interfaceManager) {
        // The checks run in order: intake on, message and its config present, room busy. A message
        // that fails any of them is dropped, not queued.
        if (!enabled) {
            Logger.debug(TAG, "addEventMsg  没有设置执行中，则不添加活动消息");
            return;
        }
        if (event == null || event.mConfig == null) {
            Logger.debug(TAG, "addEventMsg   消息为空或配置为空，则不添加活动消息");
            return;
        }

        if (!RoomState.getInstance().isBusy()) {
            Logger.debug(TAG, "addEventMsg   没停留在房间，则不添加活动消息");
            return;
        }
        if (container != null) {
            // Orientation is read when the message is added, so each message goes to the lanes of
            // the orientation current when it arrived.
            boolean smooth = environment.supportsSmoothSwitch();
            container.addEventMsg(smooth, event);
        } else {
            Logger.debug(TAG, "addEventMsg  mContainer is null err");
        }
        // Runs for each message that passes the checks, even when the container is null.
        onEventClicked(event);
    }

    /**
     * 获取配置类
     *
     * @return 配置类
     */
    public EventMsgClickListener getEnvironment() {
        return environment;
    }

    /**
     * 更新容器位置和布局
     *
     * @param portrait 是否竖屏
     */
    public void updateLayout(boolean portrait) {
        if (activity == null || container == null) {
            return;
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();

        // Same split as createContainer, but here the portrait height is the media total height
        // plus the status bar height, less 5dp.
        if (environment.supportsSmoothSwitch()) {
            int topBarHeightOfAndroid = DensityUtil.getStatusBarHeight(activity); // 安卓顶部的状态栏的高度
            int mediaPartHeight = ResHelper.getDimensionPixelOffset2(R.dimen.channel_media_total_height);
            lp.width = ResHelper.getScreenSmallerSide();
            lp.height = mediaPartHeight + topBarHeightOfAndroid - DensityUtil.dpToPx(activity, 5f);
        } else {
            lp.width = ResHelper.getScreenLargerSide();
            lp.height = ResHelper.getScreenSmallerSide();
        }
        container.setLayoutParams(lp);


        // The container treats this argument as the orientation being left and moves queued
        // messages to the other orientation's lanes.
        container.switchOrientation(portrait);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The container is taken out of the view tree before it is released. Afterward activity
        // and environment are null, so attach cannot create a new container.
        if (container != null) {
            removeContainer();
            container.release();
            container = null;
        }
        activity = null;
        enabled = false;
        environment = null;
        hostInfo = null;
    }

    /**
     * 打开开关
     */
    public void attach() {
        // Creates a container only when none is found in the decor view, then turns intake on.
        if (!hasContainer()) {
            createContainer();
        }
        enabled = true;
    }

    /**
     * 关闭开关
     */
    public void detach() {
        // Empties the queues but keeps the container attached, so a later attach reuses it.
        if (container != null) {
            container.reset();
        }
        enabled = false;
    }

    /**
     * 设置容器可见性
     * @param visible 是否可见
     */
    public void setContainerVisible(boolean visible) {
        if (container != null) {
            // GONE also takes the container out of layout, not only out of drawing.
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
