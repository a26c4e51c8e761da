/*
 * Collects a name, surname, phone and email in a registration form and hands them to the presenter
 * on submit. The presenter answers through the view callbacks below, which set per-field errors,
 * show dialogs, toasts or a loading dialog, hide the keyboard or finish the activity. Tapping the
 * linked part of the offer text opens a document screen. Every field drops its error text as soon
 * as it is edited.
 */
package taxes.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseBindingFragment
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.setClickableText
import app.inject.showToastMessage
import app.ui.binding.SydavanRegistrationBinding
import moxy.ktx.moxyPresenter
import dialogs.InfoDialog
import dialogs.LinkDialog
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.taxes.sydavan.signin.registration.SydavanRegistrationPresenter
import ru.rostaxes.android.R

class SydavanRegistrationFragment : BaseBindingFragment<SydavanRegistrationBinding>(), RegistrationView {

    /**
     * Supplied by moxyPresenter from the app component; the view callbacks in this class are how
     * it reports back to the form.
     */
    private val presenter: SydavanRegistrationPresenter by moxyPresenter { App.appComponent().sydavanRegistrationPresenter() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SydavanRegistrationBinding {
        return SydavanRegistrationBinding.inflate(inflater, container, false)
    }

    override fun View.onViewBound() {
        binding.tvOffer.setClickableText(
            getString(R.string.sydavan_registration_agreement),
            getString(R.string.sydavan_registration_agreement_link),
        ) {
            // Skipped when the fragment has no activity, since the intent needs it as a context.
            activity?.let {
                startActivity(
                    DocumentActivity.createIntent(
                        it,
                        getString(R.string.registration_offer_title),
                        DocumentPresenter.Type.OFFER,
                    )
                )
            }
        }

        binding.submitButton.setOnClickListener { onSubmitClick() }

        setInputListeners()
    }

    /**
     * On any text change, each field's error is overwritten with an empty string, so a message set
     * by a showXError call lasts only until the user edits that field.
     */
    private fun setInputListeners() {
        binding.tilName.addTextChangedListener { _, _, _, _ ->
            binding.tilName.error = ""
        }
        binding.tilSurname.addTextChangedListener { _, _, _, _ ->
            binding.tilSurname.error = ""
        }
        binding.tilPhone.apply {
            addTextChangedListener { _, _, _, _ ->
                binding.tilPhone.error = ""
            }
            // Formats the phone field as the user types; on submit, getInputText reads the text
            // from this masked field.
            applyInputMask("+7 ([000]) [000] [00] [00]")
        }
        binding.tilEmail.addTextChangedListener { _, _, _, _ ->
            binding.tilEmail.error = ""
        }
    }

    /**
     * Null or blank values are skipped, leaving the field's current text; for example, a phone of
     * "  " keeps whatever the phone field already holds.
     */
    override fun restoreFields(name: String?, surname: String?, phone: String?, email: String?) {
        name?.takeIf { it.isNotBlank() }?.let { binding.tilName.editText?.setText(it) }
        surname?.takeIf { it.isNotBlank() }?.let { binding.tilSurname.editText?.setText(it) }
        phone?.takeIf { it.isNotBlank() }?.let { binding.tilPhone.editText?.setText(it) }
        email?.takeIf { it.isNotBlank() }?.let { binding.tilEmail.editText?.setText(it) }
    }

    /**
     * Passes the four field texts in the order presenter.submit expects: name, surname, phone,
     * email; checking them is left to the presenter.
     */
    private fun onSubmitClick() {
        presenter.submit(
            binding.tilName.getInputText(),
            binding.tilSurname.getInputText(),
            binding.tilPhone.getInputText(),
            binding.tilEmail.getInputText(),
        )
    }

    override fun showNameError(error: String) {
        binding.tilName.error = error
    }

    override fun showSurnameError(error: String) {
        binding.tilSurname.error = error
    }

    override fun showPhoneError(error: String) {
        binding.tilPhone.error = error
    }

    override fun showEmailError(error: String) {
        binding.tilEmail.error = error
    }

    override fun showAgreementDialog(link: String) {
        LinkDialog.newInstance(link).show(parentFragmentManager, null)
    }

    override fun showInfoDialog() {
        InfoDialog().show(parentFragmentManager, null)
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun showToast(error: String) {
        context?.showToastMessage(error)
    }

    /**
     * Resets all four fields at once, unlike the per-field resets done while typing.
     */
    override fun clearErrors() {
        binding.tilName.error = ""
        binding.tilSurname.error = ""
        binding.tilPhone.error = ""
        binding.tilEmail.error = ""
    }

    override fun closeScreen() {
        activity?.finish()
    }

    /**
     * Show and dismiss both go through parentFragmentManager, so each true call should be matched
     * by a false one on the same manager.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            LoadingDialog.show(parentFragmentManager)
        } else {
            LoadingDialog.dismiss(parentFragmentManager)
        }
    }
}
