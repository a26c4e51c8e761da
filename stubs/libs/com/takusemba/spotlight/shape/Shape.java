// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves.
// The outline that is cut out of the dimmed overlay around a target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {

    /**
     * Draws the shape centred on point with the given paint. value runs from 0 (nothing) to 1
     * (full size) while the shape opens or closes.
     */
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    /** Length of the open/close animation in milliseconds. */
    long getDuration();
}
