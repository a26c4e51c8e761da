/*
 * Binds the transfer-code screen to UserTransferPresenter. The accept button sends the typed code,
 * and the presenter answers through the UserTransferView methods below. Those methods update the
 * offer text, open the offer document, navigate on or flag an error.
 */
package usertransfer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseBindingFragment
import app.ext.slideNavOptions
import app.inject.setClickableSpan
import app.ui.binding.FragmentUserTransferBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.keyboard.KeyboardHelper
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.registration.inner.transfer.UserTransferPresenter
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessFragment
import ru.rostaxes.android.R
import transfer.UserTransferView

/**
 * Registration pager page where an account is taken over from another device by its transfer
 * code. A complete code opens the transfer process screen of the registration graph.
 */
class UserTransferFragment : BaseBindingFragment<FragmentUserTransferBinding>(), UserTransferView {

    /**
     * Created through Moxy's delegate from the app component, so the same presenter outlives
     * recreation of the fragment.
     */
    private val presenter: UserTransferPresenter by moxyPresenter {
        App.appComponent().getUserTransferPresenter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUserTransferBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        with(binding) {
            KeyboardHelper.setup(keyboard, activity)
            btnAccept.setOnClickListener {
                // Sends the raw text together with the field's own completeness flag, leaving the
                // check to the presenter.
                presenter.handleTransferResult(etTransferCode.text.toString(), etTransferCode.isComplete)
            }
            ivUserTransferHelp.setOnClickListener {
                AboutDialog.newInstance(AboutDialog.Type.USER_TRANSFER).show(childFragmentManager, null)
            }
        }
    }

    // UserTransferView
    //--------------------------------------------------

    override fun clearOfferText() {
        binding.tvOffer.text = ""
    }

    override fun setOfferText(text: String, span: String) {
        // The span opens the offer; the presenter answers with its title through setTitle.
        binding.tvOffer.setClickableSpan(text, span) {
            presenter.showTitle()
        }
    }

    override fun showOfferContent() {
        binding.tvOffer.isVisible = true
    }

    override fun setTitle(title: String) {
        // Nothing is shown on this screen: the title is used to open DocumentActivity as an offer
        // document.
        startActivity(DocumentActivity.createIntent(requireContext(), title, DocumentPresenter.Type.OFFER))
    }

    override fun showTransferCode(transferCode: String) {
        // The code travels in the destination's arguments built by createArguments, with slide
        // transitions.
        findNavController().navigate(
            R.id.userTransferProcessFragment,
            UserTransferProcessFragment.createArguments(transferCode),
            slideNavOptions()
        )
    }

    override fun showTransferError() {
        // The error is signalled by animating the field's hint colour.
        binding.etTransferCode.animateHintColor()
    }

    override fun dismiss() {
        // Closes through the activity's back handling; with no activity attached, nothing happens.
        activity?.onBackPressed()
    }
}
