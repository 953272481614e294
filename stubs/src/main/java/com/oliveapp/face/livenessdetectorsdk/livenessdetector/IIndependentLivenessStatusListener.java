/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectorsdk.livenessdetector;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;

import java.util.ArrayList;

/** Callbacks of the prestart phase, before the actions. */
public interface IIndependentLivenessStatusListener {

    void onPrestartFrameDetected(PrestartDetectionFrame frame, int status, OliveappFaceInfo faceInfo,
                                 ArrayList<Integer> prestartScores);

    void onPrestartSuccess(LivenessDetectionFrames frames, OliveappFaceInfo faceInfo);

    void onPrestartFail(int stopCode);
}
