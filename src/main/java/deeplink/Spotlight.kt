/*
 * Runs a step-by-step overlay that highlights one target after another. Builder gathers targets,
 * timing, colour and container for the constructor, which attaches the overlay only when there are
 * targets. start fades the overlay in and highlights target 0. Each later showTarget clears the
 * current highlight before drawing the next, and removes the overlay once the index passes the
 * end. currentIndex is the cursor shared by updateTargets and showTarget, with -1 for nothing
 * highlighted.
 */
package deeplink

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import java.util.concurrent.TimeUnit
import ru.rostaxes.android.R

class Spotlight {
    private val overlay: SpotlightView
    private val targets: ArrayList<SpotlightTarget>
    private val duration: Long
    private val interpolator: TimeInterpolator
    /**
     * showTarget highlights at once from -1 and otherwise first clears the old highlight.
     */
    private var currentIndex: Int = -1
    private val container: ViewGroup

    private constructor(
        overlay: SpotlightView,
        targets: ArrayList<SpotlightTarget>,
        duration: Long,
        interpolator: TimeInterpolator,
        container: ViewGroup
    ) {
        this.overlay = overlay
        this.targets = targets
        this.duration = duration
        this.interpolator = interpolator
        this.container = container

        // The overlay is attached only when there are targets, and fills the container.
        if (this.targets.size > 0) {
            container.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Views are detached only in the fade-out end callback, so the overlay stays in the container
     * while it fades.
     */
    private fun removeOverlay() {
        overlay.fadeOut(duration, interpolator, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                overlay.removeAllViews()
                container.removeView(overlay)
            }
        })
    }

    fun dismiss() {
        removeOverlay()
    }

    fun updateTargets(targets: ArrayList<SpotlightTarget>) {
        mergeTargets(targets)

        // The overlay is attached and faded in here when it was not attached on construction;
        // the fade-in then shows target 0.
        if (overlay.parent == null && currentIndex == -1 && this.targets.size > 0) {
            container.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            animateIn()
            return
        }

        // Advances one step: from -1 this highlights target 0 without a fade-in; with 3 targets
        // and currentIndex 2, showTarget(3) clears the highlight and then removes the overlay.
        if (currentIndex < this.targets.size) {
            showTarget(currentIndex + 1)
        } else {
            currentIndex = -1
        }
    }

    /**
     * Does nothing for an empty list; targets added later through updateTargets attach and fade in
     * the overlay themselves.
     */
    fun start() {
        if (targets.size > 0) {
            animateIn()
        }
    }

    private fun animateIn() {
        overlay.fadeIn(duration, interpolator, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                showTarget(0)
            }
        })
    }

    /**
     * Matches by SpotlightTarget equality, which compares only target ids: a known id keeps its
     * position and is replaced only when its anchor differs, and an unknown id is appended, so
     * highlighting order follows first arrival.
     */
    private fun mergeTargets(targets: ArrayList<SpotlightTarget>) {
        for (target in targets) {
            if (this.targets.contains(target)) {
                val index = this.targets.indexOf(target)
                if (index > -1 && this.targets[index].anchor != target.anchor) {
                    this.targets[index] = target
                }
            } else {
                this.targets.add(target)
            }
        }
    }

    /**
     * From -1 the index must be valid, since get throws outside the list; otherwise index may
     * equal the list size, which ends the sequence once the old highlight has cleared.
     */
    private fun showTarget(index: Int) {
        if (currentIndex == -1) {
            val target = targets.get(index)

            currentIndex = index
            overlay.highlight(target, object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (target.listener != null) {
                    }
                }
            })
        } else {
            overlay.clearHighlight(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val prevTarget = targets.get(currentIndex)
                    if (prevTarget.listener != null) {

                    }

                    if (index < targets.size) {
                        val target = targets[index]

                        currentIndex = index
                        overlay.highlight(target, object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                if (target.listener != null) {

                                }
                            }
                        })
                    } else {
                        removeOverlay()
                    }
                }
            })
        }
    }

    companion object

    class Builder(private val activity: Activity) {

        companion object {
            private val defaultDuration = TimeUnit.SECONDS.toMillis(1)
            private val defaultInterpolator = DecelerateInterpolator(2f)
            private val defaultBackgroundColor = R.color.spotlight_background
        }

        private var targets: ArrayList<SpotlightTarget> = ArrayList()
        private var duration: Long = defaultDuration
        private var interpolator: TimeInterpolator = defaultInterpolator
        private var backgroundColor: Int = defaultBackgroundColor
        private var container: ViewGroup? = null

        fun build(): Spotlight {
            val spotlightView = SpotlightView(activity, null, 0, backgroundColor)
            val targets = targets
            // Without a container the window's decor view is used, so the overlay covers the whole
            // window.
            val container = container ?: activity.window.decorView as ViewGroup
            return Spotlight(spotlightView, targets, duration, interpolator, container)
        }

        fun setInterpolator(interpolator: TimeInterpolator): Builder {
            this.interpolator = interpolator
            return this
        }

        fun setBackgroundColor(color: Int): Builder {
            this.backgroundColor = color
            return this
        }

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        /**
         * The list is kept by reference and passed on by build; mergeTargets later adds to and
         * replaces entries in that same list, so the caller sees those changes.
         */
        fun setTargetList(targets: ArrayList<SpotlightTarget>): Builder {
            this.targets = targets

            return this
        }

        /**
         * Copies the arguments into a new list that build passes to the Spotlight.
         */
        fun setTargets(vararg targets: SpotlightTarget): Builder {
            this.targets = arrayListOf(*targets)

            return this
        }
    }
}
