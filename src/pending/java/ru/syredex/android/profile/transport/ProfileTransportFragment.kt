/*
 * Edits one transport entry as a passive Moxy view. User input goes to the presenter, and the
 * presenter calls back through the ProfileTransportView overrides to fill fields, switch document
 * sections and navigate. initViews assigns every lateinit view and must run before any callback
 * touches them. The sts, pts, dc and policy frames each hold an add layout and an exists layout;
 * their show methods switch between the two and rebind the frame click to either an add or an open
 * action. The grz field uses an on-screen custom keyboard, shown on focus or touch and hidden on
 * focus loss or by the presenter.
 */
package ru.syredex.android.profile.transport

import android.content.DialogInterface
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.google.android.material.textfield.TextInputLayout

import moxy.ktx.moxyPresenter

import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.GrzTypes
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.ui.widget.ProfileGrzEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.common.ui.widget.keyboard.KeyboardHelper
import ru.syredex.android.common.utils.configureInput
import ru.syredex.android.common.utils.formatNumber
import ru.syredex.android.common.utils.hideSoftKeyboard
import ru.syredex.android.common.utils.payloadMessage
import ru.syredex.android.common.utils.setTextChangeListener
import ru.syredex.android.common.utils.setTextValue
import ru.syredex.android.common.utils.showMessage
import ru.syredex.android.common.utils.textOf
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import app.model.DocumentType2 as AddingType
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import spinner.ToolbarSpinnerAdapter as TransportSpinnerAdapter
import policy.view.PolicyAddingDialog as PolicyAddingFragment

class ProfileTransportFragment : BaseFragment(R.layout.fragment_profile_transport), ProfileTransportView {

    /**
     * Created lazily by moxyPresenter and fed the fragment arguments built in Factory.newInstance;
     * with no arguments it passes Bundle.EMPTY, so initWithArguments never gets null.
     */
    private val presenter by moxyPresenter {
        App.component().profileTransportPresenter().apply { initWithArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * These fields are all assigned in initViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: View
    private lateinit var typeImage: ImageView
    private lateinit var typeTitle: TextView
    private lateinit var grzLayout: TextInputLayout
    private lateinit var customNameLayout: TextInputLayout
    private lateinit var stsFrame: FrameLayout
    private lateinit var ptsFrame: FrameLayout
    private lateinit var dcFrame: FrameLayout
    private lateinit var policyFrame: FrameLayout
    private lateinit var spinner: Spinner
    private lateinit var keyboard: CustomKeyboardView
    private lateinit var acceptButton: Button

    /**
     * Back was clicked
     */
    private fun onBackClicked(v: View?) {
        presenter.onBackPressed()
    }

    /**
     * On focus gain the system soft keyboard is hidden first, so the two keyboards do not overlap.
     * A fresh Keyboard is built from keyboard_grz on every focus gain. On focus loss only the
     * custom keyboard is hidden.
     */
    private fun onGrzFocusChanged(grzField: EditText, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity?.run { hideSoftKeyboard(this) }

            // show custom keyboard
            keyboard.keyboard = Keyboard(grzField.context, R.xml.keyboard_grz)
            keyboard.show()
        } else {
            // hide custom keyboard
            keyboard.hide()
        }
    }

    /**
     * Requesting focus here triggers onGrzFocusChanged, which loads and shows the keyboard; show
     * is still called for an already focused field. Returning true consumes the event, so the
     * EditText's own touch handling, including cursor placement, does not run.
     */
    private fun onGrzTouched(view: View, event: MotionEvent): Boolean {
        if (!view.isFocused) {
            view.requestFocus()
        }

        keyboard.show()
        return true
    }

    /**
     * Accept button was clicked
     */
    private fun onAcceptClicked(v: View?) {
        // Both fields are read at click time, as the same pair that onGrzChanged receives.
        presenter.saveTransport(
                grzLayout.textOf,
                customNameLayout.textOf
        )
    }

    private fun onDcAddClicked(v: View?) {
        presenter.addDc()
    }

    private fun onDcOpenClicked(v: View?) {
        presenter.openDc()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delete item only asks the presenter; the actual removal goes through confirmDelete,
        // wired to the dialog's positive button.
        return if (item.itemId == R.id.action_delete) {
            presenter.deleteTransport()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Positive button listener of showDeleteConfirmation; the negative button has a null listener
     * and just dismisses.
     */
    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        presenter.confirmDelete()
    }

    private fun onPolicyAddClicked(v: View?) {
        presenter.addPolicy()
    }

    private fun onPolicyOpenClicked(v: View?) {
        presenter.openPolicy()
    }

    private fun onPtsAddClicked(v: View?) {
        presenter.addPts()
    }

    private fun onPtsOpenClicked(v: View?) {
        presenter.openPts()
    }

    private fun onStsAddClicked(v: View?) {
        presenter.addSts()
    }

    private fun onStsOpenClicked(v: View?) {
        presenter.openSts()
    }

    /**
     * Like the other open methods, nothing happens if the fragment has no context.
     */
    override fun openGalmelorDocumentById(id: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createIntent(this, AddingType.GALMELOR, id)) }
    }

