/*
 * Measures how long entering a room takes and reports it, capped at five reports per process.
 * onStart records a begin time and room type. A later onActivityResume takes that time, clears it,
 * and posts to the activity's decor view. When the posted work runs, the elapsed time is logged
 * and submitted as "room_create_view_duration" with the preload mode, report count and room type.
 */
package app.common;

import android.app.Activity;

import app.config4.ConfigHelper;
import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.util.EnterRoomOptimizer;

import java.util.ArrayList;
import java.util.List;

public class EnterRoomReporter {

    private static final String TAG = "EnterRoomRespReporter";
    /**
     * After five reports, onStart and onActivityResume both return at once.
     */
    private static final int MAX_REPORT_TIMES = 5;

    private volatile static EnterRoomReporter sInstance;

    private int mRoomType;
    /**
     * -1 means no entry is pending, so a resume with no preceding onStart reports nothing.
     */
    private long mBeginTime = -1; //开始时间
    private int mTimes = 0; //日志上报次数，最多5次


    private EnterRoomReporter() {
    }

    public static EnterRoomReporter getInstance() {
        if (sInstance == null) {
            synchronized (EnterRoomReporter.class) {
                if (sInstance == null) {
                    sInstance = new EnterRoomReporter();
                }
            }
        }
        return sInstance;
    }


    private void onCompleted(final long startTime) {
        // Example: a start time of 1000 ms and a run at 1450 ms give a duration of 450.
        long duration = System.currentTimeMillis() - startTime;
        Logger.info(TAG, "onCompleted duration:%s", duration);
        report(duration);

        EnterRoomOptimizer.getInstance().mark("activity resume");
    }

    private void report(long duration) {
        // The counter rises before the report is built, so the count field runs from 1 to 5.
        mTimes ++;
        List<String> list = new ArrayList<>();
        list.add("room_preload_mode=" + ConfigHelper.getRoomPreloadMode());
        list.add("count=" + mTimes);
        list.add("duration=" + duration);
        list.add("room_type=" + mRoomType);
        ReportUtil.submitReport(AppContext2.getContext(), "room_create_view_duration", list);
    }

    public void onStart(long time, int roomType) {
        // Once the cap is reached, the begin time is left unchanged.
        if (mTimes >= MAX_REPORT_TIMES) {
            return;
        }

        mBeginTime = time;
        mRoomType = roomType;
        Logger.info(TAG, "onStart beginTime:%s, roomType:%s", mBeginTime, roomType);
    }


    public void onActivityResume(Activity activity) {
        if (mBeginTime == -1) {
            return;
        }

        if (mTimes >= MAX_REPORT_TIMES) {
            return;
        }

        Logger.info(TAG, "onChannelActivityResume activity:%s", activity);

        final long startTime = mBeginTime;
        // The begin time is cleared before posting, so a second resume of the same entry reports
        // nothing.
        mBeginTime = -1;

        // If there is no activity or window, the pending time is still consumed and nothing is
        // reported.
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().post(() -> onCompleted(startTime));
        }
    }

}
