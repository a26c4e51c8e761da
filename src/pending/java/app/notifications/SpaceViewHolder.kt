package app.notifications

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Empty spacer row in the notification settings list.
 */
internal class SpaceViewHolder constructor(parent: ViewGroup) :
    LayoutViewHolder<Any>(parent) {
    /**
     * Binds no data; the spacing comes entirely from the layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_notifications_settings_space
    }
}
