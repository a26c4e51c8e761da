/*
 * Shows a screen where a number is typed into innLayout and submitted to AddInnPresenter, which
 * drives the screen back through the AddInnView callbacks implemented here. The accept button and
 * the keyboard Done action both read the same field and call presenter.submitInn. The presenter
 * replies by toggling loading, showing field or toast errors, opening the help dialog or
 * navigating away. Clicks the host must react to are posted as fragment results under
 * "request_key_tax_docs" on the parent fragment manager. The help dialog's passport choice comes
 * back the same way under its own key.
 */
package tax.inn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.EditTextChangeWatcher
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboardFor
import app.inject.setLinkSpan
import app.inject.showToastMessage
import app.ui.binding.FragmentAddInnBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.add.inn.AddInnPresenter
import ru.rostaxes.android.R

class AddInnFragment :
    BaseFragment(R.layout.fragment_add_inn),
    AddInnView {

    private var _binding: FragmentAddInnBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every view callback must
     * arrive while the view exists.
     */
    private val binding: FragmentAddInnBinding get() = _binding!!

    /**
     * A fragment created without arguments hands the presenter an empty bundle instead of null.
     */
    private val presenter: AddInnPresenter by moxyPresenter {
        App
            .component()
            .addInnPresenter()
            .apply { setArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddInnBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // object itself may stay alive.
        _binding = null
        super.onDestroyView()
    }

    override fun View.onViewBound() {
        binding.toolbar.toolbar.setNavigationOnClickListener(this@AddInnFragment::handleBackClick)
        setupInputListeners()
        subscribeToPassportHelp()
        // The help image goes through handleContinueClick to presenter.onHelpClick.
        binding.innHelpImage.setOnClickListener(this@AddInnFragment::handleContinueClick)
        binding.acceptButton.setOnClickListener(this@AddInnFragment::handleCheckInn)
        applyTaxDocsMode()
        setupRegistrationOffer()
    }

    override fun openPassportDocs() {
        // Nothing happens when detached; the current activity is finished after the passport
        // screen starts, so back does not return here.
        val activity = activity ?: return
        startActivity(AddTaxDocsActivity.createIntent(activity, type = TaxDocType.PASSPORT))
        activity.finish()
    }

    override fun showHelpDialog() {
        // Shown without arguments, so the dialog keeps its passport search row visible. It is
        // added to parentFragmentManager, the same manager subscribeToPassportHelp listens on.
        HelpInnDialog().show(parentFragmentManager, null)
    }

    override fun clearInnError() {
        binding.innLayout.error = null
    }

    override fun showError(payload: Bundle) {
        // A null context means the fragment is detached and the message is dropped.
        val context = context ?: return
        context.showToastMessage(payload.getErrorMessage(context))
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showInnError(@StringRes message: Int) {
        binding.innLayout.error = getString(message)
    }

    override fun hideKeyboard() {
        val context = context ?: return
        view?.let { context.hideKeyboardFor(it) }
    }

    override fun requestOpenPassportHelp() {
        // onAcceptClick and handleSkipRegistrationClick post to the same key with other flags, so
        // the receiver tells the three apart by which boolean is present.
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_help_open_passport" to true)
        )
    }

    override fun onAcceptClick() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_accept_click" to true)
        )
    }

    override fun openTaxesWithAddedDoc(number: String) {
        val context = context ?: return
        // The entered number travels as "extra_added_doc_number" alongside the "tag_taxes" tag.
        val intent = MainActivity
            .createIntent(context, "tag_taxes")
            .putExtra("extra_added_doc_number", number)
        startActivity(intent)
    }

    override fun setRegistrationVisible(isVisible: Boolean) {
        binding.taxRegistration.container.isVisible = isVisible
    }

    private fun setupInputListeners() {
        binding.innLayout.editText?.apply {
            with(EditTextChangeWatcher) {
                // Fires on every text change, so onInnFocused runs on each keystroke and not only
                // when focus arrives.
                addTextChangedListener { _, _, _, _ ->
                    presenter.onInnFocused()
                }
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.submitInn(binding.innLayout.getInputText())
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    private fun subscribeToPassportHelp() {
        // Bound to this fragment's lifecycle, so results arrive only while it is started and the
        // listener is dropped when it is destroyed. Key and bundle reach the presenter unchanged.
        parentFragmentManager.setFragmentResultListener(
            HelpInnDialog.KEY_REQUEST_HELP_OPEN_PASSPORT,
            this,
        ) { key, result -> presenter.onFragmentResult(key, result) }
    }

    // Opened inside the tax documents flow: the host screen supplies toolbar and header
    private fun applyTaxDocsMode() {
        // Example: newInstance(true) hides toolbar, image and title and shows the subtitle. A
        // false or missing argument leaves the layout as inflated.
        if (arguments?.getBoolean(TAG_ARGUMENT_IS_FROM_TAX_DOCS) == true) {
            binding.toolbar.toolbar.isVisible = false
            binding.image.isVisible = false
            binding.titleText.isVisible = false
            binding.subtitleText.isVisible = true
        }
    }

    private fun setupRegistrationOffer() {
        binding.taxRegistration.skipText.setOnClickListener(this::handleSkipRegistrationClick)
        binding.taxRegistration.offerText.setLinkSpan(
            getString(R.string.registration_offer_inn),
            getString(R.string.registration_offer_span)
        ) {
            // The link opens the offer document and is ignored when the fragment is detached.
            activity?.let { activity ->
                val intent = DocumentActivity.createIntent(
                    activity,
                    getString(R.string.registration_offer_title),
                    DocumentPresenter.Type.OFFER,
                )

                startActivity(intent)
            }
        }
    }

    private fun handleBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun handleContinueClick(view: View) {
        presenter.onHelpClick()
    }

    private fun handleCheckInn(view: View) {
        presenter.submitInn(binding.innLayout.getInputText())
    }

    private fun handleSkipRegistrationClick(view: View) {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_skip_registration_click" to true)
        )
    }

    companion object {

        private const val TAG_ARGUMENT_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"

        /**
         * The only shown way to set the tax-docs flag read by applyTaxDocsMode.
         */
        fun newInstance(isFromTaxDocs: Boolean) = AddInnFragment().apply {
            arguments = bundleOf(TAG_ARGUMENT_IS_FROM_TAX_DOCS to isFromTaxDocs)
        }
    }
}
