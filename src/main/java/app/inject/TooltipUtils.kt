/*
 * Builds tooltip overlays for a spotlight target and places a BubbleLayout tip next to an anchor
 * view. createTooltip inflates the layout, fills the text, wires the buttons and, if asked, places
 * the tip vertically, then sets the arrow. The positioning functions sum the anchor's offsets up
 * through its ancestors, compare the result with the display size, and set the tip's x or y and
 * its arrow. The tip is measured with measure(0, 0) when it has no size yet, because the position
 * depends on that size. TooltipUtils offers the same placement as static calls.
 */
package app.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daasuu.bl.BubbleLayout
import deeplink.SpotlightTarget
import kotlin.math.abs
import ru.rostaxes.android.R
import com.takusemba.spotlight.shape.RoundedRectangle as BubbleParams
import com.daasuu.bl.ArrowDirection

/**
 * Puts the tip below the anchor, at the anchor's top plus its height, the tip's own top margin and
 * the extra gap, and points the arrow up.
 */
private fun computeTopY(
    tip: BubbleLayout,
    anchorY: Float,
    anchor: View,
    bottomMargin: Int
): Float {
    tip.setArrowDirection(ArrowDirection.TOP)
    return anchorY + anchor.height + tip.marginAt(ViewGroup.MarginLayoutParams::topMargin) + bottomMargin
}

/**
 * Puts the tip above the anchor, at the anchor's top minus the tip's height, its bottom margin and
 * the extra gap, and points the arrow down.
 */
private fun computeBottomY(
    tip: BubbleLayout,
    anchorY: Float,
    tipHeight: Int,
    topMargin: Int
): Float {
    tip.setArrowDirection(ArrowDirection.BOTTOM)
    return anchorY - tipHeight - tip.marginAt(ViewGroup.MarginLayoutParams::bottomMargin) - topMargin
}

/**
 * Reads a margin from the layout params when they are MarginLayoutParams, and gives 0 otherwise.
 */
private fun View.marginAt(field: (ViewGroup.MarginLayoutParams) -> Int): Int =
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let(field) ?: 0

fun BubbleLayout.positionVertically(
    anchor: View,
    bottomMargin: Int = 0,
    topMargin: Int = 0,
    gravityPriority: VerticalAnchor = VerticalAnchor.BOTTOM
) {
    // measure(0, 0) asks for an unspecified size, so the tip takes its content size even before it
    // has been laid out.
    if (measuredHeight == 0) measure(0, 0)
    val tipHeight = measuredHeight
    val screenHeight = resources.displayMetrics.heightPixels
    val targetY = getAbsoluteY(anchor, parent)
    // Checks whether the tip fits below the anchor. For a screen 2000 high, an anchor at 1500 that
    // is 100 high and a 300-high tip, the sum is 1900, so the tip goes below at 1600. A 500-high
    // tip gives 2100, so it goes above at 1000.
    val totalHeight = targetY + anchor.height + tipHeight +
        marginAt(ViewGroup.MarginLayoutParams::topMargin) + bottomMargin

    y = if (gravityPriority == VerticalAnchor.BOTTOM) {
        if (totalHeight < screenHeight) computeTopY(
            this,
            targetY,
            anchor,
            topMargin
        ) else computeBottomY(
            this,
            targetY,
            tipHeight,
            topMargin
        )
    } else {
        // With TOP priority, the tip goes above when it would still start below the parent's top
        // edge, and below otherwise.
        if (targetY - tipHeight - marginAt(ViewGroup.MarginLayoutParams::bottomMargin) - bottomMargin > 0) {
            computeBottomY(this, targetY, tipHeight, topMargin)
        } else {
            computeTopY(this, targetY, anchor, topMargin)
        }
    }
}

fun BubbleLayout.positionHorizontally(anchor: View, margin: Int) {
    if (measuredWidth == 0) measure(0, 0)
    val maxWidth = resources.displayMetrics.widthPixels
    val targetX = getAbsoluteX(anchor, parent)
    // Centres a tip that is wider than the anchor over it. For an anchor at x 100 that is 40 wide
    // and a 200-wide tip, the left edge is 20 and the right edge is 220.
    val leftRelativeToScreen = targetX - abs(measuredWidth - anchor.width) / 2
    val rightRelativeToScreen = leftRelativeToScreen + measuredWidth

    x = when {
        // The tip is kept centred when it fits inside the margins, else clamped to the left
        // margin, else to the right edge. The value passed to setArrowPosition is the anchor
        // centre's offset from the tip's left edge, less half arrowWidth.
        margin <= leftRelativeToScreen && rightRelativeToScreen + margin <= maxWidth -> {
            // The arrow is placed at the tip's middle, less half the arrow width. A 200-wide tip
            // with a 20-wide arrow gives 90.
            val anchorWidth: Float = abs((measuredWidth / 2 - arrowWidth / 2)).toFloat()
            setArrowPosition(anchorWidth)
            leftRelativeToScreen
        }
        // The tip would cross the left margin, so it is pinned there and the arrow is moved to
        // stay under the anchor's centre.
        margin > leftRelativeToScreen -> {
            setArrowPosition(abs((targetX - margin + anchor.width / 2 - arrowWidth / 2).toFloat()))
            margin.toFloat()
        }
        else -> {
            // The tip would cross the right margin, so it is pinned with its right edge at the
            // display width less the margin.
            setArrowPosition(abs((targetX - (maxWidth - measuredWidth - margin) + anchor.width / 2 - arrowWidth / 2).toFloat()))
            (maxWidth - measuredWidth - margin).toFloat()
        }
    }
}

