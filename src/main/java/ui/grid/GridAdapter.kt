/*
 * Registers three grid cell item classes, each paired with the holder constructor that draws it.
 */
package ui.grid

import android.os.Bundle
import recycler.ItemAdapter

class GridAdapter(
    listener: (Any, Bundle) -> Unit
) : ItemAdapter(listener) {

    init {
        typeStore.add(GridItemVO::class to ::GridItemViewHolder)
        typeStore.add(GridItemLoaderVO::class to ::GridItemLoaderHolder)
        typeStore.add(GridItemErrorVO::class to ::GridItemErrorHolder)
    }
}
