/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype;

/** A frame checked before the actions start. */
public class PrestartDetectionFrame {
}
