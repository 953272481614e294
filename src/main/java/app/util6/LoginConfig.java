/*
 * Caches whether the login SDK configuration has finished initialising, and reads its id, key,
 * product and token from a config fetched by a fixed name on every call. isInitialized returns a
 * cached true without asking the SDK, and otherwise calls checkIfInit each time. publishEvent
 * overwrites that cache with the event's success flag before posting on the default EventBus, so a
 * failed event makes the next isInitialized query the SDK again.
 */
package app.util6;

import androidx.annotation.NonNull;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;

import org.greenrobot.eventbus.EventBus;

// 此类用来记录 NEConfig 初始化状态
public class LoginConfig {

    private static boolean loggedIn;

    /* 是否完成第一次初始化 */
    public static boolean isInitialized() {
        if (loggedIn) {
            return true;
        }
        loggedIn = getConfig().checkIfInit(NEConfig.NEW_INIT_WAY);
        return loggedIn;
    }

    public static String getId2() {
        return getConfig().getId();
    }

    public static String getKey2() {
        return getConfig().getKey();
    }

    private static NEConfig getConfig() {
        return URSdk.getConfig("ccaudio");
    }

    public static String getProduct2() {
        return getConfig().getProduct();
    }

    public static String getToken2() {
        return getConfig().getToken();
    }

    /* 登录事件 */
    public static class LoginEvent {
        public boolean success;
        public int code = 0;

        public LoginEvent(boolean success) {
            this.success = success;
        }

        public LoginEvent(boolean success, int code) {
            this.success = success;
            this.code = code;
        }
    }

    public static void publishEvent(@NonNull LoginEvent event) {
        loggedIn = event.success;
        EventBus.getDefault().post(event);
    }

}
