/*
 * Takes a view out of layout once an animation toward zero scale ends, so a shrunk view no longer
 * takes up space.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.view.View

class ScaleOutListener(private val targetScale: Float, private val view: View) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Also runs after a cancel, because Android calls onAnimationEnd after onAnimationCancel.
        if (targetScale == 0f) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
