/*
 * Shows one story's progress with three layered bars: a back bar, a front bar and a max bar. An
 * animation scales the front bar from zero to full width, and the max bar appears once the segment
 * is complete. start() builds a fresh ProgressAnimation for the current duration and reports
 * onStart and onEnd to the SegmentCallback. fill() and reset() end the segment at once and also
 * call onEnd, while markFilled() and resetToPrimary() only change the look. pause and resume
 * freeze and release the running animation's elapsed time.
 */
package ru.syredex.android.storiesfullscreen.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import app.ui.binding.PausableProgressBinding
import ru.rostaxes.android.R

@SuppressLint("ViewConstructor")
class StorySegmentView(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) :
    FrameLayout(context, attrs, defaultStyle) {
    private var duration: Long = DEFAULT_STORY_DURATION
    private val binding = PausableProgressBinding.inflate(LayoutInflater.from(context), this, true)
    private var callback: SegmentCallback? = null
    /**
     * Held only from start() until stopAnimation() or setDuration(); pause, resume and
     * stopAnimation do nothing while it is null.
     */
    private var animation: ProgressAnimation? = null
    private var started: Boolean = false
    /**
     * Explicit colors from setColors; when one is null, applyBackground falls back to the matching
     * color resource.
     */
    private var primaryColor: Int? = null
    private var secondaryColor: Int? = null

    @ColorRes
    private var primaryColorRes: Int = R.color.base_secondary_gray

    @ColorRes
    private var secondaryColorRes: Int = R.color.base_white

    fun setCallback(callback: SegmentCallback) {
        this.callback = callback
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        // Only drops the reference; the new duration takes effect at the next start().
        animation = null
    }

    private fun resetAnimation() {
        with(binding.frontProgress) {
            clearAnimation()
            visibility = View.GONE
        }
        // The listener is detached before cancel, so cancelling cannot reach onAnimationEnd and
        // call onEnd a second time.
        animation?.setAnimationListener(null)
        animation?.cancel()
    }

    private fun setFilled(filled: Boolean) {
        // Filled shows the max bar in the secondary color, and not filled hides it. Either way the
        // animation stops and onEnd runs, which drives StoriesProgressView's navigation.
        if (filled) applyBackground(secondaryColor, secondaryColorRes )
        binding.maxProgress.visibility = if (filled) View.VISIBLE else View.GONE
        resetAnimation()
        callback?.onEnd()
    }

    private fun applyBackground(color: Int?, @ColorRes colorRes: Int) {
        if (color == null) {
            binding.maxProgress.setBackgroundResource(colorRes)
        } else {
            binding.maxProgress.setBackgroundColor(color)
        }
    }

    fun stopAnimation(){
        if(animation != null) {
            resetAnimation()
            this.animation = null
        }
    }

    fun pause() {
        animation?.pause()
    }

    fun resume() {
        animation?.resume()
    }

    fun fill() {
        setFilled(true)
    }

    fun markFilled() {
        // Same look as fill() but without onEnd, so restoring progress triggers no navigation.
        applyBackground(secondaryColor, secondaryColorRes)
        binding.maxProgress.visibility = View.VISIBLE
        resetAnimation()
    }

    fun reset() {
        setFilled(false)
    }

    fun resetToPrimary(){
        applyBackground(primaryColor, primaryColorRes)
        binding.maxProgress.visibility = View.VISIBLE
        resetAnimation()
    }

    fun setColors(primary: Int?, secondary: Int?) {
        primaryColor = primary
        secondaryColor = secondary

        // Primary colors the back bar; secondary colors both the front bar and the max bar.
        primary?.let {
            binding.backProgress.setBackgroundColor(primary)
        }
        secondary?.let {
            binding.frontProgress.setBackgroundColor(secondary)
        }
        secondary?.let {
            binding.maxProgress.setBackgroundColor(secondary)
        }
    }

    fun start() {
        binding.maxProgress.visibility = View.GONE
        // Zero or negative durations fall back to 15 000 ms.
        duration = if (duration <= 0) DEFAULT_STORY_DURATION else duration
        // Scales X from 0 to 1 with the pivot at the left edge and Y fixed at 1, so the bar grows
        // left to right.
        animation = ProgressAnimation(0f, 1f, 1f, 1f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f)
        animation?.apply {
            duration = this@StorySegmentView.duration
            interpolator = LinearInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    started = false
                    callback?.onEnd()
                }

                override fun onAnimationStart(animation: Animation) {
                    // onStart is reported once per run; the flag is cleared when the animation
                    // ends.
                    if (started) return

                    started = true
                    binding.frontProgress.visibility = View.VISIBLE
                    callback?.onStart()
                }
            })
            // Keeps the bar at full width after the end until resetAnimation hides it.
            fillAfter = true
            binding.frontProgress.startAnimation(this)
        }
    }

    companion object {
        private const val DEFAULT_STORY_DURATION = 15_000L
    }

    /**
     * A ScaleAnimation that freezes its progress by pushing startTime forward while paused.
     */
    private class ProgressAnimation : ScaleAnimation {

        private var pauseOffset = 0L
        private var paused = false

        constructor(
            fromX: Float, toX: Float,
            fromY: Float, toY: Float,
            pivotXType: Int, pivotXValue: Float,
            pivotYType: Int, pivotYValue: Float
        ) : super(
            fromX, toX,
            fromY, toY,
            pivotXType, pivotXValue,
            pivotYType, pivotYValue
        )

        fun pause() {
            if (paused) return
            // Zero means the elapsed time is not captured yet; getTransformation records it on the
            // next frame.
            pauseOffset = 0L
            paused = true
        }

        fun resume() {
            paused = false
        }

        override fun getTransformation(currentTime: Long, outTransformation: Transformation?, scale: Float): Boolean {
            // While paused, the start time keeps moving with the clock so the progress stays in place
            if (paused && pauseOffset == 0L) pauseOffset = currentTime - startTime
            if (paused) startTime = currentTime - pauseOffset

            return super.getTransformation(currentTime, outTransformation, scale)
        }
    }

    interface SegmentCallback {
        fun onStart()
        fun onEnd()
    }
}
