/*
 * Fades RecyclerView items in and out with the given interpolator: added rows go from half to full
 * opacity, and removed rows fade to transparent.
 */
package app.feed

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

internal class FadeItemAnimator(interpolator: Interpolator) : BaseItemAnimator() {
    /**
     * All four durations are 160 ms, so moves and changes take as long as the fades.
     */
    init {
        super.interpolator = interpolator

        super.setMoveDuration(DEFAULT_APPEARANCE_DURATION)
        super.setChangeDuration(DEFAULT_APPEARANCE_DURATION)
        super.setAddDuration(DEFAULT_APPEARANCE_DURATION)
        super.setRemoveDuration(DEFAULT_APPEARANCE_DURATION)
    }

    /**
     * Runs before the add animation, so a new row first shows at 0.5 alpha instead of popping in
     * fully opaque.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 0.5f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView
            .animate()
            .alpha(1f)
            .setDuration(getAddDuration())
            .setInterpolator(interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    /**
     * Fades from the row's current alpha to 0; the library's default remove listener reports the
     * end back to the base animator.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView
            .animate()
            .alpha(0f)
            .setDuration(getRemoveDuration())
            .setInterpolator(interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    companion object {
        private const val DEFAULT_APPEARANCE_DURATION = 160L
    }
}
