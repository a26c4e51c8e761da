/*
 * Renders the add-photo tile in a recycler list; a tap anywhere on the row hands the item to the
 * owner callback, when one is set.
 */
package policy.photo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import policyphotos.AddPhotoItem
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class PolicyAddPhotoViewHolder(parent: ViewGroup)
    : TypedLayoutViewHolder<AddPhotoItem>(parent) {

    override val layoutId = R.layout.item_policy_add_photo

    override fun bind(item: AddPhotoItem) {
        itemView.setOnClickListener {
            onAddPhotoClick(item, it)
        }
    }

    private fun onAddPhotoClick(item: AddPhotoItem, view: View) {
        // Empty bundle, so this tap carries no is_long flag.
        owner?.invoke(item, Bundle.EMPTY)
    }
}
