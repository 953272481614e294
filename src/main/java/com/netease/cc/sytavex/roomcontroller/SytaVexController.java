/*
 * Ties a room controller to SytaVexService: while registered it listens on EventBus for app
 * background events. It starts the service in the foreground when the app goes to background, and
 * stops it when the app returns, either at once or after 500 ms. On room leave it keeps the screen
 * on and asks SytaVexViewModel for the initial room info, with a one-shot observer on roomInfo.
 * EventBus registration is made in onRegister and undone in onDestroy.
 */
package com.netease.cc.sytavex.roomcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import log2.Logger;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.cydelia.CydeLiaManager;
import app.ui.common.AppContext2;

import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexRoomInfo;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;
import com.netease.cc.sytavex.service.SytaVexService;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

@FragmentScope
public class SytaVexController extends RxRoomController {

    private static Logger logger = new Logger("SytaVexController");
    private long lastBackgroundTime = 0L;
    private SytaVexViewModel roomViewModel;

    /**
     * Null values are ignored; the first non-null room info removes this observer, so it handles a
     * single delivery.
     */
    private final Observer<SytaVexRoomInfo> roomInfoObserver = new Observer<SytaVexRoomInfo>() {
        @Override
        public void onChanged(SytaVexRoomInfo sytaVexRoomInfo) {
            try {
                if (sytaVexRoomInfo == null) {
                    return;
                }
                if (roomViewModel != null) {
                    roomViewModel.roomInfo.removeObserver(roomInfoObserver);
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
    };
    /**
     * Kept as one field instance so that the Runnable postRunnableDelayed schedules is the same
     * one later passed to cancelRunnable.
     */
    private final Runnable stopServiceTask = this::stopSytaVexService;

    @Inject
    public SytaVexController(ControllerRegistry registry) {
        super(registry);
    }

    private void stopSytaVexService() {
        Context sContext = AppContext2.getApplication();

        Intent intent = new Intent(sContext, SytaVexService.class);
        try {
            // Failures from stopService are logged and not rethrown.
            sContext.stopService(intent);
        } catch (Exception e) {
            logger.error("语音游戏服务停止失败! ", e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        CydeLiaManager.saveThemeSetting();
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        if (getActivity3() != null && getActivity3().getWindow() != null) {
            getActivity3().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //获取房间初始展示信息
        Fragment fragment = getFragment3();
        if (fragment == null) {
            return;
        }
        // The ViewModel is scoped to the fragment, and the observer is bound to the fragment's
        // lifecycle and attached before fetchInitInfo is called.
        roomViewModel = ViewModelProviders.of(fragment).get(SytaVexViewModel.class);
        roomViewModel.roomInfo.observe(fragment, roomInfoObserver);
        roomViewModel.fetchInitInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackgroundEvent event) {
        // The stored time is set on the first event and refreshed only when an event is dropped;
        // events that run leave it unchanged. Example: a first event at 1000 ms runs and stores
        // 1000, one at 1150 is dropped and stores 1150, and one at 1400 runs because 250 is not
        // below 200.
        if (lastBackgroundTime == 0) {
            lastBackgroundTime = System.currentTimeMillis();
        } else {
            long distanceTime = System.currentTimeMillis() - lastBackgroundTime;
            if (distanceTime < 200) {
                lastBackgroundTime = System.currentTimeMillis();
                return;
            }
        }
        Context context = AppContext2.getApplication();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SytaVexService.class);
        if (event.isBackground) {

            // Going to background: start the service, cancel any stop still pending from the last
            // return, and clear isForeground while holding the class lock.
            ContextCompat.startForegroundService(context, intent);
            cancelRunnable(stopServiceTask);
            synchronized (SytaVexService.class) {
                SytaVexService.isForeground = false;
            }
        } else {
            // Returning: if isForeground reads true the service is stopped now; otherwise the stop
            // is deferred 500 ms, and a background event inside that window cancels it.
            if (SytaVexService.isForeground) {
                stopSytaVexService();
            } else {
                postRunnableDelayed(stopServiceTask, 500);
            }
        }

    }

}
