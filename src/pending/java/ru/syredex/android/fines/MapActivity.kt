/*
 * Shows where a fine happened on a map, using the Fine that createIntent stores under
 * "extra_fine". onCreate reads the fine, sets the toolbar title, and requests the map from the
 * fragment asynchronously. onMapReady then adds an optional pin and positions the camera. The fine
 * is read before getMapAsync is called, so it is already set when the callback uses it.
 */
package ru.syredex.android.fines

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

class MapActivity : AppCompatActivity(R.layout.activity_map), OnMapReadyCallback {

    private var fine: Fine? = null

    override fun onMapReady(googleMap: GoogleMap) {
        // Without exact coordinates the area is shown at a wider zoom and without a pin
        val isPlacemark = fine?.coordinates == null
        val coordinate = if (isPlacemark) fine?.areaCoordinates else fine?.coordinates
        // With no fine, or with neither coordinates nor area coordinates, the map is left at its
        // default view.
        coordinate ?: return

        // For example, a fine with only area coordinates gets zoom 11 and no marker, while a fine
        // with exact coordinates gets zoom 16 and the pin.
        val zoom = if (isPlacemark) 11 else 16
        if (!isPlacemark) {
            val marker = MarkerOptions()
                .position(coordinate)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin))
            googleMap.addMarker(marker)
        }

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, zoom.toFloat()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fine = intent.getParcelableExtra("extra_fine")

        findViewById<Toolbar>(R.id.app_toolbar).apply {
            // The title is null when the extra is missing.
            title = fine?.title
            setNavigationOnClickListener { onBackPressed() }
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        trackMapScreen()
    }

    private fun trackMapScreen() {
        App.component.analyticsManager().sendEvent(R.string.event_fine_details_map_screen)
    }

    companion object {

        fun createIntent(context: Context, fine: Fine): Intent {
            return Intent(context, MapActivity::class.java).apply {
                putExtra("extra_fine", fine)
            }
        }
    }
}
