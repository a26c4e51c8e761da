/*
 * Drives a dialog about one car number, which is read from the arguments and shown as the title on
 * first attach. OK sends an event and closes the view. Restore sends an event and passes the
 * number to the injected use case through launchCompletableWith. On success it sets the widget
 * holder to true, refreshes fine sync and calls showSelviVan; on error it calls showError.
 * readArguments must run before the first attach and before any restore click, because carNumber
 * is lateinit.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.mivivex

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.fines.FineSyncManager
import app.main2.NetworkStateHolder
import app.payment.request.SbpBanksUseCase
import app.mivivex.RestoreCarView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class MiviVexPresenter(
    private val restoreCarUseCase: SbpBanksUseCase,
    private val updateGalmelorWidgetSubject: NetworkStateHolder,
    private val fineSyncModel: FineSyncManager,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<RestoreCarView>() {

    private lateinit var carNumber: String

    fun onDeleteOkClicked() {
        trackEvent(R.string.event_galmelor_delete_car_ok_clicked)
        viewState.close()
    }

    fun onRestoreClicked() {
        trackEvent(R.string.event_galmelor_delete_car_restore_clicked)
        restoreCar(carNumber)
    }

    fun readArguments(arguments: Bundle) {
        // A missing "carNumber" entry gives an empty string, so the field is always set once this
        // runs.
        carNumber = arguments.getString("carNumber") ?: ""
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(carNumber)
    }

    private fun restoreCar(carNumber: String) {
        launchCompletableWith(restoreCarUseCase, carNumber) {
            setLoading(false)
            setOnComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                fineSyncModel.refreshSync()
                viewState.showSelviVan(carNumber)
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
