/*
 * Connects the game room fragment to app-wide room interfaces. The constructor registers an
 * IRoomInteraction with RoomInteractionHolder and sets a RoomFragmentCallback as the current room
 * in RoomManager. Both delegate to roomFragment, which is only assigned in onViewCreated from the
 * host. Callbacks that check roomFragment for null return defaults before then, but
 * getCurrentMode, getScreenOrientation, getActivity and getFragmentActivity need it to be set. A
 * nick selection arrives as a NickWrapper event on the main thread and goes to sendNically, which
 * sends through the message fragment in portrait when logged in, or opens login otherwise.
 * onDetach clears both registrations and unregisters from the event bus.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.game.fragment.tab.BaseMessageFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;

import app.audio.event.NickWrapper;
import app.common.RoomManager;
import app.component.ServiceRegistry;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.services.AccountManager;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import interaction.RoomInteractionHolder;
import room.message.di.ChooseRoomMsgController;
import room.ui.RoomFragmentCallback;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class RoomInteractionController extends RoomControllerBase {

    private static final String TAG = RoomInteractionController.class.getSimpleName();

    /**
     * Null from construction until onViewCreated assigns the host.
     */
    private GameRoomFragment roomFragment;

    @Inject
    public RoomInteractionController(ControllerRegistry registry) {
        super(registry);
        // Field initializers run right after super(registry), so both roomInteraction and
        // interaction are already non-null here even though they are declared below the
        // constructor.
        RoomInteractionHolder.getInstance().register(roomInteraction);
        RoomManager.getInstance().setCurrentRoom(interaction);
    }

    /**
     * The same instance is set as RoomManager's current room and is also used directly by onEvent.
     */
    public RoomFragmentCallback interaction = new RoomFragmentCallback() {
        @Override
        public BaseRoomFragment getRoomFragment() {
            return roomFragment;
        }

        @Override
        public void setLoading(boolean isEnable) {

        }

        @Override
        public void onSwitchClick() {
            // The banner dialog opens the chosen item itself; the room keeps its state.
        }

        @Override
        public void onNickSelected(NickModel nick) {
            // Nick selections are always sent with quality 0.
            RoomInteractionController.this.sendNically(0, nick);
        }

        @Override
        public void onPageSelected(int mode) {
            // The controller is looked up by class name; if it is not registered, the mode change
            // is ignored.
            ChooseRoomMsgController chooseRoomMsgController = (ChooseRoomMsgController) getControllerByName(ChooseRoomMsgController.class.getName());
            if (chooseRoomMsgController != null) {
                chooseRoomMsgController.setViewMode(mode);
            }
        }

        @Override
        public void onStateChanged(int flag, boolean start) {
            if (roomFragment != null) {
                roomFragment.onStateChanged(flag, start);
            }
        }

        @Override
        public void onRefresh() {
            if (roomFragment != null) {
                roomFragment.refreshIfLandscape();
            }

        }

        @Override
        public void onValueChanged(String key, boolean value) {
            if (roomFragment != null) {
                roomFragment.onValueChanged(key, value);
            }
        }

        @Override
        public int getCurrentMode() {
            // Returns the fragment's getUserCount and needs roomFragment to be set.
            return roomFragment.getUserCount();
        }

        @Override
        public void updateLayout(boolean isVoice, int y) {
            if (roomFragment != null) {
                roomFragment.onVoiceStateUpdate(isVoice, y);
            }
        }

        // The action is passed as the second argument to sendWithoutNick. Logged-in users in a
        // landscape layout send nothing, and logged-out users get the login screen only while the
        // fragment has an activity.
        @Override
        public void onSeatClicked(final int action) {
            if (roomFragment != null) {

                if (UserConfig.isTcpLogin()) {
                    if (!DeviceInfo.isLandscapeRotation(roomFragment.getLayoutMode())) {
                        BaseMessageFragment fragment = roomFragment.getRoomMessageFragment();
                        if (fragment != null) {
                            fragment.sendWithoutNick(roomFragment, action);
                        }
                    }
                } else {
                    if (roomFragment.getActivity() != null) {
                        AccountManager manager = ServiceRegistry.getService(AccountManager.class);
                        if (manager != null) {
                            manager.showRoomLoginFragment(roomFragment.getActivity(), "");
                        }
                    }
                }
            }
        }

        @Override
        public RoomControllerBase getController(String controllerName) {
            if (roomFragment != null) {
                return roomFragment.getControllerByName(controllerName);
            }
            return null;
        }

        @Override
        public void onMessage(ChannelMessageModel absModel) {
            // Reads the same roomFragment field through getRoomFragment.
            BaseRoomFragment fragment = getRoomFragment();
            if (fragment != null) {
                fragment.onRoomDataUpdated(absModel);
            }

        }

        @Override
        public String getRoomTitle() {
            if (roomFragment != null) {
                // The title is the fragment's pendingAction field; with no fragment, an empty
                // string is returned.
                return roomFragment.pendingAction;
            }
            return "";
        }

        @Override
        public View attachView(View panel) {
            // View creation is delegated to ChooseRoomMsgController; null is returned when that
            // controller is absent.
            ChooseRoomMsgController msgController = (ChooseRoomMsgController) getControllerByName(ChooseRoomMsgController.class.getName());
            if (msgController != null) {
                return msgController.createView(panel);
            }
            return null;
        }

        public boolean sendChatMessage(String msg) {
            // Stays false when ChatLimitController is absent; otherwise it holds that controller's
            // sendMessage result.
            boolean result = false;
            ChatLimitController chatLimitController = (ChatLimitController) getControllerByName(ChatLimitController.class.getName());
            if (chatLimitController != null) {
                result = chatLimitController.sendMessage(msg);
            }
            return result;
        }
    };

    private IRoomInteraction roomInteraction = new IRoomInteraction() {

        @Override
        public int getScreenOrientation() {
            // Needs roomFragment to be set, as do getActivity and getFragmentActivity below.
            return roomFragment.getDisplayMode();
        }

        @Override
        public Activity getActivity() {
            return roomFragment.getActivity();
        }

        @Override
        public FragmentManager getChildFragmentManager() {
            FragmentManager fm = null;
            // A child FragmentManager is returned only while the fragment is attached; otherwise
            // null.
            if (roomFragment != null && roomFragment.isAdded()) {
                fm = roomFragment.getChildFragmentManager();
            }
            return fm;
        }

        @Override
        public Fragment getFragment() {
            return roomFragment;
        }

        @Override
        public FragmentActivity getFragmentActivity() {
            return roomFragment.getActivity();
        }
    };

    private void sendNically(int quality, NickModel nick) {
        // Returns without any action when there is no nick or no fragment.
        if (null == nick || roomFragment == null || !(roomFragment instanceof GameRoomFragment)) {
            return;
        }

        if (UserConfig.isTcpLogin()) {
            if (!DeviceInfo.isLandscapeRotation(roomFragment.getLayoutMode())) {
                BaseMessageFragment fragment = roomFragment.getRoomMessageFragment();
                if (fragment != null) {
                    // A nick is attached only when both its nick and uid are non-empty; for
                    // example, an empty uid falls back to sendWithoutNick.
                    if (!StringUtils.isNullOrEmpty(nick.nick) && !StringUtils.isNullOrEmpty(nick.uid)) {
                        fragment.sendWithNick(roomFragment, quality, nick);
                    } else {
                        fragment.sendWithoutNick(roomFragment, quality);
                    }
                }
            }
        } else {
            if (roomFragment.getActivity() != null) {
                AccountManager manager = ServiceRegistry.getService(AccountManager.class);
                if (null != manager) {
                    manager.showRoomLoginFragment(roomFragment.getActivity(), "");
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The host must be a GameRoomFragment for this cast to succeed. The event bus is
        // registered after roomFragment is set, so NickWrapper events always find a fragment.
        this.roomFragment = (GameRoomFragment) getHost();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears both static registrations made in the constructor, so they no longer point at
        // this controller's fragment.
        RoomManager.clearInstance();
        RoomInteractionHolder.unregister();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NickWrapper event) {
        interaction.onNickSelected(event.getNick());
    }

}
