/*
 * Extends LinearLayoutManager so that smooth scrolls run through a scroller made by one shared
 * SnapScrollBuilder. The duration and interpolator setters pass their values to that builder when
 * they are called. Each smoothScrollToPosition call adds the target position and a vector provider
 * wrapping this manager, builds a scroller for the RecyclerView's context and starts it. Settings
 * must be applied before a scroll is requested to affect that scroll.
 */
package ru.syredex.android.common.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.common.ui.adapter.SnappySmoothScroller.SnapScrollBuilder

class SnappyLinearLayoutManager : LinearLayoutManager {

    /**
     * Every constructor sets this through initBuilder, so it is ready before any setter or scroll
     * call, and the same instance serves every scroll.
     */
    private lateinit var builder: SnapScrollBuilder

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        initBuilder()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initBuilder()
    }

    private fun initBuilder() {
        builder = SnapScrollBuilder()
    }

    /**
     * Sets the length of the scroll animation.
     *
     * @param duration duration of the animation
     */
    fun setSnapDuration(duration: Int) {
        builder.setDuration(duration)
    }

    /**
     * Sets the Interpolator for the scroll animation.
     *
     * @param snapInterpolator Interpolator object with desired behaviour
     */
    fun setInterpolator(snapInterpolator: Interpolator) {
        builder.setInterpolator(snapInterpolator)
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = builder
            .setTargetPosition(position)
            .setVectorProvider(LinearScrollVectorProvider(this))
            .build(recyclerView.context)
        startSmoothScroll(scroller)
    }

}
