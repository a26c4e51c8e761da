package ru.syredex.android.common.ui.adapter

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scroller that snaps the target item to the start of the list, over a fixed [duration]
 * with the given [interpolator], instead of the speed-based time of LinearSmoothScroller.
 */
class SnappySmoothScroller(
    context: Context,
    private val vectorProvider: VectorProvider,
    private val duration: Int,
    private val interpolator: Interpolator,
) : LinearSmoothScroller(context) {

    /** Direction source for positions that are not laid out yet. */
    interface VectorProvider {
        fun computeScrollVectorForPosition(position: Int): PointF?
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        vectorProvider.computeScrollVectorForPosition(targetPosition)

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
        val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
        val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
        // Already in place: nothing to animate.
        if (dx != 0 || dy != 0) {
            action.update(-dx, -dy, duration, interpolator)
        }
    }

    /**
     * Holds the scroll settings between scrolls; every setter returns the builder, and [build]
     * creates a scroller for the current target.
     */
    class SnapScrollBuilder {
        private var duration: Int = DEFAULT_DURATION
        private var interpolator: Interpolator = DecelerateInterpolator()
        private var targetPosition: Int = RecyclerView.NO_POSITION
        private var vectorProvider: VectorProvider? = null

        fun setDuration(duration: Int): SnapScrollBuilder = apply { this.duration = duration }

        fun setInterpolator(interpolator: Interpolator): SnapScrollBuilder = apply { this.interpolator = interpolator }

        fun setTargetPosition(position: Int): SnapScrollBuilder = apply { targetPosition = position }

        fun setVectorProvider(provider: VectorProvider): SnapScrollBuilder = apply { vectorProvider = provider }

        /** Requires a vector provider; throws IllegalStateException without one. */
        fun build(context: Context): SnappySmoothScroller {
            val provider = checkNotNull(vectorProvider) { "A vector provider is required" }
            return SnappySmoothScroller(context, provider, duration, interpolator).apply {
                targetPosition = this@SnapScrollBuilder.targetPosition
            }
        }
    }

    companion object {
        private const val DEFAULT_DURATION = 250
    }
}
