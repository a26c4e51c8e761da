package app.elvenor

import android.os.Bundle
import recycler.ItemAdapter

/**
 * The partial-payment history list; [listener] gets the tapped [ElveNorItem] and its extras.
 */
class ElveNorAdapterDelegate(listener: (Any, Bundle) -> Unit) : ItemAdapter(listener) {

    init {
        typeStore.register(ElveNorItem::class to ::ElveNorViewHolder)
    }
}
