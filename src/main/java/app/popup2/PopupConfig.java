/*
 * Holds popup settings read from JSON, where can_close and pop_window are integer flags that count
 * as true only when equal to 1.
 */
package app.popup2;

import org.json.JSONObject;

public class PopupConfig {
    public int canClose;
    public int popWindow;
    public String tips;

    public PopupConfig(int canClose, int popWindow, String tips) {
        this.canClose = canClose;
        this.popWindow = popWindow;
        this.tips = tips;
    }

    public static PopupConfig fromJson(JSONObject jsonObject) {
        // optInt and optString return 0 and an empty string for missing keys, so an absent flag
        // reads as false.
        final PopupConfig ret = new PopupConfig(jsonObject.optInt("can_close"),
                jsonObject.optInt("pop_window"),
                jsonObject.optString("tips"));
        return ret;
    }

    public boolean isCanClose() {
        return canClose == 1;
    }

    public boolean isPopWindow() {
        return popWindow == 1;
    }

}
