/*
 * Finds the current process name by reading /proc/<pid>/cmdline, caches it in a static field, and
 * compares it with the package name to tell whether code runs in the main process.
 */
package app.process;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ProcessUtils {

    /**
     * Filled on the first successful read and returned as is afterwards; being public and
     * non-final, any assigned value is returned too.
     */
    public static String processName;

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        BufferedReader reader = null;
        try {
            final int myPid = android.os.Process.myPid();
            // 读取进程名的方式
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/cmdline"), "iso-8859-1"));
            final StringBuilder sb = new StringBuilder();
            int c;
            // Stops at the NUL that ends the name in cmdline, or at end of stream, where read
            // returns -1.
            while ((c = reader.read()) > 0) {
                sb.append((char) c);
            }
            processName = sb.toString();
            return processName;
        } catch (Exception ignore) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                    // ignore
                }
            }
        }

        // Reached only after an exception; nothing is cached, so the next call reads the file
        // again.
        return null;
    }

    /**
     * 是否主进程
     *
     * @param application 上下文
     * @return {@code true} 主进程
     */
    public static boolean isMainProcess(Context application) {

        // A null name from a failed read never equals the package name, so failure reports false.
        return TextUtils.equals(application.getPackageName(), getProcessName());
    }
}
