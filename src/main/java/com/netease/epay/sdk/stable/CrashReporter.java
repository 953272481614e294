/*
 * Receives crash data from a collector and emits it as a crash event. For Java or native crashes,
 * it sends one monitor upload when any log line matches a category the config cares about. onData
 * stores the crash text in content, and sendReport later puts that text first, so handleLogs
 * depends on onData having run. Each upload blocks the calling thread until the uploader calls
 * back.
 */
package com.netease.epay.sdk.stable;

import app.config.CrashConfig;
import app.crash.CrashListenerBase;
import app.monitor.MonitorDataFactory;
import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.nighthawk.MonitorData;
import com.netease.epay.sdk.base.nighthawk.MonitorUploader;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CrashReporter extends CrashListenerBase {

    public static final String JAVA_CRASH = "java_crash";
    public static final String NATIVE_CRASH = "native_crash";
    public static final String ANR = "anr";

    private CrashConfig settings;
    private String crashType;
    /**
     * Holds the latest crash text from onData; sendReport builds its payload on it.
     */
    public String content;

    public CrashReporter(String type, CrashConfig settings) {
        this.crashType = type;
        this.settings = settings;
    }

    private void sendReport(String type, List<String> logs) {
        // Layout is the crash text, a newline, then each log line followed by a comma: text "boom"
        // with logs [a, b] gives "boom\na,b,".
        StringBuilder builder = new StringBuilder(content);
        builder.append("\n");
        for (String s : logs) {
            builder.append(s);
            builder.append(",");
        }
        MonitorData data = MonitorDataFactory.build(type, "3", "FC0010", builder.toString());

        final CountDownLatch latch = new CountDownLatch(1);
        MonitorUploader.getInstance().upload(data, new MonitorUploader.UploadCallback() {
            @Override
            public void onFailure() {
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
        try {
            // Blocks until either onSuccess or onFailure counts down.
            latch.await();
        } catch (InterruptedException e) {
            ErrorReporter.report(e, null);
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            ErrorReporter.report(e, null);
        }
    }

    @Override
    public void onData(String data, Object info){
        content = data;
        // sendCrashEvent is inherited from the base listener and is overridden in
        // CrashListenerReporter.
        sendCrashEvent(crashType, data);
    }

    @Override
    public void handleLogs(List<String> logs) {
        if (JAVA_CRASH.equals(crashType) || NATIVE_CRASH.equals(crashType)) {
            if(logs != null && settings != null ) {
                for (String line : logs) {
                    // The first line with a non-null category picks the type. The whole log list
                    // is uploaded once, and the break stops any further uploads.
                    String type = settings.getCareAboutCategory(line);
                    if (type != null) {
                        sendReport(type, logs);
                        break;
                    }
                }
            }
        }
    }
}
