/*
 * Runs the phone-number entry screen: it passes typing, taps and back presses to its presenter and
 * applies the presenter's commands to the views. The field gets a "+7" input mask. On each edit
 * the full text is sent to the presenter, which decides whether the continue button is enabled.
 * The loading state disables both the button and the field and clears the button label, and
 * hideLoading restores all three. Navigation leads either to the confirmation screen, with the
 * number and a timer, or to a document activity that shows the offer.
 */
package ru.syredex.android.carbox.meldetro.phone.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseBindingFragment
import app.ui.binding.PhoneRequestBinding
import app.util.navigateWithBundle as navigate
import moxy.ktx.moxyPresenter
import phonerequest.PhoneRequestView
import ru.syredex.android.carbox.meldetro.phone.confirmation.PhoneConfirmationFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.rostaxes.android.R
import app.inject.EditTextChangeWatcher
import app.inject.applyInputMask
import app.inject.getErrorMessage
import app.inject.setClickableSpan as setClickableLink
import app.inject.showToastMessage

class PhoneRequestFragment : BaseBindingFragment<PhoneRequestBinding>(), PhoneRequestView {

    private val presenter by moxyPresenter { App.component.getPhoneRequestPresenter() }

    /**
     * Returning true consumes the back press, so the presenter decides what happens; it currently
     * calls closeScreen, which finishes the whole activity.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackClick()
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PhoneRequestBinding.inflate(inflater, container, false)

    override fun closeScreen() {
        // When the fragment is detached, activity is null and nothing is closed.
        activity?.finish()
    }

    override fun showLoading() {
        binding.apply {
            progressBar.visibility = View.VISIBLE
            // The label is emptied while the progress bar is visible; hideLoading puts the
            // continue string back.
            btnContinue.text = ""
            btnContinue.isEnabled = false
            tilPhone.isEnabled = false
        }
    }

    override fun showDialog(payload: Bundle) {
        // A detached fragment has no context, so the error message is dropped silently.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun setContinueEnabled(enable: Boolean) {
        binding.btnContinue.isEnabled = enable
    }

    override fun openConfirmation(phone: String, timer: String) {
        navigate(
            R.id.action_phoneRequestFragment_to_phoneConfirmationFragment, PhoneConfirmationFragment.newInstance(phone, timer)
        )
    }

    override fun hideLoading() {
        binding.apply {
            progressBar.visibility = View.GONE
            btnContinue.text = getString(R.string.meldetro_phone_continue)
            btnContinue.isEnabled = true
            tilPhone.isEnabled = true
        }
    }

    override fun openOffer() {
        navigate(
            R.id.action_phoneRequestFragment_to_documentActivity,
            DocumentActivity.createArgs(getString(R.string.meldetro_offer_title), DocumentPresenter.Type.CARBOX_OFFER)
        )
    }

    // The screen's setup runs from the base fragment's hook once the binding is ready.
    override fun onViewReady() = afterViews()

    override fun afterViews() {
        binding.apply {
            // A fully filled mask is 18 characters long ("+7 (" is 4, then 3 digits, ") ", 3
            // digits, "-", 2, "-", 2), which is the exact length the presenter accepts.
            tilPhone.applyInputMask("+7 ([000]) [000]-[00]-[00]")
            tilPhone.editText?.let {
                // The full text is rebuilt from the unchanged prefix, the inserted part and the unchanged suffix
                EditTextChangeWatcher.addTextChangedListener(it) { before, _, new, after ->
                    presenter.onPhoneChanged(before + new + after)
                }
            }
            // Send uses the text the presenter stored on the last change and does not read the
            // field again.
            btnContinue.setOnClickListener { presenter.onSendClick() }
            toolbar.apply {
                // Toolbar navigation goes through the same presenter path as the system back
                // press.
                setNavigationOnClickListener { presenter.onBackClick() }
            }
            // Only the link part of the offer text calls the presenter.
            tvOffer.setClickableLink(
                getString(R.string.meldetro_offer),
                getString(R.string.meldetro_offer_link),
                onClick = { presenter.onOfferClick() }
            )
        }
    }

    companion object
}
