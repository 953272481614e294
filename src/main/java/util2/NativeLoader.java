/*
 * Loads the "galbezo" native library once per process and reports success as 0.
 */
package util2;

/**
 * 加载 Native 库工具
 */
public class NativeLoader {

    private static final String LIBRARY_NAME = "galbezo";
    private static boolean loaded = false;

    /**
     * 尝试加载 native 库
     * @return 错误码, 0 为成功
     */
    public static int loadNativeLibrary() {
        // A failed load leaves loaded false, so the next call tries again and returns -2 again if
        // it still fails.
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY_NAME);
                loaded = true;
            }catch (Throwable e) {
                loaded = false;
                SelfCheckLogger.logError("System.loadLibrary failed", e);
                return -2;
            }
        }
        return 0;
    }
}
