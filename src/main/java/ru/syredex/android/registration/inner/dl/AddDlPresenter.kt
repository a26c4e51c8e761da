/*
 * Drives the AddDlView screen where a number is entered, in either ADD or REGISTRATION mode.
 * readArguments has to run before onFirstViewAttach, because the latter reads the flowType and
 * isAfterCar values it sets. On submit, ADD mode calls addDlUseCase directly. REGISTRATION mode
 * instead waits on addGrzModel.resultFlow for a non-Idle result, then calls registrationDlUseCase
 * with the transport id. Successful paths refresh the fine and widget syncs and choose the next
 * screen from the stored flags. Failures go through showError, which also clears the presenter's
 * disposables.
 */
package ru.syredex.android.registration.inner.dl

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import api.ApiException
import profile.documents2.AddDlAction
import app.inject.ignore
import app.inject.isNetworkError
import app.review.FeatureStore
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import registration.AddDlUseCase
import registration.ResultHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.registration.RegistrationActivity
import ru.rostaxes.android.R
import views.AddDlView
import app.feature.FeatureDataLoader
import java.util.concurrent.TimeUnit

class AddDlPresenter(
    private val context: Context,
    private val resources: Resources,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val addDlUseCase: AddDlAction,
    private val addGrzModel: ResultHolder,
    private val registrationDlUseCase: AddDlUseCase,
    private val getWebViewFeatureDataUseCase: FeatureDataLoader
) : BasePresenter<AddDlView>() {

    /**
     * Set from feature 366 in onFirstViewAttach and passed to showDlInput; markRegistrationDone
     * does not read it.
     */
    private var withTransfer = false
    private var needToOpenOrganization = false
    /**
     * When false, every navigation call that forwards transportId sends null instead, via takeIf.
     */
    private var useTransportId = false
    private var webViewFeatureEnabled = false
    /**
     * A null value means no id is known. readArguments maps a stored 0 to null, ensureTransportId
     * falls back to addGrzModel.timestamp, and each non-Idle resultFlow emission overwrites it.
     */
    private var transportId: Long? = null
    private var isAfterCar = false
    /**
     * Guard that lets the start-input event be sent only once for each presenter instance.
     */
    private var inputStarted = false
    /**
     * Set on first attach; trackHelpClick measures the elapsed time from this point.
     */
    private var startTime: Long = 0
    private var isRegistrationFlow: Boolean = false
    private var isRegistrationWithFeature: Boolean = false
    private var fromScreenResId: Int = R.string.event_add_dl_screen_from_deeplink
    private var flowType = RegistrationActivity.Mode.ADD

    /**
     * In the registration flow a success continues through proceedAfterAdd; otherwise the view
     * opens the next screen with the result and the bottom-sheet flag.
     */
    private fun addDl(number: String) {
        launchSingleWith(
            addDlUseCase,
            number
        ) {
            onStart(false) {
                viewState.showLoading()
            }
            onSuccess(false) {
                analyticsManager.sendEvent(R.string.event_document_add_dl_success)
                viewState.hideLoading()
                // Both syncs are refreshed after success, presumably so that other screens pick up
                // the added document.
                fineSyncModel.refreshSync()
                widgetSyncModel.refreshIfNotLoading()
                if (isRegistrationFlow) {
                    proceedAfterAdd()
                } else {
                    viewState.openNext(it, needShowNotificationBottomSheet)
                }
            }
            onError(false) {
                analyticsManager.sendEvent(R.string.event_document_add_dl_error)
                showError(it)
            }
        }
    }

    private fun submitByFlow(number: String) {
        when (flowType) {
            RegistrationActivity.Mode.ADD -> addDl(number)
            // Nothing is submitted yet; registration starts only once addGrzModel reports a
            // non-Idle result.
            RegistrationActivity.Mode.REGISTRATION -> subscribeToDocument(number)
        }
    }

    /**
     * Order matters here: the completion event and sync refresh happen before navigation.
     */
    private fun finishRegistration() {
        markRegistrationDone()
        showNextScreen()
    }

    private fun markRegistrationDone() {
        // The with-transfer parameter is always sent as false here, whatever withTransfer holds.
        analyticsManager.sendEvent(
            R.string.event_reg_completed, mapOf(context.getString(R.string.event_reg_completed_with_transfer) to false)
        )
        fineSyncModel.refreshSync()
        widgetSyncModel.refreshIfNotLoading()
    }

    private fun ensureTransportId() {
        // This only fills the id when readArguments gave none, meaning the key was missing or the
        // stored value was 0.
        if (transportId == null) {
            transportId = addGrzModel.timestamp
        }
    }

    /**
     * Every outcome ends on exactly one screen. A non-blank url opens it. A missing url or an
     * error falls back to feature registration when isRegistrationWithFeature is set, and to the
     * default screen otherwise.
     */
    private fun loadWebViewFeatureData() {
        launchSingleWith(
            getWebViewFeatureDataUseCase,
            442
        ) {
            onStart(false) {
                viewState.showLoading()
            }
            onSuccess(false) {
                viewState.hideLoading()
                val url = it.url
                // For example, a url of "" with isRegistrationWithFeature set to true leads to
                // showFeatureRegistration.
                if (url.isNullOrBlank() && isRegistrationWithFeature) {
                    viewState.showFeatureRegistration()
                } else if (url.isNullOrBlank()) {
                    viewState.showDefaultScreen()
                } else {
                    viewState.showFeatureUrl(url)
                }
            }
            onError(false) {
                viewState.hideLoading()
                if (isRegistrationWithFeature) {
                    viewState.showFeatureRegistration()
                } else {
                    viewState.showDefaultScreen()
                }
            }
        }
    }

    private fun showRegistrationOffer() {
        // The offer appears only in REGISTRATION mode and never when the user arrives after adding
        // a car.
        if (flowType == RegistrationActivity.Mode.REGISTRATION && !isAfterCar) {
            viewState.showOffer(
                resources.getString(R.string.registration_offer_dl),
                resources.getString(R.string.registration_offer_span)
            )
        }
    }

    private fun showAfterCarFlag() {
        viewState.setAfterCarFlag(isAfterCar)
    }

    private fun showTitle() {
        // ADD mode always shows a back arrow, and only its title depends on isRegistrationFlow.
        // REGISTRATION mode always uses the test title and shows the arrow only when isAfterCar is
        // set. For example, REGISTRATION with isAfterCar false gives the test title with no arrow.
        val (title, hasBackArrow) = when (flowType) {
            RegistrationActivity.Mode.ADD -> {
                val title = when {
                    !isRegistrationFlow -> resources.getString(R.string.add_dl_title)
                    else -> resources.getString(R.string.add_dl_title_test)
                }
                title to true
            }
            RegistrationActivity.Mode.REGISTRATION -> {
                resources.getString(R.string.add_dl_title_test) to isAfterCar
            }
        }
        viewState.setTitle(title, hasBackArrow)
    }

    private fun showNextScreen() {
        // The branches are checked in priority order. For example, with isRegistrationFlow and
        // needToOpenOrganization both false and webViewFeatureEnabled true, the web-view feature
        // data is loaded, even when isRegistrationWithFeature is set.
        if (isRegistrationFlow) {
            proceedAfterAdd()
        } else if (needToOpenOrganization) {
            viewState.showDlInput(withTransfer, transportId.takeIf { useTransportId })
        } else if (webViewFeatureEnabled) {
            loadWebViewFeatureData()
        } else if (isRegistrationWithFeature) {
            viewState.showFeatureRegistration()
        } else {
            viewState.showDefaultScreen()
        }
    }

    private fun proceedAfterAdd() {
        if (needToOpenOrganization) {
            viewState.openOrganization(false, transportId.takeIf { useTransportId })
        } else {
            viewState.openNextScreen()
        }
    }

    /**
     * transportId may still be null here if neither the arguments nor addGrzModel supplied one.
     */
    private fun registerDl(number: String) {
        launchSingleWith(
            registrationDlUseCase,
            AddDlUseCase.Params(
                transportId,
                number,
                isAfterCar
            )
        ) {
            // There is no loading call in this block, because the resultFlow observer's onStart
            // has already shown the loading indicator.
            onStart(false)
            onSuccess(false) {
                analyticsManager.sendEvent(R.string.event_registration_dl_success)
                viewState.hideLoading()
                finishRegistration()
            }
            onError(false) {
                analyticsManager.sendEvent(R.string.event_registration_dl_error)
                showError(it)
            }
        }
    }

    private fun showError(exception: Throwable) {
        // Message precedence is: the ApiException message if it is non-null, then the connection
        // text for network errors, then the generic text. An ApiException whose message is null
        // keeps the generic text, because its branch matches before the network check.
        var message = resources.getString(R.string.error_open_app)
        val isRegistration = flowType == RegistrationActivity.Mode.REGISTRATION
        when {
            exception is ApiException -> {
                message = exception.error.message ?: message
            }
            exception.isNetworkError -> message = resources.getString(R.string.error_connection)
        }
        viewState.hideLoading()
        viewState.showErrorMessage(message, isRegistration)
        // This clears everything in disposables, which includes the resultFlow subscription added
        // by subscribeToDocument, so a later submit subscribes again.
        disposables.clear()
    }

    private fun subscribeToDocument(number: String) {
        disposables.add(
            addGrzModel.resultFlow
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(object : io.reactivex.observers.DisposableObserver<ResultHolder.Result>() {
                    override fun onStart() {
                        viewState.showLoading()
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(result: ResultHolder.Result) {
                        // Idle emissions are skipped. Each other emission records the current
                        // timestamp as transportId and starts registerDl.
                        if (result !is ResultHolder.Result.Idle) {
                            transportId = addGrzModel.timestamp
                            registerDl(number)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Stream errors are only passed to ignore, and no error message is shown
                        // to the user.
                        ignore(e)
                    }
                })
        )
    }

    // Tracking
    private fun trackCompleteClick() {
        // For example, REGISTRATION mode with isAfterCar set sends the optional-click event, and
        // REGISTRATION mode without it sends the complete-click event.
        val eventId = when {
            flowType == RegistrationActivity.Mode.ADD -> R.string.event_add_dl_complete_click
            flowType == RegistrationActivity.Mode.REGISTRATION && isAfterCar -> R.string.event_registration_add_dl_optional_click
            else -> R.string.event_registration_add_dl_complete_click
        }
        analyticsManager.sendEvent(eventId)
    }

    /**
     * The result is true only when system notifications are off and feature 328 is on.
     */
    private val needShowNotificationBottomSheet: Boolean
        get() {
            val notificationsEnabled = NotificationHelper.areNotificationsEnabled(context)
            val featureEnabled = featureManager.hasFeature(328)
            return !notificationsEnabled && featureEnabled
        }

    private fun trackHelpClick() {
        // The elapsed time is truncated to whole seconds, so 2500 ms is sent as 2.
        val time = System.currentTimeMillis() - startTime
        analyticsManager.sendEvent(
            R.string.event_add_dl_help_click,
            mapOf(
                resources.getString(R.string.event_add_dl_help_click_time) to TimeUnit.MILLISECONDS.toSeconds(
                    time
                )
            )
        )
    }

    private fun trackScreenOpen() {
        val eventId = when (flowType) {
            RegistrationActivity.Mode.ADD -> R.string.event_add_dl_screen
            RegistrationActivity.Mode.REGISTRATION -> R.string.event_registration_add_dl_screen
        }
        analyticsManager.sendEvent(
            eventId,
            mapOf(
                resources.getString(R.string.event_add_dl_screen_from) to resources.getString(
                    fromScreenResId
                )
            )
        )
    }

    fun onNumberSubmitted(number: String, isChecked: Boolean) {
        // The click event is sent whether or not the box is checked. When it is unchecked, nothing
        // is submitted and only the notification prompt appears.
        trackCompleteClick()
        if (isChecked) {
            submitByFlow(number)
        } else {
            viewState.showNotificationPrompt()
        }
    }

    fun onCloseClicked() {
        // After the car step, closing the screen counts as skipping: it sends the skip event and
        // moves to the next screen instead of closing.
        if (isAfterCar) {
            onSkipRegistration()
        } else {
            viewState.close()
        }
    }

    fun onHelpClicked() {
        trackHelpClick()
        viewState.showHelp()
    }

    fun showRegistrationTitle() {
        viewState.setRegistrationTitle(resources.getString(R.string.registration_offer_title))
    }

    fun onSkipRegistration() {
        analyticsManager.sendEvent(R.string.event_registration_skip_add_dl)
        showNextScreen()
    }

    fun showSupportText(message: String) {
        val text = context.getString(R.string.registration_text_to_support, message)
        viewState.showText(text)
    }

    fun onInputStarted() {
        if (inputStarted.not()) {
            inputStarted = true
            analyticsManager.sendEvent(R.string.event_dl_field_start_input)
        }
    }

    fun readArguments(bundle: Bundle?) {
        // With a null bundle, fromValue receives null, and flowType takes whatever mode fromValue
        // returns for that.
        flowType = RegistrationActivity.Mode.fromValue(bundle?.getInt("argument_type"))
        needToOpenOrganization = bundle?.getBoolean("argument_is_need_to_open_organization") ?: false
        // getLong yields 0 for a missing key, and 0 is turned into null so that ensureTransportId
        // can fill it later.
        transportId = bundle?.getLong("argument_transport_id").takeIf { it != 0L }
        isAfterCar = bundle?.getBoolean("argument_is_after_car") ?: false
        isRegistrationFlow = bundle?.getBoolean("argument_is_registration_flow") ?: false
        // The fallback applies when the bundle is null or has no value for this key.
        fromScreenResId =
            bundle?.getInt("argument_from", R.string.event_add_dl_screen_from_deeplink)
                ?: R.string.event_add_dl_screen_from_deeplink
    }

    override fun onFirstViewAttach() {
        startTime = System.currentTimeMillis()
        // This flag needs both feature 366 and REGISTRATION mode, whereas withTransfer uses the
        // same feature in any mode.
        isRegistrationWithFeature =
            featureManager.hasFeature(366) && flowType == RegistrationActivity.Mode.REGISTRATION
        withTransfer = featureManager.hasFeature(366)
        useTransportId = featureManager.hasFeature(386)
        webViewFeatureEnabled = featureManager.hasFeature(442)
        // The screen-open event and title depend on flowType, so readArguments must already have
        // run. ensureTransportId runs last, after all the view setup.
        trackScreenOpen()
        showTitle()
        showRegistrationOffer()
        showAfterCarFlag()
        ensureTransportId()
    }

}
