/*
 * Wraps Canvas.saveLayerAlpha for every API level: above LOLLIPOP it uses the overloads without
 * save flags, otherwise it passes Canvas.ALL_SAVE_FLAG.
 */
package canvas;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasLayers {

    private CanvasLayers() {
    }

    public static int saveLayerAlphaBounds(@NonNull Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        // The test is strictly greater than, so API 21 itself takes the flagged overload; the
        // returned save count is what Canvas.restoreToCount expects.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }

    public static int saveLayerAlphaRect(@NonNull Canvas canvas, @Nullable RectF bounds, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(bounds, alpha);
        }
        return canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
