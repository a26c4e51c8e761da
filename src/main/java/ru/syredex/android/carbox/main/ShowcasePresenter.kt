/*
 * Presenter for a showcase screen that shows a fixed set of tiles, routes tile clicks by their
 * action URL, keeps a user-notifications badge up to date and runs a refuel ordering flow.
 * setArguments must be called before the first attach, because onFirstViewAttach and the tile
 * handlers read the lateinit arguments bundle. The refuel flow goes from onRefuelClick to a
 * permission request on the view, then onPermissionsResult, startMeldetroFlow, an optional
 * GPS-settings check, requestLocation and finally orderMeldetro, with or without coordinates. The
 * userStatus, openMeldetroFlow and gpsSettingsDisplayed fields carry state between these steps.
 */
package ru.syredex.android.carbox.main

import app.analytics.AnalyticsTracker
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.IntentSenderRequest
import meldetro.MeldetroStatusSubscription
import meldetro.MeldetroUserStatusUseCase
import meldetro.UserLocationManager
import app.inject.handleNotificationOpen
import app.inject.ignore
import app.inject.isActionLink
import app.inject.isHttpLink
import app.inject.trackNotificationSource
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposables
import app.payment.request.UserNotificationsUseCase
import order.BenzuberOrderUseCase
import rectangle.HorizontalRectangle
import rectangle.SquareRectangle
import rectangle.VerticalRectangleVO as VerticalRectangle
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.rostaxes.android.R
import app.mvp.view.AppView
import app.di.presenters.TransportInfoRepository
import app.util.LocationUtils

class ShowcasePresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val getUserNotificationsUseCase: UserNotificationsUseCase,
    private val subscribeToTransportAndDlTables: TransportInfoRepository,
    private val notificationModel: NotificationModel,
    private val notificationHelper: NotificationHelper,
    private val getMeldetroUserStatusUseCase: MeldetroUserStatusUseCase,
    private val getMeldetroOrderUseCase: BenzuberOrderUseCase,
    private val subscribeMeldetroUserStatusUseCase: MeldetroStatusSubscription,
    private val locationManager: UserLocationManager
) : BasePresenter<AppView>() {

    companion object {

        /**
         * Milliseconds that requestLocation waits for a location before it orders without
         * coordinates.
         */
        private const val PERMISSIONS_REQUEST_TIMEOUT = 5000L
    }

    /**
     * Last count loaded from the server, or zero from the moment the notifications screen is
     * hidden until the next load finishes.
     */
    private var notificationCount = 0

    /**
     * True when the first list has any entry with a non-null stsNumber, or when the second list is
     * non-empty.
     */
    private var hasActiveItems = false

    /**
     * Read once from arguments, and cleared after the first successful status load that uses it to
     * start the refuel path.
     */
    private var openMeldetroFlow = false

    /**
     * Latest value pushed by subscribeUserStatus; while it is null, onRefuelClick only tracks the
     * event.
     */
    private var userStatus: MeldetroUserStatusResponse? = null

    private lateinit var arguments: Bundle

    /**
     * URL from the last successful notifications load, handed to the notifications screen; it
     * stays empty until then.
     */
    private var userNotificationsText = ""

    /**
     * Set once the GPS-settings check has been shown, so the next startMeldetroFlow locates
     * instead of asking again; cleared after a successful order.
     */
    private var gpsSettingsDisplayed = false

    /**
     * Starts as an already-disposed handle, so dispose calls made before any location request do
     * nothing.
     */
    private var locationSubscription = Disposables.disposed()

    /**
     * Main-looper handler that holds only the location timeout; removeCallbacksAndMessages(null)
     * drops every pending callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * readArguments runs first so that the open-flow flag is captured and removed before other
     * steps pass arguments on to screens. If the status push has not arrived when a pending flag
     * triggers onRefuelClick, that click does nothing.
     */
    override fun onFirstViewAttach() {
        readArguments()
        setupNotificationLinks()
        showShowcaseBlocks()
        // True makes this first load show the menu item and send the show event, rather than only
        // updating the badge.
        loadNotifications(true)
        subscribeOrders()
        openExtraTag()
        subscribeUserStatus()
        subscribeMeldetroUserStatus()
    }

    override fun onDestroy() {
        disposeSubscriptions()
        super.onDestroy()
    }

    fun onOpenProfile() {
        viewState.openScreen("tag_profile", arguments)
    }

    fun onUserNotificationsClick() {
        viewState.openUserNotificationsScreen(userNotificationsText)
        analyticsManager.sendEvent(R.string.event_feed_menu_user_notifications_item_click)
    }

    /**
     * Zeroes the badge at once, then reloads quietly so the badge shows the server's count again.
     */
    fun onNotificationsHidden() {
        resetNotificationCount()
        loadNotifications(false)
    }

    fun onRefresh() {
        startMeldetroFlow()
    }

    /**
     * Only the "action" string in args decides routing, and a blank value does nothing. HTTP links
     * open as URLs, action links go to handleAction and anything else opens as a deeplink.
     */
    fun onShowcaseItemClick(item: Any, args: Bundle) {
        val url = args.getString("action", "")

        if (!url.isBlank()) {
            when {
                url.isHttpLink() -> viewState.openUrl(url)
                url.isActionLink() -> handleAction(url)
                else -> viewState.openDeeplink(url)
            }
        }
    }

    /**
     * Loads the status again; a still-pending openMeldetroFlow is consumed by this load.
     */
    fun refreshMeldetroStatus() {
        subscribeMeldetroUserStatus()
    }

    fun setArguments(bundle: Bundle) {
        this.arguments = bundle
    }

    fun onIntentSenderResult(request: IntentSenderRequest) {
        viewState.showGpsSettingsDialog(request)
    }

    fun onPermissionsCheck() {
        startMeldetroFlow()
    }

    /**
     * With location permission the GPS and location path runs; without it, the order is placed at
     * once with no coordinates.
     */
    fun onPermissionsResult(permissions: Map<String, Boolean>) {
        if (LocationUtils.hasLocationPermission(permissions)) {
            startMeldetroFlow()
        } else {
            orderMeldetro()
        }
    }

    /**
     * A failure is swallowed, so the previous count and URL stay in place.
     */
    private fun loadNotifications(requestBadge: Boolean) {
        interact(getUserNotificationsUseCase, UserNotificationsUseCase.NotificationType.NOTIFICATIONS) {
            onFinish(false)
            onSuccess(false) {
                notificationCount = it.count
                userNotificationsText = it.url

                if (requestBadge) {
                    showNotificationCount(it.count)
                    analyticsManager.sendEvent(
                        R.string.event_feed_menu_user_notifications_item_show,
                        mapOf(context.getString(R.string.event_feed_widget_count) to notificationCount)
                    )
                } else {
                    viewState.setUserNotificationsBadgeCount(notificationCount)
                }
            }
            onError(false) { it.ignore() }
        }
    }

    private fun resetNotificationCount() {
        notificationCount = 0
        viewState.setUserNotificationsBadgeCount(notificationCount)
    }

    private fun disposeSubscriptions() {
        locationSubscription.dispose()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The six tiles are shown in this order. Each action URL matches one case in handleAction, so
     * adding a tile also needs a matching case there.
     */
    private fun showShowcaseBlocks() {
        val items = mutableListOf<Any>()

        items += HorizontalRectangle(
            R.string.showcase_refuel_block_title,
            R.string.showcase_refuel_block_subtitle,
            R.drawable.img_showcase_refuel_block,
            "carbox://action/refuel"
        )

        items += VerticalRectangle(
            R.string.showcase_spare_part_block_title,
            R.string.showcase_spare_part_block_subtitle,
            R.drawable.img_showcase_spare_part_block,
            "carbox://action/spares"
        )

        items += SquareRectangle(
            R.string.showcase_fines_block_title,
            R.string.showcase_fines_block_subtitle,
            R.drawable.img_showcase_fines_block,
            "carbox://action/fines"
        )

        items += SquareRectangle(
            R.string.showcase_taxes_block_title,
            R.string.showcase_taxes_block_subtitle,
            R.drawable.img_showcase_taxes_block,
            "carbox://action/taxes"
        )

        items += VerticalRectangle(
            R.string.showcase_insurance_block_title,
            R.string.showcase_insurance_block_subtitle,
            R.drawable.img_showcase_insurance_block,
            "carbox://action/insurance"
        )

        items += SquareRectangle(
            R.string.showcase_finance_block_title,
            R.string.showcase_finance_block_subtitle,
            R.drawable.img_showcase_finance_block,
            "carbox://action/finance"
        )

        viewState.showItems(items)
    }

    private fun subscribeMeldetroUserStatus() {
        interact(getMeldetroUserStatusUseCase) {
            onStart(false) { viewState.showProgress(true) }
            onSuccess(false) {
                viewState.showProgress(false)

                // The flag is cleared before onRefuelClick so that later status refreshes do not
                // start the refuel path again.
                if (openMeldetroFlow) {
                    openMeldetroFlow = false
                    onRefuelClick()
                }
            }
            onError(false) {
                viewState.showProgress(false)
                it.ignore()
            }
        }
    }

    // Orders without coordinates when location can't be used, otherwise asks for GPS settings once before locating
    private fun startMeldetroFlow() {
        // On the first call the flag is false, so isLocationUnavailable is true only without Play
        // Services, and the view checks GPS settings. On the next call, GPS still off means an
        // order without coordinates, and GPS on means requestLocation.
        when {
            isLocationUnavailable() -> orderMeldetro(null, null)
            gpsSettingsDisplayed -> requestLocation()
            else -> {
                viewState.checkGpsSettings()
                gpsSettingsDisplayed = true
            }
        }
    }

    /**
     * The null defaults let onPermissionsResult call this with no arguments. When webviewUrl is
     * null, a successful order only hides progress.
     */
    private fun orderMeldetro(lat: String? = null, lon: String? = null) {
        interact(getMeldetroOrderUseCase, BenzuberOrderUseCase.Params(lat, lon)) {
            onStart(false) { viewState.showProgress(true) }
            onSuccess(false) {
                // Resetting here makes the next flow show the GPS-settings check again.
                gpsSettingsDisplayed = false

                it.webviewUrl?.let { url -> viewState.openOrderWebview(url) }
                viewState.showProgress(false)
            }
            onError(false) {
                viewState.showProgress(false)
                it.ignore()
            }
        }
    }

    private fun handleAction(url: String) {
        // Action URLs not listed here are ignored.
        when (url) {
            "carbox://action/fines" -> onFinesClick()
            "carbox://action/taxes" -> onTaxesClick()
            "carbox://action/refuel" -> onRefuelClick()
            "carbox://action/spares" -> onSparesClick()
            "carbox://action/insurance" -> onInsuranceClick()
            "carbox://action/finance" -> onFinanceClick()
        }
    }

    private fun readArguments() {
        openMeldetroFlow = arguments.getBoolean("argument_open_meldetro_flow", false)

        // Removing the key from the bundle keeps it out of the arguments later handed to opened
        // screens.
        arguments.remove("argument_open_meldetro_flow")
        viewState.clearIntentArguments()
    }

    private fun onRefuelClick() {
        trackEvent(R.string.event_showcase_fuel_click)

        // Checks run in priority order. An allowed order requests location permissions, which
        // leads to onPermissionsResult. A verified phone opens card onboarding with the profile
        // URL, or an empty string. Any other status opens phone onboarding.
        userStatus?.let {
            when {
                it.isOrderAllowed -> viewState.requestLocationPermissions()
                it.isPhoneVerified -> viewState.openCardOnboardScreen(it.userProfileUrl ?: "")
                else -> showMeldetroUnavailable()
            }
        }
    }

    private fun onFinanceClick() {
        trackEvent(R.string.event_showcase_finance_click)
        viewState.openScreen("tag_finance", arguments)
    }

    private fun onFinesClick() {
        trackEvent(R.string.event_showcase_fines_click)
        viewState.openScreen("tag_fines", arguments)
    }

    private fun onInsuranceClick() {
        trackEvent(R.string.event_showcase_insurance_click)
        viewState.openScreen("tag_insurance", arguments)
    }

    private fun onSparesClick() {
        trackEvent(R.string.event_showcase_spares_click)
        viewState.openSparesScreen()
    }

    private fun onTaxesClick() {
        trackEvent(R.string.event_showcase_taxes_click)
        viewState.openScreen("tag_taxes", arguments)
    }

    private fun showMeldetroUnavailable() {
        viewState.openPhoneOnboardingScreen()
    }

    private fun openExtraTag() {
        val tag = arguments.getString("extra_tag")
        // Without an "extra_tag" value nothing opens; otherwise the screen for that tag opens with
        // the same arguments.
        tag ?: return

        viewState.openScreen(tag, arguments)
    }

    /**
     * Invoked as the callback from handleNotificationOpen; a blank link does nothing.
     */
    private fun openNotificationUrl() {
        val link = arguments.getString("EXTRA_NOTIFICATION_WEB_URL", "")
        if (link.isBlank()) return

        if (link.isHttpLink()) {
            viewState.openUrl(link)
        } else {
            viewState.openDeeplink(link)
        }
    }

    /**
     * Example: with Play Services present, GPS off and the settings check not yet shown, this
     * returns false, so the check is shown first. Once the check has been shown and GPS is still
     * off, it returns true.
     */
    private fun isLocationUnavailable(): Boolean {
        return if (!LocationUtils.isPlayServicesAvailable(context)) {
            true
        } else {
            !LocationUtils.isGpsProviderEnabled(context) && gpsSettingsDisplayed
        }
    }

    private fun showNotificationCount(count: Int) {
        viewState.showUserNotificationsMenuItem(count)
    }

    private fun subscribeUserStatus() {
        // Only pushed values are handled, and each one replaces userStatus.
        interact(subscribeMeldetroUserStatusUseCase) {
            onStart(false)
            onNext { userStatus = it }
            onFinish(false)
            onComplete(false)
        }
    }

    private fun subscribeOrders() {
        interact(subscribeToTransportAndDlTables) {
            onStart(false)
            onFinish(false)
            onNext {
                // Example: when every entry in the first list has a null stsNumber and the second
                // list is empty, the result is false.
                hasActiveItems = it.first.mapNotNull { entry -> entry.stsNumber }.isNotEmpty() || it.second.isNotEmpty()
            }
            onError(false) { it.ignore() }
        }
    }

    private fun trackEvent(event: Int) {
        analyticsManager.dispatchToAnalytics(event)
    }

    private fun setupNotificationLinks() {
        arguments.handleNotificationOpen(notificationModel, notificationHelper) { openNotificationUrl() }

        arguments.trackNotificationSource(analyticsManager)
    }

    // Falls back to ordering without coordinates if no location arrives in time
    private fun requestLocation() {
        viewState.showProgress(true)

        // The timer is posted before subscribing, so onLocationReceived or onLocationError can
        // cancel it whichever one runs.
        handler.postDelayed({ onLocationTimeoutExceeded() }, PERMISSIONS_REQUEST_TIMEOUT)
        // LATEST keeps only the newest location under backpressure; the first location handled
        // ends the wait.
        locationSubscription = locationManager.observe()
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe({ onLocationReceived(it) }, { onLocationError(it) })
    }

    private fun onLocationReceived(location: Location) {
        // Cancelling the timer and disposing the subscription ensures that one location leads to
        // exactly one order.
        handler.removeCallbacksAndMessages(null)
        locationSubscription.dispose()

        orderMeldetro(
            lat = location.latitude.toString(),
            lon = location.longitude.toString()
        )
    }

    /**
     * An error ends the RxJava subscription, so only the timer needs cancelling before the order
     * is placed without coordinates.
     */
    private fun onLocationError(throwable: Throwable) {
        throwable.ignore()

        handler.removeCallbacksAndMessages(null)
        orderMeldetro(null, null)
    }

    /**
     * Runs on the main looper once the wait expires; it stops location updates and orders without
     * coordinates.
     */
    private fun onLocationTimeoutExceeded() {
        locationSubscription.dispose()
        orderMeldetro(null, null)
    }
}
