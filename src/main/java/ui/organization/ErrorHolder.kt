/*
 * Shows the error layout and forwards taps on its manual-add button to owner.
 */
package ui.organization

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class ErrorHolder(
    parent: ViewGroup
) : TypedLayoutViewHolder<ErrorItem>(parent) {

    override val layoutId = R.layout.item_organization_error
    private val addButton: View = findView(R.id.btnManualAddOrganization)

    override fun bind(item: ErrorItem) {
        // Reset on each bind so a recycled holder passes owner its current item, always with an
        // empty bundle.
        addButton.setOnClickListener { owner?.invoke(item, bundleOf()) }
    }

}
