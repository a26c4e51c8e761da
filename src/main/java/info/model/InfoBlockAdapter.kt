/*
 * Registers four item classes, each with the view-holder constructor for it, in the inherited
 * typeStore; clicks go to the given listener.
 */
package info.model

import android.os.Bundle
import recycler.ItemAdapter

class InfoBlockAdapter(listener: (Any, Bundle) -> Unit) :
    ItemAdapter(listener) {

    init {
        typeStore.register(InfoItemVO::class to ::InfoItemViewHolder)
        typeStore.register(InfoItemAddVO::class to ::AddItemViewHolder)
        typeStore.register(InfoItemLoaderVO::class to ::InfoItemLoaderViewHolder)
        typeStore.register(InfoItemErrorVO::class to ::InfoItemErrorViewHolder)
    }

}
