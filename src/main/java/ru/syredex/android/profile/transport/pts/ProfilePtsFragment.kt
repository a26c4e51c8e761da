/*
 * A fragment that shows and edits a vehicle's Pts record as the Moxy view for ProfilePtsPresenter.
 * The presenter pushes state into the screen through the view methods: title, field values, error
 * flags, button text and visibility, toasts and the loading dialog. User input goes the other way.
 * Each text change sends a fresh PtsData snapshot from buildFormData to updateSaveButton, leaving
 * a field sends one to validateData, and the accept button sends one to savePts. The number field
 * types through an in-app keyboard instead of the system one, and a back press hides that keyboard
 * first.
 */
package ru.syredex.android.profile.transport.pts

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import app.base.fragment.BaseFragment
import ptsview.PtsView as ProfilePtsView
import moxy.ktx.moxyPresenter
import keyboard.KeyboardAttacher
import app.inject.EditTextChangeWatcher
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.clearInputFlag
import app.inject.formatDecimal
import app.inject.formatIdentifier
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.setErrorState
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.profile.entities.Pts
import ru.rostaxes.android.R
import app.base2.LoadingDialog
import app.aboutdialog.bindMask

class ProfilePtsFragment : BaseFragment(R.layout.fragment_profile_pts), ProfilePtsView {

    /**
     * The presenter is created lazily, and its arguments are set before it is returned.
     * Bundle.EMPTY stands in when the fragment was created without arguments.
     */
    private val presenter by moxyPresenter {
        App.appComponent()
            .profilePtsPresenter()
            .also { it.arguments = arguments ?: Bundle.EMPTY }
    }

    private lateinit var toolBar: Toolbar
    private lateinit var tilIssueDate: TextInputLayout
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilEngineModel: TextInputLayout
    private lateinit var tilEngineNumber: TextInputLayout
    private lateinit var tilColor: TextInputLayout
    private lateinit var tilEngineVolume: TextInputLayout
    private lateinit var tilGrossWeight: TextInputLayout
    private lateinit var tilUnladenWeight: TextInputLayout
    private lateinit var keyboard: CustomKeyboardView
    private lateinit var btnAccept: Button

    /**
     * Returns true only if the custom keyboard was visible. That back press just hides the
     * keyboard, and the next one is not intercepted.
     */
    override fun shouldInterceptBack(): Boolean {
        val keyboardShown = keyboard.visibility == View.VISIBLE
        if (keyboardShown) {
            keyboard.hide()
        }
        return keyboardShown
    }

    override fun setTitle(titleId: Int) {
        toolBar.title = getString(titleId)
    }

    override fun showToast(messageId: Int) {
        context?.showToastMessage(getString(messageId))
    }

    override fun setAcceptText(titleId: Int) {
        btnAccept.setText(titleId)
    }

    override fun showPts(pts: Pts) {
        tilNumber.setTextWithoutHintAnimation(pts.number)
        tilIssueDate.setTextWithoutHintAnimation(pts.issueDate)
        tilEngineModel.setTextWithoutHintAnimation(pts.engineModel)
        tilEngineNumber.setTextWithoutHintAnimation(pts.engineNumber)
        tilColor.setTextWithoutHintAnimation(pts.color)
        // Only the three numeric fields go through formatDecimal; the other fields take their text
        // as stored.
        tilEngineVolume.setTextWithoutHintAnimation(pts.engineVolume.formatDecimal())
        tilGrossWeight.setTextWithoutHintAnimation(pts.grossWeight.formatDecimal())
        tilUnladenWeight.setTextWithoutHintAnimation(pts.unladenWeight.formatDecimal())
    }

    /**
     * Only five fields can show an error. Engine model, engine number and color have no error
     * state here.
     */
    override fun setFieldErrors(
        numberError: Boolean, issueDateError: Boolean,
        engineVolumeError: Boolean, grossWeightError: Boolean, unladenWeightError: Boolean
    ) {
        tilNumber.setErrorState(numberError)
        tilIssueDate.setErrorState(issueDateError)
        tilEngineVolume.setErrorState(engineVolumeError)
        tilGrossWeight.setErrorState(grossWeightError)
        tilUnladenWeight.setErrorState(unladenWeightError)
    }

