/*
 * Shows a fine's location on a Google map, with MapPresenter deciding what the MapView callbacks
 * do. When initMap is called, the fragment asks the embedded SupportMapFragment for its map.
 * onMapReady keeps that map and then asks the presenter to show the fine. moveCamera and addMarker
 * act only on the stored map and do nothing before onMapReady has run. Toolbar navigation and
 * goBack both lead back through the presenter or the activity.
 */
package app.transport.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.ui.binding.MapBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.details.map.MapPresenter
import ru.rostaxes.android.R

class MapFragment : BaseBindingFragment<MapBinding>(), MapView, OnMapReadyCallback {

    /**
     * The presenter is keyed by its class name plus ".presenter" and reads the fragment arguments
     * when it is created; with no arguments, an empty bundle is passed instead.
     */
    private val presenter: MapPresenter by MoxyKtxDelegate(mvpDelegate, MapPresenter::class.java.name + ".presenter") {
        App.appComponent.presenter().apply { readArguments(this@MapFragment.arguments ?: bundleOf()) }
    }

    /**
     * Null until onMapReady; the safe calls below turn earlier camera or marker requests into
     * no-ops.
     */
    private var googleMap: GoogleMap? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = MapBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        presenter.showFineOnMap()
    }

    override fun moveCamera(location: LatLng, zoom: Float) {
        googleMap?.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, zoom))
    }

    override fun goBack() {
        requireActivity().onBackPressed()
    }

    override fun addMarker(location: LatLng) {
        googleMap?.addMarker(MarkerOptions().position(location).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_camera)))
    }

    override fun setTitle(title: String?) {
        binding.toolbar.title = title
    }

    override fun initMap() {
        // The cast throws if R.id.map in the layout is missing or is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun onNavigationClick(view: View) {
        presenter.onBackClick()
    }
}
