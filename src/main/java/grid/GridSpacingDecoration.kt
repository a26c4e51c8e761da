/*
 * Adds spacing around grid cells whose adapter position is in gridPositions, leaving every other
 * row without offsets; the parent must use a GridLayoutManager.
 */
package grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val gridPositions: List<Int>, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        if (!gridPositions.contains(parent.getChildAdapterPosition(view))) {
            return
        }

        // Column is counted from the first grid position, e.g. spanCount 3, spacing 30, first grid
        // position 2, position 4: column 2, left 10, right 30.
        val itemPos = (parent.getChildAdapterPosition(view) - gridPositions.getOrElse(0) { 0 }) % spanCount
        outRect.left = spacing - (itemPos * spacing / spanCount)
        outRect.right = (itemPos + 1) * spacing / spanCount
        outRect.bottom = spacing
    }
}
