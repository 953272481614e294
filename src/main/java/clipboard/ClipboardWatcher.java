/*
 * Checks the clipboard when an activity starts and offers its plain text and HTML to named
 * handlers. onActivityStarted skips excluded activities, and scheduleCheck posts a check 800 ms
 * later on the activity's decor view. checkClipboard then asks each registered handler whether it
 * accepts either text. If any handler accepts, the clipboard is cleared and a "clipboard" event is
 * reported. If the clipboard is empty or nothing matches, the install channel is reported through
 * SemChannelReporter instead. Handlers are kept in one name-keyed map on a single lazily created
 * instance.
 */
package clipboard;

import android.app.Activity;
import android.util.Pair;
import android.view.Window;

import com.netease.cc.clipboard.MobileConcealReporter;
import com.netease.cc.common.log.Logger;
import com.netease.cc.permission.PermissionUtil;

import app.component.ServiceRegistry;
import app.services.IxtaRiaService;
import app.ui.common.ClipboardUtils;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剪切板管理类
 */

public class ClipboardWatcher {
    //LOG
    public static final String TAG = "ClipboardWatcher";

    //类实例
    private static ClipboardWatcher instance;

    //解析器集合
    private final Map<String, ClipboardHandler> handlers = new HashMap<>();

    /**
     * 获取剪切板watcher实例
     *
     * @return 剪切板监听辅助类
     */
    public static ClipboardWatcher getInstance() {
        // The instance is created on the first call and returned on every later call, so handlers
        // registered by ClipboardSetup are seen by every caller.
        if (instance == null) {
            instance = new ClipboardWatcher();
        }
        return instance;
    }

    //构造方法
    private ClipboardWatcher() {

    }

    /**
     * 对剪切板的内容进行分析响应
     */
    private void checkClipboard(Activity activity) {
        Logger.debug(TAG, "starting check clipboard content activity： " + activity);
        // Becomes true once any handler accepts either text, and decides below between clearing
        // the clipboard and reporting the channel.
        boolean isDetected = false;
        Pair<String, String> clipPair = ClipboardUtils.getClipTextAndHtml();

        Logger.info(TAG, "checkClipboard clipPair.first: 【" + clipPair.first + "】 \n" +
                "clipPair.second: 【" + clipPair.second + "】");
        // When both texts are empty there is nothing to match, so the channel is reported, no
        // handler runs and the clipboard is left alone.
        if (StringUtils.isEmpty(clipPair.first) && StringUtils.isEmpty(clipPair.second)) {
            Logger.info(TAG, "return checkSaveChannel");
            SemChannelReporter.reportChannel();
            return;
        }
        Logger.debug(TAG, "detected listen start");
        // HashMap iteration order is unspecified, so handlers are not called in registration
        // order, and more than one handler may act on the same content.
        for (ClipboardHandler handler : handlers.values()) {
            // A null handler, or one that excludes this activity, is skipped on its own; the
            // remaining handlers still run.
            if (handler == null || handler.isExcludeActivity(activity)) {
                Logger.info(TAG, "isExcludeActivity , continue");
                continue;
            }
            // Each text is offered separately, so a handler may accept the plain text, the HTML,
            // both or neither.
            if (StringUtils.isNotEmpty(clipPair.first)) {
                if (handler.acceptsFirstText(clipPair.first)) {
                    Logger.infoFormat(TAG, "onDetectedClipText %S", clipPair.first);
                    handler.onFirstText(clipPair.first, activity);
                    isDetected = true;
                }
            }
            if (StringUtils.isNotEmpty(clipPair.second)) {
                if (handler.acceptsSecondText(clipPair.second)) {
                    handler.onSecondText(clipPair.second, activity);
                    isDetected = true;
                }
            }
        }

        // Clearing happens only after every handler has run, so all of them saw the same content.
        // For example, text accepted by the join_room handler sets isDetected, which clears the
        // clipboard and reports the event; text rejected by every handler leads to reportChannel.
        if (isDetected) {    //当检测到内容时才清空内容
            ClipboardUtils.clearClipboard();
            MobileConcealReporter.INSTANCE.reportEvent("clipboard", null);
        } else { //未检测到正常输出，则上报渠道
            SemChannelReporter.reportChannel();
        }
    }

