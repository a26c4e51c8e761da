/*
 * Builds a 500 ms animator that pulses a colour from the given start to the app's base blue and
 * back, passing each frame's colour to a callback.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import app.inject.getColorCompat
import ru.rostaxes.android.R

interface AnimationUtils {
    fun Context.createColorAnimator(startColor: Int, updateListener: (Int) -> Unit): ValueAnimator {
        // ArgbEvaluator blends each channel; plain int interpolation would pass through unrelated
        // colours.
        return ValueAnimator.ofInt(startColor, getColorCompat(R.color.base_blue), startColor).apply {
            duration = 500
            setEvaluator(ArgbEvaluator())
            addUpdateListener {
                updateListener(it.animatedValue as Int)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled pulse reports the start colour so the target is not left
                    // mid-blend.
                    updateListener(startColor)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }
}
