/*
 * Gathers device details and records touches. The boot time is derived from the two system clocks.
 * Touch-down positions of tagged views are appended to a shared JSON array in EpayConfig. The
 * battery charge is read from the sticky battery broadcast.
 */
package app.util4;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.netease.epay.sdk.base.core.BaseConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import epay2.EpayConfig;

public class DeviceUtils {

    public static long getBootTimeMillis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Subtracts the milliseconds since boot from the wall clock; below API 17 the method
            // returns 0.
            return System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
        } else {
            return 0;
        }
    }

    public static void recordTouch(View view, MotionEvent event) {
        Object obj = view.getTag(BaseConstants.sdkVersionCode);
        String viewId = null;
        if(obj instanceof String) {
            viewId = (String) obj;
        }
        // Only touch-down events on views tagged with a non-empty string are recorded. Each record
        // holds the tag and the raw screen coordinates truncated to int.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !TextUtils.isEmpty(viewId)) {
            JSONObject obj1 = new JSONObject();
            try {
                obj1.put("l", viewId);
                obj1.put("x", (int)event.getRawX());
                obj1.put("y", (int)event.getRawY());
                // The shared array is created on first use and grows with every recorded touch.
                if(EpayConfig.channelList == null)
                    EpayConfig.channelList = new JSONArray();
                EpayConfig.channelList.put(obj1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getBatteryLevel(Context context) {
        if (context == null)
            return "0.00";
        try {
            // A null receiver returns the last sticky battery intent without registering anything.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            if (scale != 0) {
                // A fraction, not a percent: level 45 with scale 100 gives "0.45". A zero scale or
                // any failure gives "0.00".
                double percent = level / (double) scale;
                return String.format("%.2f", percent);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01C9");
        }
        return "0.00";
    }
}
