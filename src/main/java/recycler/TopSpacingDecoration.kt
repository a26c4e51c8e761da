/*
 * Adds a top gap from a dimension resource to every item after layout position 0, so the first
 * item stays flush.
 */
package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopSpacingDecoration(private val spacingRes: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildLayoutPosition(view) > 0) {
            outRect.top = view.resources.getDimensionPixelSize(spacingRes)
        }
    }
}
