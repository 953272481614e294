/*
 * Polls on the main thread every 500 ms to see whether seated users are speaking, and refreshes
 * the speak icon of each seat whose state changed. onViewsChanged subscribes to the seatUsers and
 * micSeatUsers LiveData of SytaVexViewModel. Every emission goes to handleSeatListChange, which
 * cancels pending checks, runs one update, and restarts the polling when the list is non-empty.
 * updateSpeakingStatus reads a volume map keyed by eid from GlobalService and sets each model's
 * hasVolume against a threshold of 10. It then passes the changed models to the SeatHelper
 * registered under SytaVexSpeakIconController. handler8 is the only timer, and each path clears it
 * before scheduling, so at most one check is pending; onDestroySeatListInMode stops the loop.
 */
package com.netease.cc.sytavex.roomcontroller.speakring;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;

import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class SytaVexRoomSeatListSpeakController extends BaseSytaVexRoomSeatListController {
    public static final String TAG = "GameAudioSeatListSpeakController";
    @Inject
    public SytaVexSeatListDispatchController seatListDispatchController;
    private static final int MSG_CHECK_SPEAKING = 0;
    private static final int CHECK_INTERVAL_MS = 500;
    private SytaVexViewModel viewModel;
    /**
     * Kept as fields so that the same observer instances can be removed before subscribing again
     * in onViewsChanged.
     */
    private final Observer<List<SytaVexUserSeatModel>> seatListObserver = this::onSeatListUpdated;
    private final Observer<List<SytaVexUserSeatModel>> speakListObserver = this::onSpeakListUpdated;
    /**
     * A volume strictly greater than 10 counts as speaking, so a volume of exactly 10 is silent.
     */
    private static final int VOLUME_THRESHOLD = 10;//检查音量的阈值

    @Inject
    public SytaVexRoomSeatListSpeakController(ControllerRegistry registry) {
        super(registry);
    }

    private Handler handler8 = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_CHECK_SPEAKING) {
                // Clears the queue before rescheduling, so only one check stays pending.
                handler8.removeCallbacksAndMessages(null);
                updateSpeakingStatus();
                // Reschedules on every tick without checking the list, so polling continues until
                // a list change with an empty list, or destroy, removes the message.
                handler8.sendEmptyMessageDelayed(MSG_CHECK_SPEAKING, CHECK_INTERVAL_MS);
            }
            return false;
        }
    });

    /**
     * 根据UID查找出该用户对应的说话Helper
     */
    private SeatHelper findSpeakingHandler(String uid, List<SeatHelperManager> seatHelperManagers) {
        // Only helpers registered under SytaVexSpeakIconController's class name match, and the
        // first manager with one wins. A null result leaves that seat unrefreshed.
        for (SeatHelperManager seatHelperManager : seatHelperManagers) {
            SeatHelper seatHelper = seatHelperManager.findHelperFor(uid, SytaVexSpeakIconController.class.getName());
            if (seatHelper != null) {
                return seatHelper;
            }
        }
        return null;
    }

    private void onSeatListUpdated(List<SytaVexUserSeatModel> seatModels) {
        // Both observers copy the emitted list and go through the same handling path.
        handleSeatListChange(new ArrayList<>(seatModels));
    }

    private void onSpeakListUpdated(List<SytaVexUserSeatModel> micSeatModels) {
        handleSeatListChange(new ArrayList<>(micSeatModels));
    }

    private boolean updateVolumeFlag(SytaVexUserSeatModel model, Map<Integer, Integer> statusMap) {
        // An empty uid or "0" marks an empty seat, which never reports a change.
        if (!StringUtils.isNotEmpty(model.uid) || "0".equals(model.uid)) {//空麦
            return false;
        }
        // Example: with map {5 to 12} and eid 5 holding hasVolume false, the flag becomes true and
        // this returns true; with {5 to 10}, hasVolume stays false and this returns false.
        if (statusMap.containsKey(model.eid)) {
            boolean hasVoice = statusMap.get(model.eid) > VOLUME_THRESHOLD;
            if (model.hasVolume != hasVoice) {
                model.hasVolume = hasVoice;
                return true;
            }
        } else {
            // A user missing from the map is treated as silent, so a true flag is reset and counts
            // as a change.
            if (model.hasVolume) {
                model.hasVolume = false;
                return true;
            }
        }
        return false;
    }

    private void updateSpeakingStatus() {
        List<SeatHelperManager> seatHelperManagers = seatListDispatchController.getSeatItems();
        // No seat views are ready yet, so this update is skipped; an already scheduled tick still
        // fires later.
        if (seatHelperManagers.size() == 0) {
            Logger.info(TAG, "视图未准备好 updateSpeakingStatus");
            return;
        }
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // Without GlobalService the map is empty, so any seat with a true hasVolume is reset to
        // false.
        Map<Integer, Integer> statusMap = globalService != null ? globalService.getStatusMap() : new HashMap<>();
        List<SytaVexUserSeatModel> uiSeatList = SytaVexDataManager.INSTANCE.getOnUISeatList();//获取所有麦上用户
        if (uiSeatList.size() <= 0) {
            return;
        }
        for (SytaVexUserSeatModel item : uiSeatList) {
            if (updateVolumeFlag(item, statusMap)) {//麦上用户检查音量，如有变化，传新的值到针对这个麦位的Helper，更新说话状态
                //只更新有变化的麦位
                SeatHelper seatHelper = findSpeakingHandler(item.uid, seatHelperManagers);//获取UI视图 SeatHelper
                // A seat with no matching helper keeps its new flag, but its view is not told
                // about it.
                if (seatHelper != null) {
                    seatHelper.setSeatModel(item);
                }
            }
        }
    }

    public void handleSeatListChange(List<SytaVexUserSeatModel> speakSeatModels) {
        Logger.info(TAG, "receiveSeatListChange");
        // Cancels any pending tick so that a list change does not start a second polling loop.
        handler8.removeCallbacksAndMessages(null);
        updateSpeakingStatus();
        // With an empty list, only the single update above runs and polling stops.
        if (speakSeatModels.size() > 0) {//还有麦上用户触发音量检测
            handler8.sendEmptyMessageDelayed(MSG_CHECK_SPEAKING, CHECK_INTERVAL_MS);
        }
    }

    @Override
    public void onDestroySeatListInMode() {
        Logger.info(TAG, "onDestroy");
        super.onDestroySeatListInMode();
        // Runs after super, so no tick can fire once the seat list is destroyed.
        handler8.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewsChanged(View root, List<View> targetViews) {
        super.onViewsChanged(root, targetViews);
        //开始检测音量
        handler8.removeCallbacksAndMessages(null);
        // Without a fragment or lifecycle owner there is no subscription; pending polling has
        // already been cancelled above.
        if (getFragment3() == null || getLifecycleOwner() == null) {
            return;
        }
        // The ViewModel is scoped to getFragment3(), so it is the instance shared by everything
        // using that fragment.
        viewModel = ViewModelProviders.of(getFragment3()).get(SytaVexViewModel.class);
        if (viewModel == null) {
            return;
        }
        // Removing first means repeated onViewsChanged calls do not register twice, and the later
        // observe call does not fail when the lifecycle owner has changed.
        viewModel.seatUsers.removeObserver(seatListObserver);
        viewModel.micSeatUsers.removeObserver(speakListObserver);
        // observe delivers the current value once the owner is active, which calls
        // handleSeatListChange and starts polling.
        viewModel.seatUsers.observe(getLifecycleOwner(), seatListObserver);
        viewModel.micSeatUsers.observe(getLifecycleOwner(), speakListObserver);
    }
}
