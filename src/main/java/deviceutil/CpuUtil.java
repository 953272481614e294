package deviceutil;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts read from /proc and /sys; a value that cannot be read is null.
 */
public final class CpuUtil {

    private static final String FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    private CpuUtil() {
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, or else its "model name" or "Processor" line.
     */
    public static String getCpuModel() {
        String model = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if ("Hardware".equals(key)) {
                    return value;
                }
                if (model == null && ("model name".equals(key) || "Processor".equals(key))) {
                    model = value;
                }
            }
        } catch (IOException ignored) {
            // an unreadable file gives what was found so far
        }
        return model;
    }

    /**
     * The device's preferred ABI.
     */
    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : null;
    }

    /** Maximum frequency of cpu0 in kHz. */
    public static String getMaxFrequency() {
        return readFirstLine(FREQ_DIR + "cpuinfo_max_freq");
    }

    /** Minimum frequency of cpu0 in kHz. */
    public static String getMinFrequency() {
        return readFirstLine(FREQ_DIR + "cpuinfo_min_freq");
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
