/*
 * Runs highlight capture tasks one at a time. addTask starts a task when nothing is busy and
 * queues it otherwise. A photo task runs a CaptureCountDownView countdown; onCountdownFinished
 * then plays a sound, reports onCountdownEnd and moves to the next task. A video task plays an
 * SVGA intro when sound is on and skips straight to onCountdownFinished when sound is off; either
 * way it starts a RecordCountDownView, whose onRecordStart reports onCountdownEnd and whose
 * onRecordEnd reports onTaskFinished and starts the next task. Both countdown views are inflated
 * from their stubs on first use. release reports pending tasks, stops the intro, clears the queue
 * and frees the player.
 */
package com.netease.cc.activity.channel.game.highlight;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.highlight.model.CaptureTaskInfo;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.common.EntGameUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rom.RomChecker;

import svga.SvgaCallback;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 游戏精彩时刻截图/录屏任务的状态管理
 */
public class CaptureTaskManager implements CaptureCountDownView.CountdownCallback, RecordCountDownView.RecordListener {

    private static final String TAG = "GameHighlight_Capture";
    private static final int CLICK_SOUND_RES = R.raw.capture_clicks; // 截图音效
    private static final int VIDEO_SOUND_RES = R.raw.video_sounds; // 录屏音效
    /**
     * These pixel sizes are computed once, when the class loads.
     */
    private static final int RECORD_SIZE = DensityUtil.dpIntToPx(80);
    private static final int RECORD_MARGIN_END = DensityUtil.dpIntToPx(8);
    private static final int CAPTURE_MARGIN_TOP = DensityUtil.dpIntToPx(10);
    private static final int CAPTURE_MARGIN_BOTTOM = DensityUtil.dpIntToPx(40);

    private final SVGAImageView svgView; // 播放片头
    /**
     * A FIFO queue: addTask appends and runNextTask polls from the head.
     */
    private final Queue<CaptureTaskInfo> taskQueue = new LinkedList<>(); // 任务队列
    private final Context context;
    private final ViewStub recordStub, captureStub;
    private final SvgaRxLoader svgaLoader;
    /**
     * Null when idle, which runNextTask sets once the queue is empty.
     */
    private @Nullable CaptureTaskInfo currentTask; // 当前正在执行的任务
    private CaptureCountDownView countDownView; // 倒计时动画 view
    private RecordCountDownView recordCountDownView; // 录屏动画 view
    private MediaPlayer mediaPlayer; // 播放拍照音
    private boolean soundEnabled = false; // 是否开启音效
    private CaptureCallback listener;
    /**
     * Once set, it is never cleared. Capture sounds are skipped and onRecordEnd returns early, so
     * the queue stops advancing.
     */
    private boolean released = false;

    public interface CaptureCallback {

        void onTasksCancelled(Queue<CaptureTaskInfo> pendingTasks);

        void onTaskStarted(@NonNull CaptureTaskInfo info);

        void onCountdownEnd(@Nullable CaptureTaskInfo info);

        void onTaskFinished(@Nullable CaptureTaskInfo info);
    }

    /**
     * Implements every callback as a no-op, so callers override only the ones they need.
     */
    public static abstract class CaptureCallbackAdapter implements CaptureCallback {
        @Override
        public void onTasksCancelled(Queue<CaptureTaskInfo> pendingTasks) {

        }

        @Override
        public void onTaskStarted(@NonNull CaptureTaskInfo info) {

        }

        @Override
        public void onCountdownEnd(@Nullable CaptureTaskInfo info) {

        }

        @Override
        public void onTaskFinished(@Nullable CaptureTaskInfo info) {

        }
    }

    public CaptureTaskManager(ViewStub captureStub, ViewStub recordStub, SVGAImageView svgView) {
        this.recordStub = recordStub;
        this.captureStub = captureStub;
        this.svgView = svgView;
        this.context = svgView.getContext();
        svgaLoader = SvgaImageUtil.createLoader(AppContext2.getApplication());
        svgView.setVisibility(View.GONE);
        // The intro starts hidden and is placed for the orientation the device has when the
        // manager is built.
        applyOrientation(svgView, DeviceInfo.isPortraitOrientation2(svgView.getContext()));
    }

