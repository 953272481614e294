/*
 * Picks a detector by the running platform level: below Eclair the single-pointer
 * BaseGestureDetector, below Froyo MultiPointerGestureDetector, otherwise FroyoGestureDetector.
 * The listener is attached before the detector is returned, so callers get it ready to receive
 * events.
 */
package gesture;

import android.content.Context;
import android.os.Build;

import com.netease.epay.brick.picpick.photoview.gesture.FroyoGestureDetector;

public final class GestureDetectorFactory {

    public static GestureDetector2 create(Context context, OnGestureListener listener) {
        GestureDetector2 detector;
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }
}
