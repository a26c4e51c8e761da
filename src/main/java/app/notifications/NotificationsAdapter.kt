/*
 * Recycler adapter for the notification settings screen that maps each item class to its row
 * holder and applies list changes with DiffUtil.
 */
package app.notifications

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import recycler.ItemAdapter

class NotificationsAdapter constructor(listener: Function2<NotificationItemVO, Bundle, Unit>) :
    ItemAdapter(listener) {

    init {
        typeStore.add(DividerItem::class to ::DividerViewHolder)
        typeStore.add(GlobalHeaderItem::class to ::GlobalHeaderViewHolder)
        typeStore.add(NotificationItemVO::class to ::SettingsViewHolder)
        typeStore.add(TypeHeaderVO::class to ::TypeHeaderViewHolder)
        typeStore.add(SpaceItem::class to ::SpaceViewHolder)
    }

    fun updateItems(items: List<Any>) {
        // The diff must be computed against the current items before setItems replaces them;
        // dispatching afterwards makes the reported changes match the new list.
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            ItemDiffCallback(this.items, items)
        )
        this.setItems(items)
        diff.dispatchUpdatesTo(this)
    }
}
