/*
 * Receives MMKV's callbacks: it redirects MMKV logs into the app Logger under tag "MMKV", and
 * reports CRC or file-length failures with the app context as "mmkv_error" events.
 */
package com.netease.cc.kv;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import app.ui.common.AppContext2;

import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.util.ArrayList;
import java.util.List;

public class MMKVEventHandler implements MMKVHandler {
    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        String name = "MMKV";
        String logMsg = "<" + file + ":" + line + "::" + function + "> " + message;
        switch (level) {
            case LevelDebug:
                Logger.debug(name, logMsg);
                break;
            case LevelInfo:
                Logger.info(name, logMsg);
                break;
            case LevelWarning:
                Logger.warn(name, logMsg);
                break;
            case LevelError:
                Logger.error(name, logMsg);
                break;
            // LevelNone has no logger of its own and is logged as an error.
            case LevelNone:
                Logger.error(name, logMsg);
                break;
        }
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        // The report carries one line naming the store id that failed the check.
        List<String> mmkvInfo = new ArrayList<>();
        mmkvInfo.add("onMMKVCRCCheckFail, mapId is " + mmapID);
        ReportUtil.submitReport(AppContext2.getContext(), "mmkv_error", mmkvInfo);
        // null is returned as the recovery strategy, and the file-length handler does the same.
        return null;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        List<String> mmkvInfo = new ArrayList<>();
        mmkvInfo.add("onMMKVFileLengthError, mapId is " + mmapID);
        ReportUtil.submitReport(AppContext2.getContext(), "mmkv_error", mmkvInfo);
        return null;
    }

    @Override
    public boolean wantLogRedirecting() {
        return true;
    }
}