    //不检测剪切板的Activity列表
    public static List<Class<?>> getExcludedActivities() {
        // A new list is built on each call and holds only the permission activity class.
        List<Class<?>> excludedActivities = new ArrayList<>();
        excludedActivities.add(PermissionUtil.getPermissionActivityClass());
        return excludedActivities;
    }

    /**
     * activity must not be null. Only an exact class match counts, not subclasses. Otherwise,
     * IxtaRiaService decides, and a missing service means not excluded.
     */
    public static boolean isExcludedActivity(Activity activity) {
        for (Class<?> clazz : getExcludedActivities()) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }

        IxtaRiaService playHolderService = ServiceRegistry.getService(IxtaRiaService.class);
        return playHolderService != null && playHolderService.isTabEnabled(activity);
    }

    /**
     * Runs the check at once; the delay comes from the postDelayed in scheduleCheck.
     */
    private void checkClipboardDelayed(Activity activity) {
        checkClipboard(activity);
    }

    /**
     * 通知 handler
     */
    public void notifyHandler(String key, Class visibleActivity) {
        // An unknown key finds no handler and is ignored.
        ClipboardHandler handler = handlers.get(key);
        if (handler != null) {
            handler.onExcludedActivityChanged(visibleActivity);
        }
    }

    /**
     * 执行检测剪切板操作
     *
     * @param activity 当前页面
     */
    public void scheduleCheck(final Activity activity) {
        if (activity == null) {
            Logger.error(TAG, "执行检查剪切板 error activity is null");
            return;
        }
        Logger.info(TAG, "执行检查剪切板 activity: " + activity);
        // Without a window no check is posted at all.
        Window window = activity.getWindow();
        if (window != null) {
            // The lambda keeps a reference to the activity until it runs 800 ms later.
            window.getDecorView().postDelayed(() -> checkClipboardDelayed(activity), 800);
        }
    }

    /**
     * 页面启动时重新检测
     *
     * @param activity 当前页面
     */
    public void onActivityStarted(Activity activity) {
        Logger.info(TAG, "onActivityStarted activity: " + activity);
        // Excluded activities are never checked; for the others, each handler's own
        // isExcludeActivity is asked again inside checkClipboard.
        if (!isExcludedActivity(activity)) {
            scheduleCheck(activity);
        }
    }

    //删除指定的解析器
    public void unregisterHandler(String name) {
        handlers.remove(name);
    }

    //注册指定的解析器
    public void registerHandler(String name, ClipboardHandler handler) {
        // A name already in use is replaced. A null handler is accepted and later skipped during
        // checks.
        handlers.put(name, handler);
    }

    //剪切板解析器抽象类
    public static abstract class ClipboardHandler {
        //剪切板匹配内容
        public abstract boolean acceptsFirstText(CharSequence pattern);

        /**
         * Called only when the HTML text is non-empty; returning true leads to onSecondText with
         * the same text.
         */
        public abstract boolean acceptsSecondText(CharSequence pattern);

        /**
         * Receives the plain text after acceptsFirstText returned true, together with the activity
         * being checked.
         */
        public abstract void onFirstText(CharSequence pattern, Activity activity);

        public abstract void onSecondText(CharSequence pattern, Activity activity);

        //当前界面在不同的条件下，是否接收检测
        public abstract boolean isExcludeActivity(Activity activity);

        /**
         * Reached through notifyHandler with the class of the activity now visible.
         */
        public abstract void onExcludedActivityChanged(Class visibleActivity);
    }
}
