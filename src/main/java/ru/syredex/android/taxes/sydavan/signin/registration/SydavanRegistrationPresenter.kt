/*
 * Drives a registration form. On first attach it loads the user's stored contacts and restores
 * them into the view. On submit it cleans the phone with digitsOnly, validates the four fields
 * locally and, only if all four pass, sends them to the registration use case. Local failures and
 * server-side field errors are both shown per field on the view and reported to analytics as a map
 * keyed by per-field event strings. An accepted registration shows an agreement dialog and clears
 * the widget repository cache, while a failed call shows a toast and closes the screen.
 */
package ru.syredex.android.taxes.sydavan.signin.registration

import android.content.res.Resources
import app.feed.repository.WidgetListRepository
import app.inject.digitsOnly
import app.inject.ignore
import app.inject.isValidPhone
import app.inject.isValidEmail
import app.analytics.AnalyticsTracker
import api.ApiException
import presenter.factory.GetProfileUseCase
import presenter.factory.UpdateProfileUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.SydavanRegisterUserResponse.SydavanError
import ru.rostaxes.android.R
import taxes.registration.RegistrationView

class SydavanRegistrationPresenter constructor(
    private val resources: Resources,
    private val getSydavanUserContactsUseCase: GetProfileUseCase,
    private val registerSydavanUserUseCase: UpdateProfileUseCase,
    private val widgetSyncModel: WidgetListRepository,
    private val analyticsManager: AnalyticsTracker
): BasePresenter<RegistrationView>() {
    private fun cleanPhoneNumber(value: String): String {
        return value.digitsOnly()
    }

    /**
     * Length counts every character, so with a minimum of 2 "A" fails and "Al" passes. Blank input
     * never reaches this check because getInnError tests isBlank first.
     */
    private fun hasMinInnLength(value: String): Boolean {
        return value.length >= MIN_INN_LENGTH
    }

    private fun hasMinSurnameLength(value: String): Boolean {
        return value.length >= MIN_SURNAME_LENGTH
    }

    /**
     * Returns the result of isValidEmail, and getEmailError treats true as "no error".
     */
    private fun isBlankField(value: String) = value.isValidEmail()

    /**
     * The blank check runs first, so empty or whitespace-only input fails without calling
     * isValidPhone.
     */
    private fun isValidPhone(phone: String) = !phone.isBlank() && phone.isValidPhone()

    private fun registerUser(firstName: String, lastName: String, phoneNumber: String, email: String) {
        // The phone sent here is the cleaned value from submit, not the raw input.
        launchSingleWith(registerSydavanUserUseCase, UpdateProfileUseCase.UserData(firstName, lastName, phoneNumber, email)) {
            onStart(false) {
                viewState.setProgressVisible(true)
            }

            onSuccess(false) {
                viewState.setProgressVisible(false)
                // A successful call can still carry per-field errors. Only a null or empty list
                // counts as an accepted registration.
                if (!it.errors.isNullOrEmpty()) {
                    showValidationErrors(it.errors)
                } else {
                    viewState.showAgreementDialog(it.link.orEmpty())
                    // The cache is cleared only after the server accepts the data, not when it
                    // returns validation errors.
                    widgetSyncModel.clearCache()
                }
            }

            onError(false) { throwable ->
                viewState.setProgressVisible(false)
                throwable.ignore()
                // Only ApiException supplies a server message. Any other throwable falls back to
                // the generic unknown-error string, and a null ApiException message becomes an
                // empty toast.
                val errorLink = if (throwable is ApiException) {
                    throwable.error.message.orEmpty()
                } else {
                    resources.getString(R.string.error_unknown)
                }
                viewState.showToast(errorLink)
                // Any failure closes the screen after the toast, so the user cannot retry from
                // this form.
                viewState.closeScreen()
            }
        }
    }

    /**
     * For each of the four fields only the first error whose field matches is used. Errors with
     * other field names are neither shown nor reported, yet the analytics event is still sent,
     * possibly with an empty map.
     */
    private fun showValidationErrors(errors: List<SydavanError>) {
        val errorsMap = mutableMapOf<String, String>()

        val validationFirstnameError = errors.find { it.field == SydavanError.FieldName.FIRST_NAME }?.error
        if (validationFirstnameError != null) {
            viewState.showNameError(validationFirstnameError)
            errorsMap.put(resources.getString(R.string.event_sydavan_registration_validation_fail_firstname), validationFirstnameError)
        }

        val validationLastnameError = errors.find { it.field == SydavanError.FieldName.LAST_NAME }?.error
        if (validationLastnameError != null) {
            viewState.showSurnameError(validationLastnameError)
            errorsMap.put(resources.getString(R.string.event_sydavan_registration_validation_fail_lastname), validationLastnameError)
        }

        val validationPhoneError = errors.find { it.field == SydavanError.FieldName.PHONE }?.error
        if (validationPhoneError != null) {
            viewState.showPhoneError(validationPhoneError)
            errorsMap.put(resources.getString(R.string.event_sydavan_registration_validation_fail_phone), validationPhoneError)
        }

        val validationEmailError = errors.find { it.field == SydavanError.FieldName.EMAIL }?.error
        if (validationEmailError != null) {
            viewState.showEmailError(validationEmailError)
            errorsMap.put(resources.getString(R.string.event_sydavan_registration_validation_fail_email), validationEmailError)
        }

        analyticsManager.sendEvent(R.string.event_sydavan_registration_validation_fail_sydavan, errorsMap)
    }

    /**
     * Arguments arrive in the order first name, last name, phone, email. Only non-blank messages
     * are added, so fields that passed are absent from the reported map.
     */
    private fun reportLocalValidationErrors(err0r1: String, err0r2: String, err0r3: String, err0r4: String) {
        analyticsManager.sendEvent(
            R.string.event_sydavan_registration_validation_fail_local,
            mutableMapOf<String, String>().apply {
                if (!err0r1.isBlank() == true) {
                    put(resources.getString(R.string.event_sydavan_registration_validation_fail_firstname), err0r1)
                }

                if (!err0r2.isBlank() == true) {
                    put(resources.getString(R.string.event_sydavan_registration_validation_fail_lastname), err0r2)
                }

                if (!err0r3.isBlank() == true) {
                    put(resources.getString(R.string.event_sydavan_registration_validation_fail_phone), err0r3)
                }

                if (!err0r4.isBlank() == true) {
                    put(resources.getString(R.string.event_sydavan_registration_validation_fail_email), err0r4)
                }
            }
        )
    }

    /**
     * All four errors are computed before anything is shown. On failure every show*Error call is
     * made, and fields that passed receive an empty string.
     */
    private fun validateFields(inn: String, surname: String, phone: String, email: String): Boolean {
        val innError = getInnError(inn)
        val surnameError = getSurnameError(surname)
        val phoneError = getPhoneError(phone)
        val emailError = getEmailError(email)
        val isDigFormFilled = areAllFieldsEmpty(innError, surnameError, phoneError, emailError)
        if (!isDigFormFilled) {
            viewState.showNameError(innError)
            viewState.showSurnameError(surnameError)
            viewState.showPhoneError(phoneError)
            viewState.showEmailError(emailError)
            reportLocalValidationErrors(innError, surnameError, phoneError, emailError)
        }

        return isDigFormFilled
    }

    /**
     * Returns true only when every error string is blank, meaning every field passed validation.
     */
    private fun areAllFieldsEmpty(
        innError: String,
        surnameError: String,
        phoneError: String,
        emailError: String
    ) = (innError.isBlank() && surnameError.isBlank() && phoneError.isBlank() && emailError.isBlank())

    private fun getEmailError(email: String) = if (isBlankField(email)) "" else resources.getString(R.string.contact_form_email_error)

    /**
     * Order matters here. Whitespace-only input gets the "empty" message rather than "not full",
     * because isBlank is checked before length.
     */
    private fun getInnError(inn: String): String {
        return when {
            inn.isBlank() -> resources.getString(R.string.search_inn_name_empty)
            !hasMinInnLength(inn) -> resources.getString(R.string.search_inn_field_not_full)
            else -> ""
        }
    }

    private fun getPhoneError(phone: String) = if (isValidPhone(phone)) "" else resources.getString(R.string.contact_form_phone_error)

    private fun getSurnameError(surname: String): String {
        return when {
            surname.isBlank() -> resources.getString(R.string.search_inn_surname_empty)
            !hasMinSurnameLength(surname) -> resources.getString(R.string.search_inn_field_not_full)
            else -> ""
        }
    }

    fun submit(name: String, surname: String, phone: String, email: String) {
        // Errors are cleared first so messages from an earlier submit do not linger when this one
        // passes.
        viewState.clearErrors()
        val phoneClean = cleanPhoneNumber(phone)
        val validationResult = validateFields(name, surname, phoneClean, email)
        // Registration starts only when validateFields returns true, and it receives the cleaned
        // phone.
        if (validationResult) registerUser(name, surname, phoneClean, email)
    }

    /**
     * The loaded contacts prefill the form. On error nothing is sent to the view, so the fields
     * keep whatever they already hold.
     */
    override fun onFirstViewAttach() {
        launchSingle(getSydavanUserContactsUseCase) {
            onStart(false)

            onSuccess(false) { response ->
                with(response) {
                    viewState.restoreFields(firstname, lastname, phone, email)
                }
            }

            onError(false) {
                it.ignore()
            }
        }
    }

    /**
     * The first name and surname minimums are both 2 characters.
     */
    companion object {
        private const val MIN_INN_LENGTH = 2
        private const val MIN_SURNAME_LENGTH = 2
    }
}
