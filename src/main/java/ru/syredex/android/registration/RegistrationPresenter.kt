/*
 * Chooses the first registration screen and turns the user's choices into view commands. The
 * activity sets arguments before initState, which reads the car, vehicle and driving-licence tab
 * extras. On a fresh start it routes the taxes flavor to tax documents. Otherwise, when feature
 * 441 is on, it loads that feature's data and shows a web view if the URL is non-blank, and in all
 * other cases it shows fines registration. onFirstViewAttach handles a notification opening and
 * reads three feature flags.
 */
package ru.syredex.android.registration

import app.analytics.AnalyticsTracker
import android.os.Bundle
import app.feature.FeatureDataLoader
import app.feature.RegistrationView
import app.review.AppPreferences
import app.review.FeatureStore
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.FeatureDataResponse
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import app.inject.FlavorProvider
import app.inject.handleNotificationOpen
import app.inject.trackNotificationSource

class RegistrationPresenter(
    private val featureManager: FeatureStore,
    private val notificationModel: NotificationModel,
    private val notificationHelper: NotificationHelper,
    private val preferencesManager: AppPreferences,
    private val flavorProvider: FlavorProvider,
    private val getWebViewFeatureDataUseCase: FeatureDataLoader,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<RegistrationView>() {

    /**
     * Must be set before initState or onFirstViewAttach runs, which the activity does in its
     * presenter factory.
     */
    lateinit var arguments: Bundle

    private var carId: Long? = null
    private var vehicleNumber: String? = null
    private var vehicleRegion: String? = null
    private var needSelectDlTab: Boolean = false
    private var hasFeature366: Boolean = false
    private var hasFeature386: Boolean = false
    private var hasFeature394: Boolean = false

    fun openFinesRegistration() {
        // The transfer counts as pending until the stored success flag is true.
        val isUserTransferDone = preferencesManager.getBoolean("sp_key_user_transfer_success")
        viewState.showFinesRegistration(!isUserTransferDone, carId, vehicleNumber, vehicleRegion, needSelectDlTab)
    }

    fun openMainScreen() {
        viewState.openMain()
    }

    fun openAddTaxDocs() {
        viewState.showTaxesRegistration()
    }

    fun initState(bundle: Bundle?) {
        val isNeedInit = bundle == null

        val carId = arguments.getLong(RegistrationActivity.Extra.EXTRA_CAR_ID)

        // getLong gives 0 both for a missing key and for a stored null, so 0 means no car here. A
        // real id of 0 would also become null.
        this.carId = if (carId == 0L) {
            null
        } else {
            carId
        }

        vehicleNumber = arguments.getString(RegistrationActivity.Extra.EXTRA_NUMBER)
        vehicleRegion = arguments.getString(RegistrationActivity.Extra.EXTRA_REGION)

        needSelectDlTab = arguments.getBoolean(RegistrationActivity.Extra.EXTRA_NEED_SELECT_DL_TAB)

        // The first matching branch wins, so the taxes flavor takes priority over the web view
        // check. A restored instance shows nothing new.
        when {
            isNeedInit && flavorProvider.isTaxesApp() -> viewState.showTaxesRegistration()

            isNeedInit && isWebViewBeforeRegistrationEnabled() -> featureDataCheck()

            isNeedInit -> openFinesRegistration()
        }
    }

    private fun isWebViewBeforeRegistrationEnabled(): Boolean = featureManager.hasFeature(441)

    private fun featureDataCheck() {
        // Loads the data for the same feature number that isWebViewBeforeRegistrationEnabled
        // checks, and any load error falls back to fines registration.
        interact(getWebViewFeatureDataUseCase, 441) {

            success { openFineRegAfterCheck(it) }

            error { openFinesRegistration() }

        }
    }

    private fun openFineRegAfterCheck(data: FeatureDataResponse) {
        val url = data.url

        // A null or blank URL skips the web view and goes straight to fines registration.
        if (url.isNullOrBlank()) {
            openFinesRegistration()
        } else {
            viewState.showWebViewBeforeRegistration(url)
        }
    }

    override fun onFirstViewAttach() {

        arguments.handleNotificationOpen(notificationModel, notificationHelper)

        arguments.trackNotificationSource(analyticsManager)

        // These flags are read once, when the first view attaches.
        hasFeature366 = featureManager.hasFeature(366)
        hasFeature386 = featureManager.hasFeature(386)
        hasFeature394 = featureManager.hasFeature(394)
    }

}
