/*
 * Drives MainActivity's start-up and in-app update flow. When the first view attaches, it picks
 * the root fragment, reads the feature flag that makes updates mandatory, clears the log table and
 * starts the update check. It then records that the main screen was opened, refreshes payment
 * types and updates the user's email and phone, ignoring errors from that background work. Update
 * events from AppUpdateHelper become view commands that launch or complete the update. The
 * activity's result codes come back through onUpdateResult, which sends analytics and may close
 * the app, and all update work depends on the flavor enabling app updates.
 */
package ru.syredex.android.main

import app.feed2.EmailUpdater
import app.feed2.UserPhoneUseCase
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.logs.DeleteLogUseCase
import app.main.AppUpdateView
import moxy.InjectViewState
import callbacks.ErrorCallback
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.rostaxes.android.R
import app.review.AppPreferences
import app.review.FeatureStore
import app.inject.AppUpdateHelper
import app.inject.FlavorProvider
import app.inject.ignore

@InjectViewState
@Suppress("LongParameterList")
class MainActivityPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val appUpdateManager: AppUpdateHelper,
    private val featureManager: FeatureStore,
    private val flavorProvider: FlavorProvider,
    private val clearLogTableUseCase: DeleteLogUseCase,
    private val preferencesManager: AppPreferences,
    private val paymentTypesModel: PaymentTypesModel,
    private val updateUserEmailUseCase: EmailUpdater,
    private val updateUserPhoneUseCase: UserPhoneUseCase
) : BasePresenter<AppUpdateView>() {

    private var arguments: Bundle? = null

    /**
     * True when feature 103 is present; in that case cancelling the update flow closes the app.
     */
    private var inAppUpdateRequired: Boolean = false

    override fun onFirstViewAttach() {
        initializeAppScreens()
        // The flag is read before the update check starts, so inAppUpdateRequired is already set
        // when any update result can arrive.
        createFeatureFlagFlow()
        clearLogTable()
        startAppUpdateCheck()
        markMainScreenOpened()
        initPaymentTypes()
        updateUserContacts()
    }

    override fun onDestroy() {
        // Uses the same flavor check as startAppUpdateCheck, so the listener is only touched when
        // the update check could have been started.
        if (flavorProvider.isAppUpdateEnabled()) {
            appUpdateManager.unregisterInstallListener()
        }
        super.onDestroy()
    }

    private fun markMainScreenOpened() {
        // Stores a persistent marker that the main screen has been opened.
        preferencesManager.putBoolean("pref_main_screen_was_open", true)
    }

    private fun updateUserContacts() {
        // Both contact updates run independently; each error is passed to ignore() and nothing
        // else handles it.
        interact(updateUserEmailUseCase) {
            setOnStart(false)
            setOnSuccess(false)
            setOnError(false) { error -> error.ignore() }
        }
        interact(updateUserPhoneUseCase) {
            setOnStart(false)
            setOnSuccess(false)
            setOnError(false) { error -> error.ignore() }
        }
    }

    private fun clearLogTable() {
        interact(clearLogTableUseCase, 1000) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { error -> error.ignore() }
        }
    }

    private fun startAppUpdateCheck() {
        if (flavorProvider.isAppUpdateEnabled()) {
            // Play services are checked first so that a resolvable problem can be shown before the
            // helper starts reporting events to onStateUpdateChange.
            viewState.checkGoogleServices()
            appUpdateManager.start(context, ::onStateUpdateChange)
        }
    }

    private fun createFeatureFlagFlow() {
        inAppUpdateRequired = featureManager.hasFeature(103)
    }

    private fun initializeAppScreens() {
        if (flavorProvider.isShowcaseEnabled()) {
            viewState.initShowcaseFragment()
        } else {
            viewState.initMainFragment()
        }
    }

    private fun initPaymentTypes() {
        // Payment types are refreshed in the background; completion needs no action and failures
        // are ignored.
        launchCompletable(paymentTypesModel.refreshPaymentTypes(), object : ErrorCallback() {
            override fun onError(e: Throwable) {
                e.ignore()
            }

            override fun onComplete() {}
        })
    }

    private fun onStateUpdateChange(updateEventInfo: AppUpdateHelper.UpdateEvent) {
        // Downloaded shows the reload snackbar; Update hands the helper's manager, info and type
        // to the activity to launch the flow.
        when (updateEventInfo) {
            is AppUpdateHelper.UpdateEvent.Downloaded -> viewState.completeAppUpdate()
            is AppUpdateHelper.UpdateEvent.Update -> {
                viewState.startAppUpdate(
                    updateEventInfo.appUpdateManager,
                    updateEventInfo.appUpdateInfo,
                    updateEventInfo.type
                )
            }
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun resumeUpdateCheck() {
        if (flavorProvider.isAppUpdateEnabled()) {
            appUpdateManager.observeUpdateState()
        }
    }

    fun completeUpdate() {
        analyticsManager.sendEvent(R.string.event_app_update_complete)
        // Records the completion event, then calls the helper's getAppUpdateInfoTask; its return
        // value is not used here.
        appUpdateManager.getAppUpdateInfoTask()
    }

    fun onUpdateResult(resultCode: Int) {
        // Example: RESULT_OK sends only the start event; RESULT_CANCELED sends the cancel event,
        // saves the dialog time and exits when updates are required; any other code sends the
        // error event.
        when (resultCode) {
            Activity.RESULT_OK -> R.string.event_app_update_start
            Activity.RESULT_CANCELED -> R.string.event_app_update_cancel
            else -> R.string.event_app_update_error
        }.let(analyticsManager::sendEvent)
        if (resultCode == Activity.RESULT_CANCELED) {
            // The cancel time is saved whether or not the update is required, before the app may
            // be closed.
            appUpdateManager.saveLastUpdateDialogTime()
            if (inAppUpdateRequired) {
                viewState.exitApp()
            }
        }
    }

}
