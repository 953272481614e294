/*
 * Keeps the gift chosen for quick send and sends it through SendGiftController with a count of 1
 * and a callback that reports giftId as the send mode. The gift id and model are first read from
 * SelectedGiftConfig in the constructor. After that they change through setSelectedGift, or
 * through the fragment-scoped LanleDexEntranceViewModel once refresh has attached an observer.
 * Security checks run on a background thread after each refresh, and on a GiftShelfEvent of type 2
 * while LanleDexSwitch is enabled. onRegister joins the event bus, and onDestroy leaves it and
 * detaches the observer.
 */
package com.netease.cc.gift.lanledex.entrance.send;

import android.util.Pair;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.component.ServiceRegistry;
import app.gift.di.GiftShelfEvent;
import app.gift.selection.SelectedGiftData;
import app.gift2.DefaultGiftSendCallback;
import app.gift2.GiftSendCallback;
import app.gift2.SendGiftController;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.SecurityService;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;
import com.netease.cc.rx2.RxUtils;

import lanledex.LanleDexEntranceViewModel;
import lanledex.LanleDexSwitch;
import lanledex.Refreshable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class LanleDexController extends RxRoomController implements Refreshable {

    private static final String TAG = "LanleDexController";

    /**
     * Gift type of the current selection, and the value getSendMode reports. It stays 0 until some
     * SelectedGiftData supplies it.
     */
    private int giftId;
    private GiftModel giftModel;
    private LanleDexEntranceViewModel giftViewModel;
    /**
     * Kept as a field so onDestroy can remove this exact instance from the LiveData.
     */
    private Observer<Pair<Short, SelectedGiftData>> selectedGiftObserver;

    /**
     * Passed with every send, so each getter reads the controller's state at the moment the send
     * asks for it.
     */
    private final GiftSendCallback sendCallback = new DefaultGiftSendCallback() {
        @Override
        public void onGiftNull() {
            // Does nothing when no LanleDexBatterController is registered.
            LanleDexBatterController batterController = RoomController.getController(LanleDexBatterController.class);
            if (batterController != null) {
                batterController.onBatterVisibilityChanged(false);
            }
        }

        @Override
        public String getExtraInfo() {
            // Returns the "key_additions" argument, or null when there is no fragment or it has no
            // arguments bundle.
            Fragment fragment = LanleDexController.this.getFragment3();
            if (fragment != null && fragment.getArguments() != null) {
                return fragment.getArguments().getString("key_additions");
            }
            return null;
        }

        @Override
        public int getSendMode() {
            return giftId;
        }

        @Override
        public String getFromWhere() {
            return "quick_send_gift";
        }

        @NonNull
        @Override
        public String getSourceName() {
            return "快捷送礼";
        }
    };

    @Inject
    public LanleDexController(ControllerRegistry registry) {
        // When SelectedGiftConfig has no data, giftId stays 0 and giftModel stays null until a
        // selection arrives.
        super(registry);
        SelectedGiftData data = SelectedGiftConfig.getSelectedGiftData();
        if (data != null) {
            giftId = data.giftType;
            giftModel = data.gift;
        }
    }

    @AnyThread
    private void checkSecurityInfo() {
        // The flag is cleared before the service lookup, so it is cleared even when no
        // SecurityService is registered.
        AppConfig.setCurrentPlayLiveGift(false);
        SecurityService service = ServiceRegistry.getService(SecurityService.class);
        if (service != null) {
            service.checkSecurityInfoFromGift();
        }
    }

    private void observeSelectedGift() {
        // Both an activity and a fragment are needed. Without them no observer is attached and
        // giftViewModel stays null, which onDestroy checks for.
        if (getActivity3() == null) {
            return;
        }

        Fragment fragment = getFragment3();
        if (fragment == null) {
            return;
        }

        selectedGiftObserver = it -> onSelectedGiftChanged(it);
        // The view model is scoped to the fragment, and the fragment is also the lifecycle owner
        // of the observation.
        giftViewModel = ViewModelProviders.of(fragment).get(LanleDexEntranceViewModel.class);
        giftViewModel.getSelectedGiftLiveData().observe(fragment, selectedGiftObserver);
    }

    private void onSelectedGiftChanged(Pair<Short, SelectedGiftData> it) {
        updateSelectedGift(it.first, it.second);
    }

    /**
     * Wraps the void check in a value-returning method so it fits singleOnBackground. The returned
     * 0 is not read by the subscriber.
     */
    private Integer runSecurityCheck() throws Exception {
        checkSecurityInfo();
        return 0;
    }

    private void updateSelectedGift(short type, SelectedGiftData data) {
        // Only pairs whose first value is 2 change the selection, and any other type is ignored.
        // For example, (2, data) replaces giftId and giftModel, while (1, data) does nothing.
        if (type == 2) {
            giftId = data.giftType;
            giftModel = data.gift;
        }
    }

    @Override
    public void onDestroy() {
        // Both fields are null when observeSelectedGift returned early or refresh never ran.
        if (giftViewModel != null && selectedGiftObserver != null) {
            giftViewModel.getSelectedGiftLiveData().removeObserver(selectedGiftObserver);
        }
        // Undoes the registration made in onRegister.
        EventBusRegisterUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    public void refresh() {
        observeSelectedGift();

        // Runs the security check off the main thread each time quick send is set up.
        RxUtils.singleOnBackground(() -> runSecurityCheck()).subscribe();
    }

    @Override
    public void onRegister() {
        super.onRegister();

        EventBusRegisterUtil.register(this);
    }

    /**
     * BACKGROUND thread mode keeps the security check off the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GiftShelfEvent event) {
        if (event.type == 2 && LanleDexSwitch.getEnabled()) {
            checkSecurityInfo();
        }
    }

    /**
     * reclick only appears in the log. Every call sends giftModel once, and nothing is sent when
     * SendGiftController is not registered.
     */
    public void sendGift(boolean reclick) {
        SendGiftController sendGiftController = RoomController.getController(SendGiftController.class);
        if (sendGiftController == null) {
            Logger.warn(TAG, "onSendGift but sendGiftController is null!");
            return;
        }
        Logger.infoFormat(TAG, "onSendGift isBatter:%s, %s", reclick, giftModel);

        sendGiftController.sendGift(giftModel, 1, sendCallback);
    }

    /**
     * Replaces the selection directly, with no type check, unlike the LiveData path.
     */
    public void setSelectedGift(@NonNull SelectedGiftData data) {
        giftId = data.giftType;
        giftModel = data.gift;
    }
}
