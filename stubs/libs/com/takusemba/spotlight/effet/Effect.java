// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves.
// An extra decoration drawn around a target's shape (under the cut-out).
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Effect {

    /** Draws the effect centred on point; value runs from 0 to 1 as the target opens. */
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