    override fun setStsRedDotVisible(isShow: Boolean) {
        stsFrame.findViewById<View>(R.id.viewRedDot).isVisible = isShow
    }

    override fun hideLoading() {
        fragmentManager?.run { LoadingDialog.dismiss(this) }
    }

    /**
     * Example: with null, the add layout shows and a frame click calls addPolicy; with a policy,
     * its number shows and a click calls openPolicy. Reassigning the listener each call keeps only
     * one action active.
     */
    override fun showPolicy(policy: Policy?) {
        val addLayout = policyFrame.findViewById<View>(R.id.adlPolicy)
        val existsLayout = policyFrame.findViewById<View>(R.id.llExistsPolicy)
        if (policy == null) {
            addLayout.isVisible = true
            existsLayout.isGone = true
            policyFrame.setOnClickListener(::onPolicyAddClicked)
        } else {
            addLayout.isGone = true
            existsLayout.isVisible = true
            existsLayout.findViewById<TextView>(R.id.tvPolicyNumber).text = policy.number()
            policyFrame.setOnClickListener(::onPolicyOpenClicked)
        }
    }

    /**
     * As an extension on the root view, each findViewById searches the fragment layout. The
     * toolbar title is cleared because the heading comes from either titleLayout or the spinner.
     */
    override fun View.initViews() {
        toolbar = findViewById(R.id.app_toolbar)
        toolbar.title = null
        toolbar.setNavigationOnClickListener(::onBackClicked)
        toolbar.inflateMenu(R.menu.menu_profile_edit)
        toolbar.setOnMenuItemClickListener(::onOptionsItemSelected)

        titleLayout = findViewById(R.id.llTitle)
        typeImage = findViewById(R.id.ivTypeImage)
        typeTitle = findViewById(R.id.tvTypeTitle)

        stsFrame = findViewById(R.id.flSts)
        ptsFrame = findViewById(R.id.flPts)
        dcFrame = findViewById(R.id.flDc)
        policyFrame = findViewById(R.id.flPolicy)

        keyboard = findViewById(R.id.keyboard)
        KeyboardHelper.setup(keyboard, activity)

        // One listener serves both fields; it ignores its four strings and rereads both layouts,
        // so editing either field reports the full pair.
        val changeListener: EditText.(String, String, String, String) -> Unit = { _, _, _, _ ->
            presenter.onGrzChanged(
                    grzLayout.textOf,
                    customNameLayout.textOf
            )
        }

        customNameLayout = findViewById(R.id.tilCustomName)
        customNameLayout.setTextChangeListener(changeListener)
        customNameLayout.editText?.run { configureInput(this) }

        grzLayout = findViewById(R.id.tilGrz)
        grzLayout.setTextChangeListener(changeListener)
        // When the field is a ProfileGrzEditText, it reports detected types to grzTypesDefined;
        // otherwise the as? cast gives null and no listener is set.
        grzLayout.editText?.run { configureInput(this) }
        (grzLayout.editText as? ProfileGrzEditText)
                ?.setListener(presenter::grzTypesDefined)
        // Assigning filters replaces the whole array, so any filter set earlier on this field is
        // dropped and only AllCaps remains.
        grzLayout.editText?.run {
            filters = arrayOf<InputFilter>(InputFilter.AllCaps())
            // The lambda's first parameter is the view that changed focus; the EditText itself is
            // passed separately as the field that loads the keyboard.
            setOnFocusChangeListener { grzField, hasFocus ->
                onGrzFocusChanged(this, grzField, hasFocus)
            }
            setOnTouchListener(::onGrzTouched)
        }

        spinner = findViewById(R.id.spnToolbar)
        spinner.adapter = TransportSpinnerAdapter(this.context)
        // Positions go straight to the presenter. selectSpinnerItem can cause this callback again
        // when the position changes.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onSpinnerItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }

        acceptButton = findViewById(R.id.btnAccept)
        acceptButton.setOnClickListener(::onAcceptClicked)
    }

