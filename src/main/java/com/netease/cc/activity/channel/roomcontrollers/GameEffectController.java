/*
 * Shows pop-up effects in the room: a role-upgrade banner when a counter event reports a role
 * change, and a wealth-level effect when a cid 4 TCP notice succeeds. Both paths defer the display
 * with postIdle and pass GameEffectPopWin the host activity and the room fragment's root view. The
 * controller joins the event bus in onViewCreated and leaves it in onDetach, where it also cancels
 * any showing effect. While the host fragment is not yet initialized, onCreate pauses the pop-up
 * and onDestroy resumes it.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.game.view.GameEffectPopWin;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID40990Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.role2.RoleResources;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.services.UserInfoNavigator;
import user.session.UserDataManager;
import app.state2.CounterState;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class GameEffectController extends RoomControllerBase {

    private static final String TAG = "NewEffectController";

    @Inject
    public GameEffectController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Returns the host fragment's root view, which serves as the pop-up's anchor. The result is
     * null when the host is not a BaseRoomFragment or its view does not exist yet.
     */
    private View getRoomView() {
        IControllerMgrHost controllerMgrHost = getHost();
        View roomRootView;
        if (controllerMgrHost instanceof BaseRoomFragment) {
            roomRootView = ((BaseRoomFragment) controllerMgrHost).getView();
        } else {
            roomRootView = null;
        }
        return roomRootView;
    }

    /**
     * The effect appears only for an upgrade: newRole must exceed oldRole, be at least 300 and not
     * equal 540. For example, old 200 and new 300 shows the banner, while old 300 and new 200, or
     * any move to 540, shows nothing.
     */
    private void showRoleEffect(final int oldRole, final int newRole, final int limit) {
        Logger.debug("GameEffectPopWin", "showRoleEffect. old role :" + oldRole + ", newRole : " + newRole, true);
        postIdle(new Runnable() {
            @Override
            public void run() {
                Logger.debug("GameEffectPopWin", "newRole "
                        + newRole + ", oldRole " + oldRole, true);
                if (newRole > oldRole && newRole >= 300 && newRole != 540) {
                    Drawable drawable = RoleResources.getRoleDrawable(newRole);
                    String roleName = RoleResources.getRoleName(newRole);
                    // A role with no drawable or an empty name produces no pop-up.
                    if (drawable != null && StringUtils.isNotEmpty(roleName)) {
                        GameEffectPopWin.showRoleEffect(hostActivity(GameEffectController.this), hostView(GameEffectController.this), drawable, roleName, limit);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        GameEffectPopWin.cancel();
    }

    /**
     * Pauses the pop-up while the host fragment reports initialized as false; onDestroy resumes it
     * under the same condition.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IControllerMgrHost host = getHost();
        if (host instanceof BaseRoomFragment) {
            if (!((BaseRoomFragment) host).initialized) {
                GameEffectPopWin.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IControllerMgrHost host = getHost();
        if (host instanceof BaseRoomFragment) {
            if (!((BaseRoomFragment) host).initialized) {
                // Resume is delayed by 400 ms rather than run at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameEffectPopWin.resume();
                    }
                }, 400L);
            }
        }
    }

    /**
     * Only counter updates with index 2 outside special mode drive the role effect. The event's
     * offset serves as the previous role and the current role from RoomRoleController as the new
     * one, while limit passes through unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CounterState counterState) {
        if (counterState.index == 2 && !ChannelDataController.getInstance().isSpecialMode()) {
            int role = RoomRoleController.getInstance().getRole();
            showRoleEffect(counterState.offset, role, counterState.limit);
        }
    }

    /**
     * Cancels any showing effect and clears the pop-up's fragment before leaving the bus joined in
     * onViewCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        GameEffectPopWin.cancel();
        GameEffectPopWin.setFragment(null, false);
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPageSelected(boolean isLandscape) {
        super.onPageSelected(isLandscape);
        GameEffectPopWin.setWideMode(isLandscape);
    }

    /**
     * Runs on a background thread and handles only cid 4 with result 0; a missing data object ends
     * it. The wealth level is refetched only when TCP login holds and the uid is the logged-in
     * user's (and not -1). The wealth effect is shown for any uid, using level 0 when the field is
     * absent.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40990Event event) {
        if (event.cid == 4 && event.result == 0) {
            JSONObject data = event.mData.mJsonData.optJSONObject("data");
            if (data == null) {
                return;
            }
            final int uid = data.optInt("uid");
            Logger.log("NewEffectController", "uid=" + uid + " isLogin=" + UserConfig.isTcpLogin());
            if (UserConfig.isTcpLogin() && UserDataManager.getUid() == uid && uid != -1) {
                UserInfoNavigator userInfoService = ServiceRegistry.getService(UserInfoNavigator.class);
                if (userInfoService != null) {
                    userInfoService.fetchWealthLevel(UserDataManager.getUid());
                }
            }
            final int level = data.optInt("level");
            // Display is handed to postIdle instead of running here on the background thread.
            postIdle(new Runnable() {
                @Override
                public void run() {
                    GameEffectPopWin.showWealthEffect(contextActivity(GameEffectController.this), hostView(GameEffectController.this), level);
                }
            });
        }
    }

    /**
     * Static accessors give the anonymous runnables the controller's host activity and room view;
     * hostActivity and contextActivity both return getHostActivity.
     */
    public static FragmentActivity hostActivity(GameEffectController gameEffectController) {
        return gameEffectController.getHostActivity();
    }

    public static View hostView(GameEffectController gameEffectController) {
        return gameEffectController.getRoomView();
    }

    public static FragmentActivity contextActivity(GameEffectController gameEffectController) {
        return gameEffectController.getHostActivity();
    }
}
