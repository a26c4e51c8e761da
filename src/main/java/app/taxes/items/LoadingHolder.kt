/*
 * A static row that supplies only the loading layout id and binds no item data.
 */
package app.taxes.items

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class LoadingHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_taxes_loading
}
