// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves.
// A circle of the given radius centred on the target's anchor.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class Circle implements Shape {

    private static final long DEFAULT_DURATION = 500L;

    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        canvas.drawCircle(point.x, point.y, radius * value, paint);
    }

    @Override
    public long getDuration() {
        return DEFAULT_DURATION;
    }
}