fun View.createTooltip(
    context: Context,
    layoutInflater: LayoutInflater,
    title: Int? = null,
    descRes: Int? = null,
    radius: Float = 0f,
    closeAction: (() -> Unit)? = null,
    okAction: (() -> Unit)? = null,
    arrowDirection: ArrowDirection = ArrowDirection.BOTTOM,
    arrowPosition: Float = 0F,
    id: Int = -1,
    duration: Long = BubbleParams.DEFAULT_DURATION,
    setupPosition: Boolean = true,
    bottomMargin: Int = 0,
    topMarginRes: Int? = null,
    gravityPriority: VerticalAnchor = VerticalAnchor.BOTTOM,
    paddingTarget: Int? = null,
    layoutRes: Int = R.layout.tooltip_common,
    finishAction: (() -> Unit)? = null
): SpotlightTarget {
    // The padding dimension resource, in pixels, is added to both the height and the width of the
    // spotlight shape.
    val paddingDp = paddingTarget?.let { resources.getDimensionPixelSize(it) } ?: 0
    val targetBuilder = SpotlightTarget.Builder()
        .anchorToView(this)
        .setShape(
            BubbleParams(
                height + paddingDp.toFloat(),
                width + paddingDp.toFloat(),
                radius,
                duration
            )
        )
    val container = FrameLayout(context)
    // With a root given, inflate attaches the layout to the container and returns the container,
    // so the overlay is the FrameLayout.
    val overlay = layoutInflater.inflate(layoutRes, container)

    // The layout must contain bbTip. The other views are looked up with nullable calls, so a
    // layout may leave them out.
    val tooltipLayout: BubbleLayout = overlay.findViewById(R.id.bbTip)
    // Setting a listener makes the bubble clickable, so it takes the taps that land on it.
    tooltipLayout.setOnClickListener { onTooltipClick(it) }
    // A null title or description hides the matching text view instead of leaving it empty.
    tooltipLayout.findViewById<TextView>(R.id.tvTitle)?.let { titleTextView ->
        title?.let(titleTextView::setText) ?: run { titleTextView.visibility = View.GONE }
    }
    tooltipLayout.findViewById<TextView>(R.id.tvText)?.let { textView ->
        descRes?.let(textView::setText) ?: run { textView.visibility = View.GONE }
    }

    tooltipLayout.findViewById<ImageView>(R.id.ivClose)?.let { closeView ->
        closeView.setOnClickListener { onCloseClick(closeAction, it) }
    }
    tooltipLayout.findViewById<View>(R.id.btnOk)?.setOnClickListener { onOkClick(okAction, it) }
    // The dimension resource becomes a pixel gap that positionVertically places between the tip
    // and the anchor.
    val topMargin = topMarginRes?.let { context.resources.getDimensionPixelSize(it) } ?: 0
    // When setupPosition is false, the tip keeps the position its layout gives it.
    if (setupPosition) {
        tooltipLayout.positionVertically(
            this,
            bottomMargin,
            topMargin,
            gravityPriority = gravityPriority
        )
    }

    // These calls run after positionVertically, so the values given here are the last ones passed
    // to setArrowDirection and setArrowPosition.
    tooltipLayout.setArrowDirection(arrowDirection)
    tooltipLayout.setArrowPosition(arrowPosition)
    // tvFinish is looked up in the whole overlay, not only inside the bubble.
    overlay.findViewById<View>(R.id.tvFinish)?.setOnClickListener { onFinishClick(finishAction, it) }

    targetBuilder
        .setTargetId(id)
        .setOverlay(overlay)
    return targetBuilder.build()
}

private fun onTooltipClick(view: View) {
}

/**
 * A null action makes the click do nothing; the Ok and Finish handlers work the same way.
 */
private fun onCloseClick(action: (() -> Unit)?, view: View) {
    action?.invoke()
}

private fun onOkClick(action: (() -> Unit)?, view: View) {
    action?.invoke()
}

private fun onFinishClick(action: (() -> Unit)?, view: View) {
    action?.invoke()
}

/**
 * Adds the x of each ancestor, translation included, until it reaches the given parent or an
 * ancestor that is not a View. The result is relative to that parent, or to the window when the
 * parent is not an ancestor.
 */
private fun getAbsoluteX(view: View, parent: Any): Float {
    val originX: Float = view.x
    val currentParent = view.parent
    return if (currentParent is View && currentParent != parent) {
        originX + getAbsoluteX(currentParent, parent)
    } else {
        originX
    }
}

private fun getAbsoluteY(view: View, parent: Any): Float {
    val originY = view.y
    val currentParent = view.parent
    return if (currentParent is View && currentParent != parent) {
        originY + getAbsoluteY(currentParent, parent)
    } else {
        originY
    }
}

/**
 * The same placement for callers that use it as static calls.
 */
object TooltipUtils {

    fun positionHorizontally(tip: BubbleLayout, anchor: View, margin: Int) {
        tip.positionHorizontally(anchor, margin)
    }

    /**
     * Puts [tip] under [anchor]: centred on it horizontally but kept [horizontalMargin] inside the
     * screen, and [verticalOffset] below it (room for the arrow). The caller sets the arrow.
     */
    fun alignToAnchor(tip: BubbleLayout, anchor: View, verticalOffset: Int, horizontalMargin: Int = 0) {
        // Horizontal placement runs first. The same offset then sets the gap on either side, and
        // with BOTTOM priority the tip moves above the anchor when it does not fit below.
        tip.positionHorizontally(anchor, horizontalMargin)
        tip.positionVertically(
            anchor,
            bottomMargin = verticalOffset,
            topMargin = verticalOffset,
            gravityPriority = VerticalAnchor.BOTTOM
        )
    }
}
