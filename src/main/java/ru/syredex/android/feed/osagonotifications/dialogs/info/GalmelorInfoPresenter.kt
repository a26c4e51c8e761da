/*
 * Presents a dialog where the user reports wrong data for a policy or for a car. Both lateinit
 * fields are read by the click handlers, so readArguments must run first. A policy report runs
 * invalidatePolicyUseCase with the policy number, and a car report runs removeCarUseCase with the
 * car number. On success, both set the state holder to true and tell the view the outcome. Any
 * error shows the generic error.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.fines.FineSyncManager
import app.main2.NetworkStateHolder
import app.payment.request.BankCardsUseCase
import app.payment.request.InvalidatePolicyUseCase
import dialog.GalmelorInfoView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class GalmelorInfoPresenter(
    private val invalidatePolicyUseCase: InvalidatePolicyUseCase,
    private val removeCarUseCase: BankCardsUseCase,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    private val fineSyncModel: FineSyncManager,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<GalmelorInfoView>() {

    private lateinit var policyNumber: String
    private lateinit var carNumber: String

    fun readArguments(arguments: Bundle) {
        // Absent keys become empty strings, so the use cases can receive "" instead of this step
        // failing.
        carNumber = arguments.getString("carNumber").orEmpty()
        policyNumber = arguments.getString("policyNumber").orEmpty()
    }

    fun onPolicyErrorClicked() {
        trackEvent(R.string.event_galmelor_error_data_for_policy_clicked)
        invalidatePolicy(policyNumber)
    }

    fun onCarErrorClicked() {
        trackEvent(R.string.event_error_data_for_car_clicked)
        removeCar(carNumber)
    }

    private fun invalidatePolicy(policyNumber: String) {
        launchCompletableWith(invalidatePolicyUseCase, policyNumber) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showPolicyInvalidated()
            }
            onError(false) { viewState.showError() }
        }
    }

    private fun removeCar(carNumber: String) {
        launchCompletableWith(removeCarUseCase, carNumber) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                // Only the car path refreshes fine sync, after the holder state is set and before
                // the view hears the car was removed.
                fineSyncModel.refreshSync()
                viewState.showCarRemoved(carNumber)
            }
            onError(false) { viewState.showError() }
        }
    }

    private fun trackEvent(event: Int) {
        analyticsManager.sendEvent(event)
    }
}
