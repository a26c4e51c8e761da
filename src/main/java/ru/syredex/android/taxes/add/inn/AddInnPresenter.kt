/*
 * Drives the INN-entry screen. On first attach it reads the launch arguments and handles
 * notification tracking. It checks the typed number by length and submits it through
 * AddInnUseCase. On success or an already-added reply, it clears the sync caches, accepts terms if
 * needed and tells the view to open taxes with the added document. setArguments must run before
 * the view first attaches, because onFirstViewAttach reads the lateinit bundle.
 */
package ru.syredex.android.taxes.add.inn

import tax.inn.AddInnView
import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import api.ApiException
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.rostaxes.android.R
import app.base2.ValuePresenter
import app.fines.TaxesLoader
import app.inject.TermsOfUseChecker
import app.inject.handleNotificationOpen
import app.inject.logError
import app.inject.trackNotificationSource
import app.feed.repository.WidgetListRepository

class AddInnPresenter(
        private val context: Context,
        private val addInnUseCase: AddInnUseCase,
        private val taxSyncModel: TaxesLoader,
        private val widgetSyncModel: WidgetListRepository,
        private val analyticsManager: AnalyticsTracker,
        private val notificationModel: NotificationModel,
        private val notificationHelper: NotificationHelper,
        private val termsOfUseManager: TermsOfUseChecker
) : BasePresenter<AddInnView>() {

    /**
     * Set from the arguments in onFirstViewAttach, it picks whether the passport-help result asks
     * the host to open help or shows the local dialog.
     */
    private var isFromTaxDocs: Boolean = false
    /**
     * Guards trackInputStarted so the start-of-input event fires at most once per presenter.
     */
    private var inputStarted: Boolean = false
    /**
     * Reading this before setArguments has run throws UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    private fun trackSingleScreenOpened() {
        analyticsManager.sendEvent(R.string.event_taxes_add_inn_single_screen)
    }

    /**
     * Shared end of both success paths: the auto-update time and widget cache are cleared, and
     * terms are accepted, before the view navigates.
     */
    private fun finishWithInn(inn: String) {
        analyticsManager.trackTaxEvent(R.string.event_pay_by_order_inn_added)

        taxSyncModel.clearAutoUpdateTime()
        widgetSyncModel.clearCache()

        termsOfUseManager.acceptTermsIfRequired()

        viewState.openTaxesWithAddedDoc(inn)
    }

    /**
     * True only for an ApiException whose error code equals STATUS_INN_ALREADY_ADDED; any other
     * throwable, or a null error, yields false.
     */
    private fun isAlreadyAddedError(e: Throwable): Boolean {
        return (e as? ApiException)?.error?.code == STATUS_INN_ALREADY_ADDED
    }

    private fun trackInputStarted() {
        if (!inputStarted) {
            inputStarted = true

            analyticsManager.sendEvent(R.string.event_inn_field_start_input)
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * Other keys are ignored; the help route depends on isFromTaxDocs, so this assumes
     * onFirstViewAttach has already set it.
     */
    fun onFragmentResult(key: String, args: Bundle) {
        if (key == REQUEST_INN_KEY_HELP_OPEN_PASSPORT) {
            if (isFromTaxDocs) {
                viewState.requestOpenPassportHelp()
            } else {
                viewState.showHelpDialog()
            }
        }
    }

    fun submitInn(number: String) {
        viewState.clearInnError()
        viewState.hideKeyboard()

        // Only a minimum length is checked here: "" gets the empty message and "12345" (5 < 12)
        // gets the invalid one, while 12 or more characters go to the server.
        if (number.length < MIN_LENGTH) {
            viewState.showInnError(if (number.isEmpty()) R.string.taxes_inn_input_error_empty else R.string.taxes_inn_input_error_invalid)

            analyticsManager.trackTaxEvent(R.string.event_profile_add_inn_validation_fail,
                    params = mapOf(context.getString(R.string.event_profile_add_inn_input) to number))

            return
        }

        analyticsManager.sendEvent(R.string.event_profile_add_inn_click)

        subscribeSingle(addInnUseCase.build(AddInnUseCase.AddInnParams(number)),
                object : ValuePresenter<Inn>({ viewState }) {

                    override fun onError(throwable: Throwable) {
                        throwable.logError()
                        analyticsManager.sendEvent(R.string.event_document_add_inn_error)
                        // An INN already on the server counts as success and finishes with the
                        // number as typed, since no Inn object came back.
                        if (isAlreadyAddedError(throwable)) {
                            finishWithInn(number)
                        } else {
                            super.onError(throwable)
                        }
                    }

                    override fun onLoad(t: Inn) {
                        analyticsManager.sendEvent(R.string.event_document_add_inn_success)
                        finishWithInn(t.number)
                    }
                })
    }

    fun onHelpClick() {
        viewState.showHelpDialog()
    }

    fun onInnFocused() {
        trackInputStarted()

        viewState.clearInnError()
    }

    override fun onFirstViewAttach() {
        arguments.handleNotificationOpen(notificationModel, notificationHelper)
        trackNotificationSource(arguments, analyticsManager)

        analyticsManager.sendEvent(R.string.event_profile_document_add_inn_screen)

        // Defaults to false when the flag is absent from the arguments.
        isFromTaxDocs = arguments.getBoolean(EXTRA_IS_FROM_TAX_DOCS, false)

        if (!isFromTaxDocs) {
            trackSingleScreenOpened()
        }

        // setRegistrationVisible gets true only when no terms acceptance is pending.
        val termsVisible = !termsOfUseManager.needsTermsAcceptance()

        viewState.setRegistrationVisible(termsVisible)
    }

    companion object {

        private const val REQUEST_INN_KEY_HELP_OPEN_PASSPORT = "request_inn_key_help_open_passport"
        private const val EXTRA_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"
        private const val MIN_LENGTH = 12
        private const val STATUS_INN_ALREADY_ADDED = 3642
    }
}
