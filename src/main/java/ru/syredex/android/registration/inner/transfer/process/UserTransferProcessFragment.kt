/*
 * Shows the progress and outcome of a user transfer on one screen and carries out the presenter's
 * view commands. Moxy creates the presenter through App.component() and hands it this fragment's
 * arguments before it starts. After that, the presenter switches the screen between an in-progress
 * state and an error state through showTransferStatus and showTransferError. The fragment sends
 * only one event back to the presenter: a click on the single action button, which calls cancel.
 */
package ru.syredex.android.registration.inner.transfer.process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseBindingFragment
import app.ui.binding.FragmentUserTransferProcessBinding
import app.base2.LoadingDialog
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import app.inject.getErrorMessage
import app.inject.showToastMessage

class UserTransferProcessFragment : BaseBindingFragment<FragmentUserTransferProcessBinding>(), TransferProcessView {

    companion object Factory {

        /**
         * The presenter's checkTransferStatus reads the code back under "argument_code"; a null
         * code is stored as null and read there as an empty string.
         */
        fun createArguments(code: String?): Bundle = bundleOf("argument_code" to code)
    }

    /**
     * The tag names the presenter to Moxy, and the lambda builds it through the app component when
     * Moxy has none stored under that tag.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        UserTransferProcessPresenter::class.java.name + ".presenter"
    ) {
        App.component().userTransferProcessPresenter().apply {
            // This assignment must happen here, because the presenter reads its lateinit arguments
            // in onFirstViewAttach. Bundle.EMPTY keeps the field initialised when the fragment was
            // opened without arguments.
            arguments = this@UserTransferProcessFragment.arguments ?: Bundle.EMPTY
        }
    }
    private val presenter by presenterDelegate

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserTransferProcessBinding {
        return FragmentUserTransferProcessBinding.inflate(inflater, container, false)
    }

    /**
     * In-progress state: the spinner is shown, the error icon is hidden, a null description falls
     * back to the default status text, and the button is labelled cancel.
     */
    override fun showTransferStatus(statusDescription: String?) = with(binding) {
        pbLoading.isVisible = true
        ivError.isVisible = false
        tvStatusDescription.text = statusDescription ?: getString(R.string.registration_user_transfer_def_status)
        btnAction.text = getString(R.string.app_cancel)
    }

    /**
     * Final error state: the spinner is replaced by the error icon, and the button is relabelled
     * back while keeping the same click handler.
     */
    override fun showTransferError(errorText: String) = with(binding) {
        pbLoading.isVisible = false
        ivError.isVisible = true
        tvStatusDescription.text = errorText
        btnAction.text = getString(R.string.app_back)
    }

    override fun close() {
        // This is the only click handler the button gets, so its cancel and back labels both lead
        // to presenter.cancel.
        binding.btnAction.setOnClickListener { presenter.cancel() }
    }

    override fun goBack() {
        findNavController().navigate(
            R.id.mainActivity,
            bundleOf("is_from_registration" to true)
        )
        // Finishing after the navigation takes this activity off the back stack, so the user
        // cannot return to the transfer screen.
        requireActivity().finish()
    }

    override fun resetState() {
        activity?.onBackPressed()
    }

    override fun showLoading() {
        // Called once the transfer reaches FINISHED, so the button stays disabled while the
        // profile sync runs.
        binding.btnAction.isEnabled = false
    }

    fun showAlertDialog() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showError(payload: Bundle) {
        requireContext().showToastMessage(payload.getErrorMessage(requireContext()))
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }
}
