package countdown;

import android.view.View;
import android.view.ViewStub;

import com.netease.cc.common.log.Logger;
import com.netease.cc.solnenia.controller.capture.model.AudioCaptureTaskInfo;
import com.netease.cc.solnenia.controller.capture.view.AudioCaptureCountDownView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs audio hall capture tasks one at a time: each shows the 3-2-1 countdown, and when it ends
 * the task goes to the listener and the next queued task starts. The countdown view is inflated
 * from its stub on the first task.
 */
public class AudioCaptureCountDown implements CountDownCallback {

    private static final String TAG = "AudioCaptureCountDown";

    private final ViewStub stub;
    private final Queue<AudioCaptureTaskInfo> taskQueue = new LinkedList<>();
    private AudioCaptureCountDownView countDownView;
    private AudioCaptureTaskInfo currentTask;
    private AudioCaptureTaskListener taskListener;
    /**
     * Only 95599 rooms show the numbers and the end flash; others count silently.
     */
    private boolean is95599;

    public AudioCaptureCountDown(ViewStub stub) {
        this.stub = stub;
    }

    public void setTaskListener(AudioCaptureTaskListener listener) {
        this.taskListener = listener;
    }

    public void setIs95599(boolean is95599) {
        this.is95599 = is95599;
    }

    /** 空闲时直接执行，否则加入队列 */
    public void showTask(AudioCaptureTaskInfo task) {
        if (task == null) {
            return;
        }
        AudioCaptureCountDownView view = getCountDownView();
        if (currentTask != null || !taskQueue.isEmpty() || (view != null && view.isCounting())) {
            taskQueue.add(task);
        } else {
            startTask(task);
        }
    }

    /** 清空队列，正在倒数的任务不再回调 */
    public void reset() {
        taskQueue.clear();
        currentTask = null;
        if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
        }
    }

    private AudioCaptureCountDownView getCountDownView() {
        if (countDownView == null && stub != null && stub.getParent() != null) {
            countDownView = (AudioCaptureCountDownView) stub.inflate();
            countDownView.setCountDownCallback(this);
        }
        return countDownView;
    }

    private void startTask(AudioCaptureTaskInfo task) {
        AudioCaptureCountDownView view = getCountDownView();
        if (view == null) {
            // Without a view there is nothing to count on: the task fires at once.
            Logger.info(TAG, "no countdown view, run task directly");
            if (taskListener != null) {
                taskListener.onCaptureTask(task);
            }
            return;
        }
        currentTask = task;
        view.setVisibility(View.VISIBLE);
        view.setCountdownVisible(is95599);
        view.setEnableEndAnimation(is95599);
        view.start();
    }

    @Override
    public void onCountdownStarted() {
        Logger.debug(TAG, "onCountdownStarted");
    }

    @Override
    public void onCountdownFinished() {
        AudioCaptureTaskInfo task = currentTask;
        currentTask = null;
        if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
        }
        if (task != null && taskListener != null) {
            taskListener.onCaptureTask(task);
        }
        AudioCaptureTaskInfo next = taskQueue.poll();
        if (next != null) {
            startTask(next);
        }
    }
}
