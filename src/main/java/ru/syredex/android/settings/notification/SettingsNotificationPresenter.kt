/*
 * Runs the notification settings screen. On attach it loads the user to fill the email, the
 * formatted phone and a banner shown when system notifications are off, then sends an analytics
 * event. The dialog openers reload the user to prefill the email or phone dialog. The save methods
 * validate locally and put an error into the open dialog on failure; otherwise they close the
 * dialog and keyboard and show the use case result in the field.
 */
package ru.syredex.android.settings.notification

import app.analytics.AnalyticsTracker
import android.content.Context
import app.contact.EmailChangeUseCase
import app.contact.PhoneChangeUseCase
import app.notification.contacts.NotificationView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.rostaxes.android.R
import profile.transport.data.UserDataUseCase
import app.inject.digitsOnly
import app.inject.isValidEmail
import app.inject.isValidPhone

class SettingsNotificationPresenter(
    private val context: Context,
    private val getUserUseCase: UserDataUseCase,
    private val savePhoneUseCase: PhoneChangeUseCase,
    private val saveEmailUseCase: EmailChangeUseCase,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<NotificationView>() {
    // Formats an 11-digit number as "+7 (XXX) XXX XX XX", empty for shorter or missing input
    private val String?.phoneNumber: String
        get() = this?.takeIf {
            // For example "79161234567" gives "+7 (916) 123 45 67"; the first character is dropped
            // and anything past index 10 is ignored.
            it.length >= 11
        }?.let {
            "+7 (${it.slice(1..3)}) ${it.slice(4..6)} ${it.slice(7..8)} ${it.slice(9..10)}"
        } ?: ""

    private fun trackProfileSettingsScreen() {
        analyticsManager.sendEvent(R.string.event_profile_settings_screen)
    }

    override fun attachView(view: NotificationView) {
        super.attachView(view)
        launchSingle(
            getUserUseCase
        ) {
            loadingEnabled(false)
            errorEnabled(false)
            onSuccess(false) {
                // The banner is visible only while the helper reports notifications as disabled
                // for this context.
                viewState.setVisibleNotification(!NotificationHelper.areNotificationsEnabled(context))
                viewState.fillEmail(it.email ?: "")
                viewState.fillPhone(it.msisdn.phoneNumber)
            }
        }
        trackProfileSettingsScreen()
    }

    fun loadUser() {
        launchSingle(
            getUserUseCase
        ) {
            loadingEnabled(false)
            errorEnabled(false)
            onSuccess(false) {
                // Any dialog already open is closed before the email dialog opens with the freshly
                // loaded, possibly null, email.
                viewState.hideDialog()
                viewState.showEmailDialog(it.email)
            }
        }
    }

    fun openNotificationSettings() {
        viewState.openNotificationSetting()
    }

    fun loadPhone() {
        launchSingle(
            getUserUseCase
        ) {
            loadingEnabled(false)
            errorEnabled(false)
            onSuccess(false) {
                viewState.hideDialog()
                // The dialog gets the raw msisdn, not the formatted phoneNumber text.
                viewState.showPhoneDialog(it.msisdn)
            }
        }
    }

    fun clearError() {
        // Passing null clears the error shown in the open dialog.
        viewState.showDialogError(null)
    }

    fun saveEmail(email: String) {
        // A blank email skips validation and is saved as an empty string after trim; a non-blank
        // invalid one keeps the dialog open with an error and saves nothing.
        if (!email.isBlank() && !email.isValidEmail()) {
            viewState.showDialogError(context.getString(R.string.settings_email_invalid))
        } else {
            viewState.hideDialog()
            viewState.hideKeyboard()
            launchSingleWith(
                saveEmailUseCase, email.trim()
            ) {
                onSuccess { message ->
                    viewState.fillEmail(message)
                }
            }
        }
    }

    fun savePhone(phone: String) {
        val msisdn = phone.digitsOnly()
        // On failure the method returns early, so the dialog stays open and no save starts.
        if (!msisdn.isValidPhone()) {
            viewState.showDialogError(context.getString(R.string.settings_phone_invalid))
            return
        }
        viewState.hideDialog()
        viewState.hideKeyboard()
        launchSingleWith(
            savePhoneUseCase, msisdn
        ) {
            // The saved value goes through phoneNumber, so a result shorter than 11 characters
            // clears the field.
            onSuccess { message ->
                viewState.fillPhone(message.phoneNumber)
            }
        }
    }
}
