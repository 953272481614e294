package countdown;

import com.netease.cc.solnenia.controller.capture.model.AudioCaptureTaskInfo;

/**
 * Told by AudioCaptureCountDown when a queued capture task's countdown has ended.
 */
public abstract class AudioCaptureTaskListener {

    public abstract void onCaptureTask(AudioCaptureTaskInfo taskInfo);
}
