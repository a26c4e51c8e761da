package app.inject

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import android.animation.ObjectAnimator

/* Tints */

fun ImageView.setImageTintColor(@ColorInt color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

fun ImageView.setImageTintRes(@ColorRes colorRes: Int) {
    setImageTintColor(context.getColorCompat(colorRes))
}

/** Tints the view's background. */
fun View.setViewTintColor(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

@JvmName("setViewTintColorOf")
fun setViewTintColor(view: View, @ColorInt color: Int) {
    view.setViewTintColor(color)
}

fun View.setViewTintRes(@ColorRes colorRes: Int) {
    setViewTintColor(context.getColorCompat(colorRes))
}

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(context.getColorCompat(colorRes))
}

fun Drawable.tintDrawable(@ColorInt color: Int) {
    DrawableCompat.setTint(this, color)
}

fun Drawable.tintDrawableRes(context: Context, @ColorRes colorRes: Int) {
    tintDrawable(context.getColorCompat(colorRes))
}

@JvmName("tintDrawableResOf")
fun tintDrawableRes(drawable: Drawable, context: Context, @ColorRes colorRes: Int) {
    drawable.tintDrawableRes(context, colorRes)
}

fun Toolbar.tintNavigationIcon(@ColorInt color: Int) {
    navigationIcon?.tintDrawable(color)
}

/* Content that may be missing */

/** Shows [text], or hides the view when there is none. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Shows the image [imageRes], or hides the view when there is none (null or 0). */
fun ImageView.setImageResOrHide(@DrawableRes imageRes: Int?) {
    if (imageRes == null || imageRes == 0) {
        visibility = View.GONE
    } else {
        setImageResource(imageRes)
        visibility = View.VISIBLE
    }
}

/* Position and movement */

/** The view's top-left corner in screen coordinates. */
fun View.getLocationOnScreen(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}

/** Scrolls the view by [distance] pixels, from where it is, over [duration] milliseconds. */
fun View.animateScrollX(distance: Int, duration: Long) {
    ObjectAnimator.ofInt(this, "scrollX", scrollX, scrollX + distance)
        .setDuration(duration)
        .start()
}

private const val SLIDE_DURATION = 300L

/** Makes the view visible, sliding it up into place from below its own height. */
fun View.showWithSlide() {
    visibility = View.VISIBLE
    translationY = height.toFloat()
    animate().translationY(0f).setDuration(SLIDE_DURATION).setListener(null).start()
}

/** Slides the view down by its own height and hides it at the end. */
fun View.hideWithSlide() {
    animate()
        .translationY(height.toFloat())
        .setDuration(SLIDE_DURATION)
        .withEndAction { visibility = View.GONE }
        .start()
}

/* Clicks */

private const val SAFE_CLICK_INTERVAL = 1000L

/** A click listener that skips taps coming less than a second after the last one it passed on. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}

/* Arrows and toggles */

private const val VISIBILITY_DURATION = 200L

/** Puts a possibly rotated view (such as a recycled arrow) back to no rotation. */
fun View.resetRotation() {
    animate().cancel()
    rotation = 0f
}

/**
 * Fades the view in ([isVisible] true) or out, over [duration] milliseconds; a faded-out view ends
 * GONE. [onEnd] runs when the animation has finished.
 */
fun View.animateVisibility(isVisible: Boolean, duration: Long = VISIBILITY_DURATION, onEnd: () -> Unit = {}) {
    animate().cancel()
    if (isVisible) {
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animate().alpha(1f).setDuration(duration).setListener(null).withEndAction(onEnd).start()
    } else {
        animate().alpha(0f).setDuration(duration).setListener(null).withEndAction {
            visibility = View.GONE
            onEnd()
        }.start()
    }
}
