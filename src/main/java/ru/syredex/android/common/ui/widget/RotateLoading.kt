/*
 * Draws a circular loading indicator made of two rounded arcs on opposite sides of the view. The
 * arcs spin and repeatedly stretch and shrink. Color, stroke width and speed come from XML
 * attributes. start() scales the view up and turns on a self-sustaining redraw loop in onDraw.
 * stop() scales it down and ends the loop once that animation finishes. The drawing bounds are
 * only known after onSizeChanged, so nothing is drawn before the first layout.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import styles.R

class RotateLoading : View {
    /**
     * Degrees both arcs advance per drawn frame; it also sets the size of step.
     */
    private var rotationSpeed = 10
    private var strokeWidth = 0
    private var color = Color.BLUE
    /**
     * Starting angles of the two arcs, 180 degrees apart; each wraps back by 360 once it passes
     * 360, so it stays within 1..360.
     */
    private var startAngle = 10
    private var endAngle = 190
    /**
     * Sweep in degrees shared by both arcs; it grows up to 160, then shrinks until it reaches 10
     * or less, and then grows again.
     */
    private var arcLength = 10.0f
    private var growing = true
    /**
     * Per-frame growth of arcLength; shrinking uses twice this value.
     */
    private var step = 0f
    private var animating = false

    private lateinit var paint: Paint
    private lateinit var loadingRectF: RectF

    /**
     * Only the start and stop animator listeners change this, and onDraw draws nothing while it is
     * false.
     */
    var isAnimating: Boolean
        get() = animating
        private set(value) {
            animating = value
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Default of 4dp, kept when no attributes are given.
        strokeWidth = dpToPx(context, 4f)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading)
            color = typedArray.getColor(R.styleable.RotateLoading_loadingColor, Color.BLUE)
            strokeWidth = typedArray.getDimensionPixelSize(
                R.styleable.RotateLoading_loadingWidth,
                dpToPx(context, 4f)
            )
            rotationSpeed = typedArray.getInt(R.styleable.RotateLoading_loadingSpeed, 10)
            typedArray.recycle()
        }

        // Integer division: the default speed 10 gives step 2, while speeds below 4 give 0, so the
        // arc length then stays fixed.
        step = rotationSpeed.div(4).toFloat()
        paint = Paint().apply {
            isAntiAlias = true
            // The qualifier is needed because Paint has its own color and strokeWidth properties,
            // which would otherwise shadow the view's fields.
            color = this@RotateLoading.color
            style = Paint.Style.STROKE
            strokeWidth = this@RotateLoading.strokeWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
        }
    }

    fun start() {
        startAnimation()
    }

    fun stop() {
        stopAnimation()
    }

    private fun startAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 500
            addUpdateListener { animation ->
                scaleY = animation.animatedValue as Float
                scaleX = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    scaleX = 0f
                    scaleY = 0f
                    // Setting the flag and invalidating starts the redraw loop, which onDraw keeps
                    // alive by invalidating again on each frame.
                    isAnimating = true
                    invalidate()
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            start()
        }
    }

    private fun stopAnimation() {
        ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 300
            addUpdateListener { animation ->
                scaleY = animation.animatedValue as Float
                scaleX = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Once the flag is cleared, the next onDraw returns early without
                    // invalidating, which ends the loop.
                    isAnimating = false
                    invalidate()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!isAnimating) return

        // Before the first onSizeChanged there is no rectangle, so nothing is drawn and no further
        // frame is requested.
        if (::loadingRectF.isInitialized) {
            paint.color = color
            canvas.drawArc(loadingRectF, startAngle.toFloat(), arcLength, false, paint)
            canvas.drawArc(loadingRectF, endAngle.toFloat(), arcLength, false, paint)
            startAngle += rotationSpeed
            endAngle += rotationSpeed
            if (startAngle > 360) startAngle -= 360
            if (endAngle > 360) endAngle -= 360
            // With step 2 the arc grows from 10 to 160 in 75 frames, then shrinks by 4 per frame:
            // 160, 156, …, 12, 8. At 8 the check below flips it back to growing.
            if (growing && arcLength < 160) {
                arcLength += step
                invalidate()
            } else if (!growing && arcLength > 10f) {
                arcLength -= 2f * step
                invalidate()
            }
            if (arcLength >= 160f || arcLength <= 10f) {
                growing = !growing
                invalidate()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        arcLength = 10.0f

        // Insets the arc by twice the stroke width on every side; for example, an 8px stroke in a
        // 100x100 view gives a rectangle from 16 to 84.
        loadingRectF = RectF(
            strokeWidth.times(2).toFloat(),
            strokeWidth.times(2).toFloat(),
            (w - (strokeWidth * 2)).toFloat(),
            (h - (strokeWidth * 2)).toFloat(),
        )
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        // The fractional pixel count is truncated, not rounded.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).toInt()
    }

    companion object
}
