package app.util4;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.netease.epay.sdk.base.error.ErrorHelper;

import epay2.EpayRuntimeState;

/**
 * Shows short, centred toasts, but only while EpayRuntimeState.bizType reports a type above -2. A
 * null context, resource id 0 or empty message is ignored.
 */
public class ToastUtils {

    public static void showToastResId(Context context, int resId){
        if(context == null || resId == 0)
            return;
        if (EpayRuntimeState.bizType.getType() > -2) {
            final Toast toast = Toast.makeText(context, resId,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToastMessage(Context context, String message){
        if(context == null || TextUtils.isEmpty(message))
            return;
        if (EpayRuntimeState.bizType.getType() > -2) {
            // The message passes through ErrorHelper.stripAnchorTags and is shown with the
            // application context.
            message = ErrorHelper.stripAnchorTags(message);
            final Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
