// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves.
// A rectangle of the given size with rounded corners, centred on the target's anchor.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RoundedRectangle implements Shape {

    /** The library's default animation length, 500 ms. */
    public static final long DEFAULT_DURATION = 500L;

    private final float height;
    private final float width;
    private final float radius;
    private final long duration;
    private final RectF rect = new RectF();

    public RoundedRectangle(float height, float width, float radius, long duration) {
        this.height = height;
        this.width = width;
        this.radius = radius;
        this.duration = duration;
    }

    /** Same as the float form, for a corner radius given as whole pixels. */
    public RoundedRectangle(float height, float width, int radius, long duration) {
        this(height, width, (float) radius, duration);
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        float halfWidth = width * value / 2f;
        float halfHeight = height * value / 2f;
        rect.set(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
        float corner = radius * value;
        canvas.drawRoundRect(rect, corner, corner, paint);
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
