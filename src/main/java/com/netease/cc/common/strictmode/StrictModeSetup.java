/*
 * Reads one master switch and then one switch per detection from StrictModeConfigImpl, adds each
 * enabled detection to a thread policy and a VM policy, and installs both with log-only penalties.
 */
package com.netease.cc.common.strictmode;

import android.os.Build;
import android.os.StrictMode;

/**
 * Turns on StrictMode for the process when the stored "strictMode" switch is on, with the
 * detections that StrictModeConfigImpl enables. Violations are logged. With the switch off (the
 * default) nothing changes.
 */
public class StrictModeSetup {

    public static void apply() {
        // With the master switch off, neither policy is replaced, so whatever policy was installed
        // before stays in force.
        if (!StrictModeConfigImpl.getStrictMode()) {
            return;
        }
        StrictMode.ThreadPolicy.Builder thread = new StrictMode.ThreadPolicy.Builder();
        if (StrictModeConfigImpl.getDetectDiskReads()) {
            thread.detectDiskReads();
        }
        if (StrictModeConfigImpl.getDetectDiskWrites()) {
            thread.detectDiskWrites();
        }
        if (StrictModeConfigImpl.getDetectNetwork()) {
            thread.detectNetwork();
        }
        if (StrictModeConfigImpl.getDetectCustomSlowCalls()) {
            thread.detectCustomSlowCalls();
        }
        if (StrictModeConfigImpl.getDetectResourceMismatches()) {
            thread.detectResourceMismatches();
        }
        // detectUnbufferedIo exists only from API 26 (O), so older devices skip it even when its
        // switch is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && StrictModeConfigImpl.getDetectUnbufferedIo()) {
            thread.detectUnbufferedIo();
        }
        // The thread policy covers only the thread that runs apply; penaltyLog means a violation
        // is logged and execution continues.
        StrictMode.setThreadPolicy(thread.penaltyLog().build());

        StrictMode.VmPolicy.Builder vm = new StrictMode.VmPolicy.Builder();
        if (StrictModeConfigImpl.getDetectActivityLeaks()) {
            vm.detectActivityLeaks();
        }
        if (StrictModeConfigImpl.getDetectLeakedSqlLiteObjects()) {
            vm.detectLeakedSqlLiteObjects();
        }
        if (StrictModeConfigImpl.getDetectLeakedClosableObjects()) {
            vm.detectLeakedClosableObjects();
        }
        if (StrictModeConfigImpl.getDetectLeakedRegistrationObjects()) {
            vm.detectLeakedRegistrationObjects();
        }
        if (StrictModeConfigImpl.getDetectFileUriExposure()) {
            vm.detectFileUriExposure();
        }
        if (StrictModeConfigImpl.getDetectCleartextNetwork()) {
            vm.detectCleartextNetwork();
        }
        // Both checks need API 26, so they sit under one version test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (StrictModeConfigImpl.getDetectContentUriWithoutPermission()) {
                vm.detectContentUriWithoutPermission();
            }
            if (StrictModeConfigImpl.getDetectUntaggedSockets()) {
                vm.detectUntaggedSockets();
            }
        }
        // Unlike the thread policy, the VM policy holds for the whole process.
        StrictMode.setVmPolicy(vm.penaltyLog().build());
    }
}
