/*
 * Runs a form screen for adding or editing a vehicle registration record (STS) and its owner: it
 * reads field values, hands them to a Moxy presenter, and applies the presenter's commands back to
 * the views. Setup happens once in onViewBound, which binds every field and routes edits, focus
 * loss and clicks to the presenter. collectStsForm and collectOwnerForm rebuild the full form on
 * each event, so the presenter always sees the current state of every field. The number field uses
 * a custom on-screen keyboard instead of the system one, and that keyboard is closed first when
 * back is pressed. Model and address are picked in child fragments whose results come back through
 * onActivityResult.
 */
package ru.syredex.android.profile.transport.sts

import android.content.Intent
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.google.android.material.textfield.TextInputLayout

import addresssearch.AddressSearchFragment

import app.base.fragment.BaseFragment

import sts.ChooseModelFragment

import app.base2.LoadingDialog

import app.inject.EditTextChangeWatcher
import app.inject.TooltipUtils
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.clearInputFlag
import app.inject.formatDecimal
import app.inject.getErrorMessage
import app.inject.getFontCompat
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.setErrorState
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage

import deeplink.Spotlight
import deeplink.SpotlightTarget

import app.aboutdialog.bindMask

import shapes.SpotlightShape

import keyboard.KeyboardAttacher

import stsview.ProfileStsView

import moxy.ktx.moxyPresenter

import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.profile.entities.TransportOwner
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import ru.rostaxes.android.R

/**
 * [ProfileStsFragment] is responsible for adding and editing STS.
 */
class ProfileStsFragment : BaseFragment(R.layout.fragment_profile_sts), ProfileStsView {

    /**
     * Shared by every instance; holds the number mask and the argument bundle factory.
     */
    companion object {
        /**
         * Pairs the input mask with a regex that needs two digits, a space, two characters that
         * are each a digit or a letter from the escaped range, a space, then six characters that
         * are each a digit or '*'.
         */
        private val numberMask = "00 \u0425\u0425 000000" to Regex("^\\d{2} [\\d\u0410-\u042f]{2} [\\d*]{6}\$")

        /**
         * Only transportId is required; a null id is stored as null in the bundle, and the
         * presenter reads both keys from its arguments.
         */
        fun newInstance(transportId: Long, id: Long?) = ProfileStsFragment().apply {
            arguments = bundleOf("argument_id" to id, "argument_transport_id" to transportId)
        }
    }

    /**
     * Created lazily by Moxy; the fragment's arguments are copied in before first use, or an empty
     * bundle when the fragment was built without arguments.
     */
    private val presenter by moxyPresenter {
        App.appComponent.profileStsPresenter().also {
            it.arguments = arguments ?: Bundle.EMPTY
        }
    }

    private lateinit var toolbar: Toolbar

    private lateinit var numberLayout: TextInputLayout
    private lateinit var issueDateLayout: TextInputLayout
    private lateinit var modelLayout: TextInputLayout
    private lateinit var enginePowerLayout: TextInputLayout
    private lateinit var vinLayout: TextInputLayout
    private lateinit var bodyNumberLayout: TextInputLayout

    private lateinit var surnameLayout: TextInputLayout
    private lateinit var nameLayout: TextInputLayout
    private lateinit var patronymicLayout: TextInputLayout
    private lateinit var addressLayout: TextInputLayout
    private lateinit var clearModelIcon: ImageView

    private lateinit var acceptButton: Button
    private lateinit var keyboard: CustomKeyboardView

    /**
     * Null until showTooltip runs, so dismissTooltip does nothing before then.
     */
    private var tooltip: Spotlight? = null

    /**
     * Binds every view once; each field reports edits to the presenter as a changed-state check
     * and triggers validation when it loses focus.
     */
    override fun View.onViewBound() {
        toolbar = findViewById(R.id.app_toolbar)
        toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)

        keyboard = findViewById(R.id.keyboard)
        // Attaches the custom keyboard to the host activity; the number field shows and hides it
        // in onNumberFocusChanged and onNumberTouch.
        KeyboardAttacher.attachKeyboard(keyboard, activity)

