/*
 * Drives the screen where an STS number is entered, either to add a car (ADD mode) or during
 * registration (REGISTRATION mode). readArguments fills the flow fields from the Bundle.
 * onFirstViewAttach then logs the screen, reads four feature flags, sets up the title, button and
 * keyboard, and may start a lookup by grz or a save. onStsChecked is the main entry: in ADD mode
 * it attaches the STS to a known or new transport, and in REGISTRATION mode it waits for
 * addGrzModel to report a non-Idle result before registering. On success the presenter refreshes
 * fine and widget sync and picks the next screen from the flow fields and flags.
 */
package ru.syredex.android.registration.inner.car.sts

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import api.ApiException
import profile.documents2.AddTransportAction
import app.review.FeatureStore
import app.fines.FineSyncManager
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import registration.GetTransportUseCase
import registration.RegistrationTransportUseCase
import registration.ResultHolder
import registration.ResultHolder.Result as ResultState
import registration.SaveTransportUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.registration.RegistrationActivity.Mode
import ru.rostaxes.android.R
import app.sts.sync.StsAddUseCase
import app.inject.ignore
import app.inject.isNetworkError
import app.vehicle.LicensePlate
import app.organization.view.FinesView
import app.feed.repository.WidgetListRepository

class AddStsPresenter(
    private val resources: Resources,
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val addTransportUseCase: AddTransportAction,
    private val registrationTransportUseCase: RegistrationTransportUseCase,
    private val addOrUpdateTransportUseCase: SaveTransportUseCase,
    private val featureManager: FeatureStore,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val addGrzModel: ResultHolder,
    private val addStsNumberUseCase: StsAddUseCase,
    private val getCarByGrzUseCase: GetTransportUseCase
) : BasePresenter<FinesView>() {

    /**
     * Cached feature flags stay false until loadFeatureFlags runs in onFirstViewAttach, so
     * anything that reads them earlier sees them all off.
     */
    private var openOrganizationEnabled = false
    private var carByGrzEnabled = false
    private var transferEnabled = false
    private var transportPrefillEnabled = false

    private var flowType: Mode = Mode.ADD
    private var isRegistrationFlow = false
    private var showGrz = false
    private var addGalmelor = false
    /**
     * Null means no transport yet. readArguments maps a missing or zero id to null, and a
     * successful save or lookup later overwrites it.
     */
    private var transportId: Long? = null
    private var organizationId: Long? = null
    private var needToOpenOrganization = false
    private var grz: String = ""

    /**
     * Guards onStsInputStarted so its analytics event is sent once per presenter instance.
     */
    private var startInputLogged: Boolean = false

    /**
     * Saves the transport for the current grz and reports progress through addGrzModel rather than
     * the view: Idle on start, then Complete with the id and plate parts, or Error.
     * checkGrzAndRegister listens to that stream.
     */
    private fun addOrUpdateTransport() {
        addGrzModel.update(transportId, grz)

        val params = SaveTransportUseCase.Params(transportId, grz)
        launchSingleWith(addOrUpdateTransportUseCase, params) {
            setOnStart(false) {
                addGrzModel.publish(ResultState.Idle)
            }
            setOnSuccess(false) {
                // Storing the id lets the later registerSts and showResult calls use the saved
                // transport.
                transportId = it.transportId
                addGrzModel.publish(ResultState.Complete(it.transportId, it.vehicleNumber, it.vehicleRegion))
            }
            setOnError(false) {
                addGrzModel.publish(ResultState.Error(it))
            }
        }
    }

    private fun addStsToExistingTransport(transportId: Long, sts: String) {
        launchSingleWith(addStsNumberUseCase, StsAddUseCase.Params(transportId, sts)) {
            setOnStart(false) {
                viewState.showLoading()
            }
            setOnSuccess(false) {
                analyticsManager.sendEvent(R.string.event_document_add_car_success)
                viewState.showContent()
                viewState.close()
            }
            setOnError(false) {
                analyticsManager.sendEvent(R.string.event_document_add_car_error)
                showError(it)
            }
        }
    }

    /**
     * LicensePlate splits grz into number and region, which are sent with the STS and the optional
     * organizationId.
     */
    private fun addStsToNewTransport(sts: String, grz: String) {
        val licensePlate = LicensePlate(grz)
        val number = licensePlate.number
        val region = licensePlate.region
        val params = AddTransportAction.Params(sts, number, region, organizationId)
        launchSingleWith(addTransportUseCase, params) {
            setOnStart(false) {
                viewState.showLoading()
            }
            setOnSuccess(false) {
                viewState.showContent()
                analyticsManager.sendEvent(R.string.event_document_add_car_success)

                // Refreshes fines and widgets so the new car appears on the screens opened next.
                fineSyncModel.refreshSync()
                widgetSyncModel.refreshIfNotLoading()

                // The order matters. GALMELOR wins over the registration flow, and that wins over the
                // organization checks. A non-null organizationId means the car was added for an
                // organization, so the screen just closes.
                if (addGalmelor) {
                    viewState.openProfileScreen()
                } else if (isRegistrationFlow) {
                    viewState.openRegistrationDlScreen(needToOpenOrganization, it.id)
                } else if (organizationId == null) {
                    // Example: with no organization, flag 394 off, notifications disabled and flag
                    // 328 on, startFines gets the new id and true.
                    if (openOrganizationEnabled) {
                        viewState.openGetOrganizationByCarAdding(it.id, shouldShowNotificationPrompt())
                    } else {
                        viewState.startFines(it.id, shouldShowNotificationPrompt())
                    }
                } else {
                    viewState.close()
                }
            }
            setOnError(false) {
                analyticsManager.sendEvent(R.string.event_document_add_car_error)
                showError(it)
            }
        }
    }

    /**
     * Runs after the flags are loaded. The lookup by grz takes precedence over both modes; without
     * it, only REGISTRATION mode saves the transport up front, which gives checkGrzAndRegister a
     * result to wait for.
     */
    private fun fetchCarData() {
        if (carByGrzEnabled) {
            getCarByGrz()
        } else if (flowType == Mode.REGISTRATION) {
            addOrUpdateTransport()
        }
    }

    /**
     * Registers with the field transportId, which addOrUpdateTransport or getCarByGrz may have
     * set. The id returned on success is written back into addGrzModel and passed to showResult.
     */
    private fun registerSts(sts: String, grz: String) {
        val params = RegistrationTransportUseCase.Params(transportId, grz, sts)
        launchSingleWith(registrationTransportUseCase, params) {
            setOnStart(false)
            setOnSuccess(false) {
                analyticsManager.sendEvent(R.string.event_registration_car_success)
                viewState.showContent()
                addGrzModel.update(it, grz)
                showResult(needToOpenOrganization, it)
            }
            setOnError(false) {
                analyticsManager.sendEvent(R.string.event_registration_car_error)
                showError(it)
            }
        }
    }

    /**
     * Looks the car up by grz. On success the id is stored and the flow moves on without STS
     * entry. On failure only the loading state is cleared and no dialog is shown, so the user
     * stays on the input screen.
     */
    private fun getCarByGrz() {
        launchSingleWith(getCarByGrzUseCase, grz) {
            setOnStart(false) {
                analyticsManager.sendEvent(R.string.event_registration_get_car_by_grz_request)
                viewState.showLoading()
            }
            setOnSuccess(false) {
                analyticsManager.sendEvent(R.string.event_registration_get_car_by_grz_success)
                transportId = it.id

                when (flowType) {
                    Mode.REGISTRATION -> showResult(needToOpenOrganization, it.id)
                    Mode.ADD -> completeFlow(it.id)
                }
            }
            setOnError(false) {
                analyticsManager.sendEvent(R.string.event_registration_get_car_by_grz_error)
                viewState.showContent()
            }
        }
    }

    /**
     * ADD-mode path after a successful lookup by grz; it always passes false for the notification
     * prompt.
     */
    private fun completeFlow(transportId: Long) {
        fineSyncModel.refreshSync()
        widgetSyncModel.refreshIfNotLoading()
        viewState.startFines(transportId, false)
    }

    /**
     * The parameter transportId is the id just produced, while this.transportId is the field.
     * Example: carByGrz on, transfer off and needToOpenOrganization true lead to
     * openAddOrganizationScreen, which gets the field only when transportPrefillEnabled is set and
     * null otherwise.
     */
    private fun showResult(needToOpenOrganization: Boolean, transportId: Long) {
        logRegistrationCompleted()

        val isCarByGrzEnabled = carByGrzEnabled
        val isTransferEnabled = transferEnabled

        // The first matching branch wins, so with both carByGrz and transfer on, the organization
        // flag is never checked.
        if (isCarByGrzEnabled && isTransferEnabled) {
            viewState.openAddDlScreen(needToOpenOrganization, transportId)
        } else if (isCarByGrzEnabled && !needToOpenOrganization) {
            viewState.openTalvevikScreen()
        } else if (isCarByGrzEnabled) {
            val id = if (transportPrefillEnabled) this.transportId else null
            viewState.openAddOrganizationScreen(id)
        } else if (openOrganizationEnabled) {
            viewState.openGetOrganizationByCarRegistration(transportId, needToOpenOrganization)
        } else {
            viewState.openAddDlScreen(needToOpenOrganization, transportId)
        }
    }

    /**
     * Sends the completion event with the transfer attribute fixed at false, then refreshes fines
     * and widgets. Every showResult path goes through here.
     */
    private fun logRegistrationCompleted() {
        analyticsManager.sendEvent(
            R.string.event_reg_completed,
            mapOf(context.getString(R.string.event_reg_completed_with_transfer) to false)
        )

        fineSyncModel.refreshSync()
        widgetSyncModel.refreshIfNotLoading()
    }

    private fun loadFeatureFlags() {
        openOrganizationEnabled = featureManager.hasFeature(394)
        carByGrzEnabled = featureManager.hasFeature(528)
        transferEnabled = featureManager.hasFeature(322)
        transportPrefillEnabled = featureManager.hasFeature(386)
    }

    /**
     * True if the screen was opened in REGISTRATION mode or the caller marked it as part of the
     * registration flow.
     */
    private fun isRegistrationMode(): Boolean = flowType == Mode.REGISTRATION || isRegistrationFlow

    /**
     * Example: notifications disabled and flag 328 on gives true. If notifications are already
     * enabled, the result is false whatever the flag says.
     */
    private fun shouldShowNotificationPrompt(): Boolean {
        val hasNotificationsEnabled = NotificationHelper.areNotificationsEnabled(context)
        val hasNotificationPromptFeature = featureManager.hasFeature(328)
        return !hasNotificationsEnabled && hasNotificationPromptFeature
    }

    private fun updateNextButton() {
        // Example: ADD mode, not a registration flow and addGalmelor false shows the finish text.
        // If any of those is set, the next text is shown instead.
        val buttonText = if (isRegistrationMode() || addGalmelor) {
            R.string.welcome_next
        } else {
            R.string.registration_button_finish
        }
        viewState.setAcceptButtonText(resources.getString(buttonText))
    }

    private fun updateRegistrationMode() {
        viewState.setVisibilitySecondButton(flowType == Mode.REGISTRATION)
    }

    private fun showStsLabel() {
        // With showGrz set, the title is the grz argument, which is empty when that argument was
        // missing.
        val label = if (showGrz) grz else resources.getString(R.string.registration_sts_label)
        viewState.setToolbarTitle(label)
    }

    private fun showDigitKeyboard() = viewState.setKeyboard(R.xml.keyboard_digits)

    private fun logScreenOpened() {
        val screenName = when (flowType) {
            Mode.ADD -> R.string.event_document_add_sts_screen
            Mode.REGISTRATION -> R.string.event_registration_add_sts_screen
        }
        analyticsManager.sendEvent(screenName)
    }

    private fun logAddCarClick() = analyticsManager.sendEvent(R.string.event_profile_add_car_click)

    private fun logAddStsLaterClick() = analyticsManager.sendEvent(R.string.event_registration_add_sts_later_click)

    private fun logAddStsClick() = analyticsManager.sendEvent(R.string.event_registration_add_sts)

    /**
     * Message priority is the non-null server message of an ApiException, then the connection text
     * for network errors, else the generic text. showContent runs first so the loading state is
     * cleared before the dialog appears.
     */
    private fun showError(e: Throwable) {
        val isRegistrationMode = flowType == Mode.REGISTRATION

        var error = resources.getString(R.string.error_open_app)
        if (e is ApiException) {
            error = e.error.message ?: error
        } else if (e.isNetworkError) {
            error = resources.getString(R.string.error_connection)
        }

        viewState.showContent()
        viewState.showErrorDialog(error, isRegistrationMode)
    }

    /**
     * Called after the view validates the STS. An invalid value only plays the error animation. In
     * ADD mode a known transportId gets the STS attached, otherwise a new transport is created
     * from grz.
     */
    fun onStsChecked(sts: String, isValid: Boolean) {
        if (isValid) {
            when (flowType) {
                Mode.ADD -> {
                    logAddCarClick()

                    val id = transportId
                    if (id != null) {
                        addStsToExistingTransport(id, sts)
                    } else {
                        addStsToNewTransport(sts, grz)
                    }
                }
                Mode.REGISTRATION -> {
                    logAddStsClick()
                    checkGrzAndRegister(sts, grz)
                }
            }
        } else {
            viewState.startErrorAnimation()
        }
    }

    /**
     * Subscribes to addGrzModel.resultFlow and calls registerSts for each result other than Idle,
     * so registration starts once the save from addOrUpdateTransport has reported. The
     * subscription is added to the presenter's disposables.
     */
    private fun checkGrzAndRegister(sts: String, grz: String) {
        addGrzModel.resultFlow
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<ResultState>() {
                override fun onStart() {
                    viewState.showLoading()
                }

                override fun onNext(t: ResultState) {
                    if (t !is ResultState.Idle) {
                        registerSts(sts, grz)
                    }
                }

                // Stream errors are passed to ignore and never reach the view.
                override fun onError(e: Throwable) = ignore(e)

                override fun onComplete() {}
            })
            .addToDisposables()
    }

    fun onStsScanClicked() = viewState.openStsScanner()

    fun onStsHelpClicked() = viewState.focus()

    fun onAddStsLaterClicked() {
        logAddStsLaterClick()
        viewState.showRemindDialog()
    }

    fun showFieldError(errorMessage: String) {
        viewState.openSupportDialog(errorMessage)
    }

    fun onStsInputStarted() {
        if (!startInputLogged) {
            startInputLogged = true
            analyticsManager.sendEvent(R.string.event_sts_field_start_input)
        }
    }

    /**
     * Must run before onFirstViewAttach, which reads these fields. Bundle.getLong returns 0 for a
     * missing key, so takeIf maps both missing and zero ids to null. A null bundle leaves the
     * booleans false and grz empty.
     */
    fun readArguments(bundle: Bundle?) {
        flowType = Mode.fromValue(bundle?.getInt("argument_type"))
        needToOpenOrganization = bundle?.getBoolean("argument_is_need_to_open_organization") ?: false
        addGalmelor = bundle?.getBoolean("argument_is_add_galmelor") ?: false
        transportId = bundle?.getLong("argument_transport_id")?.takeIf { it != 0L }
        showGrz = bundle?.getBoolean("argument_is_show_grz") ?: false
        grz = bundle?.getString("argument_grz").orEmpty()
        isRegistrationFlow = bundle?.getBoolean("argument_is_registration_flow") ?: false
        organizationId = bundle?.getLong("argument_organization_id")?.takeIf { it != 0L }
    }

    /**
     * Order matters: loadFeatureFlags must come before fetchCarData, which branches on
     * carByGrzEnabled.
     */
    override fun onFirstViewAttach() {
        logScreenOpened()
        loadFeatureFlags()
        showStsLabel()
        updateNextButton()
        updateRegistrationMode()
        showDigitKeyboard()
        fetchCarData()
    }
}
