/*
 * Makes a view visible as soon as an animation toward full opacity starts, so the fade-in can be
 * seen.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.view.View

class FadeInListener(private val targetAlpha: Float, private val view: View) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        // Only an exact target of 1f counts; any other alpha leaves visibility unchanged.
        if (targetAlpha == 1f) {
            view.visibility = View.VISIBLE
        }
    }
}
