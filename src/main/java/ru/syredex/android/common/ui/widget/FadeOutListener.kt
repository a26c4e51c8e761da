/*
 * Takes a view out of layout once an animation toward zero opacity ends, so a finished fade-out no
 * longer takes up space.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.view.View

class FadeOutListener(private val targetAlpha: Float, private val view: View) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Only an exact 0f target hides the view. Android also sends onAnimationEnd after a
        // cancel, so a cut-short fade-out still ends at GONE.
        if (targetAlpha == 0f) {
            view.visibility = View.GONE
        }
    }
    override fun onAnimationRepeat(animator: Animator) {}
}
