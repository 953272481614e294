/*
 * Single action that starts something from a given Android Context.
 */
package miretro;

import android.content.Context;

/**
 * 通用上下文启动器
 */
public interface ContextLauncher {
    void start(Context context);
}
