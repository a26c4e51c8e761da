/*
 * Shows a bottom sheet in the auto-payment test branch. Once shown, it forces itself to full
 * height. Its OK button sends an analytics event, opens the web payment screen with the payment
 * data from its arguments, then dismisses the sheet. createArgs builds the bundle that
 * openPaymentScreen reads back.
 */
package ru.syredex.android.prepay.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.error.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.DialogBottomFakeAutoPaymentBinding
import app.inject.orThrow
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.PaymentFragment
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class FakeAutoPaymentBottomDialog : BaseBottomSheetFragment<DialogBottomFakeAutoPaymentBinding>() {

  private fun handleOkClick(v: View) = run {
    App.appComponent.analyticsTracker().sendEvent(R.string.event_prepay_auto_payment_modal_ok_click)
    openPaymentScreen()
    dismiss()
  }

  private fun expandSheet() {
    // The bound view's parent is the sheet container; if there is none nothing happens, otherwise
    // BottomSheetBehavior.from requires that container to carry the behavior.
    val bottomSheet: View? = view?.parent as? View
    bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
  }

  private fun handleShow(dialogInterface: DialogInterface) {
    expandSheet()
  }

  private fun openPaymentScreen() = run {
    // Payment data is required here, while the UIN info may be null.
    val paymentData = arguments?.getParcelable<PaymentData>("payment_data").orThrow()
    val uinInfo = arguments?.getParcelable<UinInfoNumberData>("extra_uin_info")

    findNavController().navigate(
      R.id.action_fakeAutoPaymentBottomDialog_to_paymentFragment,
      PaymentFragment.createArguments(
        paymentData,
        uinInfo,
        PaymentFragment.PaymentType.PAYMENT_TYPE_WEB
      )
    )
  }

  override fun onViewBound() {
    binding.btnOk.setOnClickListener { handleOkClick(it) }
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
    DialogBottomFakeAutoPaymentBinding.inflate(inflater, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogResizeTheme)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomDialog = super.onCreateDialog(savedInstanceState)
    // Expanding waits for the show event, when the dialog's view hierarchy, including the sheet
    // container, exists.
    bottomDialog.setOnShowListener { handleShow(it) }
    return bottomDialog
  }

  companion object {
    /**
     * Keys must match those read in openPaymentScreen.
     */
    fun createArgs(paymentData: PaymentData, extraUinInfo: UinInfoNumberData?) = bundleOf(
      "payment_data" to paymentData,
      "extra_uin_info" to extraUinInfo
    )
  }
}
