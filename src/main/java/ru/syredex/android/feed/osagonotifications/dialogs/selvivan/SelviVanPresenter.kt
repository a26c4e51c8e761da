/*
 * Runs a dialog for a single car number, which is read from the arguments and shown as the title
 * on first attach. OK sends an event and closes the view. Delete sends an event and passes the
 * number to the injected use case through launchCompletableWith. On success it sets the widget
 * holder to true and calls showCarRemoved; on failure it calls showError.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.selvivan

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.main2.NetworkStateHolder
import app.payment.request.BankCardsUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import selvivan.SelviVanView

class SelviVanPresenter(
    private val removeCarUseCase: BankCardsUseCase,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<SelviVanView>() {

    private lateinit var carNumber: String

    fun onOkClicked() {
        trackEvent(R.string.event_galmelor_car_restore_ok_clicked)
        viewState.close()
    }

    fun onDeleteClicked() {
        trackEvent(R.string.event_galmelor_car_restore_delete_clicked)
        removeCar(carNumber)
    }

    fun readArguments(arguments: Bundle) {
        carNumber = arguments.getString("carNumber") ?: ""
    }

    private fun removeCar(carNumber: String) {
        launchCompletableWith(
            removeCarUseCase,
            carNumber
        ) {
            setLoading(false)
            setOnComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showCarRemoved(carNumber)
            }
            setOnError(false) {
                viewState.showError()
            }
        }
    }

    private fun trackEvent(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    /**
     * readArguments must have run before this, or reading the lateinit carNumber throws
     * UninitializedPropertyAccessException.
     */
    override fun onFirstViewAttach() {
        viewState.setTitle(carNumber)
    }
}
