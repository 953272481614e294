/*
 * Shows a short toast centred on screen; a null context or a zero resource id does nothing.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 展示Toast，中央位置展示
     */
    public static void showCenterToast(Context context, int textResId) {
        if (context == null || textResId == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, textResId, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly at the centre.
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }
}
