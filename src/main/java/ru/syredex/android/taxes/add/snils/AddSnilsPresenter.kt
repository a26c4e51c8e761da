/*
 * Runs the add-SNILS screen's logic. Input is checked twice: the SNILS by SnilsValidator, and the
 * name fields by FieldValidator. Only when both pass does the presenter call
 * SnilsDocumentBuildUseCase. A successful call, or a call that fails with the already-added error,
 * ends in one shared completion path. That path sends analytics, refreshes the tax and widget
 * data, accepts the terms if required and opens the main screen. The arguments bundle must be set
 * before the view first attaches.
 */
package ru.syredex.android.taxes.add.snils

import android.os.Bundle
import api.ApiException
import app.analytics.AnalyticsTracker
import app.fines.TaxesLoader
import app.feed.repository.WidgetListRepository
import app.inject.TermsOfUseChecker
import app.inject.handleNotificationOpen
import app.inject.trackNotificationSource
import app.payment.di.FieldValidator
import app.profile.snils.SnilsDocumentBuildUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.rostaxes.android.R
import snils.AddSnilsView

class AddSnilsPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val addSnilsUseCase: SnilsDocumentBuildUseCase,
    private val snilsValidator: SnilsValidator,
    private val notificationModel: NotificationModel,
    private val notificationHelper: NotificationHelper,
    private val termsOfUseManager: TermsOfUseChecker,
    private val taxSyncModel: TaxesLoader,
    private val widgetSyncModel: WidgetListRepository,
    private val credentialsValidator: FieldValidator
) : BasePresenter<AddSnilsView>() {

    /**
     * Must be set through setArguments before onFirstViewAttach, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun submitSnils(snilsInput: String, credentialFields: Map<Int, String>) {
        // Old errors are cleared first, so only the errors from this submit stay on screen.
        viewState.clearValidationErrors()
        val snilsValidationError = snilsValidator.validateAndReport(
            snilsInput,
            R.string.event_profile_add_snils_screen
        )
        snilsValidationError?.let { errorRes ->
            viewState.showSnilsError(errorRes)
        }
        // Runs even when the SNILS is invalid, so field errors and the SNILS error appear
        // together. onSuccess still blocks the request unless snilsValidationError is null.
        credentialsValidator.validate(
            fields = credentialFields,
            step = R.string.event_profile_add_snils_screen,
            onValidationResult = { errors -> viewState.showValidationErrors(errors) },
            onSuccess = { if (snilsValidationError == null) addSnils(snilsInput, credentialFields) }
        )
    }

    fun showHelp() {
        viewState.showSnilsInfoDialog()
    }

    fun hideHelp() {
        viewState.clearError()
    }

    override fun onFirstViewAttach() {
        arguments.handleNotificationOpen(notificationModel, notificationHelper)
        arguments.trackNotificationSource(analyticsManager)
        analyticsManager.sendEvent(R.string.event_profile_document_add_snils_screen)
        // The tax add-screen event is skipped only when the caller sets argument_is_from_tax_docs
        // to true. A missing flag counts as false.
        if (!arguments.getBoolean("argument_is_from_tax_docs", false)) {
            analyticsManager.trackTaxEvent(R.string.event_profile_add_snils_screen)
        }
        // Registration is shown only when no terms acceptance is pending.
        viewState.setRegistrationVisible(!termsOfUseManager.needsTermsAcceptance())
    }

    private fun addSnils(snils: String, additionalData: Map<Int, String>) {
        // Strips dashes and whitespace, so "123-456-789 01" is sent as "12345678901".
        val normalizedSnils = SnilsValidator.normalize(snils)
        // Fields are looked up by the ids of their input layouts. A missing key gives null for
        // that name part.
        val params = SnilsDocumentBuildUseCase.Params(
            snils = normalizedSnils,
            surname = additionalData[R.id.tilSurname],
            name = additionalData[R.id.tilName],
            patronymic = additionalData[R.id.tilPatronymic]
        )
        interact(addSnilsUseCase, params) {
            onSuccess { response ->
                onSnilsAdded(response.number)
            }
            // Every failure sends the error event, but only the already-added case goes on as a
            // success. Any other error ends here in this method.
            onError {
                analyticsManager.sendEvent(R.string.event_document_add_snils_error)
                // The response carries no number here, so the normalized input is used instead.
                if (it.isAlreadyAdded) onSnilsAdded(normalizedSnils)
            }
        }
    }

    /**
     * Shared by the success path and the already-added path, so both refresh data and navigate in
     * the same way.
     */
    private fun onSnilsAdded(snilsNumber: String) {
        analyticsManager.trackTaxEvent(R.string.event_profile_add_snils_added)
        analyticsManager.sendEvent(R.string.event_document_add_snils_success)
        taxSyncModel.refreshIfNeeded()
        widgetSyncModel.refreshIfNotLoading()
        termsOfUseManager.acceptTermsIfRequired()
        viewState.openMainWithNumber(snilsNumber)
    }

    // API error code 3652 is handled the same way as a successful addition
    private val Throwable.isAlreadyAdded get() =
        this is ApiException && this.error.code == 3652
}
