/*
 * Drives a form for editing the user's email and phone. On first attach it loads the stored
 * contacts as a baseline. Each edit revalidates its field, compares it with that baseline, and
 * enables Save only when something changed and at least one field is non-blank. Save sends only
 * the changed fields, runs both requests through merge, and reports either success or the API
 * error message to the view. The touched flags keep error texts hidden until the first Save
 * attempt. Analytics events cover opening, saving, failure and closing.
 */
package ru.syredex.android.common.contact

import android.content.res.Resources
import android.os.Bundle
import api.ApiException
import app.analytics.AnalyticsTracker
import app.contact.EmailChangeUseCase
import app.contact.PhoneChangeUseCase
import app.feed.repository.WidgetListRepository
import app.inject.FlavorProvider
import app.inject.applyIoMainSingle
import app.inject.digitsOnly
import app.inject.ignore
import app.inject.isValidEmail
import app.inject.isValidPhone
import app.review.UserRepository
import contactform.ContactFormView
import io.reactivex.Completable
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class ContactFormPresenter(
    private val resources: Resources,
    private val analyticsManager: AnalyticsTracker,
    private val flavorProvider: FlavorProvider,
    private val userController: UserRepository,
    private val saveEmailUseCase: EmailChangeUseCase,
    private val savePhoneUseCase: PhoneChangeUseCase,
    private val widgetSyncModel: WidgetListRepository
) : BasePresenter<ContactFormView>() {

    /**
     * The baseline stays "" until getUser returns, so edits made before then are compared against
     * "".
     */
    private var originalEmail = ""
    private var originalPhone = ""
    private var currentEmail = ""
    private var currentPhone = ""
    private var emailChanged = false
    private var phoneChanged = false
    private var isFromDeeplink = false
    /**
     * Both start true, so a form nobody has edited counts as valid.
     */
    private var emailValid = true
    private var phoneValid = true
    /**
     * Set on the first Save. Before that, invalid input keeps the neutral helper text instead of
     * the error.
     */
    private var emailTouched = false
    private var phoneTouched = false

    private val isFormValid: Boolean
        get() = emailValid && phoneValid

    private val hasChanges: Boolean
        get() = emailChanged || phoneChanged

    /**
     * Example: email "  " with phone "" gives false, so Save stays disabled even if the originals
     * were non-blank.
     */
    private val hasAnyInput: Boolean
        get() = !currentEmail.isBlank() || !currentPhone.isBlank()

    // ===== Интерфейс =====

    fun onFeedMessagesClick() {
        analyticsManager.sendEvent(R.string.event_contact_form_messages_button_click)
    }

    fun onCloseClick() {
        trackCloseClick()
        viewState.closeScreen()
    }

    fun onEmailChanged(input: String) {
        currentEmail = input
        // An empty email counts as valid. The phone has no such exemption, so whether "" is
        // accepted depends on isValidPhone.
        emailValid = currentEmail.isEmpty() || isValidEmail(currentEmail)
        updateEmailState(emailValid)
        emailChanged = currentEmail != originalEmail
        viewState.setSaveButtonEnabled(hasChanges && hasAnyInput)
    }

    fun onPhoneChanged(input: String) {
        // The digitsOnly form of the input is what gets validated, compared with originalPhone and
        // later saved.
        val rawPhone = digitsOnly(input)
        currentPhone = rawPhone
        phoneValid = isValidPhone(rawPhone)
        updatePhoneState(phoneValid)
        phoneChanged = rawPhone != originalPhone
        viewState.setSaveButtonEnabled(hasChanges && hasAnyInput)
    }

    fun onSaveClick(emailInput: String, phoneInput: String) {
        emailTouched = true
        phoneTouched = true

        // Validity comes from the flags set by the last onEmailChanged/onPhoneChanged call, not
        // from these arguments. Now that touched is true, the error texts appear.
        if (!isFormValid) {
            if (!emailValid) updateEmailState(false)
            if (!phoneValid) updatePhoneState(false)
            return
        }

        val rawPhone = digitsOnly(phoneInput)

        // An unchanged field becomes an already-completed task, so only edited contacts are sent.
        val emailTask = if (emailChanged)
            saveEmailUseCase.addEmail(emailInput).ignoreElement()
        else
            Completable.complete()

        val phoneTask = if (phoneChanged)
            savePhoneUseCase.addPhone(rawPhone).ignoreElement()
        else
            Completable.complete()

        // merge runs both tasks together. Success is reported only when both complete, and the
        // first error ends the merge and goes to the error branch.
        val disposable = Completable.merge(listOf(emailTask, phoneTask))
            .subscribe(
                {
                    viewState.showInfoDialog()
                    trackSaveSuccess(emailInput, rawPhone)
                },
                {
                    // Errors that are not ApiException produce a null message, which showError
                    // receives as is; the analytics event gets "" through orEmpty.
                    val message = (it as? ApiException)?.error?.message

                    trackSaveFailure(emailInput, rawPhone, message)
                    viewState.showError(message)

                    it.ignore()
                }
            )
        disposable.addToDisposables()
    }

    fun readArguments(arguments: Bundle) {
        // Defaults to false when the key is absent. It has to be called before onFirstViewAttach,
        // because trackScreenOpened reads it.
        isFromDeeplink = arguments.getBoolean("extra_is_from_deeplink", false)
    }

    override fun onFirstViewAttach() {
        if (flavorProvider.isTaxesHeaderEnabled) viewState.showTaxesHeader()
        // Save stays disabled until an edit produces both a change and some input.
        viewState.setSaveButtonEnabled(false)
        initFields()
        trackScreenOpened()
    }

    private fun initFields() {
        val disposable = userController.getUser()
            .applyIoMainSingle()
            .subscribe(
                { user ->
                    originalEmail = user.email ?: ""
                    originalPhone = user.msisdn ?: ""
                    viewState.fillContacts(originalEmail, originalPhone)
                },
                { it.ignore() }
            )
        disposable.addToDisposables()

        // Both neutral helper texts are shown right away, without waiting for the user data to
        // load.
        viewState.showEmailError(R.string.contact_form_email_description, false)
        viewState.showPhoneError(R.string.contact_form_phone_description, false)
    }

    /**
     * An invalid value before the first Save leaves whichever text was shown last.
     */
    private fun updateEmailState(isValid: Boolean) {
        if (isValid) {
            viewState.showEmailError(R.string.contact_form_email_description, false)
        } else if (emailTouched) {
            viewState.showEmailError(R.string.contact_form_email_error, true)
        }
    }

    private fun updatePhoneState(isValid: Boolean) {
        if (isValid) {
            viewState.showPhoneError(R.string.contact_form_phone_description, false)
        } else if (phoneTouched) {
            viewState.showPhoneError(R.string.contact_form_phone_error, true)
        }
    }

    // ===== Аналитика =====

    private fun trackScreenOpened() {
        // A deep-link open is labelled as triggered by the user; any other open is labelled as
        // triggered by ourselves.
        val triggerEventId = if (isFromDeeplink)
            R.string.event_contact_form_screen_triggered_by_user
        else
            R.string.event_contact_form_screen_triggered_by_ourselves

        val attrs = mapOf(
            resources.getString(R.string.event_contact_form_screen_triggered_by)
                    to resources.getString(triggerEventId)
        )
        analyticsManager.sendEvent(R.string.event_contact_form_screen, attrs)
    }

    /**
     * Logs the email as typed and the digits-only phone, the same values passed to the use cases.
     */
    private fun trackSaveSuccess(email: String, rawPhone: String) {
        val attrs = mapOf(
            resources.getString(R.string.event_contact_form_save_email) to email,
            resources.getString(R.string.event_contact_form_save_phone) to rawPhone
        )
        analyticsManager.sendEvent(R.string.event_contact_form_save_success, attrs)
    }

    private fun trackSaveFailure(email: String, rawPhone: String, message: String?) {
        val attrs = mapOf(
            resources.getString(R.string.event_contact_form_save_email) to email,
            resources.getString(R.string.event_contact_form_save_phone) to rawPhone,
            resources.getString(R.string.event_contact_form_save_fail_message) to message.orEmpty()
        )
        analyticsManager.sendEvent(R.string.event_contact_form_save_fail, attrs)
    }

    private fun trackCloseClick() {
        analyticsManager.sendEvent(R.string.event_contact_form_close_button_click)
    }
}
