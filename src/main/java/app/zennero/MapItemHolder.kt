/*
 * Shows a map row. bind calls onCreate and onResume on the MapView, then sets the map up
 * asynchronously through setupMap, passing fadeAnimator. On recycle the fade is cancelled and the
 * kept GoogleMap is cleared.
 */
package app.zennero

import com.google.android.gms.maps.GoogleMap
import adapter.delegate.LayoutDelegate
import android.animation.AnimatorSet
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.google.android.gms.maps.MapView
import ru.rostaxes.android.R

class MapItemHolder(parent: ViewGroup) : LayoutDelegate(parent) {
	override val layoutRes: Int = R.layout.item_fine_details_map_item

	private val mapView = findView(R.id.mvMap) as MapView
	private val loadingView = findView(R.id.pbLoading) as ProgressBar
	private var googleMap: GoogleMap? = null

	// Fades the loading indicator out, then the map in
	private val fadeAnimator = AnimatorSet().apply {
		play(changeAlpha(loadingView.alpha, 0f, loadingView, 160))
				.before(changeAlpha(mapView.alpha, 1f, mapView, 320))
	}

	override fun bind(item: Any) {
		item as MapVO
		// A selected item shows the map at full alpha and hides the loader at once, without
		// waiting for the fade.
		if (item.isSelected) {
			mapView.alpha = 1f
			loadingView.isVisible = false
		}
		mapView.onCreate(null)
		mapView.onResume()
		mapView.getMapAsync {
			// The map is kept so that onRecycled can clear it.
			this.googleMap = it
			com.google.android.gms.maps.MapsInitializer.initialize(context)
			setupMap(it, context, item, owner, fadeAnimator)
		}
	}

	override fun onRecycle(position: Int) {
		fadeAnimator.cancel()
	}

	override fun onRecycled(position: Int) {
		googleMap?.apply {
			clear()
			setMapType(0)
		}
	}
}
