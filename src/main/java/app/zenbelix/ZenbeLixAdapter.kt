package app.zenbelix

import android.os.Bundle
import recycler.ItemAdapter

internal class ZenbeLixAdapter(
        listener: (Any, Bundle) -> Unit
) : ItemAdapter(listener) {

    init {
        // Each item type is mapped to the constructor of its view holder
        factories.register(ZenbeLixItemVO::class to ::ZenbeLixItemViewHolder)
        factories.register(ZenbeLixItemAddVO::class to ::ZenbeLixAddItemHolder)
        factories.register(ZenbeLixItemLoaderVO::class to ::ZenbeLixItemLoaderViewHolder)
        // Item errors use the Alt holder, typed to ZenbeLixItemErrorVO;
        // ZenbeLixErrorHolder is typed to block errors instead.
        factories.register(ZenbeLixItemErrorVO::class to ::ZenbeLixErrorHolderAlt)
    }
}
