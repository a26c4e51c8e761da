/*
 * Presents the dialog shown after notifications are turned off, offering to close it or to turn
 * them back on. carNumbers is lateinit, so readArguments must run before onRestoreClicked. Restore
 * logs an event and runs the use case with all stored car numbers. On success it sets the holder
 * state to true and shows the restored list, and a failure shows an error.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.valtadex

import android.os.Bundle
import app.valtadex.NotificationsView
import app.payment.request.FetchByIdsUseCase
import app.analytics.AnalyticsTracker
import app.main2.NetworkStateHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class ValtaDexPresenter(
    private val enableCarsNotificationsUseCase: FetchByIdsUseCase,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<NotificationsView>() {

    private lateinit var carNumbers: List<String>

    fun onOkClicked() {
        trackEvent(R.string.event_galmelor_disabled_notification_ok_clicked)
        viewState.close()
    }

    fun onRestoreClicked() {
        trackEvent(R.string.event_galmelor_restore_notification_clicked)
        enableNotifications(carNumbers)
    }

    fun readArguments(arguments: Bundle) {
        // A missing list becomes empty, so a later restore passes an empty list to the use case.
        carNumbers = arguments.getStringArrayList("carNumbers") ?: emptyList()
    }

    private fun enableNotifications(cars: List<String>) {
        launchCompletableWith(enableCarsNotificationsUseCase, cars) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showRestoredNotifications(carNumbers)
            }
            onError(false) { viewState.showError() }
        }
    }

    private fun trackEvent(event: Int) {
        analyticsManager.sendEvent(event)
    }
}
