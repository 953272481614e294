package com.netease.cc.js;

import com.netease.cc.common.log.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/**
 * Writes a web page's console output to the app log, errors at error level and the rest at info,
 * with the source and line it came from.
 */
public final class ConsoleMessageLogger {

    private static final String TAG = "WebConsole";

    private ConsoleMessageLogger() {
    }

    public static void logConsoleMessage(ConsoleMessage consoleMessage) {
        String text = consoleMessage.message() + " (" + consoleMessage.sourceId() + ":"
                + consoleMessage.lineNumber() + ")";
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            Logger.error(TAG, text);
        } else {
            Logger.info(TAG, text);
        }
    }
}
