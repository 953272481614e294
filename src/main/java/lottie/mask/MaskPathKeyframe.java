/*
 * A PointF keyframe that also keeps a curved Path between its start and end points. The path is
 * built from the wrapped keyframe's control points pathCp1 and pathCp2. It is computed in the
 * constructor and stays null when either end is missing or both ends are the same point.
 */
package lottie.mask;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

public class MaskPathKeyframe extends Keyframe<PointF> {
    private final Keyframe<PointF> keyframe;
    @Nullable private Path path;

    public MaskPathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.xInterpolator, keyframe.yInterpolator, keyframe.startFrame, keyframe.endFrame);
        this.keyframe = keyframe;
        computePath();
    }

    public void computePath() {
        // PointF.equals(float, float) compares coordinates, so two distinct objects with equal x
        // and y count as the same point.
        boolean pointEqual = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
        if (startValue == null || endValue == null || pointEqual) {
            return;
        }
        // Without this call the path keeps its previous value or stays null.
        path = Utils.createPath(startValue, endValue, keyframe.pathCp1, keyframe.pathCp2);
    }

    @Nullable public Path getPath() {
        return path;
    }
}
