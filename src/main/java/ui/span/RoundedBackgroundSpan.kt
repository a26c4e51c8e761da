/*
 * Draws a text range on a rounded background with padding on both sides. getSize reports the text
 * width plus twice the padding, and draw fills a rectangle of that width from the line's top to
 * bottom, then draws the text shifted right by one padding.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val padding: Int,
    private val radius: Int
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = backgroundColor
        val width = paint.measureText(text, start, end)
        // Example: text width 40 and padding 8 give a 56-wide rectangle, matching getSize.
        val rect = RectF(x, top.toFloat(), x + width + 2 * padding, bottom.toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        paint.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
    }

    /**
     * The sum is truncated to Int: padding 8 and width 40.6 give 56.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int = (padding + paint.measureText(text, start, end) + padding).toInt()
}
