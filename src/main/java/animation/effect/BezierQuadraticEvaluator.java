/*
 * Evaluates a quadratic Bézier curve for a PointF animation from the start, control and end points
 * fixed in the constructor, without using the animator's own start and end values.
 */
package animation.effect;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 计算动画效果的二阶贝塞尔曲线
 */
public class BezierQuadraticEvaluator implements TypeEvaluator<PointF> {

    private PointF startPoint;
    private PointF endPoint;
    private PointF controlPoint;

    public BezierQuadraticEvaluator(PointF startPoint, PointF endPoint, PointF controlPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF startPointF, PointF endPointF) {
        float oneMinusT = 1f - fraction;
        PointF pointF = new PointF();
        // At fraction 0.5 the weights are 0.25, 0.5 and 0.25, so the point lies halfway between
        // the start-end midpoint and the control point.
        pointF.x = oneMinusT * oneMinusT * startPoint.x
                + 2 * fraction * oneMinusT * controlPoint.x
                + fraction * fraction * endPoint.x;
        pointF.y = oneMinusT * oneMinusT * startPoint.y
                + 2 * fraction * oneMinusT * controlPoint.y
                + fraction * fraction * endPoint.y;
        return pointF;
    }
}
