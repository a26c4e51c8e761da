/*
 * Static loading row: it only inflates its layout and binds nothing.
 */
package app.zennero

import android.view.ViewGroup
import adapter.delegate.LayoutDelegate
import ru.rostaxes.android.R

class LoadingHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_loading

}
