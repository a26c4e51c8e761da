/*
 * Drives a profile screen that shows a web page, checks whether the user may place an order and
 * then loads the order's web view URL, with device coordinates when they can be had. Permission,
 * settings and rationale results all lead to handleLocationRequest. It either loads without
 * coordinates, shows the location rationale once, or starts tryGetLocation, which waits up to 5
 * seconds for a fix. Downloads started from the page begin at once on Android 10 and later; older
 * versions need storage permission first. readArguments must run before onFirstViewAttach, because
 * url is lateinit.
 */
package ru.syredex.android.carbox.meldetro.profile

import app.analytics.AnalyticsTracker
import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.IntentSenderRequest
import meldetro.MeldetroUserStatusUseCase
import meldetro.UserLocationManager
import order.BenzuberOrderUseCase
import benzuberprofile.MeldetroProfileView
import io.reactivex.BackpressureStrategy
import app.util.hasLocationPermission
import app.util.LocationUtils.isGpsProviderEnabled
import app.util.LocationUtils.isPlayServicesAvailable
import io.reactivex.disposables.Disposables
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.inject.AndroidVersion
import app.inject.guessFileName
import app.inject.ignore
import app.inject.isHttpLink
import app.inject.startDownload

class MeldetroProfilePresenter(
    private val context: Context,
    private val getMeldetroUserStatusUseCase: MeldetroUserStatusUseCase,
    private val locationManager: UserLocationManager,
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion,
    private val getMeldetroOrderUseCase: BenzuberOrderUseCase,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<MeldetroProfileView>() {

    /**
     * Main-looper handler that holds only the location timeout; removeCallbacksAndMessages(null)
     * clears it.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Starts out disposed, so the first dispose call has no effect.
     */
    private var locationDisposable = Disposables.disposed()

    /**
     * Cached result; while it is null, checkUserStatus loads it from the use case.
     */
    private var userStatus: MeldetroUserStatusResponse? = null

    /**
     * Set once the rationale has been shown, so the next handleLocationRequest moves on to reading
     * the location.
     */
    private var locationRequested = false

    /**
     * Reading this before readArguments throws UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    private var downloadUrl: String? = null
    private var fileName: String? = null

    private fun loadUserStatus() {
        interact(getMeldetroUserStatusUseCase) {
            onStart(false) { viewState.setLoading(true) }
            onSuccess(false) {
                viewState.setLoading(false)
                userStatus = it
                // userStatus is now set, so checkUserStatus shows either the form or the
                // unavailable state instead of loading again.
                checkUserStatus()
            }
            onError(false) {
                viewState.setLoading(false)
                // A failure leaves userStatus null and shows no error; a later checkUserStatus
                // tries again.
                ignore(it)
            }
        }
    }

    private fun showForm() {
        viewState.hideError()
        viewState.setLoading(false)
        viewState.setFormEnabled(true)
    }

    // True when the order should be loaded without coordinates
    private fun isLocationUnavailable(): Boolean =
        !isPlayServicesAvailable(context) || !isGpsProviderEnabled(
            context
        ) && locationRequested

    private fun showUrl(link: String) {
        // Only links that isHttpLink accepts are opened; any others are dropped without feedback.
        if (link.isHttpLink()) {
            viewState.openUrl(link)
        }
    }

    private fun tryGetLocation() {
        viewState.setLoading(true)
        // Falls back to loading the order without coordinates if no location arrives in time
        handler.postDelayed({
            // Timeout path: it stops listening and loads the order without coordinates.
            locationDisposable.dispose()
            loadOrder(null, null)
        }, 5000)
        // Replaces any earlier subscription before a new one is made.
        locationDisposable.dispose()
        // LATEST keeps only the newest fix; the first one that arrives is used and the stream is
        // then disposed.
        locationDisposable = locationManager.observe()
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe({
                // The pending timeout is cancelled so the order is not loaded a second time
                // without coordinates.
                handler.removeCallbacksAndMessages(null)
                locationDisposable.dispose()
                loadOrder(
                    it.latitude.toString(),
                    it.longitude.toString()
                )
            }, {
                // A location error falls back to an order without coordinates, the same as the
                // timeout.
                ignore(it)
                handler.removeCallbacksAndMessages(null)
                loadOrder(null, null)
            })
    }

    private fun loadOrder(lat: String? = null, lng: String? = null) {
        // Coordinates travel as strings and are null when unknown.
        interact(getMeldetroOrderUseCase, BenzuberOrderUseCase.Params(lat, lng)) {
            onStart(false) { viewState.setLoading(true) }
            onSuccess(false) {
                viewState.setLoading(false)
                // A null webviewUrl turns loading off and leaves the screen with no page shown.
                it.webviewUrl?.let { string -> viewState.showWebview(string) }
            }
            onError(false) {
                viewState.setLoading(false)
                ignore(it)
            }
        }
    }

    /**
     * Both the subscription and the timeout are stopped, so neither can call loadOrder after
     * destroy.
     */
    private fun cancelLocation() {
        locationDisposable.dispose()
        handler.removeCallbacksAndMessages(null)
    }

    private fun downloadFile() {
        // Uses the URL and file name stored by the last onDownloadStart.
        downloadManager.startDownload(downloadUrl, fileName)
        viewState.onDownloadStarted()
    }

    private fun handleLocationRequest() {
        when {
            // && binds tighter than ||, so this branch runs when Play services are missing, or
            // when GPS is off and the rationale was already shown; on the first call with GPS off
            // the rationale branch runs instead.
            isLocationUnavailable() -> loadOrder(null, null)
            locationRequested.not() -> {
                viewState.showLocationRationale()
                locationRequested = true
            }
            else -> tryGetLocation()
        }
    }

    override fun onFirstViewAttach() {
        analyticsManager.dispatchToAnalytics(R.string.event_meldetro_card_form_open)
        // The page from the arguments is shown once, on first attach.
        showUrl(url)
    }

    fun onDownloadStart(url: String, contentDisposition: String, mimetype: String) {
        // The name and URL are stored before any permission request, so the download can go ahead
        // after permission is granted.
        fileName = url.guessFileName(contentDisposition, mimetype)
        downloadUrl = url
        // Android 10 and later need no storage permission here; earlier versions show the storage
        // rationale first.
        if (androidVersionProvider.isAndroid10OrLater()) {
            downloadFile()
        } else {
            viewState.showStorageRationale()
        }
    }

    fun checkUserStatus() {
        userStatus?.let {
            // Only an allowed user sees the form; otherwise loading is turned off and the
            // unavailable state is shown.
            if (it.isOrderAllowed) {
                viewState.showOrderForm()
            } else {
                viewState.setLoading(false)
                viewState.showOrderUnavailable()
            }
        } ?: loadUserStatus()
    }

    fun onResolutionResult(request: IntentSenderRequest) {
        viewState.resolveLocationSettings(request)
    }

    fun onLocationSettingsOk() {
        handleLocationRequest()
    }

    fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // Without location permission the order loads with both coordinates null, through the
        // default arguments.
        if (permissions.hasLocationPermission()) {
            handleLocationRequest()
        } else {
            loadOrder()
        }
    }

    fun onViewReady() {
        showForm()
    }

    fun onRationaleResult(showSystem: Boolean) {
        if (showSystem) {
            // A false result does nothing, so no permission request is made.
            viewState.requestLocationPermission()
        }
    }

    fun onLocationGranted() {
        handleLocationRequest()
    }

    fun onFormReady() {
        // Shows the page again and turns loading on; the error view is cleared first.
        showUrl(url)
        viewState.hideError()
        viewState.setLoading(true)
    }

    fun onDownloadClick() {
        if (androidVersionProvider.isAndroid10OrLater()) {
            downloadFile()
        } else {
            viewState.requestStoragePermission()
        }
    }

    fun onStoragePermission(granted: Boolean) {
        if (granted) downloadFile()
    }

    fun readArguments(arguments: Bundle) {
        // A missing argument becomes an empty string, which keeps the lateinit read in showUrl
        // from throwing.
        url = arguments.getString("argument_url").orEmpty()
    }

    override fun onDestroy() {
        cancelLocation()
        // The location work is cancelled before the base class is destroyed.
        super.onDestroy()
    }
}
