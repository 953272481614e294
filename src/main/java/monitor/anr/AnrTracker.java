/*
 * Runs ANR monitoring as a logger. register does the base registration, then starts the shared
 * AnrHandler with this process's pid, its name and this tracker. unRegister stops that handler.
 */
package monitor.anr;

import android.content.Context;

import com.netease.epay.brick.rcollect.anr.AnrHandler;

import app.log.BaseLogger;
import app.log.LogListener;
import app.log.TagDispatcher;

import util2.ProcessUtils;

/**
 * Anr监测
 * <p>
 * 该类是 BaseLogger 的一个子类。
 */
public class AnrTracker extends BaseLogger {

    @Override
    public void register(Context applicationContext, TagDispatcher dispatcher, LogListener listener) {
        super.register(applicationContext, dispatcher, listener);
        // The same pid is used to look up the process name and is also passed to the handler.
        int myPid = android.os.Process.myPid();
        String processName = ProcessUtils.getProcessName(applicationContext, myPid);
        AnrHandler.getInstance().start(applicationContext, myPid, processName, this);
    }

    @Override
    public void unRegister() {
        AnrHandler.getInstance().stop();
    }

}
