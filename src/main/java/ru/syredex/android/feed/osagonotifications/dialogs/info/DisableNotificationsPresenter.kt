/*
 * Presents a dialog that turns off notifications for the one selected car or for every car passed
 * in the arguments. readArguments fills both lateinit fields from the Bundle, so it must run
 * before the view attaches or any click arrives. Each click logs an analytics event and then runs
 * the use case with the chosen list. The view is then told the outcome.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.main2.NetworkStateHolder
import app.payment.request.FetchByListUseCase
import dialog.DisableNotificationsView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class DisableNotificationsPresenter(
    private val disableCarsNotificationsUseCase: FetchByListUseCase,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<DisableNotificationsView>() {

    private lateinit var selectedCar: String
    private lateinit var carNumbers: List<String>

    fun onDisableForAllClicked() {
        trackEvent(R.string.event_galmelor_disable_notification_for_all_car_clicked)
        disableNotifications(carNumbers)
    }

    fun onDisableForCarClicked() {
        trackEvent(R.string.event_galmelor_disable_notification_for_car_clicked)
        disableNotifications(listOf(selectedCar))
    }

    fun readArguments(arguments: Bundle) {
        // Missing keys yield an empty string or an empty list rather than null.
        selectedCar = arguments.getString("selectedCarNumber").orEmpty()
        carNumbers = arguments.getStringArrayList("carNumbers").orEmpty()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showSelectedCar(selectedCar)
    }

    private fun disableNotifications(cars: List<String>) {
        launchCompletableWith(disableCarsNotificationsUseCase, cars) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                // Example: ["A","B"] gets the plural message, while a list of one car, or of none,
                // shows selectedCar rather than the list's item.
                if (cars.size > 1) {
                    viewState.showDisabledCars(cars)
                } else {
                    viewState.showDisabledCar(selectedCar)
                }
            }
            onError(false) { viewState.showError() }
        }
    }

    private fun trackEvent(event: Int) {
        analyticsManager.sendEvent(event)
    }
}
