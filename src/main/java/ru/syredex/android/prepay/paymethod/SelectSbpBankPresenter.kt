/*
 * Lets the user pick a bank for an SBP payment and starts that payment with it. onFirstViewAttach
 * reads the payment data, a save flag and an optional preselected bank from the arguments. With a
 * preselected bank it requests payment at once; otherwise it shows the bank list. A click tracks
 * the bank, shows it, may store it, then requests payment. On success the response's link and ids
 * are copied into the payment data and the view navigates to the bank.
 */
package ru.syredex.android.prepay.paymethod

import app.analytics.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import moxy.InjectViewState
import app.payment.PaymentRequest
import paymentmethods.BankItem
import app.review.AppPreferences
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.rostaxes.android.R
import views.SelectSbpBankView

@InjectViewState
class SelectSbpBankPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val paymentSbpUseCase: PaymentRequest,
    private val preferencesManager: AppPreferences
) : BasePresenter<SelectSbpBankView>() {

    /**
     * setArguments must run before onFirstViewAttach, since reading this lateinit property unset
     * throws.
     */
    private lateinit var arguments: Bundle

    private var sbpPaymentData: SbpPaymentData? = null
    /**
     * Holds the latest successful response; showBankPayment takes the link and ids from it.
     */
    private var paymentSbpResponse: PaymentSbpResponse? = null
    /**
     * An absent "is_save_sbp_bank" key reads as false, so no bank is stored.
     */
    private var isSaveSbpBank: Boolean = false
    /**
     * When non-null, the list is skipped and payment starts with this bank.
     */
    private var selectedBank: Bank? = null

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    override fun onFirstViewAttach() {
        // API 33 and up uses the typed lookup; older versions cast with as?, so a value of another
        // type becomes null rather than throwing.
        sbpPaymentData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arguments.getParcelable("banks", SbpPaymentData::class.java)
            }

            else -> {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("banks") as? SbpPaymentData
            }
        }

        isSaveSbpBank = arguments.getBoolean("is_save_sbp_bank")
        selectedBank = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arguments.getParcelable("selected_bank", Bank::class.java)
            }

            else -> {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("selected_bank") as? Bank
            }
        }

        // Runs only after both fields above are read, because it branches on them.
        restoreSelectedBank()
    }

    fun onBankClick(item: Any, payload: Bundle?) {
        if (item is BankItem) {
            // Clicks on other item types, or with no payment data, do nothing.
            sbpPaymentData?.paymentData?.let { data ->
                analyticsManager.trackSbpBank(
                    paymentType = R.string.event_payment_bank_item_click,
                    paymentData = data,
                    name = item.bank.packageName
                )
                viewState.showBank(item.bank)
                // The bank is stored before the request, so it stays saved even if the request
                // fails.
                saveSelectedBank(item.bank)
                processPayment(data, item.bank)
            }
        }
    }

    private fun processPayment(data: PaymentData, bank: Bank) {
        // The bank chooser has no loading / content / error states (it is no BaseView), so the
        // request leaves them off.
        launchSingleWith(paymentSbpUseCase, data) {
            onStart(false) { }
            onSuccess(false) {
                // Stored before showBankPayment, which reads it.
                paymentSbpResponse = it
                showBankPayment(bank)
            }
            // A failed request closes the chooser, so the checkout behind it can be used again.
            onError(false) { viewState.close() }
        }
    }

    private fun saveSelectedBank(bank: Bank) {
        if (isSaveSbpBank) {
            // Only the package name is kept, under "pref_save_sbp_bank".
            preferencesManager.putString("pref_save_sbp_bank", bank.packageName)
        }
    }

    private fun showBankList() {
        // Without payment data the chooser closes instead of showing a list.
        sbpPaymentData?.let { paymentData ->
            analyticsManager.trackPaymentDetails(R.string.event_payment_show_bank_list, paymentData.paymentData)
            viewState.showBanks(paymentData.banks.map(::BankItem))
        } ?: viewState.close()
    }

    private fun restoreSelectedBank() {
        when (val bank = selectedBank) {
            null -> showBankList()
            else -> {
                // With no payment data no request is made, but the bank is still shown.
                sbpPaymentData?.paymentData?.let { processPayment(it, bank) }
                viewState.showBank(bank)
            }
        }
    }

    private fun showBankPayment(bank: Bank) {
        // copy keeps the banks and other fields and replaces the three response fields, which are
        // null if no response is stored.
        val paymentData = sbpPaymentData?.copy(
            paymentLink = paymentSbpResponse?.paymentLink,
            paymentId = paymentSbpResponse?.paymentId,
            transactionId = paymentSbpResponse?.transactionId
        )

        // Navigation needs both payment data and a bank package name; otherwise nothing happens
        // and the chooser stays open.
        paymentData
            ?.takeIf { bank.packageName != null }
            ?.let { viewState.navigateToPayment(it, bank) }
    }
}