    override fun setAcceptVisible(visible: Boolean) {
        btnAccept.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun close() {
        activity?.finish()
    }

    override fun showDialog() {
        // Does nothing if the fragment has no fragment manager, for example when it is not
        // attached.
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showInfoDialog() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun showError(payload: Bundle) {
        // The message is resolved from the payload with the context, so nothing is shown when the
        // fragment is detached.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun View.onViewBound() {
        val view = this
        toolBar = view.findViewById(R.id.app_toolbar)
        toolBar.setNavigationOnClickListener { presenter.closeView() }

        // The keyboard must be bound before the number field is set up, because that setup calls
        // keyboard.setLettersDisable right away.
        keyboard = view.findViewById(R.id.keyboard)
        KeyboardAttacher.attachKeyboard(keyboard, activity)

        tilIssueDate = view.findViewById(R.id.tilIssueDate)
        tilIssueDate.editText?.clearInputFlag()
        tilIssueDate.applyInputMask(DATE_PATTERN)
        setupFieldListeners(tilIssueDate)

        tilNumber = view.findViewById(R.id.tilNumber)
        tilNumber.editText?.clearInputFlag()
        tilNumber.editText?.apply {

            // AllCaps makes typed letters uppercase, so they can match the [А-Я] class in
            // NUMBER_PATTERN.
            filters = arrayOf(InputFilter.AllCaps())
            bindMask(NUMBER_PATTERN)

            // This field sets its own focus listener instead of calling setupFieldListeners. A
            // view holds only one focus listener, and this one must both switch keyboards and
            // validate. Gaining focus hides the system keyboard and loads the keyboard_cyrrilic
            // layout; losing focus hides it and validates the form.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.hideKeyboard()
                    keyboard.setKeyboard(Keyboard(context, R.xml.keyboard_cyrrilic))
                    keyboard.show()

                } else keyboard.hide()

                if (!hasFocus) {
                    presenter.validateData(buildFormData())
                }
            }

            // Returning true consumes the touch, so the EditText's default touch handling does not
            // run. Focus is requested by hand and the custom keyboard is shown again.
            setOnTouchListener { view, _ ->
                if (!view.isFocused) {
                    view.requestFocus()
                }
                keyboard.show()
                true
            }

            // Letters are only allowed while typing the series part of the number
            keyboard.setLettersDisable(text.length !in 2..4)
            // The length is rebuilt from the text before, inserted and after the edit. For
            // example, "77 А" has length 4, so letters stay enabled; "77 АБ" has length 5, so they
            // are disabled. Lengths 0 and 1 also disable letters.
            EditTextChangeWatcher.addTextChangedListener(this) { start, _, text, end ->
                val fullText = start + text + end
                keyboard.setLettersDisable(fullText.length !in 2..4)
            }
        }
        // The number field skips setupFieldListeners, so its save-button watcher is added here
        // separately.
        tilNumber.addTextChangedListener { _, _, _, _ ->
            presenter.updateSaveButton(buildFormData())
        }

        tilEngineModel = view.findViewById(R.id.tilEngineModel)
        tilEngineModel.editText?.clearInputFlag()
        setupFieldListeners(tilEngineModel)

        tilEngineNumber = view.findViewById(R.id.tilEngineNumber)
        tilEngineNumber.editText?.clearInputFlag()
        setupFieldListeners(tilEngineNumber)

        tilColor = view.findViewById(R.id.tilColor)
        tilColor.editText?.clearInputFlag()
        setupFieldListeners(tilColor)

        tilEngineVolume = view.findViewById(R.id.tilEngineVolume)
        tilEngineVolume.editText?.clearInputFlag()
        setupFieldListeners(tilEngineVolume)

        tilGrossWeight = view.findViewById(R.id.tilGrossWeight)
        tilGrossWeight.editText?.clearInputFlag()
        setupFieldListeners(tilGrossWeight)

        tilUnladenWeight = view.findViewById(R.id.tilUnladenWeight)
        tilUnladenWeight.editText?.clearInputFlag()
        setupFieldListeners(tilUnladenWeight)

        btnAccept = view.findViewById(R.id.btnAccept)
        btnAccept.setOnClickListener {
            presenter.savePts(buildFormData())
        }
    }

    /**
     * Every call reads all eight fields, so the presenter always gets the whole form. The three
     * numeric fields become null when they are empty or cannot be parsed as a Double.
     */
    private fun buildFormData(): ProfilePtsPresenter.PtsData {
        // Only the number goes through formatIdentifier before it is sent; the other text fields
        // are passed as typed.
        val profileNumberText = formatIdentifier(tilNumber.getInputText())
        val issueDateText = tilIssueDate.getInputText()
        val engineModelText = tilEngineModel.getInputText()
        val engineNumberText = tilEngineNumber.getInputText()
        val colorText = tilColor.getInputText()
        val volumeText = tilEngineVolume.getInputText().toDoubleOrNull()
        val grossWeightText = tilGrossWeight.getInputText().toDoubleOrNull()
        val unladenWeightText = tilUnladenWeight.getInputText().toDoubleOrNull()

        return ProfilePtsPresenter.PtsData(
            profileNumberText, issueDateText, engineModelText, engineNumberText, colorText,
            volumeText, grossWeightText, unladenWeightText
        )
    }

    /**
     * Any edit refreshes the accept button's state, and validation runs only when focus leaves the
     * field.
     */
    private fun setupFieldListeners(inputLayout: TextInputLayout) {
        inputLayout.addTextChangedListener { _, _, _, _ ->
            presenter.updateSaveButton(buildFormData())
        }
        inputLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                presenter.validateData(buildFormData())
            }
        }
    }

    companion object {

        /**
         * Pairs the mask given to bindMask with a regex for the full value. The regex needs two
         * digits, a space, two characters that are digits or uppercase letters А–Я, a space and
         * six digits. For example, "77 АБ 123456" matches. Ё falls outside the А-Я range.
         */
        private val NUMBER_PATTERN = "00 ХХ 000000" to Regex("^\\d{2} [\\dА-Я]{2} \\d{6}$")

        private const val DATE_PATTERN = "[00].[00].[0000]"

        private const val ARGUMENT_ID = "argument_id"
        private const val ARGUMENT_TRANSPORT_ID = "argument_transport_id"

        /**
         * id may be null; it is stored as is alongside transportId, and this bundle becomes the
         * presenter's arguments when it is created.
         */
        fun newInstance(transportId: Long, id: Long?) = ProfilePtsFragment()
            .apply {
                val bundle = bundleOf(
                    ARGUMENT_ID to id,
                    ARGUMENT_TRANSPORT_ID to transportId
                )
                arguments = bundle
            }
    }
}
