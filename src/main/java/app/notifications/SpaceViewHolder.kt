package app.notifications

import android.view.ViewGroup
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

/**
 * Empty spacer row in the notification settings list.
 */
internal class SpaceViewHolder constructor(parent: ViewGroup) :
    TypedLayoutViewHolder<Any>(parent) {
    /**
     * Binds no data; the spacing comes entirely from the layout.
     */
    override val layoutId: Int get() {
        return R.layout.item_notifications_settings_space
    }
}
