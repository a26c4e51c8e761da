/*
 * Pairs each item class with the constructor reference of its view holder in typeStore during
 * construction, so both types are registered before the adapter is used.
 */
package app.transport.delegates

import app.ui.items.HorizontalSpaceVO
import app.ui.items.HorizontalSpaceViewHolder
import galmelor.plate.GalmelorPlateViewHolder
import galmelor.plate.PlateVO as PlateItem
import recycler.ItemAdapter

class DelegatesAdapter(listener: Function2<*, *, *>) : ItemAdapter(listener) {

    init {
        typeStore.add(PlateItem::class to ::GalmelorPlateViewHolder)
        typeStore.add(HorizontalSpaceVO::class to ::HorizontalSpaceViewHolder)
    }
}
