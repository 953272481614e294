/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

import android.util.Pair;

/** Landmarks of the detected face, as fractions of the frame. */
public class OliveappFaceInfo {
    public Pair<Double, Double> leftEye;
    public Pair<Double, Double> rightEye;
    public Pair<Double, Double> mouthCenter;
    public Pair<Double, Double> chin;
}