        numberLayout = findViewById(R.id.tilNumber)
        numberLayout.editText?.clearInputFlag()
        // The number field does not use setupFieldListeners, so change tracking is wired here and
        // its own focus handler does the validation.
        numberLayout.addTextChangedListener { _, _, _, _ ->
            presenter.updateChangedState(collectStsForm(), collectOwnerForm())
        }
        numberLayout.editText?.run {
            filters = arrayOf(InputFilter.AllCaps())
            bindMask(numberMask)
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                onNumberFocusChanged(this, v, hasFocus)
            }
            // The touch handler consumes the event, so focus and the custom keyboard are handled
            // by hand in onNumberTouch.
            setOnTouchListener(::onNumberTouch)
            // Letters are only allowed while typing the series part of the number
            keyboard.setLettersDisable(text.length !in 2..4)

            // The letter toggle uses the full resulting text length, not the cursor position: at
            // length 4 letters stay enabled, and once the text reaches 5 characters they are
            // turned off.
            EditTextChangeWatcher.addTextChangedListener(this) { before, _, new, after ->
                val string = before + new + after
                keyboard.setLettersDisable(string.length !in 2..4)
            }
        }

        issueDateLayout = findViewById(R.id.tilIssueDate)
        issueDateLayout.editText?.clearInputFlag()
        // Forces a day.month.year layout, for example 01.02.2020.
        issueDateLayout.applyInputMask("[00].[00].[0000]")
        issueDateLayout.setupFieldListeners()

        modelLayout = findViewById(R.id.tilModel)
        modelLayout.editText?.clearInputFlag()
        modelLayout.editText?.setOnClickListener(::onModelClick)
        // The model text is passed on in full (text before, inserted and after) so the presenter
        // can react to typing in that field.
        modelLayout.addTextChangedListener { before, _, new, after ->
            val newValue = before + new + after
            presenter.onTextChanged(newValue)
        }
        modelLayout.setupFieldListeners()

        enginePowerLayout = findViewById(R.id.tilEnginePower)
        enginePowerLayout.editText?.clearInputFlag()
        enginePowerLayout.setupFieldListeners()

        vinLayout = findViewById(R.id.tilVin)
        vinLayout.editText?.clearInputFlag()
        vinLayout.setupFieldListeners()

        bodyNumberLayout = findViewById(R.id.tilBodyNumber)
        bodyNumberLayout.editText?.clearInputFlag()
        bodyNumberLayout.setupFieldListeners()

        surnameLayout = findViewById(R.id.tilSurname)
        surnameLayout.editText?.clearInputFlag()
        surnameLayout.setupFieldListeners()

        nameLayout = findViewById(R.id.tilName)
        nameLayout.editText?.clearInputFlag()
        nameLayout.setupFieldListeners()

        patronymicLayout = findViewById(R.id.tilPatronymic)
        patronymicLayout.editText?.clearInputFlag()
        patronymicLayout.setupFieldListeners()

        addressLayout = findViewById(R.id.tilAddress)
        addressLayout.typeface = context.getFontCompat(R.font.roboto_regular)
        addressLayout.editText?.setOnClickListener(::onAddressClick)
        addressLayout.setupFieldListeners()

        clearModelIcon = findViewById(R.id.ivClearModel)
        clearModelIcon.setOnClickListener(::onClearModelClick)

        acceptButton = findViewById(R.id.btnAccept)
        acceptButton.setOnClickListener(::onAcceptClick)
    }

    /**
     * Returns true to consume back only while the custom keyboard is shown and hides it; otherwise
     * back goes through the normal handling.
     */
    override fun shouldInterceptBack(): Boolean {
        return if (keyboard.isVisible) {
            keyboard.hide()
            true
        } else {
            false
        }
    }

    override fun setToolbarTitle(@StringRes textRes: Int) {
        toolbar.setTitle(textRes)
    }

    override fun setAcceptText(@StringRes textRes: Int) {
        acceptButton.setText(textRes)
    }

    override fun setClearModelVisible(isVisible: Boolean) {
        clearModelIcon.isVisible = isVisible
    }

    /**
     * Adds the picker on top of this fragment with request code 0 and this fragment as target, so
     * its result arrives in onActivityResult.
     */
    override fun openChooseModel() {
        fragmentManager?.beginTransaction()
            ?.add(R.id.flContainer, ChooseModelFragment().apply { setTargetFragment(this@ProfileStsFragment, 0) })
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Seeds the search with the current address text and uses request code 1, which lets the
     * presenter tell address results from model results.
     */
    override fun openAddressSearch() {
        fragmentManager?.beginTransaction()
            ?.add(
                R.id.flContainer,
                AddressSearchFragment.newInstance(addressLayout.getInputText()).apply { setTargetFragment(this@ProfileStsFragment, 1) }
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    override fun dismissTooltip() {
        tooltip?.dismiss()
    }

    /**
     * Builds the highlight only while attached to an activity; the result is kept in tooltip so
     * dismissTooltip can close it later.
     */
    override fun showTooltip() {
        activity?.let {
            tooltip = Spotlight.Builder(it)
                .setTargets(createTooltip())
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0L)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
                .also(Spotlight::start)
        }
    }

    override fun showAcceptButton(isVisible: Boolean) {
        acceptButton.isVisible = isVisible
    }

    override fun close() {
        activity?.finish()
    }

    override fun showToast(text: String) {
        context?.showToastMessage(text)
    }

    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun hideLoading() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    /**
     * Turns the payload bundle into a message using the current context; nothing is shown if the
     * fragment is detached.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun setErrorStates(
        isNumberError: Boolean,
        isIssueDateError: Boolean,
        isVinError: Boolean,
    ) {
        numberLayout.setErrorState(isNumberError)
        issueDateLayout.setErrorState(isIssueDateError)
        vinLayout.setErrorState(isVinError)
    }

    override fun setAddress(address: String) {
        addressLayout.setTextWithoutHintAnimation(address)
    }

    /**
     * The tag stores "brandId/modelId", which collectStsForm splits back into the two ids; for
     * example brand 12 and model 34 give "12/34".
     */
    override fun setModel(brand: CarBrand, model: CarModel) {
        val name = "${brand.name} ${model.name}"
        modelLayout.setTextWithoutHintAnimation(name)
        modelLayout.tag = "" + brand.id + "/" + model.id
    }

    /**
     * Clearing the tag makes collectStsForm return empty brand and model ids.
     */
    override fun clearModel() {
        modelLayout.setTextWithoutHintAnimation("")
        modelLayout.tag = null
    }

    /**
     * The model text is filled only when both mark and model are present, and the tag is not set
     * here, so ids stay empty until setModel runs. A null owner leaves the owner fields unchanged.
     */
    override fun fillForm(sts: Sts, owner: TransportOwner?) {
        numberLayout.setTextWithoutHintAnimation(sts.number)
        issueDateLayout.setTextWithoutHintAnimation(sts.issueDate)
        if (sts.mark.isNotEmpty() && sts.model.isNotEmpty()) {
            modelLayout.setTextWithoutHintAnimation("${sts.mark} ${sts.model}")
        }
        enginePowerLayout.setTextWithoutHintAnimation(sts.enginePower.formatDecimal())
        vinLayout.setTextWithoutHintAnimation(sts.vin)
        bodyNumberLayout.setTextWithoutHintAnimation(sts.bodyNumber)
        owner?.let {
            surnameLayout.setTextWithoutHintAnimation(it.surname)
            nameLayout.setTextWithoutHintAnimation(it.name)
            patronymicLayout.setTextWithoutHintAnimation(it.patronymic)
            addressLayout.setTextWithoutHintAnimation(it.address)
        }
    }

    /**
     * Forwards both picker results to the presenter, which chooses the handling by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, data)
    }

    private fun onToolbarNavigationClick(v: View) {
        close()
    }

    /**
     * On focus, the system keyboard is hidden and the custom keyboard is loaded with its letter
     * layout and shown; on focus loss it is hidden and the record data is validated.
     */
    private fun onNumberFocusChanged(editText: EditText, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity?.hideKeyboard()
            keyboard.keyboard = Keyboard(editText.context, R.xml.keyboard_cyrrilic)
            keyboard.show()
        } else {
            keyboard.hide()
        }
        if (!hasFocus) presenter.validateStsData(collectStsForm())
    }

    /**
     * Returning true stops the EditText's own touch handling, so focus is requested here before
     * the custom keyboard is shown.
     */
    private fun onNumberTouch(v: View, event: MotionEvent): Boolean {
        if (!v.isFocused) v.requestFocus()
        keyboard.show()
        return true
    }

    private fun onModelClick(v: View) {
        presenter.showSaved()
    }

    private fun onAddressClick(v: View) {
        presenter.showEmptyState()
    }

    private fun onClearModelClick(v: View) {
        presenter.showError()
    }

    private fun onAcceptClick(v: View) {
        presenter.saveSts(collectStsForm(), collectOwnerForm())
    }

    private fun collectOwnerForm(): ProfileStsPresenter.TransportOwnerData {
        val surname = surnameLayout.getInputText()
        val name = nameLayout.getInputText()
        val patronymic = patronymicLayout.getInputText()
        val address = addressLayout.getInputText()

        return ProfileStsPresenter.TransportOwnerData(surname, name, patronymic, address)
    }

    /**
     * Reads every registration field as it is now; called on each change, on focus loss and on
     * accept.
     */
    private fun collectStsForm(): ProfileStsPresenter.StsData {
        // With tag "12/34", markId is "12" and modelId is "34"; a null tag becomes "/", which
        // splits into two empty ids.
        val (markId, modelId) = (modelLayout.tag ?: "/").toString().split("/")
        val number = numberLayout.getInputText()
        val issueDate = issueDateLayout.getInputText()
        val model = modelLayout.getInputText()
        // Empty or non-numeric text such as "abc" gives null instead of throwing.
        val enginePower = enginePowerLayout.getInputText().toDoubleOrNull()
        val vin = vinLayout.getInputText()
        val bodyNumber = bodyNumberLayout.getInputText()
        return ProfileStsPresenter.StsData(number, issueDate, markId, modelId, model, enginePower, vin, bodyNumber)
    }

    /**
     * The highlight shape takes the number field's current size, so the field must already be laid
     * out or the size is zero.
     */
    private fun createTooltip(): SpotlightTarget {
        return SpotlightTarget.Builder()
            .anchorToView(numberLayout)
            .setShape(
                SpotlightShape(
                    height = numberLayout.height.toFloat(),
                    width = numberLayout.width.toFloat(),
                    radius = getResources().getDimensionPixelSize(R.dimen.size_l).toFloat(),
                    duration = 0L
                )
            )
            .setTargetId(1)
            .setOverlay(
                layoutInflater.inflate(R.layout.tooltip_profile_duplicate_number, FrameLayout(requireContext())).apply {
                    // Gives the overlay a click listener that does nothing.
                    setOnClickListener(::onTooltipClick)

                    with(findViewById<BubbleLayout>(R.id.bbTip)) {
                        findViewById<ImageView>(R.id.ivClose).setOnClickListener(::onTooltipCloseClick)
                        findViewById<View>(R.id.btnOk).setOnClickListener(::onTooltipOkClick)

                        // Places the bubble under the number field, offset by the small dimension
                        // resource, with its arrow pointing up at the field.
                        TooltipUtils.alignToAnchor(
                            this,
                            numberLayout,
                            0,
                            this@ProfileStsFragment.resources.getDimensionPixelSize(R.dimen.size_s)
                        )
                        setArrowDirection(ArrowDirection.TOP_CENTER)
                        isVisible = true
                    }
                }
            )
            .build()
    }

    private fun onTooltipClick(v: View) {
        // Clicks on the overlay itself do nothing
    }

    /**
     * Both tooltip buttons lead to the same presenter call.
     */
    private fun onTooltipCloseClick(v: View) {
        presenter.showDialog()
    }

    private fun onTooltipOkClick(v: View) {
        presenter.showDialog()
    }

    /**
     * Shared wiring for the plain fields: any text change re-sends both forms for change tracking,
     * and focus loss triggers validation.
     */
    private fun TextInputLayout.setupFieldListeners() {
        addTextChangedListener { _, _, _, _ ->
            presenter.updateChangedState(collectStsForm(), collectOwnerForm())
        }
        editText?.setOnFocusChangeListener(::onFieldFocusChanged)
    }

    /**
     * Validates only the registration part, even when the field that lost focus is an owner field.
     */
    private fun onFieldFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) presenter.validateStsData(collectStsForm())
    }
}
