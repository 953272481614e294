/*
 * Shows entrance banners in the room when entry messages arrive. onViewCreated finds the
 * container, builds a RoomEntranceView and an EntranceBannerLoader queue on it, and registers with
 * EventBus and the host fragment's lifecycle. onEvent parses each SID41759Event with cid 3 into an
 * EntranceBannerBean and appends it to the loader, which plays entrances one at a time. The
 * container is shown only while the enabled and hidden flags both allow it. onDetach clears the
 * queue, releases the view's pending callbacks and unregisters from EventBus.
 */
package com.netease.cc.activity.channel.roomcontrollers.entrance;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.netease.cc.R;
import com.netease.cc.activity.channel.roomcontrollers.entrance.model.EntranceBannerBean;
import com.netease.cc.activity.channel.roomcontrollers.entrance.utils.EntranceBannerLoader;
import com.netease.cc.activity.channel.roomcontrollers.entrance.view.RoomEntranceView;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41759Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import app.ui.common.StringUtils;

import beldalin.BeldaLinManager;

import javax.inject.Inject;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.roomcontroller.ControllerRegistry;

import user.session.UserDataManager;

import tracking.LifecycleTracker;

/**
 * 入场横幅
 * 用于处理 进入直播间时的入场横幅效果
 */
@FragmentScope
public class RoomEntranceEffectController extends ViewRoomController implements LifecycleObserver {

    private static final String TAG = "RoomEntranceEffectContr";

    private RoomEntranceView entranceView;
    private FrameLayout container;
    private boolean hidden = false; // true to hide or false to show in page select
    private boolean enabled = true;  // true to show or false to hide
    private EntranceBannerLoader bannerLoader;

    @Inject
    public RoomEntranceEffectController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Defers observeShieldState through ThreadUtil.post; this is called from onViewCreated before
     * the container is looked up.
     */
    private void scheduleObserve() {
        ThreadUtil.post(() -> observeShieldState());
    }

    // 接口请求
    private void requestEntrance() {
        // Sends the request only while TCP is logged in; otherwise nothing is sent, and no retry
        // is scheduled here.
        if (UserInfoHelper.isTcpLogin()) {
            ChannelTcpSender.sendAnchorUid(getCurrentRoomId());
        }
    }

    /**
     * Derives the room id from the session manager's top uid, and falls back to 0 when there is no
     * session manager.
     */
    private int getCurrentRoomId() {
        BeldaLinManager manager = ChannelDataController.getInstance().getSessionManager();
        return manager != null ? StringUtils.toRoomId(manager.getTopUid()) : 0;
    }

    private void setupEntranceViews() {
        // The view wraps the container found in onViewCreated, and the loader needs the view so it
        // can attach its finished callback, so this order is required.
        entranceView = new RoomEntranceView(container);
        bannerLoader = new EntranceBannerLoader(entranceView);

        // Registering lets onEvent receive banner messages; the matching unregister is in
        // onDetach.
        EventBusRegisterUtil.register(this);
        registerLifecycleObserver();
    }

    /**
     * Any non-null value, true or false, drops every queued entrance; null is ignored.
     */
    private void onShieldStateChanged(Boolean enterMsg) {
        if (enterMsg == null) {
            return;
        }
        if (bannerLoader != null) {
            bannerLoader.clearQueue();
        }
    }

    private void observeShieldState() {
        // The observer is bound to the host fragment, so its callbacks follow that fragment's
        // lifecycle.
        RoomShieldDataManager.getInstance().enterMsg.observe(getHostFragment(), this::onShieldStateChanged);
    }

    private void onEnabledChanged(Boolean host) {
        if (host == null) {
            return;
        }
        enabled = host;
        updateVisibility();
    }

    private void updateVisibility() {
        // The container is visible only when enabled is true and hidden is false; for example,
        // enabled=true with hidden=true gives GONE. This relies on container having been assigned
        // in onViewCreated.
        if (enabled && !hidden) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        requestEntrance();
        LifecycleTracker.trackStart();
    }

    public void registerLifecycleObserver() {
        Fragment fragment = getHostFragment();
        if (fragment != null) {
            fragment.getLifecycle().addObserver(this);
        } else {
            Logger.warn(TAG, "compact fragment is null!");
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        scheduleObserve();

        // The container must be found before setupEntranceViews runs, because RoomEntranceView is
        // built around it.
        container = view.findViewById(R.id.layout_common_entrance_effect_container);
        setupEntranceViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleTracker.trackResume();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Any non-zero trim level sends the entrance request again; level 0 only records the trim.
        if (level != 0) {
            requestEntrance();
        }
        LifecycleTracker.trackTrim(level);
    }

    /**
     * BACKGROUND mode delivers the event off the main thread, so the JSON parsing below does not
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41759Event event) {
        try {
            // Events whose cid is not 3 are ignored.
            if (event.cid != 3) {
                return;
            }

            if (event.optData() == null)
                return;
            String json = event.optData().toString();
            Logger.info("SID41759Event ", json);
            EntranceBannerBean bean = JsonModel.parseObject(json, EntranceBannerBean.class);
            if (bean == null) {
                return;
            }
            // 屏蔽入场消息时仅展示自己的入场横幅
            if (RoomShieldDataManager.isEnterMsgEnabled() && bean.uid != UserDataManager.getUid()) {
                // While entrance messages are shielded, only a bean whose uid matches the current
                // user passes; all others are dropped before queueing.
                return;
            }
            if (bannerLoader != null) {
                // Appended at the tail, so entrances play in arrival order.
                bannerLoader.enqueueTail(bean);
            }
        } catch (Exception e) {
            // Any failure while reading or parsing the payload is logged and the event is dropped,
            // rather than thrown back to EventBus.
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Queued entrances are dropped first, then the view's handler is released, so no scheduled
        // banner switch runs after detach.
        if (bannerLoader != null) {
            bannerLoader.clearQueue();
        }

        if (entranceView != null) {
            entranceView.release();
        }
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPageSelected(boolean hidden) {
        super.onPageSelected(hidden);

        if (bannerLoader != null) {
            // The loader gets the flag before the local state changes; the container's visibility
            // is then recomputed.
            bannerLoader.sendFlag(hidden);
        }
        this.hidden = hidden;
        updateVisibility();
    }
}
