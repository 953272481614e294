package app.log2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;

import app.config5.AppConfig2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * App logs to daily files: once the start has set up logging, a logged line lands in the log
 * folder in a file named after the device and the day.
 */
@RunWith(RobolectricTestRunner.class)
public class LogConfigTest {

    @Test
    public void loggedLineReachesTheDailyFile() throws Exception {
        String line = "log-line-" + System.nanoTime();
        Logger.error("LogConfigTest", line);
        Logger.flush(true);

        String prefix = AppConfig.getDeviceSN().toUpperCase() + "_";
        File written = null;
        for (int i = 0; i < 400 && written == null; i++) {
            Thread.sleep(50);
            File[] files = new File(AppConfig2.LOG_PATH).listFiles((dir, name) -> name.endsWith(".log"));
            for (File file : files == null ? new File[0] : files) {
                if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line)) {
                    written = file;
                }
            }
        }
        assertNotNull(written);
        assertTrue(written.getName(), written.getName().startsWith(prefix));
    }
}
