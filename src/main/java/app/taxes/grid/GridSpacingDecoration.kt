/*
 * Offsets every grid cell so that the outer edges and the gaps between columns all equal spacing,
 * and every row after the first gets spacing above it.
 */
package app.taxes.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that applies a spacing between items in a grid-layout.
 */
class GridSpacingDecoration(private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Throws ClassCastException unless the layout manager is a GridLayoutManager; each item is
        // taken to fill one span.
        val cols: Int = (parent.layoutManager as GridLayoutManager).spanCount
        val position = parent.getChildAdapterPosition(view)
        val column = position % cols
        val isFirstRow = position < cols

        // With spacing 12 and 3 columns, the left/right offsets are 12/4, 8/8 and 4/12, so each
        // gap sums to 12.
        outRect.left = spacing - column * spacing / cols
        outRect.right = (column + 1) * spacing / cols
        if (!isFirstRow) {
            outRect.top = spacing
        }
    }
}
