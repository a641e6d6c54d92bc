/*
 * Computes points on a cubic Bézier curve for an animator. The start and end points come from the
 * animator, and the two control points are fixed at construction.
 */
package com.bravevel.widget.flyheart;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF    controlPoint1;
    private PointF    controlPoint2;

    public BezierEvaluator(PointF controlPoint1,PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        // t is the remaining fraction. Time 0 returns the start point and time 1 the end point; at
        // 0.5 the four points are weighted 1/8, 3/8, 3/8 and 1/8.
        final float t = 1f - time;
        PointF point = new PointF();

        point.x = t * t * t * startValue.x + 3 * t * t * time * controlPoint1.x+ 3 * t * time * time * controlPoint2.x + time * time * time * endValue.x;
        point.y = t * t * t * startValue.y + 3 * t * t * time * controlPoint1.y+3 * t * time * time *controlPoint2.y + time * time * time * endValue.y;

        return point;
    }

}
