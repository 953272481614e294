/*
 * Holds instance fields for the strict-mode switches alongside the inherited static store
 * accessors. Each field's initial value equals the built-in default of the matching no-argument
 * getter in StrictModeConfigImpl: false for strictMode, detectCleartextNetwork and
 * detectUntaggedSockets, and true for the rest.
 */
package com.netease.cc.common.strictmode;

public class StrictModeConfig extends StrictModeConfigImpl {

    public boolean strictMode = false;

    public boolean detectDiskReads = true;
    public boolean detectDiskWrites = true;
    public boolean detectNetwork = true;
    public boolean detectCustomSlowCalls = true;
    public boolean detectResourceMismatches = true;
    public boolean detectUnbufferedIo = true;
    public boolean detectActivityLeaks = true;
    public boolean detectLeakedSqlLiteObjects = true;
    public boolean detectLeakedClosableObjects = true;
    public boolean detectLeakedRegistrationObjects = true;
    public boolean detectFileUriExposure = true;
    public boolean detectCleartextNetwork = false;
    public boolean detectContentUriWithoutPermission = true;
    public boolean detectUntaggedSockets = false;
}
