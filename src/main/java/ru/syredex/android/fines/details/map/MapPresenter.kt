/*
 * Shows one fine on a map: readArguments stores the fine, then onFirstViewAttach sets up the map,
 * sets the title and sends an analytics event. showFineOnMap then places the marker and moves the
 * camera.
 */
package ru.syredex.android.fines.details.map

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.transport.map.MapView
import com.google.android.gms.maps.model.LatLng
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class MapPresenter(
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<MapView>() {

    private var fine: Fine? = null

    /**
     * Does nothing until readArguments has stored a fine.
     */
    fun showFineOnMap() {
        if (fine != null) {
            showFineMarker(fine!!)
            showFineLocation(fine!!)
        }
    }

    fun hideLoading() {
        viewState.hideLoading()
    }

    fun onBackClick() {
        viewState.goBack()
    }

    fun readArguments(arguments: Bundle) {
        fine = arguments.getParcelable("extra_fine")
    }

    override fun onFirstViewAttach() {
        viewState.initMap()
        viewState.setTitle(fine?.ownerDisplayName)
        trackScreenOpened()
    }

    private fun showFineMarker(fine: Fine) {
        fine.coordinates?.let { viewState.addMarker(it) }
    }

    private fun showFineLocation(fine: Fine) {
        // With its own coordinates the fine gets a marker and zoom 16. Without them the camera
        // goes to gibddCoordinates at zoom 11 with no marker. With neither, the camera does not
        // move.
        val isGibdd = fine.coordinates == null
        val coordinates: LatLng = (if (isGibdd) fine.gibddCoordinates else fine.coordinates) ?: return
        val zoom = if (isGibdd) 11f else 16f
        viewState.moveCamera(coordinates, zoom)
    }

    private fun trackScreenOpened() {
        analyticsManager.sendEvent(R.string.event_fine_details_map_screen)
    }

    companion object
}
