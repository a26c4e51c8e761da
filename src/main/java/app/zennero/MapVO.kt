/*
 * Data for one map row: position, zoom, icon and a mutable selection flag.
 */
package app.zennero

import com.google.android.gms.maps.model.LatLng

data class MapVO(val latLng: LatLng, val zoom: Float, val icon: Int) {
	var isSelected: Boolean = false
}
