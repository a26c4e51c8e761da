package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that draws a foreground drawable (android:foreground) over its children, e.g.
 * a ripple for list items whose root is this layout.
 */
class ForegroundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The android:foreground drawable. View's own foreground slot is cleared in init, so this one
     * is drawn exactly once, by [draw].
     */
    private var foregroundDrawable: Drawable? = null

    private var foregroundBoundsChanged = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.foreground), defStyleAttr, 0)
        // View may already have read android:foreground into its own slot; it moves over here.
        val drawable = typedArray.getDrawable(0) ?: foreground
        typedArray.recycle()
        if (foreground != null) {
            foreground = null
        }
        applyForeground(drawable)
    }

    private fun applyForeground(drawable: Drawable?) {
        if (foregroundDrawable === drawable) return
        foregroundDrawable?.let {
            it.callback = null
            unscheduleDrawable(it)
        }
        foregroundDrawable = drawable
        if (drawable != null) {
            setWillNotDraw(false)
            drawable.callback = this
            if (drawable.isStateful) {
                drawable.state = drawableState
            }
        }
        foregroundBoundsChanged = true
        requestLayout()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        foregroundBoundsChanged = true
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val drawable = foregroundDrawable ?: return
        if (foregroundBoundsChanged) {
            foregroundBoundsChanged = false
            drawable.setBounds(0, 0, width, height)
        }
        drawable.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean =
        super.verifyDrawable(who) || who === foregroundDrawable

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foregroundDrawable?.jumpToCurrentState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        foregroundDrawable?.takeIf { it.isStateful }?.state = drawableState
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        foregroundDrawable?.setHotspot(x, y)
    }
}
