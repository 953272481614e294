/*
 * Drives the quick-send gift entrance in the room. When a QuickEntranceHolder event for the
 * "quick_send_gift" play arrives and the user is logged in, the controller takes over the holder's
 * view, observes a fragment-scoped LanleDexEntranceViewModel and refreshes the send and batter
 * controllers. Each (status, gift) pair from the view model goes through updateEntranceStatus,
 * which restyles the entrance and binds the same values into clickListener. Status 0 hides the
 * entrance, 1 shows the settings look and 2 shows the selected gift's icon. A single tap then
 * opens settings or a result tip, and a double tap in status 2 sends the gift. onRegister and
 * onDestroy bracket the EventBus subscription, the observers and the tips manager.
 */
package com.netease.cc.gift.lanledex.entrance;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.lanledex.entrance.tips.LanleDexEntranceTipsManager;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftDataMgr;
import com.netease.cc.gift.lanledex.setting.fragment.LanleDexSettingDialogFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import cc.netease.com.componentgift.R;

import app.room.di.RxRoomController;

import app.ui.common.DensityUtil;

import app.room.keys.QuickEntranceHolder;

import app.gift.selection.SelectedGiftData;

import app.gift.quicksend.LanleDexReporter;

import app.component.ServiceRegistry;

import app.services.AccountManager;

import app.roomcontroller.ControllerRegistry;

import lanledex.LanleDexEntranceViewModel;

import lanledex.LanleDexSwitch;

import dagger.Lazy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 快速送礼入口区，业务入口
// 1、记录和更新当前快速送礼状态，同礼物面板选礼信息
@FragmentScope
public class LanleDexEntranceController extends RxRoomController {

    private static final String TAG = "LanleDexEntranceController";

    /**
     * The view handed over by QuickEntranceHolder; it stays null until that event, and the static
     * getRootView returns it, so tips anchored to it need the event first.
     */
    private View rootView;
    /**
     * Shows the selected gift's picture in status 2 and is hidden in status 1.
     */
    private ImageView iconView;
    /**
     * Set only when observeViewModel finds both an activity and a fragment; onDestroy checks it
     * before removing observers.
     */
    @Nullable
    private LanleDexEntranceViewModel viewModel;
    /**
     * Created in onEvent, so hasSelectedGift returns false until a logged-in entrance event has
     * been handled.
     */
    public SelectedGiftDataMgr selectedGiftDataMgr;
    /**
     * Both controllers are created lazily, on the first get() in onEvent.
     */
    @Inject
    public Lazy<LanleDexController> sendController;
    @Inject
    public Lazy<LanleDexBatterController> batterController;

    @Inject
    public LanleDexEntranceController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Adopts the holder's view as rootView and sizes the icon to 28.5 dp square, converted to
     * screen pixels.
     */
    private void initView(@NonNull View view) {
        rootView = view;
        iconView = view.findViewById(R.id.img_quick_send_gift);
        iconView.getLayoutParams().width = DensityUtil.dpToPxScreen(28.5F);
        iconView.getLayoutParams().height = DensityUtil.dpToPxScreen(28.5F);
        rootView.setVisibility(View.VISIBLE);
        rootView.setOnClickListener(clickListener);
        // view and rootView are the same object, so this overrides the VISIBLE set above; the
        // entrance stays hidden until updateEntranceStatus receives status 1 or 2.
        view.setVisibility(View.GONE);
    }

    /**
     * Without an activity or fragment the method returns early, viewModel stays null and the
     * entrance gets no status updates.
     */
    private void observeViewModel() {
        if (getActivity3() == null) {
            return;
        }
        Fragment f = getFragment3();
        if (f == null) {
            return;
        }
        // ViewModelProviders.of(f) returns the instance scoped to this fragment, so other code
        // using the same fragment shares its LiveData; both observers follow f's lifecycle.
        viewModel = ViewModelProviders.of(f).get(LanleDexEntranceViewModel.class);
        viewModel.getSelectedGiftLiveData().observe(f, selectedGiftObserver);
        viewModel.getShowPackageLiveData().observe(f, tipsObserver);
    }

    private final Observer<Pair<Short, SelectedGiftData>> selectedGiftObserver =
            pair -> onSelectedGiftChanged(pair);

    /**
     * The raw Pair's first value is unboxed to short, so the view model must post a non-null
     * status.
     */
    private void onSelectedGiftChanged(Pair pair) {
        updateEntranceStatus((Short) pair.first, (SelectedGiftData) pair.second);
    }

    /**
     * Sends only if a LanleDexController is registered; otherwise nothing happens.
     */
    private void sendGiftToRoom(@NonNull SelectedGiftData selectedGiftData) {
        // Looks up the registered LanleDexController instead of the injected sendController; if
        // none is registered, the double tap sends nothing.
        LanleDexController sendGiftController =
                RoomController.getController(LanleDexController.class);
        if (sendGiftController != null) {
            sendGiftController.setSelectedGift(selectedGiftData);
            sendGiftController.sendGift(false);
        }
    }

