/*
 * Registers the clipboard handlers on the shared ClipboardWatcher under fixed keys, join_room
 * first and then common and pin_code. init must run before any clipboard check, or the watcher has
 * no handlers to offer content to.
 */
package clipboard;

import clipboard2.HtmlClipboardListener;
import clipboard2.JoinRoomClipboardListener;
import com.netease.cc.clipboard.listener.ClipboardListener;

/**
 * 剪切板控制中心，注册各个类型的剪切板解析器
 */

public class ClipboardSetup {
    private static final String TAG = "ClipboardManager";

    public static void init() {
        registerJoinRoomHandler();
        registerSystemHandlers();
    }

    /**
     * 注册系统功能的剪切板Handler
     */
    private static void registerSystemHandlers() {
        ClipboardWatcher.getInstance().registerHandler("common", new HtmlClipboardListener());
        // Handlers are stored by key, so registering again under "common" or "pin_code" replaces
        // the earlier handler.
        ClipboardWatcher.getInstance().registerHandler("pin_code", new ClipboardListener());
    }

    /**
     * 注册进房间的指令的Handler
     */
    private static void registerJoinRoomHandler() {
        ClipboardWatcher.getInstance().registerHandler("join_room", new JoinRoomClipboardListener());
    }
}
