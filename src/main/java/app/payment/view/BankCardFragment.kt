/*
 * Shows a saved bank card as an image and the last four digits, and passes toolbar and dialog
 * actions to a Moxy presenter. The presenter drives the screen back through the PaymentView
 * callbacks. Its initial state comes from the arguments bundle that newInstance builds. View
 * access goes through a binding that exists only between onCreateView and onDestroyView. Loading
 * is shown as a dialog in the child fragment manager and removed again in showContent.
 */
package app.payment.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.showToast
import app.ui.binding.ProfileBankCardFragmentBinding
import dialogs.AlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class BankCardFragment : BaseFragment(R.layout.fragment_profile_bank_card), PaymentView {

    /**
     * moxyPresenter builds the presenter once and keeps it across recreation. The factory hands it
     * the fragment arguments, or an empty bundle when none were set, so a fragment created without
     * newInstance still starts.
     */
    private val presenter: ProfileBankCardPresenter by moxyPresenter {
        val presenter = App.appComponent().profileBankCardPresenter()
        presenter.restoreState(arguments ?: Bundle.EMPTY)
        presenter
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws if a presenter
     * callback such as showCard arrives outside that window.
     */
    private var _binding: ProfileBankCardFragmentBinding? = null
    private val binding: ProfileBankCardFragmentBinding
        get() = _binding!!

    companion object {
        /**
         * A null card is still stored under "bank_card", and the presenter receives this bundle
         * through restoreState.
         */
        fun newInstance(card: PaymentRecurringInfoResponse.BankCard?): BankCardFragment {
            return BankCardFragment().apply {
                arguments = bundleOf("bank_card" to card)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ProfileBankCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupToolbar() {
        binding.toolbar.toolbar.apply {
            title = getString(R.string.profile_bank_card_title)
            setNavigationOnClickListener(::onNavigationClick)
            inflateMenu(R.menu.menu_profile_edit)
            setOnMenuItemClickListener(::onMenuItemClick)
        }
    }

    private fun onNavigationClick(view: View?) {
        presenter.hideLoading()
    }

    private fun onMenuItemClick(item: MenuItem?): Boolean {
        presenter.showDefaultError()
        return true
    }

    /**
     * Only the delete dialog's positive button reaches here. The negative button has a null
     * listener, so cancelling just closes the dialog.
     */
    private fun onDeleteConfirmed(dialog: DialogInterface?, which: Int) {
        presenter.deleteCard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super releases the destroyed view hierarchy while the
        // fragment lives on.
        _binding = null
    }

    /**
     * Runs once the view is bound, so binding is already non-null for setupToolbar.
     */
    override fun View.onViewBound() {
        setupToolbar()
    }

    override fun showToast(resId: Int) {
        requireContext().showToast(resId)
    }

    override fun showSupportDialog(message: String) {
        SupportDialogFragment.newInstance(message)
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun showDeleteDialog() {
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.prepay_delete_card_title)
            .setMessage(getString(R.string.prepay_delete_card_text))
            .setPositiveButton(R.string.app_ok, ::onDeleteConfirmed)
            .setNegativeButton(R.string.app_cancel, null)
            .create()
            .show()
    }

    override fun exit() {
        requireActivity().onBackPressed()
    }

    override fun showLoading() {
        // Paired with showContent, which dismisses the dialog through the same
        // childFragmentManager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showError(payload: Bundle) {
        // The message is resolved once and reused for the dialog text and for the
        // report-to-support button.
        val message = payload.getErrorMessage(requireContext())
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(message)
            .setPositiveButton(R.string.app_ok, ::onErrorOkClicked)
            .setNegativeButton(R.string.report_to_support) { _, _ -> onReportConfirmed(message) }
            .setOnDismissListener(::onErrorDismissed)
            .create()
            .show()
    }

    private fun onErrorOkClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onReportConfirmed(message: String) {
        presenter.showError(message)
    }

    private fun onErrorDismissed(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showCard(number: String, drawable: Int) {
        binding.ivCard.setImageResource(drawable)
        // Only the tail is displayed. For example, "4276 0000 1234 5678" shows "5678", and a
        // string shorter than four characters shows in full.
        binding.tvNumber.text = number.takeLast(4)
    }
}
