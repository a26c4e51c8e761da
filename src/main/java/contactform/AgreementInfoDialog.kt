package contactform

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.ui.binding.ContactFormSuccessBinding

import ru.syredex.android.common.app.App

class AgreementInfoDialog : BaseBottomSheetFragment<ContactFormSuccessBinding>() {

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
    ContactFormSuccessBinding.inflate(inflater, container, false)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    requireContext().createBottomSheetDialog(view, true)

  private var viewDestroyed = false

  override fun onViewBound() {
    viewDestroyed = false
    // The button only dismisses; the shared work runs in onDismiss.
    binding.btnSuper.setOnClickListener {
      dismiss()
    }
  }

  private fun notifyDismissed() {
    App.appComponent().contactFormNotifier().notifyDismissed()
  }

  override fun onDestroyView() {
    viewDestroyed = true
    super.onDestroyView()
  }

  /**
   * Every user dismissal, by the button or otherwise, notifies the contact form notifier and then
   * triggers a back press on the host activity. Teardown of the view does not.
   */
  override fun onDismiss(dialog: DialogInterface) {
    if (!viewDestroyed) {
      notifyDismissed()
      activity?.onBackPressedDispatcher?.onBackPressed()
    }
    super.onDismiss(dialog)
  }
}
