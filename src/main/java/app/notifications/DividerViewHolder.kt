/*
 * Divider row for the notification settings list: it only inflates its layout and binds no item
 * data.
 */
package app.notifications

import android.view.ViewGroup
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class DividerViewHolder constructor(parent: ViewGroup) :
    TypedLayoutViewHolder<Any>(parent) {
    override val layoutId: Int get() {
        return R.layout.item_notifications_settings_divider
    }
}
