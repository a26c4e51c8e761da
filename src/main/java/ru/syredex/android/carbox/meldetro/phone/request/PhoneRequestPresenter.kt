/*
 * Keeps the latest text typed on the phone screen and enables continue only at the full masked
 * length. On send it records an analytics event and runs the send use case. On success the
 * confirmation screen opens with the number and the use case's result as the timer; errors are
 * only logged.
 */
package ru.syredex.android.carbox.meldetro.phone.request

import app.analytics.AnalyticsTracker
import phonerequest.PhoneRequestView
import phonerequest.SendPhoneUseCase
import app.inject.logError
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class PhoneRequestPresenter(
    private val sendPhoneUseCase: SendPhoneUseCase,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<PhoneRequestView>() {

    /**
     * Empty until the first text change, so a send before any input passes "".
     */
    private var phone = ""

    private fun sendPhone(phone: String) {
        analyticsManager.dispatchToAnalytics(R.string.event_meldetro_phone_number_send)
        interact(sendPhoneUseCase, phone) {
            onSuccess { viewState.openConfirmation(phone, it) }
            onError(onError = ::logError)
        }
    }

    // Length of a fully masked number: "+7 (XXX) XXX-XX-XX"
    private fun isValidPhone(value: String) = value.length == 18

    fun onBackClick() {
        viewState.closeScreen()
    }

    fun onSendClick() {
        sendPhone(phone)
    }

    fun onOfferClick() {
        viewState.openOffer()
    }

    fun onPhoneChanged(phone: String) {
        this.phone = phone
        viewState.apply {
            // For example "+7 (912) 345-67" is 15 characters, which disables continue; the
            // 18-character full number enables it.
            if (isValidPhone(phone)) setContinueEnabled(true) else setContinueEnabled(false)
        }
    }

    companion object
}
