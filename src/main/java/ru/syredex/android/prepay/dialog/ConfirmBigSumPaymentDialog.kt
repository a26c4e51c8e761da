/*
 * Shows a bottom sheet that asks the user to confirm a large payment. Its presenter, created with
 * this fragment's arguments, fills in the sum, payer, card and debt count through the view methods
 * and decides where the pay button leads. The dialog only binds views, forwards clicks and
 * performs the navigation it is told to. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.syredex.android.prepay.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import confirmbigsum.ConfirmBigSumView
import app.ui.binding.BottomBigSumDialogBinding
import app.inject.getDrawableCompat
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.PaymentFragment
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class ConfirmBigSumPaymentDialog : MvpBottomSheetDialogFragment(), ConfirmBigSumView {

  private var binding: BottomBigSumDialogBinding? = null

  private val presenterDelegate = MoxyKtxDelegate(
    mvpDelegate,
    "${ConfirmBigSumPaymentPresenter::class.java.name}.presenter"
  ) {
    App.appComponent.confirmBigSumPaymentPresenter().apply {
      // Missing arguments become Bundle.EMPTY, so the presenter's lateinit bundle is set before
      // onFirstViewAttach reads it, and every value then takes its default.
      val arguments = this@ConfirmBigSumPaymentDialog.arguments ?: Bundle.EMPTY
      setArguments(arguments)
    }
  }

  private val presenter: ConfirmBigSumPaymentPresenter by presenterDelegate

  /**
   * Throws if a view command arrives before onCreateView or after onDestroyView.
   */
  private fun requireBinding() = binding!!

  private fun handleCancelClick(v: View) {
    presenter.onCancelClicked()
  }

  private fun handleCloseClick(v: View) {
    presenter.onCloseClicked()
  }

  private fun handlePayClick(v: View) {
    presenter.onPayClicked()
  }

  override fun showSum(sum: String) {
    requireBinding().tvSum.text = sum
  }

  override fun openAutoPaymentScreen(paymentData: PaymentData, extraUinInfo: UinInfoNumberData?) {
    findNavController().navigate(
      R.id.action_confirmBigSumDialog_to_fakeAutoPaymentBottomDialog,
      FakeAutoPaymentBottomDialog.createArgs(paymentData, extraUinInfo)
    )
  }

  override fun showCountTitle(titleRes: Int, count: Int) {
    // The count is both the plural selector and the format argument, so 3 picks the form for three
    // and prints 3.
    requireBinding().tvCount.text = resources.getQuantityString(titleRes, count, count)
  }

  override fun showPayer(payer: String) {
    requireBinding().tvPayerValue.text = payer
  }

  override fun openPaymentScreen(paymentData: PaymentData, extraUinInfo: UinInfoNumberData?) {
    findNavController().navigate(
      R.id.action_confirmBigSumDialog_to_paymentFragment,
      PaymentFragment.createArguments(
        paymentData,
        extraUinInfo,
        PaymentFragment.PaymentType.PAYMENT_TYPE_WEB
      )
    )
  }

  override fun close() = dismiss()

  override fun showCard(card: String, cardIcon: Int) {
    requireBinding().tvCardNumber.apply {
      text = card
      // A value of 0 means no icon, and the view then keeps whatever drawables it already had.
      if (cardIcon != 0) {
        val iconId = getDrawableCompat(requireContext(), cardIcon)
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, null, null, null)
      }
    }
  }

  /**
   * A back press or a touch outside cancels the dialog and is tracked here; the buttons track
   * through the presenter's dismissDialog instead.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)

    presenter.trackCancel()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(
      STYLE_NO_TITLE,
      R.style.AppBottomSheetTransparentDialogTheme,
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val binding = BottomBigSumDialogBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onDestroyView() {
    // Cleared before super, so the dialog holds no binding to a destroyed view.
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireBinding().apply {
      // The close icon and the cancel button call different presenter methods, but both end in
      // trackCancel followed by close.
      ivClose.setOnClickListener { handleCancelClick(it) }
      btnCancel.setOnClickListener { handleCloseClick(it) }
      btnConfirm.setOnClickListener { handlePayClick(it) }
    }
  }

  companion object {
    /**
     * Keys must match readArguments in the presenter. A null cardIcon is stored as null, which
     * getInt there reads back as 0, meaning no icon.
     */
    fun createArgs(
      paymentData: PaymentData,
      cardNumber: String,
      cardIcon: Int?,
      extraUinInfo: UinInfoNumberData?,
      isAutoPaymentTest: Boolean,
    ) = bundleOf(
      "payment_data" to paymentData,
      "card_number" to cardNumber,
      "card_icon" to cardIcon,
      "extra_uin_info" to extraUinInfo,
      "extra_is_auto_payment_test" to isAutoPaymentTest,
    )
  }
}
