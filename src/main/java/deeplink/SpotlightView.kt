package deeplink

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The overlay Spotlight puts over the screen: it dims everything with backgroundColor (a colour
 * resource), leaves the current target's shape clear at the target's anchor and shows the
 * target's overlay view on top. It starts transparent; fadeIn makes it appear.
 */
class SpotlightView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    @ColorRes backgroundColor: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, backgroundColor)
    }
    private val effectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private var target: SpotlightTarget? = null

    // How far the current target's shape is open: 0 closed, 1 fully open.
    private var shapeValue = 0f
    private var shapeAnimator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
        // The CLEAR paint only cuts a hole when the view draws into its own layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        alpha = 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        val current = target ?: return
        current.effect.draw(canvas, current.anchor, shapeValue, effectPaint)
        current.shape.draw(canvas, current.anchor, shapeValue, shapePaint)
    }

    fun fadeIn(duration: Long, interpolator: TimeInterpolator, listener: Animator.AnimatorListener) {
        ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).apply {
            this.duration = duration
            this.interpolator = interpolator
            addListener(listener)
            start()
        }
    }

    fun fadeOut(duration: Long, interpolator: TimeInterpolator, listener: Animator.AnimatorListener) {
        ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).apply {
            this.duration = duration
            this.interpolator = interpolator
            addListener(listener)
            start()
        }
    }

    /**
     * Shows target: its overlay view replaces the previous one and its shape opens over the
     * shape's duration. listener hears the opening animation.
     */
    fun highlight(target: SpotlightTarget, listener: Animator.AnimatorListener) {
        shapeAnimator?.cancel()
        this.target = target
        removeAllViews()
        target.view?.let {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        animateShape(0f, 1f, target.shape.duration, null, listener)
    }

    /**
     * Closes the current target's shape and removes its overlay view, then tells listener; with no
     * current target the listener is told at once.
     */
    fun clearHighlight(listener: Animator.AnimatorListener) {
        val duration = target?.shape?.duration ?: 0L
        // Added before listener, so the old target is gone before listener shows the next one.
        val cleanup = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                target = null
                removeAllViews()
                invalidate()
            }
        }
        animateShape(shapeValue, 0f, duration, cleanup, listener)
    }

    private fun animateShape(
        from: Float,
        to: Float,
        duration: Long,
        first: Animator.AnimatorListener?,
        listener: Animator.AnimatorListener
    ) {
        shapeAnimator?.cancel()
        shapeAnimator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener {
                shapeValue = it.animatedValue as Float
                invalidate()
            }
            first?.let { addListener(it) }
            addListener(listener)
            start()
        }
    }
}
