package ru.syredex.android.carbox.meldetro.phone.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.inject.getErrorMessage
import app.inject.openWebLink
import app.ui.binding.PhoneConfirmationBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * Second step of the fuel-service phone check: the user types the PIN sent by SMS to the number
 * entered on the previous screen, or asks for a new one once the timer runs out.
 */
class PhoneConfirmationFragment : BaseBindingFragment<PhoneConfirmationBinding>(), PhoneConfirmationView {

    private val presenter by moxyPresenter {
        App.component.getPhoneConfirmationPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PhoneConfirmationBinding.bind(inflater.inflate(R.layout.fragment_phone_confirmation, container, false))

    /**
     * Back presses are always passed to the presenter, which closes the screen.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackClick()
        return true
    }

    override fun View.onViewBound() {
        binding.toolbar.setNavigationOnClickListener { presenter.onBackClick() }
        binding.pinView.onPinEntered = { code -> presenter.onConfirmClick(code) }
        binding.btnResend.setOnClickListener {
            binding.pinView.clearValue()
            presenter.onResendClick()
        }
    }

    override fun showPhone(phone: String) {
        binding.tvPhoneHint.text = phone
    }

    /**
     * While a new code cannot be requested yet, the resend button shows the time left as m:ss.
     */
    override fun showTimer(secondsLeft: Long) {
        val title = getString(R.string.button_send)
        binding.btnResend.text = if (secondsLeft > 0) {
            "$title (${secondsLeft / 60}:${(secondsLeft % 60).toString().padStart(2, '0')})"
        } else {
            title
        }
    }

    override fun setResendEnabled(enabled: Boolean) {
        binding.btnResend.isEnabled = enabled
    }

    override fun openProfile(profileUrl: String) {
        context?.openWebLink(profileUrl)
        activity?.finish()
    }

    override fun openOrder(url: String) {
        context?.openWebLink(url)
        activity?.finish()
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.pinView.isEnabled = false
        binding.tvErrorDescription.visibility = View.GONE
    }

    override fun showContent() {
        binding.progressBar.visibility = View.GONE
        binding.pinView.isEnabled = true
    }

    /**
     * The error text shows under the PIN field, which is emptied for a new attempt.
     */
    override fun showError(bundle: Bundle) {
        showContent()
        val context = context ?: return
        binding.tvErrorDescription.text = bundle.getErrorMessage(context)
        binding.tvErrorDescription.visibility = View.VISIBLE
        binding.pinView.clearValue()
    }

    companion object {

        /** The navigation arguments of this screen. */
        fun newInstance(phone: String, timer: String): Bundle = bundleOf(
            PhoneConfirmationPresenter.ARGUMENT_PHONE to phone,
            PhoneConfirmationPresenter.ARGUMENT_TIMER to timer,
        )
    }
}
