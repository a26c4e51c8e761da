/*
 * Drives the add-passport screen. It validates the form, submits the passport data through a use
 * case, and on success refreshes tax and widget data, accepts the terms if required and opens the
 * taxes screen for the returned number. setArguments must run before the view first attaches,
 * because onFirstViewAttach reads the lateinit bundle. checkFields asks the view to submit only
 * through the callback it hands to the validator. Analytics events are sent when the screen opens,
 * on success and on error.
 */
package ru.syredex.android.taxes.add.passport

import app.fines.TaxesLoader
import android.content.Context
import android.os.Bundle
import app.inn.search.AddPassportView
import app.inn.search.InnSearchValidator
import profile.passport.PassportSubmitUseCase
import app.feed.repository.WidgetListRepository
import app.inject.TermsOfUseChecker
import app.inject.handleNotificationOpen
import app.inject.removeWhitespace
import app.inject.trackNotificationSource
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.rostaxes.android.R
import app.analytics.AnalyticsTracker
import api.ApiException

class AddPassportPresenter(
        private val context: Context,
        private val passportValidator: InnSearchValidator,
        private val analyticsManager: AnalyticsTracker,
        private val taxSyncModel: TaxesLoader,
        private val widgetSyncModel: WidgetListRepository,
        private val notificationModel: NotificationModel,
        private val notificationHelper: NotificationHelper,
        private val termsOfUseManager: TermsOfUseChecker,
        private val addPassportUseCase: PassportSubmitUseCase
) : BasePresenter<AddPassportView>() {

    /**
     * This is assigned only by setArguments, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    /**
     * Both the success path and the error path for code 3653 use this method, so both send the
     * success events, trigger the refreshes and navigate.
     */
    private fun handlePassportFound(number: String) {
        analyticsManager.trackTaxEvent(R.string.event_find_inn_success)
        analyticsManager.sendEvent(R.string.event_document_add_passport_success)

        taxSyncModel.refreshIfNeeded()
        widgetSyncModel.refreshIfNotLoading()
        termsOfUseManager.acceptTermsIfRequired()

        viewState.openTaxesWithNumber(number)
    }

    /**
     * Only an ApiException whose error code is 3653 matches; any other throwable returns false.
     */
    private fun isDuplicatePassportError(throwable: Throwable): Boolean {
        return throwable is ApiException
                && throwable.error.code == 3653
    }

    fun addPassport(surname: String, name: String, patronymic: String, birthDate: String, passport: String) {
        launchSingleWith(addPassportUseCase, PassportSubmitUseCase.Params(surname, name, patronymic, birthDate, passport)) {
            setOnSuccess {
                handlePassportFound(it.number)
            }
            setOnError {
                // Only ApiException errors carry a message here. For any other error, eventParams
                // stays empty and the error event is tracked without parameters.
                val message = (it as? ApiException)?.error?.message

                val eventParams = mutableMapOf<String, String>()
                if (message != null) {
                    eventParams[context.getString(R.string.event_find_inn_error_message)] = message
                }

                analyticsManager.trackTaxEvent(R.string.event_find_inn_error, params = eventParams)
                analyticsManager.sendEvent(R.string.event_document_add_passport_error)

                // Code 3653 is treated like a success. Because no response number exists on this
                // path, the typed passport is used after passing through removeWhitespace.
                if (isDuplicatePassportError(it)) {
                    handlePassportFound(passport.removeWhitespace())
                }
            }
        }
    }

    /**
     * The validator receives the field map and the screen event id. Validation errors go to
     * showValidationErrors, and the trailing lambda is its follow-up action.
     */
    fun checkFields(fields: Map<Int, String>) {
        passportValidator.validate(fields, R.string.event_profile_add_passport_screen, { viewState.showValidationErrors(it) }) {
            viewState.submitPassportData()
        }
    }

    /**
     * These run in this order on the view state: hide the keyboard, then onAcceptClick, then
     * validateFields.
     */
    fun resetViewState() {
        viewState.run {
            hideKeyboard()
            onAcceptClick()
            validateFields()
        }
    }

    fun setArguments(bundle: Bundle) {
        arguments = bundle
    }

    override fun onFirstViewAttach() {
        arguments.handleNotificationOpen(notificationModel, notificationHelper)
        trackNotificationSource(arguments, analyticsManager)
        analyticsManager.sendEvent(R.string.event_profile_document_add_passport_screen)

        // The tax screen event is skipped only when the flag is true; a missing key defaults to
        // false, so the event is sent.
        if (!arguments.getBoolean("argument_is_from_tax_docs", false)) {
            analyticsManager.trackTaxEvent(R.string.event_profile_add_passport_screen)
        }

        // The registration part is shown only when the terms no longer need acceptance.
        viewState.setRegistrationVisible(!termsOfUseManager.needsTermsAcceptance())
    }
}
