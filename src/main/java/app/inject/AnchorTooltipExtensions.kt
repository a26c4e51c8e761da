package app.inject

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import deeplink.SpotlightTarget
import ru.rostaxes.android.R
import tooltip.ArrowPosition
import com.takusemba.spotlight.shape.RoundedRectangle as BubbleParams

/**
 * Spotlight target for this view with a text tooltip from [layoutRes] (tvText, and ivImage as the
 * arrow). The tooltip spans the screen width less [marginHorizontalRes] on each side and sits
 * [marginTopRes] under the view. The arrow points at the screen x [anchorOffset], kept at least
 * [arrowPaddingHorizontal] inside the tooltip's edges. A tap on the highlighted view calls
 * [onAnchorClick]; a tap anywhere else calls [onOutsideClick].
 */
@SuppressLint("ClickableViewAccessibility")
fun View.createTooltip(
    context: Context,
    layoutInflater: LayoutInflater,
    textRes: Int,
    arrowPaddingHorizontal: Float,
    onAnchorClick: () -> Unit,
    arrowConstraint: ArrowPosition,
    anchorOffset: Float,
    marginHorizontalRes: Int,
    marginTopRes: Int,
    layoutRes: Int,
    onOutsideClick: () -> Unit,
): SpotlightTarget {
    val anchor = this
    val marginHorizontal = context.resources.getDimensionPixelSize(marginHorizontalRes)
    val marginTop = context.resources.getDimensionPixelSize(marginTopRes)

    val container = FrameLayout(context)
    layoutInflater.inflate(layoutRes, container)
    val tooltip = container.getChildAt(0)
    tooltip.findViewById<TextView>(R.id.tvText)?.setText(textRes)

    // The overlay fills the window, so window coordinates place the tooltip.
    val location = IntArray(2)
    anchor.getLocationInWindow(location)
    tooltip.layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        leftMargin = marginHorizontal
        rightMargin = marginHorizontal
        when (arrowConstraint) {
            ArrowPosition.TOP -> topMargin = location[1] + anchor.height + marginTop
        }
    }

    tooltip.findViewById<ImageView>(R.id.ivImage)?.let { arrow ->
        when (arrowConstraint) {
            // The arrow goes first, on the tooltip's top edge.
            ArrowPosition.TOP -> (arrow.parent as? LinearLayout)?.let { parent ->
                parent.removeView(arrow)
                parent.addView(arrow, 0)
            }
        }
        arrow.setImageResource(R.drawable.ic_arrow_up)
        // Placed once the widths are known: the arrow's centre at anchorOffset, clamped inside
        // the padding.
        arrow.post {
            val minX = arrowPaddingHorizontal
            val maxX = maxOf(minX, tooltip.width - arrowPaddingHorizontal - arrow.width)
            val arrowX = (anchorOffset - marginHorizontal - arrow.width / 2f).coerceIn(minX, maxX)
            arrow.translationX = arrowX - arrow.left
        }
    }

    container.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            val anchorRect = Rect()
            anchor.getGlobalVisibleRect(anchorRect)
            if (anchorRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                onAnchorClick()
            } else {
                onOutsideClick()
            }
        }
        true
    }

    return SpotlightTarget.Builder()
        .anchorToView(anchor)
        .setShape(BubbleParams(height.toFloat(), width.toFloat(), 0f, BubbleParams.DEFAULT_DURATION))
        .setOverlay(container)
        .build()
}

/** Scrolls the view by [distance] pixels over [duration] milliseconds, then calls [onEnd]. */
fun View.animateScrollX(distance: Int, duration: Long, onEnd: () -> Unit) {
    ObjectAnimator.ofInt(this, "scrollX", scrollX, scrollX + distance)
        .setDuration(duration)
        .apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
        }
        .start()
}