    /**
     * The status and gift passed to these callbacks are those last bound by updateEntranceStatus.
     */
    private final SingleOrDoubleClickListener clickListener = new SingleOrDoubleClickListener() {
        @Override
        public void onDoubleClick(short status, @Nullable SelectedGiftData data, @Nullable View v) {
            // Only status 2 sends; the click report still fires in status 2 when data is null.
            if (status == 2) {
                if (data != null) {
                    sendGiftToRoom(data);
                    LanleDexEntranceTipsManager.getInstance().dismissEntranceTips();
                } else {
                    Logger.warn(TAG, "onDoubleClick status:" + status + ", selectedGiftData is null");
                }
                LanleDexReporter.reportClickQuickSend();
            }
        }

        @Override
        public void onSingleClick(short status, @Nullable View v) {
            // The login check comes before any status handling, so a logged-out tap only offers
            // the room login.
            if (!UserConfig.isTcpLogin()) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(getActivity3(), null);
                }
                Logger.info(TAG, "onSingleClick but not login");
                return;
            }
            if (status == 1) {
                // In status 1 a tap opens the settings dialog on the child fragment manager and
                // dismisses the setting tip.
                LanleDexSettingDialogFragment.show5(
                        getChildFragmentManager(),
                        1);
                LanleDexEntranceTipsManager.getInstance().dismissSettingTip();
            } else if (status == 2) {
                LanleDexEntranceTipsManager.getInstance().showSendResultTip(
                        getRootView(LanleDexEntranceController.this), getFragment3());
            }
        }
    };

    /**
     * A true value shows the gift entrance tip anchored at rootView; false does nothing.
     */
    private final Observer<Boolean> tipsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean showGiftTips) {
            if (showGiftTips) {
                LanleDexEntranceTipsManager.getInstance().showGiftEntranceTip(
                        getRootView(LanleDexEntranceController.this),
                        getFragment3());
            }
        }
    };

    /**
     * Binding first means a later tap uses the new status even for a value that no case below
     * handles.
     */
    private void updateEntranceStatus(short status, @Nullable SelectedGiftData selectedGiftData) {
        clickListener.bindStatus(status, selectedGiftData);
        switch (status) {
            case 0:
                // Status 0 hides the entrance; the click listener also ignores taps in this
                // status.
                UiTools.setViewsVisible(false, rootView);
                break;
            case 1:
                UiTools.setViewsVisible(false, iconView);
                UiTools.setViewBackgroundRes(
                        rootView, R.drawable.bg_quick_send_gift_set);
                UiTools.setViewsVisible(true, rootView);
                LanleDexEntranceTipsManager.getInstance().showSettingTip(rootView, getFragment3());
                LanleDexReporter.reportClickSettingButton();
                break;
            case 2:
                // With null data the icon keeps its previous image, but the send background and
                // visibility below are still applied.
                if (iconView != null && selectedGiftData != null) {
                    ImgLoadUtils.displayAsDrawable(selectedGiftData.gift.PIC_URL, iconView,
                            R.drawable.icon_quick_send_gift_default);
                    UiTools.setViewsVisible(true, iconView);
                    LanleDexEntranceTipsManager.getInstance().showSendTip(
                            rootView, getFragment3(), selectedGiftData.selected,
                            selectedGiftData.sendAsPackage);
                }
                UiTools.setViewBackgroundRes(
                        rootView, R.drawable.bg_quick_send_gift_send);
                UiTools.setViewsVisible(true, rootView);
                LanleDexReporter.reportClickSettingButton();
                break;
        }
    }

    /**
     * Undoes onEvent and onRegister: disables the switch, unsubscribes, detaches both observers
     * and drops the tips manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LanleDexSwitch.setEnabled(false);
        EventBusRegisterUtil.unregister(this);
        if (viewModel != null) {
            viewModel.getSelectedGiftLiveData().removeObserver(selectedGiftObserver);
            viewModel.getShowPackageLiveData().removeObserver(tipsObserver);
        }
        LanleDexEntranceTipsManager.destroy();
    }

    public boolean hasSelectedGift() {
        return selectedGiftDataMgr != null && selectedGiftDataMgr.isSelectedGiftValid();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // The subscription made here is what lets onEvent receive QuickEntranceHolder; onDestroy
        // removes it.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Tips are dismissed before the visibility change is passed on, so popups anchored to the
        // entrance do not outlive it.
        LanleDexEntranceTipsManager.getInstance().dismissEntranceTips();
        super.onVisibilityChanged(isVisible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickEntranceHolder holder) {
        // Holders for any other play id are ignored.
        if ("quick_send_gift".equals(holder.roomApp.playId)) {
            // A logged-out user gets a disabled switch and a hidden view; no view is adopted and
            // no observers are added.
            if (!UserConfig.isTcpLogin()) {
                LanleDexSwitch.setEnabled(false);
                UiTools.setViewsVisible(false, holder.view);
                return;
            }
            LanleDexSwitch.setEnabled(true);
            initView(holder.view);
            observeViewModel();
            // Each handled event builds a fresh manager, replacing the previous one.
            selectedGiftDataMgr = new SelectedGiftDataMgr(getFragment3());
            Logger.infoFormat(TAG, "selectedGiftData:%s", selectedGiftDataMgr.getSelectedGift());
            sendController.get().refresh();
            batterController.get().refresh();
        }
    }

    /**
     * Static access to rootView; it returns null before the entrance event is handled.
     */
    public static View getRootView(LanleDexEntranceController controller) {
        return controller.rootView;
    }

    public static void sendSelectedGift(LanleDexEntranceController controller, SelectedGiftData selectedGiftData) {
        controller.sendGiftToRoom(selectedGiftData);
    }
}
