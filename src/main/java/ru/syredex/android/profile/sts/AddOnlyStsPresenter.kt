/*
 * Chooses which certificate screen to show for a transport. On first view attach it handles the
 * notification data in the arguments, then loads the transport by the id taken from them. It then
 * branches on whether that transport already has a certificate.
 */
package ru.syredex.android.profile.sts

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.inject.handleNotificationOpen
import app.inject.ignore
import app.inject.trackNotificationSource
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.profile.entities.Transport
import stsview.AddOnlyStsView
import app.sts.sync.TransportByIdUseCase

class AddOnlyStsPresenter(
        private val notificationHelper: NotificationHelper,
        private val notificationModel: NotificationModel,
        private val analyticsManager: AnalyticsTracker,
        private val getTransportByIdUseCase: TransportByIdUseCase
) : BasePresenter<AddOnlyStsView>() {

    /**
     * Must be set before the view first attaches; the activity assigns it when it creates the
     * presenter.
     */
    lateinit var arguments: Bundle
    private var transport: Transport? = null

    override fun onFirstViewAttach() {
        arguments.handleNotificationOpen(notificationModel, notificationHelper)
        arguments.trackNotificationSource(analyticsManager)

        val transportId = arguments.getLong("argument_transport_id")

        // This runs once per presenter, on its first view attach.
        launchSingleWith(getTransportByIdUseCase, transportId) {
            onSuccess {
                transport = it

                // Example: a transport with id 5 and a certificate with id 9 gives
                // showTransportSts(5, 9). Without a certificate, the add screen opens with the
                // transport's plate.
                if (it.sts != null) {
                    viewState.showTransportSts(it.id, it.sts!!.id)
                } else {
                    viewState.showAddStsFragment(it.fullPlate, it.id)
                }
            }
            onError {
                it.ignore()
                // Any load failure closes the screen.
                viewState.goBack()
            }
        }
    }
}
