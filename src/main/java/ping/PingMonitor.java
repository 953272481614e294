/*
 * Measures round-trip times by running the system ping command and keeps a short history of them
 * for averaging. pingHost blocks while the command runs, parses its summary line and appends the
 * average to pingTimes. getAveragePingTime reads that list. Both touch the shared static list only
 * while holding lock, so one thread can add samples while another reads them.
 */
package ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import player.util.PlayerLog;

public class PingMonitor {
    public static String TAG = "CCPlayer";
    public static List<Float> pingTimes = new ArrayList<>();
    /**
     * The oldest entry is dropped once the size reaches this value, so at most maxSamples - 1
     * samples remain, which is 9 with the default.
     */
    public static int maxSamples = 10;
    public static Object lock = new Object();
    public static float getAveragePingTime() {
        synchronized (lock) {
            // With no samples the result is 0 instead of a division by zero; two samples of 20 and
            // 30 give 25.
            if (pingTimes.size() == 0) {
                return 0;
            }
            float total = 0;
            for (int i = 0; i < pingTimes.size(); i++) {
                total += pingTimes.get(i);
            }
            float averagePingTime = total / pingTimes.size();
            PlayerLog.logToFileTagged(TAG, "[ABR]  pingTime - " + pingTimes.toString() + " average ping time - " + averagePingTime);
            return averagePingTime;
        }
    }
    public static void pingHost(String host, int count, int timeout) {
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // count and timeout become the -c and -W options; passing an array keeps the host as a
            // single argument with no shell parsing.
            String[] command = {"ping", "-c", String.valueOf(count), "-W", String.valueOf(timeout), host};

            process = Runtime.getRuntime().exec(command);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream(),
                        Charset.forName("GBK"));
            bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Summary line "rtt min/avg/max/mdev = a/b/c/d ms"; the second value is the average
                if (line.contains("rtt min")) {
                    synchronized (lock) {
                        // For "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" this takes the text
                        // between '=' and "ms", which splits into four values with val[1] = 12.3;
                        // Float.valueOf ignores the surrounding spaces.
                        String avg_ms = line.substring(line.indexOf("=")+1, line.indexOf("ms"));
                    String[] val = avg_ms.split("/");
                        if (val.length == 4) {
                            PlayerLog.logToFileTagged(TAG, "[ABR] MTR avg time: " + Float.valueOf(val[1]));
                            pingTimes.add(Float.valueOf(val[1]));
                            if (pingTimes.size() >= maxSamples) {
                                pingTimes.remove(0);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            PlayerLog.logToFileTagged(TAG, "[ABR] MTR执行失败" + e.toString());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
