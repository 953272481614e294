/*
 * Answers two questions about the device: whether the CPU is x86 or 64-bit, and whether the
 * current process runs as 64-bit. is64Bit tries three probes in turn and stops at the first hit.
 * The first is the ro.product.cpu.abilist64 system property, then the first line of /proc/cpuinfo,
 * then the ELF class byte of the system libc. is64BitRuntime looks at the running process rather
 * than the hardware. Each probe catches and logs its own errors, so a failure yields a default or
 * fallback answer instead of throwing.
 */
package app.ui.common;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.netease.cc.common.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class CpuAbiUtils {


    private static final String TAG = "CPUUtils";
    public static final String BIT_32 = "32";
    public static final String BIT_64 = "64";
    private static boolean is64BitCached = false;

    public static boolean isX86() {
        // The match is a substring test, so x86 and x86_64 both count.
        String cpuAbi = getSystemProperty("ro.product.cpu.abi", "arm");
        if (cpuAbi.contains("x86")) {
            return true;
        }
        return false;
    }


    private static String getSystemProperty(String key, String defaultvalue) {
        String value = defaultvalue;
        try {
            // SystemProperties is a hidden platform class, so get(String, String) is reached by
            // reflection. Any failure is logged and defaultvalue is returned.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[] { String.class, String.class });
            value = (String)getMethod.invoke(clazz, new Object[] { key, "" });
        } catch (Exception e) {
            Logger.info("CPUUtils", "getSystemProperty key = " + key + ", error = " + e.getMessage());
        }
        Logger.info("CPUUtils", "getSystemProperty key + " + key + " = " + value);
        return value;
    }

    // 判断是否是 64位 cpu
    /**
     * check if is64Bit
     *
     * @param context
     * @return true is 64 bit, false is 32
     */
    public static boolean is64Bit(Context context) {
        // A non-empty 64-bit ABI list counts as a 64-bit CPU; the later probes run only when it is
        // empty.
        String abilist64 = getSystemProperty(CPU_ABILIST64_PROP, "");
        if (abilist64.length() > 0) {
            Logger.info(TAG, "getSystemProperty is64Bit");
            return true;
        }

        if (isCpuInfo64()) {
            Logger.info(TAG, "isCPUInfo64 is64Bit");
            return true;

        }

        if (isLibc642()) {
            Logger.info(TAG, "isLibc64 is64Bit");
            return true;
        }

        Logger.info(TAG, "is64Bit false");

        return false;
    }

    /**
     * read CPU info
     *
     * @return false 异常 32bit
     */
    private static boolean isCpuInfo64() {
        File cpuFile = new File(CPUINFO_PATH);
        if (cpuFile.exists()) {
            InputStream inputStream = null;
            BufferedReader bufferReader = null;
            try {
                inputStream = new FileInputStream(cpuFile);
                // 设置缓冲大小为 512
                bufferReader = new BufferedReader(new InputStreamReader(inputStream), 512);
                // Only the first line is examined. For example, "Processor : AArch64 Processor rev
                // 4" lower-cases to contain arch64 and returns true, while a first line without
                // that text returns false.
                String cpuName = bufferReader.readLine();
                if (null == cpuName || cpuName.length() <= 0) {
                    Logger.info(TAG, "isCPUInfo64() is not arch64");
                } else {
                    // Locale.US keeps the lower-casing independent of the device language.
                    cpuName = cpuName.toLowerCase(Locale.US);
                    if (cpuName.contains("arch64")) {
                        Logger.info("TAG", "isCPUInfo64() is arch64");
                        return true;
                    }
                    Logger.info(TAG, "isCPUInfo64() is not arch64");
                }
            } catch (Throwable e) {
                Logger.info(TAG, "isCPUInfo64() read error = " + e.toString());

            } finally {
                // The reader and the underlying stream are closed in separate try blocks, so a
                // failure closing one still attempts the other.
                try {
                    if (null != bufferReader) {
                        bufferReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.info(TAG, "isCPUInfo64() file error not arch64");

        return false;
    }

    public static boolean is64BitRuntime(final Context context) {
        // Process.is64Bit exists from API 23 on. Older releases instead ask the class loader where
        // it finds the art library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return  Process.is64Bit();
        }

        boolean is64Bit = false;
        try {
            ClassLoader classLoader = context.getApplicationContext().getClassLoader();
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);

            // A 64-bit process loads its runtime library from a lib64 directory, so that substring
            // in the path marks the process as 64-bit.
            String libPath = (String) findLibraryMethod.invoke(classLoader, "art");

            is64Bit = libPath != null && libPath.contains("lib64");
        } catch (Exception e) {
            // If reflection fails, the primary ABI reported by Build is used instead, and only
            // arm64 names count as 64-bit.
            is64Bit = (Build.CPU_ABI != null && Build.CPU_ABI.contains("arm64"));
        }
        return is64Bit;
    }

    // 通过 libc.so 判断
    private static boolean isLibc642() {
        // Either libc path counts as proof; for each existing file, the identity byte at index 4
        // is compared with ELF_CLASS_64.
        File systemlibcFile = new File(LIBC_32_PATH);
        if (systemlibcFile.exists()) {
            byte[] elfByteArray = readElfIdent(systemlibcFile);
            // In the ELF format, index 4 of e_ident is EI_CLASS, where 1 marks 32-bit objects and
            // 2 marks 64-bit ones.
            if (elfByteArray != null && elfByteArray[4] == ELF_CLASS_64) {
                Logger.info(TAG, "isLibc64() SYSTEM_LIB_C_PATH is 64bit");
                return true;
            }
        }
        File systemlibc64File = new File(LIBC_64_PATH);
        if (systemlibc64File.exists()) {
            byte[] elfByteArray = readElfIdent(systemlibc64File);
            if (elfByteArray != null && elfByteArray[4] == ELF_CLASS_64) {
                Logger.info(TAG, "isLibc64() SYSTEM_LIB_C_PATH_64 is 64bit");
                return true;
            }
        }

        Logger.info(TAG, "isLibc64() not 64bit");

        return false;
    }

    /**
     * System C lib path of 32
     */
    private static final String LIBC_32_PATH = "/system/lib/libc.so";
    /**
     * System C lib path of 64
     */
    private static final String LIBC_64_PATH = "/system/lib64/libc.so";

    private static final int ELF_HEADER_CLASS_INDEX = 4;
    private static final String CPUINFO_PATH = "/proc/cpuinfo";

    private static final int ELF_CLASS_32 = 1;
    private static final int ELF_CLASS_64 = 2;

    private static byte[] readElfIdent(File file) {
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // e_ident is 16 bytes long in the ELF format; if the single read returns fewer
                // bytes, or the read throws, the method returns null.
                byte[] elfIdentityArray = new byte[16];
                int elfIdentityLen = fileInputStream.read(elfIdentityArray, 0, elfIdentityArray.length);
                if (elfIdentityLen == elfIdentityArray.length) {
                    return elfIdentityArray;
                } else {
                    Logger.error(TAG, "readELFHeadrIndentArray Error: e_indent lenght should be 16, but actual is " + elfIdentityLen);
                }
            } catch (Throwable e) {
                Logger.error(TAG, "readELFHeadrIndentArray Error:" + e.toString());
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static final String CPU_ABILIST64_PROP = "ro.product.cpu.abilist64";

}
