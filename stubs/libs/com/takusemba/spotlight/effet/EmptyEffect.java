// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves.
// The effect that draws nothing: the target shows only its shape.
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class EmptyEffect implements Effect {

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
    }
}
