/*
 * Shows a contact form with email and phone fields, passing edits and clicks to a Moxy presenter
 * and carrying out the presenter's view commands: prefilling contacts, error styling, save-button
 * state, dialogs, toasts and closing. The presenter is built lazily and reads the fragment
 * arguments once. onViewReady wires the agreement link, save and close clicks, then attaches the
 * input listeners. Error styling goes through one TextInputLayout extension that combines the
 * three colour helpers.
 */
package contactform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.content.res.ColorStateList

import androidx.annotation.StringRes

import app.base.fragment.BaseBindingFragment
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.getColorCompat
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.setClickableSpan
import app.inject.setViewTintRes
import app.inject.showToastMessage
import app.ui.binding.ContactFormBinding

import com.google.android.material.textfield.TextInputLayout

import moxy.ktx.moxyPresenter

import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ContactFormFragment : BaseBindingFragment<ContactFormBinding>(), ContactFormView {

  /**
   * readArguments runs only when Moxy creates the presenter, and missing arguments are read as an
   * empty bundle.
   */
  private val presenter by moxyPresenter {
    App.appComponent().contactFormPresenter().apply {
      readArguments(arguments ?: Bundle.EMPTY)
    }
  }

  private fun errorStrokeColor(isError: Boolean) = ColorStateList.valueOf(
    requireContext().getColorCompat(
      if (isError) R.color.base_red_error else R.color.base_blue
    )
  )

  private fun errorTextColor(isError: Boolean) = ColorStateList.valueOf(
    requireContext().getColorCompat(
      if (isError) R.color.base_red_error else R.color.base_gray
    )
  )

  private fun hintTextColor(isError: Boolean) = ColorStateList.valueOf(
    requireContext().getColorCompat(
      if (isError) R.color.base_red_error else R.color.base_gray
    )
  )

  /**
   * Callers set the message text separately. With isError false, that message is drawn in gray
   * with a blue stroke, so the same slot can show a neutral note instead of an error.
   */
  private fun TextInputLayout.applyErrorState(isError: Boolean) {
    setErrorTextColor(errorTextColor(isError))
    boxStrokeErrorColor = errorStrokeColor(isError)
    setHintTextColor(hintTextColor(isError))
  }

  private fun setInputListeners() {
    // Each edit sends the whole current field text to the presenter, not the changed range.
    binding.tilEmail.addTextChangedListener { _, _, _, _ ->
      presenter.onEmailChanged(text.toString())
    }

    binding.tilPhone.apply {
      addTextChangedListener { _, _, _, _ ->
        presenter.onPhoneChanged(text.toString())
      }
      // The mask fixes the +7 prefix and takes ten digits in groups of 3, 3, 2 and 2.
      applyInputMask("+7 ([000]) [000] [00] [00]")
    }

    // The "Done" key on the phone field hides the keyboard
    binding.tilPhone.editText?.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // Returning true consumes the Done action, so the IME's default handling is skipped. Other
        // actions return false and keep their default behaviour.
        navigateBack()
        true
      } else {
        false
      }
    }
  }

  private fun showAgreementDialog() {
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.contact_form_agreement_explanation_dialog_title)
      .setMessage(R.string.contact_form_agreement_explanation_dialog_message)
      .setPositiveButton(R.string.app_ok) { dialog, _ ->
        dialog.dismiss()
      }
      .create()
      .show()
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
    ContactFormBinding.inflate(inflater, container, false)

  override fun showTaxesHeader() {
    binding.apply {
      image.setImageResource(R.drawable.img_contact_form_taxes)
      titleText.setText(R.string.contact_form_title_taxes)
    }
  }

  /**
   * Null or blank values are skipped, so whatever is already in a field stays. setText fires any
   * change listener already attached.
   */
  override fun fillContacts(email: String?, phone: String?) {
    val safeEmail = email.takeUnless { it.isNullOrBlank() }
    val safePhone = phone.takeUnless { it.isNullOrBlank() }

    safeEmail?.let {
      binding.tilEmail.editText?.setText(it)
    }
    safePhone?.let {
      binding.tilPhone.editText?.setText(it)
    }
  }

  /**
   * Only hides the keyboard; it does not leave the screen.
   */
  fun navigateBack() {
    activity?.hideKeyboard()
  }

  /**
   * The tint follows the enabled flag, so the button's look always matches whether it is
   * clickable.
   */
  override fun setSaveButtonEnableState(isEnabled: Boolean) {
    binding.saveButton.apply {
      this.isEnabled = isEnabled

      setViewTintRes(
        when (isEnabled) {
          true -> R.color.button_main
          else -> R.color.button_disabled
        }
      )
    }
  }

  /**
   * When the user dismisses this dialog, it notifies the contact form notifier and presses back on
   * the host activity.
   */
  override fun showInfoDialog() {
    AgreementInfoDialog().show(parentFragmentManager, null)
  }

  /**
   * The message is always set; the error flag only picks the colours.
   */
  override fun showEmailError(@StringRes messageRes: Int, error: Boolean) {
    binding.tilEmail.apply {
      this.error = getString(messageRes)
      applyErrorState(error)
    }
  }

  override fun showPhoneError(@StringRes messageRes: Int, error: Boolean) {
    binding.tilPhone.apply {
      this.error = getString(messageRes)
      applyErrorState(error)
    }
  }

  override fun closeScreen() {
    activity?.onBackPressedDispatcher?.onBackPressed()
  }

  /**
   * A null or blank error falls back to the generic unknown-error text. No toast is shown if the
   * fragment has no context.
   */
  override fun showError(error: String?) {
    val message = error.takeUnless { it.isNullOrBlank() }
      ?: getString(R.string.error_unknown)
    context?.showToastMessage(message)
  }

  override fun onViewReady() {
    binding.apply {
      tvAgreement.setClickableSpan(
        text = getString(R.string.contact_form_agreement_text),
        link = getString(R.string.contact_form_agreement_link),
        onClick = {
          presenter.onFeedMessagesClick()
          showAgreementDialog()
        }
      )

      // Sends the fields' current text at click time, not values cached from the change listeners.
      saveButton.setOnClickListener {
        presenter.onSaveClick(
          emailInput = tilEmail.getInputText(),
          phoneInput = tilPhone.getInputText()
        )
      }

      closeIcon.setOnClickListener {
        presenter.onCloseClick()
      }
    }

    setInputListeners()
  }
}
