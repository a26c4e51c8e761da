/*
 * Shows a form that collects a SNILS number plus surname, name and patronymic, and hands them to
 * the presenter on the accept button or the keyboard Done action. The presenter then calls back
 * through the view methods to show field errors, loading, help or toasts, or to open the main
 * screen with the added number. The tax-docs flag is stored in the arguments by newInstance. The
 * same Bundle is read by applyTaxDocsVisibility and passed whole to the presenter.
 */
package snils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import app.aboutdialog.AboutDialogFragment
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.EditTextChangeWatcher.Companion.addTextChangedListener
import app.inject.SpaceCollapsingWatcher
import app.inject.applyInputMask
import app.inject.getErrorMessage
import app.inject.hideKeyboardFor
import app.inject.inputText
import app.inject.setLinkSpan
import app.inject.showToastMessage
import app.inject.trimInputText
import app.ui.binding.AddSnilsBinding
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.rostaxes.android.R

class AddSnilsFragment : BaseBindingFragment<AddSnilsBinding>(), AddSnilsView {

    companion object {

        /**
         * The key used here must match the one read in applyTaxDocsVisibility, or the flag
         * silently reads as false.
         */
        fun newInstance(isFromTaxDocs: Boolean) = AddSnilsFragment().also {
            it.arguments = bundleOf(
                    "argument_is_from_tax_docs" to isFromTaxDocs
            )
        }
    }

    /**
     * The presenter is created lazily through moxy and gets the fragment arguments, or an empty
     * Bundle when none were set.
     */
    private val presenter by moxyPresenter {
        App.appComponent.addSnilsPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun View.onViewBound() {
        with(binding) {

            inToolbar.toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            setupSnilsField()

            ivSnilsHelp.setOnClickListener {
                presenter.showHelp()
            }

            btnAccept.setOnClickListener {
                submitForm()
            }

            applyTaxDocsVisibility()

            setupOfferText()
        }
    }

    private fun setupSnilsField() = with(binding) {
        // The mask groups digits as in 123-456-789 01, and inputText later returns the field
        // content that the presenter receives.
        tilSnils.applyInputMask("[000]-[000]-[000] [00]")
        // Any edit in the SNILS field asks the presenter to hide the help.
        tilSnils.editText?.addTextChangedListener { _, _, _, _ ->
            presenter.hideHelp()
        }

        with(llCredentials) {
            listOf(tilSurname, tilName, tilPatronymic)
                .forEach {
                    it.editText?.addTextChangedListener(SpaceCollapsingWatcher())
                }

            // Отправка формы по кнопке Done на клавиатуре
            tilPatronymic.editText?.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
                // Returning true consumes the Done action after submitting, while other action ids
                // return false so the default editor handling still runs.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitForm()
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * The names are trimmed before reading so the map carries the trimmed text.
     */
    private fun submitForm() = with(binding.llCredentials) {
        tilSurname.trimInputText()
        tilName.trimInputText()
        tilPatronymic.trimInputText()

        val snils = binding.tilSnils.inputText
        // Keys are the TextInputLayout view ids, which lets showValidationErrors route each
        // message back to its field by id.
        val credentialsMap = mapOf(
            tilSurname.id to tilSurname.inputText,
            tilName.id to tilName.inputText,
            tilPatronymic.id to tilPatronymic.inputText,
        )

        presenter.submitSnils(snils, credentialsMap)
    }

    private fun applyTaxDocsVisibility() = with(binding) {
        // Missing arguments or a missing key both default to false, so the layout stays as
        // inflated.
        val isFromTaxDocs = arguments?.getBoolean("argument_is_from_tax_docs", false)
            ?: false
        if (isFromTaxDocs) {
            inToolbar.toolbar.visibility = View.GONE
            ivImage.visibility = View.GONE
            tvTitle.visibility = View.GONE
            tvSubtitle.visibility = View.VISIBLE
        }
    }

    private fun setupOfferText() = with(binding) {
        // The skip click is delivered to the parent fragment manager under this request key, so it
        // has an effect only if a listener is registered for that key there.
        inRegistration.skipText.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "request_key_tax_docs",
                bundleOf("request_arg_child_skip_registration_click" to true)
            )
        }

        inRegistration.offerText.setLinkSpan(
            getString(R.string.registration_offer_inn),
            getString(R.string.registration_offer_span)
        ) {
            // If the fragment has no activity, for example after detaching, the link click does
            // nothing.
            activity?.let { activity ->
                startActivity(
                    DocumentActivity.createIntent(
                        activity,
                        getString(R.string.registration_offer_title),
                        DocumentPresenter.Type.OFFER
                    )
                )
            }
        }
    }

    override fun hideKeyboard() {
        context?.let { context ->
            view?.let { view ->
                context.hideKeyboardFor(view)
            }
        }
    }

    override fun clearError() = with(binding) {
        tilSnils.error = null
    }

    override fun setRegistrationVisible(visible: Boolean) = with(binding) {
        inRegistration.container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showPickerDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showSnilsInfoDialog() {
        AboutDialogFragment.newInstance(AboutDialogFragment.HelpType.SNILS)
            .show(parentFragmentManager, null)
    }

    override fun showSnilsError(messageRes: Int) {
        binding.tilSnils.error = getString(messageRes)
    }

    override fun showValidationErrors(validationResult: Map<Int, String>) = with(binding) {
        // Each key is looked up as a view id inside this fragment's view, and ids that match no
        // view are skipped by the safe call.
        validationResult.forEach { (key, value) ->
            view?.findViewById<TextInputLayout>(key)?.error = value
        }
    }

    override fun showPayloadMessage(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun openMainWithNumber(number: String) {
        context?.let {
            startActivity(
                MainActivity.createIntent(it, "tag_taxes").apply {
                    // The added document number travels as an extra alongside the tab tag.
                    putExtra("extra_added_doc_number", number)
                }
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddSnilsBinding.inflate(inflater, container, false)
}
