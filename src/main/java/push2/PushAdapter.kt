/*
 * Registers which view holder the item adapter creates for each view-object class, so push items,
 * their loading and error placeholders, and edge spacers can share one list.
 */
package push2

import android.os.Bundle
import app.ui.items.EdgeViewHolder
import app.ui.items.SpaceVO
import recycler.ItemAdapter

class PushAdapter(
    listener: (Any, Bundle) -> Unit
) : ItemAdapter(listener) {

    init {
        typeStore.add(PushItemVO::class to {
            PushItemHolder(it)
        })
        typeStore.add(PushItemLoaderVO::class to {
            PushItemLoaderHolder(it)
        })
        typeStore.add(PushItemErrorVO::class to {
            PushItemErrorHolder(it)
        })
        typeStore.add(SpaceVO::class to {
            EdgeViewHolder(it)
        })
    }
}
