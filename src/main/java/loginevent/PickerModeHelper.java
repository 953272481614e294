package loginevent;

import login.event.PickerMode;

import org.greenrobot.eventbus.EventBus;

/**
 * 把登录方式选择的模式通知给订阅者（LoginEnterFragment 等）
 */
public class PickerModeHelper {

    private PickerModeHelper() {
    }

    /**
     * Posts the mode as a PickerMode event; the value is passed through as given.
     */
    public static void notifyMode(int mode) {
        EventBus.getDefault().post(new PickerMode(mode));
    }
}
