/*
 * Tints the two halves of a status delimiter row according to the item's highlighted flag.
 */
package taxes.ui

import android.view.View
import android.view.ViewGroup
import adapter.delegate.LayoutDelegate
import app.inject.tintDrawableRes
import ru.rostaxes.android.R

class StatusDelimiterBaseViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_tax_details_status_delimiter

    private val leftView: View = findView(R.id.vLeft)
    private val rightView: View = findView(R.id.vRight)

    override fun bind(item: Any) {
        val delimiter = item as DelimiterItem
        // Highlighted gives a white left half and a white-gray right half; false swaps them. The
        // item must be a DelimiterItem, or the cast throws.
        if (delimiter.highlighted) {
            leftView.background.tintDrawableRes(context, R.color.base_white)
            rightView.background.tintDrawableRes(context, R.color.base_white_gray)
        } else {
            leftView.background.tintDrawableRes(context, R.color.base_white_gray)
            rightView.background.tintDrawableRes(context, R.color.base_white)
        }
    }

}