    /**
     * createDocumentIntent takes the transport id, while the ById methods use createIntent with a
     * document id.
     */
    override fun openStsDocument(transportId: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createDocumentIntent(this, AddingType.STS, transportId)) }
    }

    override fun openPtsDocument(transportId: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createDocumentIntent(this, AddingType.PTS, transportId)) }
    }

    override fun showPts(pts: Pts?) {
        val addLayout = ptsFrame.findViewById<View>(R.id.adlPts)
        val existsLayout = ptsFrame.findViewById<View>(R.id.llExistsPts)
        if (pts == null) {
            addLayout.isVisible = true
            existsLayout.isGone = true
            ptsFrame.setOnClickListener(::onPtsAddClicked)
        } else {
            addLayout.isGone = true
            existsLayout.isVisible = true
            // The pts and sts numbers go through formatNumber, while the dc and policy numbers are
            // shown as returned.
            existsLayout.findViewById<TextView>(R.id.tvPtsNumber).text = formatNumber(pts.number())
            ptsFrame.setOnClickListener(::onPtsOpenClicked)
        }
    }

    override fun setAcceptButtonVisible(isVisible: Boolean) {
        acceptButton.isVisible = isVisible
    }

    /**
     * Always returns true after telling the presenter whether the custom keyboard is currently
     * visible.
     */
    override fun isBackBlocked(): Boolean {
        presenter.onKeyboardVisibilityChanged(keyboard.visibility == View.VISIBLE)
        return true
    }

    override fun showDc(dc: Dc?) {
        val addLayout = dcFrame.findViewById<View>(R.id.adlDc)
        val existsLayout = dcFrame.findViewById<View>(R.id.llExistsDc)
        if (dc == null) {
            addLayout.isVisible = true
            existsLayout.isGone = true
            dcFrame.setOnClickListener(::onDcAddClicked)
        } else {
            addLayout.isGone = true
            existsLayout.isVisible = true
            existsLayout.findViewById<TextView>(R.id.tvDcNumber).text = dc.number()
            dcFrame.setOnClickListener(::onDcOpenClicked)
        }
    }

    override fun showPolicyAdding(transportId: Long) {
        fragmentManager?.run { PolicyAddingFragment.create(transportId).show(this, null) }
    }

    override fun openStsDocumentById(id: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createIntent(this, AddingType.STS, id)) }
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun hideKeyboard() {
        keyboard.hide()
    }

    /**
     * Hides the spinner in favour of a fixed header. With a null image the image view is hidden
     * and its drawable is left untouched. showToolbarSpinner reverses this.
     */
    override fun showTypeHeader(@DrawableRes image: Int?, @StringRes text: Int) {
        spinner.isGone = true
        titleLayout.isVisible = true
        typeImage.isVisible = image != null
        image?.run { typeImage.setImageResource(this) }
        typeTitle.setText(text)
    }

    override fun showLoading() {
        fragmentManager?.run { LoadingDialog.show(this) }
    }

    /**
     * The transport name is inserted into the message string; the dialog is skipped without a
     * context.
     */
    override fun showDeleteConfirmation(name: String) {
        context?.run { MaterialAlertDialogBuilder(this)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_transport_dialog_message, name))
                .setPositiveButton(R.string.app_yes, this@ProfileTransportFragment::onDeleteConfirmed)
                .setNegativeButton(R.string.app_no, null)
                .create().show() }
    }

    override fun openMainScreen(tag: String) {
        context?.run { startActivity(MainActivity.createIntent(this, tag)) }
    }

    override fun openDcDocument(transportId: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createDocumentIntent(this, AddingType.DC, transportId)) }
    }

    override fun showSts(sts: Sts?) {
        val addLayout = stsFrame.findViewById<View>(R.id.adlSts)
        val existsLayout = stsFrame.findViewById<View>(R.id.llExistsSts)
        if (sts == null) {
            addLayout.isVisible = true
            existsLayout.isGone = true
            stsFrame.setOnClickListener(::onStsAddClicked)
        } else {
            addLayout.isGone = true
            existsLayout.isVisible = true
            existsLayout.findViewById<TextView>(R.id.tvStsNumber).text = formatNumber(sts.number())
            stsFrame.setOnClickListener(::onStsOpenClicked)
        }
    }

    /**
     * After the type changes, the current text is set again so the field's text watchers run on it
     * once more.
     */
    override fun setGrzType(type: GrzTypes.GrzType) {
        (grzLayout.editText as? ProfileGrzEditText)?.setSelectedType(type)
        grzLayout.editText?.run { setText(text) }
    }

    override fun selectSpinnerItem(position: Int) {
        spinner.setSelection(position)
    }

    /**
     * Fills both fields from the entity; this can fire the change listener and so call
     * onGrzChanged.
     */
    override fun showTransport(transport: Transport) {
        grzLayout.setTextValue(transport.grz)
        customNameLayout.setTextValue(transport.customName)
    }

    /**
     * The message is built from the payload bundle with the current context, and nothing is shown
     * without one.
     */
    override fun showPayloadMessage(payload: Bundle) {
        context?.run { showMessage(this, payloadMessage(payload, this)) }
    }

    override fun openDcDocumentById(id: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createIntent(this, AddingType.DC, id)) }
    }

    override fun openPtsDocumentById(id: Long) {
        context?.run { startActivity(ProfileCommonDocumentActivity.createIntent(this, AddingType.PTS, id)) }
    }

    override fun showToolbarSpinner() {
        spinner.isVisible = true
        titleLayout.isGone = true
    }

    companion object Factory {
        /**
         * The bundle becomes the fragment arguments that the presenter receives through
         * initWithArguments. showAddFensaZa is stored under the argument_show_add_galmelor_dialog
         * key, and debtType may be null.
         */
        fun newInstance(id: Long,
                        debtType: DebtType?,
                        fromUin: Boolean,
                        showAddFensaZa: Boolean): ProfileTransportFragment {
            val fragment = ProfileTransportFragment()
            fragment.arguments = bundleOf(
                    "argument_id" to id,
                    "argument_debt_type" to debtType,
                    "argument_from_uin" to fromUin,
                    "argument_show_add_galmelor_dialog" to showAddFensaZa
            )
            return fragment
        }
    }
}
