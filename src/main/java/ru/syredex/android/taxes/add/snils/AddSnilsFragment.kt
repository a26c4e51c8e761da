/*
 * Shows a screen for entering a SNILS number and sends it, with any name fields the layout has, to
 * the presenter. The presenter replies through the AddSnilsView callbacks, which set field errors,
 * hide the keyboard, show or dismiss the loading dialog, open the SNILS info dialog, show toasts
 * and toggle the registration block. The Factory stores one boolean under
 * "argument_is_from_tax_docs". That flag reaches the presenter and also decides in
 * hideViewsForTaxDocs whether the header views are hidden. Tapping skip reports back to the parent
 * through a fragment result.
 */
package ru.syredex.android.taxes.add.snils

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.utils.EditTextHelper as TextChangeObserver
import app.inject.applyInputMask as applyMask
import app.inject.getErrorMessage as getPayloadErrorMessage
import app.inject.inputText as getText
import app.inject.hideKeyboard
import app.inject.setLinkSpan as setSpannableLink
import app.inject.showToast
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import snils.AddSnilsView
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.profile.AboutDialog
import ru.rostaxes.android.R

class AddSnilsFragment : BaseFragment(R.layout.fragment_add_snils), AddSnilsView {

    // region Attributes

    private val presenter: AddSnilsPresenter by moxyPresenter {
        // The fragment's arguments go to the presenter as it is created, with Bundle.EMPTY used
        // when there are none, so setArguments is never given null.
        App.appComponent.addSnilsPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * These lateinit views are assigned only in bindViews, so reading any of them before initViews
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var ivImage: View
    private lateinit var tvTitle: View
    private lateinit var tvSubtitle: View
    private lateinit var tilSnils: TextInputLayout
    private lateinit var ivSnilsHelp: ImageView
    private lateinit var btnAccept: AppCompatButton
    private lateinit var tvOffer: AppCompatTextView
    private lateinit var tvSkip: AppCompatTextView
    private lateinit var llRegistration: View

    // endregion Attributes

    // region BaseFragment

    override fun showDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun View.initViews() {
        // This must run first, since every step below reads the lateinit view fields.
        bindViews(this)

        toolbar.setNavigationOnClickListener { onBackClick(it) }

        setupSnilsInput()

        ivSnilsHelp.setOnClickListener { onHelpClick(it) }
        btnAccept.setOnClickListener { onAcceptClick(it) }

        hideViewsForTaxDocs()

        setupOffer()
    }

    // endregion BaseFragment

    // region AddSnilsView

    override fun clearError() {
        tilSnils.error = null
    }

    override fun showSnilsError(errorRes: Int) {
        tilSnils.error = getString(errorRes)
    }

    override fun hideKeyboard() {
        // This acts only while the fragment has both a context and a view; after detach or view
        // destruction the call does nothing.
        context?.let { ctx ->
            view?.let { v ->
                hideKeyboard(ctx, v)
            }
        }
    }

    override fun showPickerDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showSnilsInfoDialog() {
        AboutDialog.newInstance(AboutDialog.Type.SNILS)
            .show(parentFragmentManager, null)
    }

    override fun openMainWithNumber(number: String) {
        context?.let {
            showToast(it, "Snils added! $number")
        }
    }

    override fun showPayloadMessage(payload: Bundle) {
        context?.let {
            showToast(it, getPayloadErrorMessage(payload, it))
        }
    }

    override fun setRegistrationVisible(isShow: Boolean) {
        llRegistration.isVisible = isShow
    }

    /**
     * Each message goes to the field whose layout id is its key. Ids this layout lacks are skipped.
     */
    override fun showValidationErrors(validationResult: Map<Int, String>) {
        // For example, a map of R.id.tilName to a message sets that message on tilName. Fields
        // whose ids are not in the map keep whatever error they already had.
        validationResult.forEach { (fieldId, message) ->
            view?.findViewById<TextInputLayout>(fieldId)?.error = message
        }
    }

    // endregion AddSnilsView

    // region Private methods

    private fun setupSnilsInput() {
        // The pattern inserts the dash and space separators between digit groups as the user
        // types, so getText may return the formatted text rather than bare digits.
        tilSnils.applyMask("[000]-[000]-[000] [00]")
        tilSnils.editText?.apply {
            // Observe text input changes
            TextChangeObserver.addTextChangedListener(this) { _, _, _, _ ->
                presenter.hideHelp()
            }
            // Accept SNILS on the keyboard's Done action
            setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    // The keyboard's Done action submits exactly as the accept button does;
                    // returning true consumes the action, while other actions return false so the
                    // default handling still applies.
                    EditorInfo.IME_ACTION_DONE -> {
                        presenter.submitSnils(tilSnils.getText(), credentialFields())
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * This delegates to the host activity's back handling; it does nothing when the fragment is
     * detached.
     */
    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onHelpClick(view: View) {
        presenter.showHelp()
    }

    private fun onAcceptClick(view: View) {
        presenter.submitSnils(tilSnils.getText(), credentialFields())
    }

    /**
     * The name fields present in the layout, keyed by their layout id, as the presenter validates
     * them.
     */
    private fun credentialFields(): Map<Int, String> =
        listOf(R.id.tilSurname, R.id.tilName, R.id.tilPatronymic)
            .mapNotNull { fieldId -> view?.findViewById<TextInputLayout>(fieldId)?.let { fieldId to it.getText() } }
            .toMap()

    private fun bindViews(rootView: View) = with(rootView) {
        toolbar = findViewById(R.id.app_toolbar)
        ivImage = findViewById(R.id.ivImage)
        tvTitle = findViewById(R.id.tvTitle)
        tvSubtitle = findViewById(R.id.tvSubtitle)
        tilSnils = findViewById(R.id.tilSnils)
        ivSnilsHelp = findViewById(R.id.ivSnilsHelp)
        btnAccept = findViewById(R.id.btnAccept)
        llRegistration = findViewById(R.id.llRegistration)
        tvSkip = findViewById(R.id.tvSkip)
        tvOffer = findViewById(R.id.tvOffer)
    }

    private fun hideViewsForTaxDocs() {
        // A missing Bundle or missing key counts as false, so the header stays visible. Only an
        // explicit true hides the toolbar, image and title and forces the subtitle visible.
        if (arguments?.getBoolean("argument_is_from_tax_docs", false) == true) {
            toolbar.isVisible = false
            ivImage.isVisible = false
            tvTitle.isVisible = false
            tvSubtitle.isVisible = true
        }
    }

    private fun setupOffer() {
        tvSkip.setOnClickListener(::onSkipClick)
        // Only the part of the offer text matching the span string becomes a link; tapping it
        // opens DocumentActivity with the OFFER type and the offer title.
        tvOffer.setSpannableLink(
            text = getString(R.string.registration_offer_inn),
            linkText = getString(R.string.registration_offer_span),
        ) {
            // After detach the activity is null, so a late tap on the link starts nothing.
            activity?.let {
                startActivity(
                    DocumentActivity.createIntent(
                        context = it,
                        title = getString(R.string.registration_offer_title),
                        type = DocumentPresenter.Type.OFFER,
                    ),
                )
            }
        }
    }

    private fun onSkipClick(view: View) {
        // A listener registered on the parent fragment manager under "request_key_tax_docs"
        // receives a bundle whose skip-registration flag is true; with no listener set, the result
        // waits there until one is.
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf(
                "request_arg_child_skip_registration_click" to true,
            ),
        )
    }

    // endregion Private methods

    // region Factory

    companion object Factory {

        /**
         * The key written here must match the one read in hideViewsForTaxDocs, or the tax-docs
         * layout will never be applied.
         */
        fun newInstance(isFromTaxDocs: Boolean) = AddSnilsFragment().apply {
            arguments = bundleOf(
                "argument_is_from_tax_docs" to isFromTaxDocs,
            )
        }
    }

    // endregion Factory
}
