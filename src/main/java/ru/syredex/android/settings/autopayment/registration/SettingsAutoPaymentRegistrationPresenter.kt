/*
 * Drives the auto-payment registration screen. On first attach it loads the transports, picks a
 * default one and passes its display name with the 500 amount to the view, or shows a not-found
 * error when the list is empty. The chosen transport id and amount live in private fields that
 * selectTransport and selectAmount change. registerAutoPayment reads those fields and sends the
 * chosen transport's STS number and amount to the registration use case. setArguments must be
 * called before the first attach for the default STS extra to take effect.
 */
package ru.syredex.android.settings.autopayment.registration

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import profile.transport.data.TransportListUseCase
import app.usecase.RegistrationAutoPaymentUseCase
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.rostaxes.android.R

class SettingsAutoPaymentRegistrationPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val transportsUseCase: TransportListUseCase,
    private val registrationAutoPaymentUseCase: RegistrationAutoPaymentUseCase
) : BasePresenter<AutoPaymentRegistrationView>() {

    /**
     * Read only in onFirstViewAttach; null skips the STS lookup.
     */
    private var arguments: Bundle? = null

    private val selectedTransportId get() = _selectedTransportId
    /**
     * -1 means nothing is selected yet, so registerAutoPayment finds no match.
     */
    private var _selectedTransportId = -1L

    private val transports get() = _transports
    /**
     * Stays empty until the transports use case returns a non-empty list.
     */
    private var _transports = listOf<Transport>()

    private val amount get() = _amount
    private var _amount = AutoPayment.FineAmount.AMOUNT_500

    private fun trackScreenShown() {
        analyticsManager.sendEvent(R.string.event_settings_auto_payment_registration_screen)
    }


    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    fun selectTransport(transport: Transport) {
        _selectedTransportId = transport.id
    }

    fun showTransports() {
        viewState.showAutoPayments(transports)
    }

    fun hideProgress() {
        viewState.exit(false, null)
    }

    fun selectAmount(amount: AutoPayment.FineAmount) {
        _amount = amount
    }

    fun showEmptyState() {
        viewState.hideLoading()
    }

    fun registerAutoPayment() {
        // Falls back to an empty string when no transport has the selected id or its STS or number
        // is null, for example id -1 before loading.
        val tsNumber: String = transports.firstOrNull { transport -> transport.id == selectedTransportId }
            ?.sts?.number ?: ""

        interact(registrationAutoPaymentUseCase, RegistrationAutoPaymentUseCase.RegistrationRequest(tsNumber, amount)) {
            loading(true)
            errors(true)
            setOnSuccess(true) {
                // Exits with true and the id of the registration result.
                viewState.exit(true, it.id)
            }
        }
    }


    override fun onFirstViewAttach() {
        interact(transportsUseCase) {
            loading(true)
            errors(true)
            setOnSuccess(true) {
                if (it.isNotEmpty()) {
                    _transports = it
                    // Stays the first transport unless an STS extra is present and exactly equals
                    // some transport's STS number.
                    var defaultTransport: Transport = it.first()

                    // Prefer the transport whose STS number was passed in the arguments
                    arguments?.getString("extra_default_sts").takeIf { it.isNullOrEmpty() == false }?.also { notFormattedSts ->
                        transports.firstOrNull { transport ->
                            transport.sts?.number == notFormattedSts
                        }?.also {transport ->
                            defaultTransport = transport
                        }
                    }
                    // Overwrites any selection or amount chosen before the load finished.
                    _selectedTransportId = defaultTransport.id
                    _amount = AutoPayment.FineAmount.AMOUNT_500

                    viewState.showAutoPaymentError(defaultTransport.getDisplayName(), amount)
                } else {
                    // Only an empty transport list reaches this error.
                    viewState.showError(
                        bundle = bundleOf(
                            "error_message" to context.getString(R.string.settings_auto_payment_transport_not_found)
                        )
                    )
                }
            }
        }

        // Tracked on every first attach, whatever the load result.
        trackScreenShown()
    }
}
