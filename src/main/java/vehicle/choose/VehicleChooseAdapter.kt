/*
 * Renders CarBrandItem rows with BrandViewHolder and CarModelItem rows with ModelViewHolder, and
 * passes listener to DelegateAdapter.
 */
package vehicle.choose

import adapter.delegate.DelegateAdapter
import android.os.Bundle

class VehicleChooseAdapter(listener: (Int, Bundle) -> Unit) : DelegateAdapter(listener) {

    init {
        registerTypes(
            CarBrandItem::class to ::BrandViewHolder,
            CarModelItem::class to ::ModelViewHolder
        )
    }
}
