package app.feed

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import fc.a_2

/**
 * In init, all four setter calls receive the same 160 ms constant.
 */
internal class FadeItemAnimator(interpolator: Interpolator) : a_2() {
    init {
        super.y0(interpolator)

        super.y(DEFAULT_APPEARANCE_DURATION)
        super.w(DEFAULT_APPEARANCE_DURATION)
        super.v(DEFAULT_APPEARANCE_DURATION)
        super.z(DEFAULT_APPEARANCE_DURATION)
    }

    override fun x0(holder: RecyclerView.ViewHolder) {
        // The view starts at half opacity. e0 animates from the view's current alpha up to 1, so
        // the fade-in spans only 0.5 to 1.
        holder.itemView.alpha = 0.5f
    }

    override fun e0(holder: RecyclerView.ViewHolder) {
        holder.itemView
            .animate()
            .alpha(1f)
            .setDuration(l())
            .setInterpolator(r0())
            .setListener(d_2(holder))
            .setStartDelay(q0(holder))
            .start()
    }

    /**
     * This fades fully to 0, unlike the 0.5 starting point set in x0.
     */
    override fun h0(holder: RecyclerView.ViewHolder) {
        holder.itemView
            .animate()
            .alpha(0f)
            .setDuration(o())
            .setInterpolator(r0())
            .setListener(e_2(holder))
            .setStartDelay(t0(holder))
            .start()
    }

    companion object {
        private const val DEFAULT_APPEARANCE_DURATION = 160L
    }
}
