/*
 * Periodically reports the room's memory use through MemoryReporter, tagged with a static report
 * count, the room mode and the game id. Reporting is started in onDestroy and stopped in onCreate,
 * so the timer runs between a destroy and the next create. The count starts at -1, rises by one on
 * each onViewCreated and is reset by onReload, so the first view after a reset reports 0.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;

import app.ui.common.AppContext2;
import app.room.di.ViewRoomController;
import io.reactivex.disposables.Disposable;
import app.roomcontroller.ControllerRegistry;
import app.util6.MemoryReporter;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RoomReportController extends ViewRoomController {
    private static final String TAG = "RoomReportController";
    private Disposable reportSubscription;
    /**
     * Static, so one count is shared by every instance and survives controller re-creation.
     */
    private static int reportCount = -1;

    @Inject
    public RoomReportController(ControllerRegistry registry) {
        super(registry);
    }

    public static void resetReportCount() {
        reportCount = -1;
    }

    public static void incrementReportCount() {
        reportCount++;
    }

    /**
     * The tick value is ignored; the count is read fresh on each tick, so later view creations
     * show up in later reports.
     */
    private static void reportTotalPss(Long aLong) throws Exception {
        MemoryReporter.reportRoomMemory(AppContext2.getApplication(), reportCount, ChannelDataController.getInstance().getRoomMode(), ChannelDataController.getGameId());
    }

    private static void onReportError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable.getMessage());
    }

    /**
     * Stopping first keeps only one timer alive; the first report comes one interval after start,
     * e.g. 300000 ms (five minutes) with the default.
     */
    private void startReporting(long interval) {
        stopReporting();
        reportSubscription = io.reactivex.Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .compose(bindToEnd2())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(l -> reportTotalPss(l), e -> onReportError(e));
    }

    private void stopReporting() {
        if (reportSubscription != null) {
            RxUtils.disposeAll(reportSubscription);
            // Nulled so a second stop does not dispose the same subscription again.
            reportSubscription = null;
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        incrementReportCount();
    }

    @Override
    public void onCreate() {
        stopReporting();
    }

    @Override
    public void onDestroy() {
        // The interval in milliseconds comes from the online config key
        // room_totalpss_report_interval.
        startReporting(OnlineAppConfig.getIntValue("room_totalpss_report_interval", 300000));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the reference is dropped here; the subscription itself is not disposed, so a later
        // stopReporting has nothing to stop.
        reportSubscription = null;
    }

    @Override
    public void onReload() {
        super.onReload();
        // Back to -1, so the next onViewCreated reports as 0 again.
        resetReportCount();
    }
}
