// Stand-in for BubbleLayout (com.daasuu.bl), which no registry here serves.
// A FrameLayout drawn as a rounded bubble with an arrow on its top or bottom side. The arrow's
// height is added to the padding on that side, so the children sit inside the bubble body.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF body = new RectF();

    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornersRadius;
    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private float arrowPosition;

    // The padding set by the layout or the app, before the arrow's room is added.
    private int baseLeft, baseTop, baseRight, baseBottom;
    private boolean ready;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        cornersRadius = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        baseLeft = getPaddingLeft();
        baseTop = getPaddingTop();
        baseRight = getPaddingRight();
        baseBottom = getPaddingBottom();
        ready = true;
        applyPadding();
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        applyPadding();
        invalidate();
        return this;
    }

    /** Distance of the arrow's left edge from the bubble's left edge, in px (ignored for *_CENTER). */
    public BubbleLayout setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (!ready) {
            super.setPadding(left, top, right, bottom);
            return;
        }
        baseLeft = left;
        baseTop = top;
        baseRight = right;
        baseBottom = bottom;
        applyPadding();
    }

    private void applyPadding() {
        int arrow = (int) Math.ceil(arrowHeight);
        boolean top = arrowDirection.isTop();
        super.setPadding(baseLeft, baseTop + (top ? arrow : 0), baseRight, baseBottom + (top ? 0 : arrow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        boolean top = arrowDirection.isTop();
        body.set(0, top ? arrowHeight : 0, width, top ? height : height - arrowHeight);
        canvas.drawRoundRect(body, cornersRadius, cornersRadius, paint);

        float maxLeft = Math.max(0, width - arrowWidth);
        float left = arrowDirection.isCentered()
                ? maxLeft / 2
                : Math.min(Math.max(arrowPosition, 0), maxLeft);
        arrow.reset();
        if (top) {
            arrow.moveTo(left, arrowHeight);
            arrow.lineTo(left + arrowWidth / 2, 0);
            arrow.lineTo(left + arrowWidth, arrowHeight);
        } else {
            arrow.moveTo(left, height - arrowHeight);
            arrow.lineTo(left + arrowWidth / 2, height);
            arrow.lineTo(left + arrowWidth, height - arrowHeight);
        }
        arrow.close();
        canvas.drawPath(arrow, paint);
        super.onDraw(canvas);
    }
}
