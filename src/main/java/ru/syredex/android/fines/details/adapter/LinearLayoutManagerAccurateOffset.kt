/*
 * Reports a vertical scroll offset from measured item heights rather than the base class's
 * calculation. Each completed layout stores every attached child's decorated height by adapter
 * position, and the offset sums the stored heights above the first attached child.
 */
package ru.syredex.android.fines.details.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class LinearLayoutManagerAccurateOffset(
    context: Context
) : LinearLayoutManager(context) {

    private val itemHeights = mutableMapOf<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return if (childCount == 0) 0
        else getChildAt(0)?.let { child ->
            val firstVisiblePosition = getPosition(child)
            // Example: first child at position 2, top at -30, stored heights 100 and 120 give 30 +
            // 220 = 250.
            var offset = -getDecoratedTop(child)
            for (position in 0..<firstVisiblePosition) {
                // Positions never laid out add zero.
                offset += itemHeights[position] ?: 0
            }
            offset
        } ?: super.computeVerticalScrollOffset(state)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        for (index in 0..<childCount) {
            getChildAt(index)?.let { child ->
                val position = getPosition(child)
                itemHeights[position] = getDecoratedMeasuredHeight(child)
            }
        }
        super.onLayoutCompleted(state)
    }
}
