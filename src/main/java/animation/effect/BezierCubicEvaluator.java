/*
 * Evaluates a cubic Bézier curve for a PointF animation and returns a new point for each frame.
 * The animator's start and end values are the curve's endpoints, and the two points given to the
 * constructor are its inner control points.
 */
package animation.effect;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 计算动画效果的三阶贝塞尔曲线
 */
public class BezierCubicEvaluator implements TypeEvaluator<PointF> {

    private PointF startPoint;
    private PointF endPoint;

    public BezierCubicEvaluator(PointF startPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF leftControlPoint, PointF rightControlPoint) {

        // With these Bernstein weights, fraction 0 gives exactly leftControlPoint and fraction 1
        // gives rightControlPoint; the constructor's points only bend the path between them.
        float oneMinusT = 1f - fraction;
        PointF pointF = new PointF();
        pointF.x =
                oneMinusT * oneMinusT * oneMinusT * leftControlPoint.x
                        + (3 * oneMinusT * oneMinusT * fraction) * startPoint.x
                        + (3 * oneMinusT * fraction * fraction) * endPoint.x
                        + fraction * fraction * fraction * rightControlPoint.x;
        pointF.y =
                oneMinusT * oneMinusT * oneMinusT * leftControlPoint.y
                        + (3 * oneMinusT * oneMinusT * fraction) * startPoint.y
                        + (3 * oneMinusT * fraction * fraction) * endPoint.y
                        + fraction * fraction * fraction * rightControlPoint.y;
        return pointF;
    }

}