    /**
     * Portrait calls updateRelativeRule with false and offsets the view below the top area.
     * Landscape calls it with true and a top margin of 0.
     */
    private void applyOrientation(SVGAImageView imageView, boolean isPortrait) {
        if (isPortrait) {
            ViewUtils.updateRelativeRule(imageView, false, 13, -1);
            ViewUtils.setTopMargin(imageView, EntGameUtil.getTopHeight());
        } else {
            ViewUtils.updateRelativeRule(imageView, true, 13, -1);
            ViewUtils.setTopMargin(imageView, 0);
        }
    }

    private CaptureCountDownView getCountDownView() {
        // A ViewStub can be inflated only once, so the inflated view is cached. This returns null
        // if no stub was given.
        if (countDownView == null && captureStub != null) {
            countDownView = (CaptureCountDownView) captureStub.inflate();
            countDownView.setCountDownCallback(this);
        }
        return countDownView;
    }

    private RecordCountDownView getRecordCountDownView() {
        if (recordCountDownView == null && recordStub != null) {
            recordCountDownView = (RecordCountDownView) recordStub.inflate();
            recordCountDownView.setRecordListener(this);
        }
        return recordCountDownView;
    }

    /** 播放拍照音效 */
    private void playCaptureSound(CaptureTaskInfo info) {
        // One MediaPlayer is reused and reset before each new data source. prepare runs
        // synchronously. Any error is logged and swallowed, so a sound failure does not stop the
        // task flow.
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            int res = info.isVideo() ? VIDEO_SOUND_RES : CLICK_SOUND_RES;
            // Builds an android.resource URI from the package name and the raw resource id.
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + (res)));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception ex) {
            Logger.error(TAG, "playCaptureSound", ex);
        }
    }

    /** 执行下一个任务，重置当前currentTask */
    private void runNextTask() {
        if (taskQueue.isEmpty()) {
            currentTask = null;
        } else {
            CaptureTaskInfo taskInfo = taskQueue.poll();
            if (taskInfo != null) {
                startTask(taskInfo);
            } else {
                Logger.warn(TAG, "runNextTask taskInfo is null!");
            }
        }
    }

    /** 更新currentTask并开始执行 */
    private void startTask(@NonNull CaptureTaskInfo info) {
        // Set before the first step starts, so callbacks triggered from that step see this task.
        currentTask = info;

        if (currentTask.isVideo()) {
            // Video tasks show the intro only with sound on. With sound on, the next step comes
            // from the SVGA callback, not from a countdown.
            if (soundEnabled) {
                svgView.setVisibility(View.VISIBLE);
                playVideoCapture();
            } else {
                onCountdownFinished();
            }
        } else {
            CaptureCountDownView view = getCountDownView();
            view.setVisibility(View.VISIBLE);
            // Inside this branch the task is never a video, so the flash is always enabled for
            // photo tasks.
            view.setFlashEnabled(!currentTask.isVideo()); // 图片截图需要显示闪屏动画
            view.start(); // 普通倒计时
        }

        if (listener != null) {
            listener.onTaskStarted(currentTask);
        }
    }

    /** 前置片头动画以及录屏动画 */
    private void playVideoCapture() {
        // Loading is asynchronous and the result is delivered on the main thread. The animation
        // starts only if sound is still enabled when the drawable arrives.
        svgaLoader.loadFromUrl("http://files.example/file/highlight_intro")
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
                      @Override
                      public void onNext(@NonNull SVGAVideoEntity svgaVideoEntity) {
                          svgView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                          if (soundEnabled) {
                              svgView.startAnimation(); // 音效开启时才播放动画
                          }
                      }
                  });

        // One loop, so onFinished fires after a single play. The callback is set here, before the
        // main-thread result can arrive.
        svgView.setLoops(1);
        svgView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() { // 片头动画播完后进入录制
                onCountdownFinished();
            }
        });
    }

    @Override
    public void onCountdownFinished() {
        UiTools.setViewVisibility(countDownView, View.GONE);
        // Video tasks switch to recording here and do not advance the queue; onRecordEnd does
        // that. Photo tasks complete in the else branch.
        if (currentTask != null && currentTask.isVideo()) { // 录屏任务
            Logger.debug(TAG, "onCountDown, run record");
            svgView.setVisibility(View.GONE);
            // 开始录屏倒计时
            getRecordCountDownView().startRecording();
        } else { // 直接截图结束
            if (currentTask != null && soundEnabled && !released) {
                playCaptureSound(currentTask);
            }

            if (listener != null) {
                listener.onCountdownEnd(currentTask);
            }

            // Starts the next queued task or marks the manager idle.
            runNextTask();
        }
    }

    @Override
    public void onRecordEnd() {
        // After release, ending a recording reports nothing and runs no further task.
        if (released) {
            return;
        }
        if (soundEnabled) {
            playCaptureSound(currentTask);
        }
        UiTools.setViewVisibility(recordCountDownView, View.GONE);
        if (listener != null) {
            listener.onTaskFinished(currentTask);
        }

        runNextTask();
    }

    @Override
    public void onRecordStart() {
        if (listener != null) {
            listener.onCountdownEnd(currentTask);
        }
        if (soundEnabled) {
            // With sound off the record view stays hidden, but its timer still runs and ends with
            // onRecordEnd.
            UiTools.setViewVisibility(getRecordCountDownView(), View.VISIBLE);
        } else {
            UiTools.setViewVisibility(recordCountDownView, View.GONE);
        }
    }

    /** 空闲时直接执行，否则加入队列 */
    public void addTask(@Nullable CaptureTaskInfo info) {
        if (info == null) {
            Logger.warn(TAG, "addTask task is null!");
            return;
        }

        // Busy means a countdown, a recording, a playing intro, or tasks already waiting; the last
        // check keeps later tasks behind earlier ones. These calls also inflate both stubs on the
        // first addTask.
        if (getCountDownView().isCounting()
            || getRecordCountDownView().isRecording()
            || svgView.isAnimating()
            || !taskQueue.isEmpty()) {
            taskQueue.add(info);
        } else {
            startTask(info);
        }
    }

    /** 清空队列并释放资源 */
    public void release() {
        released = true;
        if (listener != null) {
            // The listener receives the live queue just before it is cleared, so it must copy the
            // tasks if it needs them later.
            listener.onTasksCancelled(taskQueue);
        }

        if (svgView != null) {
            svgView.stopAnimation();
        }

        taskQueue.clear();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** 任务执行情况回调 */
    public void setCaptureCallback(CaptureCallback callback) {
        this.listener = callback;
    }

    /** 关闭音效则只执行截图动作(无音效、无倒计时、无片头)，这里设置倒计时view是否显示 */
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        // Hiding the countdown also makes the photo countdown skip its flash and finish without
        // icons.
        getCountDownView().setCountdownVisible(enabled);
    }

    /** 根据横竖屏修改录屏倒计时 view 摆放位置 */
    public void updateLayout(boolean isPortrait) {
        // Inflates the record view if it was not inflated yet. Portrait margins include the status
        // bar height, while landscape uses the capture margin values.
        RecordCountDownView recordView = getRecordCountDownView();
        if (recordView == null) {
            return;
        }
        if (isPortrait) {
            ViewUtils.setMargins(
                    recordView,
                    RECORD_MARGIN_END + RomChecker.getStatusBarHeight(),
                    RECORD_SIZE,
                    0,
                    0);
        } else {
            ViewUtils.setMargins(
                    recordView,
                    CAPTURE_MARGIN_TOP,
                    CAPTURE_MARGIN_BOTTOM,
                    0,
                    0);
        }
        applyOrientation(svgView, !isPortrait);
    }

}
