package app.log4;

import static org.junit.Assert.assertTrue;

import com.netease.cc.common.log.Logger;

import app.config5.AppConfig2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An error logged through the string helpers reaches the daily log file, whose level the start
 * sets.
 */
@RunWith(RobolectricTestRunner.class)
public class LogExtTest {

    @Test
    public void logErrorReachesTheLogFile() throws Exception {
        String line = "log-ext-error-" + System.nanoTime();
        String after = "log-ext-after-" + System.nanoTime();
        LogExtKt.logError("LogExtTest", line);
        Logger.error("LogExtTest", after);
        Logger.flush(true);

        // The line logged after it shows that the file has caught up.
        String text = "";
        for (int i = 0; i < 400 && !text.contains(after); i++) {
            Thread.sleep(50);
            File[] files = new File(AppConfig2.LOG_PATH).listFiles((dir, name) -> name.endsWith(".log"));
            for (File file : files == null ? new File[0] : files) {
                String read = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (read.contains(after)) {
                    text = read;
                }
            }
        }
        assertTrue(text.contains(after));
        assertTrue(text.contains(line));
    }
}
