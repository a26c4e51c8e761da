/*
 * Binds a MapVO into a row holding a MapView and a loading spinner. bind calls the MapView's
 * onCreate and onResume itself, then fetches the map asynchronously and passes it to setupMap
 * along with the owner callback and the holder's animator set.
 */
package app.zennero

import com.google.android.gms.maps.GoogleMap
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.google.android.gms.maps.MapView
import adapter.delegate.LayoutDelegate
import ru.rostaxes.android.R

class MapHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_map
    private val mapView = findView<MapView>(R.id.mvMap)
    private val progressBar = findView<ProgressBar>(R.id.pbLoading)
    /**
     * Fades the spinner out over 160 ms, then fades the map in over 320 ms, starting from the
     * alphas the views had when the holder was built.
     */
    private val animatorSet = AnimatorSet().apply {
        play(changeAlpha(progressBar.alpha, 0f, progressBar, 160))
            .before(changeAlpha(mapView.alpha, 1f, mapView, 320))
    }
    private var googleMap: GoogleMap? = null

    override fun bind(any: Any) {
        any as MapVO

        mapView.onCreate(null)
        mapView.onResume()
        // An already selected map is shown at once, because setupMap will not rerun the fade.
        if (any.isSelected) {
            mapView.alpha = 1f
            progressBar.visibility = View.GONE
        }
        mapView.getMapAsync {
            googleMap = it
            com.google.android.gms.maps.MapsInitializer.initialize(context)
            setupMap(it, context, any, owner, animatorSet)
        }
    }

    override fun onRecycle(position: Int) {
        animatorSet.cancel()
    }

    override fun onRecycled(position: Int) {
        googleMap?.apply {
            clear()
            setMapType(0)
        }
    }
}
