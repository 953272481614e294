/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

import java.util.List;

public class LivenessDetectorConfig {
    public int totalActions = 3;
    public int timeoutMs = 10000;
    public int fanapaiClsImageNumber;
    public boolean fixedActions;
    public List<Integer> fixedActionList;
    public boolean saveRgb;
    public boolean saveOriginImage;
    public boolean savePackage;
    public boolean saveJPEG;
    public boolean saveFanpaiCls;
    public boolean newPackage;
    public int darkLevel;

    /** Level 0 is the default: three actions in ten seconds. */
    public void usePredefinedConfig(int level) {
        totalActions = 3;
        timeoutMs = 10000;
        darkLevel = level;
    }

    public void validate() throws IllegalArgumentException {
        if (totalActions < 1 || timeoutMs <= 0) {
            throw new IllegalArgumentException("totalActions and timeoutMs must be positive");
        }
        if (fixedActions && (fixedActionList == null || fixedActionList.size() < totalActions)) {
            throw new IllegalArgumentException("fixedActionList must hold totalActions actions");
        }
    }
}
