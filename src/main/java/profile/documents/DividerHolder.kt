/*
 * A row that only inflates the divider layout and binds no data.
 */
package profile.documents

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

internal class DividerHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_divider
}
