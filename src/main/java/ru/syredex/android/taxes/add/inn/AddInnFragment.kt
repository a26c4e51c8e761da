/*
 * Screen for entering an INN. It binds its views and forwards typing, the IME Done action, the
 * accept button and help clicks to a Moxy presenter, and it carries out the presenter's view
 * callbacks for loading, errors and navigation. It talks to the parent fragment manager through
 * fragment results: it listens on the help dialog's key and posts skip, accept and passport-help
 * events under "request_key_tax_docs". A boolean argument set by newInstance switches to an
 * embedded layout that hides the toolbar, image and title.
 */
package ru.syredex.android.taxes.add.inn

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.google.android.material.textfield.TextInputLayout

import moxy.ktx.moxyPresenter

import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.utils.EditTextHelper
import app.inject.showToastMessage as displayMessage
import app.inject.getErrorMessage as getMessage
import app.inject.hideKeyboard as hideSoftKeyboard
import app.inject.inputText
import app.inject.setLinkSpan
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.add.TaxDocType
import tax.inn.AddInnView
import ru.rostaxes.android.R

class AddInnFragment : BaseFragment(R.layout.fragment_add_inn), AddInnView {

    /**
     * The presenter comes from the app component and gets the fragment's arguments, or an empty
     * bundle when none were set, so it can read the same from-tax-docs flag.
     */
    private val presenter: AddInnPresenter by moxyPresenter {
        App.component.addInnPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    companion object {
        /**
         * The flag is stored under the key that initViews reads later; true gives the embedded
         * layout.
         */
        fun newInstance(isFromTaxDocs: Boolean): AddInnFragment {
            return AddInnFragment().apply {
                arguments = bundleOf("argument_is_from_tax_docs" to isFromTaxDocs)
            }
        }
    }

    private lateinit var toolbar: View
    private lateinit var image: View
    private lateinit var title: View
    private lateinit var subtitle: View
    private lateinit var innLayout: TextInputLayout
    private lateinit var innHelp: View
    private lateinit var acceptButton: AppCompatButton
    private lateinit var registrationLayout: View
    private lateinit var skipView: AppCompatTextView
    private lateinit var offerView: AppCompatTextView

    override fun View.initViews() {
        toolbar = findViewById(R.id.app_toolbar)
        image = findViewById(R.id.ivImage)
        title = findViewById(R.id.tvTitle)
        subtitle = findViewById(R.id.tvSubtitle)
        innLayout = findViewById(R.id.tilInn)
        innHelp = findViewById(R.id.ivInnHelp)
        acceptButton = findViewById(R.id.btnAccept)
        registrationLayout = findViewById(R.id.llRegistration)
        skipView = findViewById(R.id.tvSkip)
        offerView = findViewById(R.id.tvOffer)

        // TextInputLayout.editText can be null, and then no text or IME listeners are attached.
        innLayout.editText?.let {
            // Every change to the text notifies the presenter, not only a change of focus.
            EditTextHelper.addTextChangedListener(it) { _, _, _, _ ->
                presenter.onInnFocused()
            }
            // Only IME_ACTION_DONE submits the current text, as the accept button does; returning
            // false for other actions leaves them to the default handling.
            it.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        presenter.submitInn(innLayout.inputText())
                        true
                    }
                    else -> false
                }
            }
        }

        // Receives the result the help dialog posts when its search area is tapped; with this
        // fragment as lifecycle owner, results are delivered only while it is at least started.
        parentFragmentManager.setFragmentResultListener("request_inn_key_help_open_passport", this@AddInnFragment) { requestKey, bundle ->
            presenter.onFragmentResult(requestKey, bundle)
        }

        innHelp.setOnClickListener {
            presenter.onHelpClick()
        }
        acceptButton.setOnClickListener {
            presenter.submitInn(innLayout.inputText())
        }
        // A missing argument counts as false, so the standalone layout keeps its toolbar, image
        // and title.
        if (arguments?.getBoolean("argument_is_from_tax_docs", false) == true) {
            toolbar.visibility = View.GONE
            image.visibility = View.GONE
            title.visibility = View.GONE
            subtitle.visibility = View.VISIBLE
        }
        // Skip bypasses the presenter and posts straight to the parent's "request_key_tax_docs"
        // listener.
        skipView.setOnClickListener {
            parentFragmentManager.setFragmentResult("request_key_tax_docs", bundleOf(
                "request_arg_child_skip_registration_click" to true
            ))
        }
        val offer = getString(R.string.registration_offer_inn)
        val offerSpan = getString(R.string.registration_offer_span)
        // Only the offerSpan part of the offer text is clickable; the click opens the offer
        // document and is ignored when the fragment has no activity.
        offerView.setLinkSpan(offer, offerSpan) {
            activity?.let {
                val title = getString(R.string.registration_offer_title)
                startActivity(DocumentActivity.createIntent(it, title, DocumentPresenter.Type.OFFER))
            }
        }
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * Starts passport document entry and then finishes the host activity, so going back does not
     * return to this screen.
     */
    override fun openPassportDocs() {
        activity?.let {
            startActivity(
                AddTaxDocsActivity.createIntent(
                    it,
                    type = TaxDocType.PASSPORT
                )
            )
            it.finish()
        }
    }

    /**
     * This call and onAcceptClick post to the same parent key, and the parent tells them apart by
     * the boolean key inside the bundle.
     */
    override fun requestOpenPassportHelp() {
        parentFragmentManager.setFragmentResult("request_key_tax_docs", bundleOf("request_arg_help_open_passport" to true))
    }

    override fun onAcceptClick() {
        parentFragmentManager.setFragmentResult("request_key_tax_docs", bundleOf("request_arg_child_accept_click" to true))
    }

    override fun clearInnError() {
        innLayout.error = null
    }

    override fun hideKeyboard() {
        // Needs both a context and the root view; once the view is destroyed the call does
        // nothing.
        context?.let { view?.let { v -> it.hideSoftKeyboard(v) }}
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showHelpDialog() {
        AddInnHelpDialog().show(parentFragmentManager, null)
    }

    /**
     * Opens the main screen on the "tag_taxes" tab and passes the added document number as an
     * extra; unlike openPassportDocs, it leaves the host activity running.
     */
    override fun openTaxesWithAddedDoc(number: String) {
        context?.let {
            val intent = MainActivity.createIntent(it, "tag_taxes")
            intent.putExtra("extra_added_doc_number", number)
            startActivity(intent)
        }
    }

    /**
     * getMessage turns the payload into text using the context, and displayMessage shows it; with
     * no context attached nothing is shown.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            it.displayMessage(payload.getMessage(it))
        }
    }

    override fun showInnError(errorRes: Int) {
        innLayout.error = getString(errorRes)
    }

    override fun setRegistrationVisible(isShow: Boolean) {
        registrationLayout.isVisible = isShow
    }
}
