package app.popup.adapter

import android.os.Bundle
import app.ui.items.HorizontalSpaceVO
import app.ui.items.HorizontalSpaceViewHolder
import brararen.GalmelorPolicyViewHolder
import brararen.ReceiptItemModel
import recycler.ItemAdapter

/**
 * The offers row of a policy widget: offer cards between horizontal spacers. Clicks reach the
 * listener as the item and its arguments.
 */
class PopupAdapter(listener: (Any, Bundle) -> Unit) : ItemAdapter(listener) {

    init {
        typeStore.register(HorizontalSpaceVO::class to ::HorizontalSpaceViewHolder)
        typeStore.register(ReceiptItemModel::class to ::GalmelorPolicyViewHolder)
    }
}
