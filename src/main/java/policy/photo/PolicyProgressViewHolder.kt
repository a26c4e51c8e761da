/*
 * Shows a progress row in the photo list; binding copies the item's progress value onto the bar.
 */
package policy.photo

import android.view.ViewGroup
import android.widget.ProgressBar
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class PolicyProgressViewHolder(parent: ViewGroup)
    : TypedLayoutViewHolder<ProgressVO>(parent) {

    override val layoutId = R.layout.item_policy_photo_progress

    private val progressBar = findView<ProgressBar>(R.id.progressBar)

    override fun bind(item: ProgressVO) {
        progressBar.progress = item.progress
        // Removes any click listener so this row ignores taps.
        itemView.setOnClickListener(null)
    }
}
