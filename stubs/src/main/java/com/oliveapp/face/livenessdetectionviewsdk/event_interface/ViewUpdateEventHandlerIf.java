/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectionviewsdk.event_interface;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

import java.util.ArrayList;

/** Callbacks of the action phase. Stop codes: 3 failed, 4 timed out, 5 cancelled. */
public interface ViewUpdateEventHandlerIf {

    void onInitializeSucc();

    void onInitializeFail(Throwable throwable);

    void onFrameDetected(int status, int actionSequence, int actionType, int remainingTimeMs,
                         OliveappFaceInfo faceInfo, ArrayList<Integer> livenessScores);

    void onActionChanged(int index, int total, int actionType, int actionIndex, OliveappFaceInfo faceInfo);

    void onLivenessSuccess(LivenessDetectionFrames frames, OliveappFaceInfo faceInfo);

    void onLivenessSuccess(OliveappFaceInfo faceInfo);

    void onLivenessFail(int stopCode, LivenessDetectionFrames frames);
}
