/*
 * Tints the two halves of a status delimiter row, built on LayoutViewHolder, according to the
 * item's highlighted flag.
 */
package taxes.ui

import android.view.View
import android.view.ViewGroup
import app.inject.tintDrawableRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class StatusDelimiterViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_status_delimiter

    private val leftView: View = findView(R.id.vLeft)
    private val rightView: View = findView(R.id.vRight)

    override fun bind(item: Any) {
        bindItem(item as DelimiterItem)
    }

    fun bindItem(item: DelimiterItem) {
        // Example: highlighted = true paints vLeft base_white and vRight base_white_gray; false
        // swaps the two colors.
        if (item.highlighted) {
            leftView.background.tintDrawableRes(context, R.color.base_white)
            rightView.background.tintDrawableRes(context, R.color.base_white_gray)
        } else {
            leftView.background.tintDrawableRes(context, R.color.base_white_gray)
            rightView.background.tintDrawableRes(context, R.color.base_white)
        }
    }

}
