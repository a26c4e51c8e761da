/*
 * Handles a dialog about a list of car numbers. OK sends an event and closes the view. Disable
 * passes the list to the injected use case through launchCompletableWith. On completion it sets
 * the widget holder to true and passes the same numbers to showNotificationsDisabled; on error it
 * calls showError. The list is read from the "carNumbers" arguments entry and must be read before
 * a disable click, because the field is lateinit.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.feed4.RestoredNotificationsView
import app.main2.NetworkStateHolder
import app.payment.request.FetchByListUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class RestoredNotificationsPresenter(
    private val disableCarsNotificationsUseCase: FetchByListUseCase,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<RestoredNotificationsView>() {

    private lateinit var carNumbers: List<String>

    fun onDisableClicked() {
        // Unlike the other handlers, this one starts the request before it sends the analytics
        // event.
        disableNotifications(carNumbers)
        trackEvent(R.string.event_galmelor_disable_notification_clicked)
    }

    fun onOkClicked() {
        trackEvent(R.string.event_galmelor_notification_enabled_disable_ok_clicked)
        viewState.close()
    }

    fun readArguments(arguments: Bundle) {
        // A missing entry becomes an empty list, so disable would then send an empty list to the
        // use case.
        carNumbers = arguments.getStringArrayList("carNumbers") ?: emptyList()
    }

    private fun disableNotifications(carNumbers: List<String>) {
        launchCompletableWith(
            disableCarsNotificationsUseCase,
            carNumbers
        ) {
            setLoading(false)
            setOnComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showNotificationsDisabled(carNumbers)
            }
            setOnError(false) {
                viewState.showError()
            }
        }
    }

    private fun trackEvent(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

}
