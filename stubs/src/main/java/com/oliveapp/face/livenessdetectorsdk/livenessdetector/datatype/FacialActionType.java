/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

/** Action codes: 1 open mouth, 3 blink, 53 raise head, 50 keep the face in the frame. */
public final class FacialActionType {
    public static final int MOUTH_OPEN = 1;
    public static final int EYE_CLOSE = 3;
    public static final int CAPTURE = 50;
    public static final int HEAD_UP = 53;

    private FacialActionType() {
    }

    /** The name of the hint string for the action, as the sample's sound files are named. */
    public static String getStringResourceName(int actionType) {
        switch (actionType) {
            case MOUTH_OPEN:
                return "oliveapp_step_hint_mouthopen";
            case EYE_CLOSE:
                return "oliveapp_step_hint_eyeclose";
            case HEAD_UP:
                return "oliveapp_step_hint_headup";
            default:
                return "oliveapp_step_hint_focus";
        }
    }
}
