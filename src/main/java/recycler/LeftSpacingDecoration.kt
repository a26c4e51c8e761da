/*
 * Adds a left gap, read from a dimension resource, to every item except the one at layout position
 * 0, so the space falls only between items.
 */
package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LeftSpacingDecoration(private val spacingRes: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildLayoutPosition(view) > 0) {
            outRect.left = view.getResources().getDimensionPixelSize(spacingRes)
        }
    }
}
