/*
 * Sizes a blank spacer view to the height in SpaceVO, which is given in dp and turned into pixels
 * on each bind.
 */
package screen

import android.view.View
import android.view.ViewGroup
import adapter.delegate.LayoutDelegate
import app.inject.dpToPx
import ru.syredex.android.main.popup.adapter.SpaceVO
import ru.rostaxes.android.R

class SpaceViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_space

    override fun bind(item: Any) {
        val spaceVO = item as SpaceVO
        val viewSpace = findView<View>(R.id.viewSpace)
        viewSpace.layoutParams.height = spaceVO.height.dpToPx(resources)
    }
}
