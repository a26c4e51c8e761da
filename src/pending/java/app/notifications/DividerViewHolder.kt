package app.notifications

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Static divider row; it only inflates its layout and binds no data.
 */
internal class DividerViewHolder constructor(parent: ViewGroup) :
    LayoutViewHolder<Any>(parent) {
    override fun getLayoutId(): Int {
        return R.layout.item_notifications_settings_divider
    }
}
