/*
 * Drives the large-sum confirmation dialog: it unpacks the bundle given through setArguments on
 * first view attach, pushes the count title, sum, payer and card to the view, and reports show,
 * accept and cancel events. setArguments must run before the first attach, since the bundle is
 * lateinit. Pay leads to the fake auto-payment dialog when the test flag is set, otherwise to the
 * web payment screen.
 */
package ru.syredex.android.prepay.dialog

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import confirmbigsum.ConfirmBigSumView
import app.inject.formatMoney
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class ConfirmBigSumPaymentPresenter(
  private val context: Context,
  private val analyticsManager: AnalyticsTracker,
) : BasePresenter<ConfirmBigSumView>() {

  private lateinit var arguments: Bundle
  private var paymentData: PaymentData? = null
  private lateinit var cardNumber: String
  private var cardIcon: Int = 0
  private var uinInfo: UinInfoNumberData? = null
  private var isAutoPaymentTest: Boolean = false

  private fun dismissDialog() {
    trackCancel()
    viewState.close()
  }

  private fun readArguments() {
    paymentData = arguments.getParcelable("payment_data")
    cardNumber = arguments.getString("card_number", "")
    // An absent or null icon reads as 0.
    cardIcon = arguments.getInt("card_icon")
    uinInfo = arguments.getParcelable("extra_uin_info")
    isAutoPaymentTest = arguments.getBoolean("extra_is_auto_payment_test")
  }

  private fun showTitleForDebtType() {
    // Anything other than FINE, including a missing paymentData, uses the taxes plural.
    val titleRes = if (paymentData?.type == DebtType.FINE) {
      R.plurals.fines
    } else {
      R.plurals.taxes
    }

    // A null paymentData or null debtIds gives a count of 0.
    val debtCount = paymentData?.debtIds?.count() ?: 0

    viewState.showCountTitle(titleRes, debtCount)
  }

  fun onCloseClicked() = dismissDialog()

  fun onCancelClicked() = dismissDialog()

  fun onPayClicked() {
    // Without payment data the click does nothing and the dialog stays open.
    paymentData?.let {
      analyticsManager.trackPaymentDetails(R.string.event_prepay_large_amount_modal_accept_click, it)
      if (isAutoPaymentTest) {
        analyticsManager.sendEvent(R.string.event_prepay_auto_payment_pay_button_click)
        viewState.openAutoPaymentScreen(it, uinInfo)
      } else {
        viewState.openPaymentScreen(it, uinInfo)
      }
    }
  }

  fun setArguments(stateBundle: Bundle) {
    arguments = stateBundle
  }

  /**
   * Public so the dialog's onCancel can report the same event as the buttons.
   */
  fun trackCancel() {
    paymentData?.let {
      analyticsManager.trackPaymentDetails(R.string.event_prepay_large_amount_modal_cancel_click, it)
    }
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    readArguments()
    showTitleForDebtType()
    // Missing payment data shows an empty sum and payer rather than failing.
    val totalSum = paymentData?.let { it.fullAmount.formatMoney(context) } ?: ""
    viewState.showSum(totalSum)
    val payer = paymentData?.person?.shortName ?: ""
    viewState.showPayer(payer)
    viewState.showCard(cardNumber, cardIcon)
    paymentData?.let {
      analyticsManager.trackPaymentDetails(R.string.event_prepay_large_amount_modal_show, it)
    }
  }
}
