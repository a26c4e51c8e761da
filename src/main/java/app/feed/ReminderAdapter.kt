/*
 * Maps document items to DocumentHolder and horizontal spacers to their holder, adding no diffing
 * or state beyond what DelegateAdapter provides.
 */
package app.feed

import adapter.delegate.DelegateAdapter
import app.zennero.DocumentHolder
import app.zennero.DocumentVO as DocumentItem
import app.ui.items.HorizontalSpaceAdapterDelegate
import app.ui.items.HorizontalSpaceVO

class ReminderAdapter(listener: (action: Int, args: android.os.Bundle) -> Unit) : DelegateAdapter(listener) {
    init {
        registerTypes(
            DocumentItem::class to ::DocumentHolder,
            HorizontalSpaceVO::class to ::HorizontalSpaceAdapterDelegate
        )
    }
}
