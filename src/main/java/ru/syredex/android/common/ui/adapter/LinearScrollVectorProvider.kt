/*
 * Adapts a LinearLayoutManager to the SnappySmoothScroller VectorProvider interface by passing
 * each scroll-vector query to the manager's own computeScrollVectorForPosition.
 */
package ru.syredex.android.common.ui.adapter

import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import ru.syredex.android.common.ui.adapter.SnappySmoothScroller.VectorProvider

class LinearScrollVectorProvider(private val layoutManager: LinearLayoutManager): VectorProvider {
    override fun computeScrollVectorForPosition(position: Int): PointF? {
        return layoutManager.computeScrollVectorForPosition(position)
    }
}
