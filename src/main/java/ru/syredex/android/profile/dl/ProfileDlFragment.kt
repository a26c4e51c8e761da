/*
 * Runs the screen for editing a driver's licence record: six text fields, a custom on-screen
 * keyboard, a duplicate-number tooltip and confirm, help and loading dialogs. Views are looked up
 * and wired in onViewBound, and every field listener sends a fresh readForm snapshot to the
 * presenter, which calls back through the ProfileDlView methods to fill fields, mark errors, show
 * dialogs or close the activity. The presenter is created by a factory that hands it this
 * fragment's arguments, such as the id put in by newInstance. The field lateinits are set only in
 * onViewBound, so view callbacks that touch them need that to have run first.
 */
package ru.syredex.android.profile.dl

import app.aboutdialog.AboutDialogFragment
import app.aboutdialog.bindMask
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.base.fragment.BaseFragment
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.google.android.material.textfield.TextInputLayout
import deeplink.Spotlight
import deeplink.SpotlightTarget
import dialogs.AlertDialogBuilder
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.clearInputFlag
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboard
import extensions.placeUnder
import app.inject.setErrorState
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import keyboard.KeyboardAttacher
import app.base2.LoadingDialog
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.rostaxes.android.R
import com.takusemba.spotlight.shape.RoundedRectangle
import views.ProfileDlView

class ProfileDlFragment : BaseFragment(R.layout.fragment_profile_dl), ProfileDlView {

    /**
     * The factory copies the fragment's arguments into the presenter, falling back to Bundle.EMPTY
     * so the presenter never receives null.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        ProfileDlPresenter::class.java.name + ".presenter",
        { App.appComponent().profileDlPresenter().apply { arguments = this@ProfileDlFragment.arguments ?: Bundle.EMPTY } }
    )

    private val presenter by presenterDelegate

    private lateinit var keyboard: CustomKeyboardView

    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilIssueDate: TextInputLayout
    private lateinit var tilExperienceStartDate: TextInputLayout
    private lateinit var tilName: TextInputLayout
    private lateinit var tilSurname: TextInputLayout
    private lateinit var tilPatronymic: TextInputLayout
    private lateinit var rbAccept: View

    private var tooltip: Spotlight? = null

    /**
     * A getter, so each read builds a new target and reads tilNumber's current height and width;
     * the field must already be laid out, or the highlight shape has zero size.
     */
    private val buildTooltip get() = SpotlightTarget.Builder()
        .anchorToView(tilNumber)
        .setShape(
            RoundedRectangle(
                tilNumber.height.toFloat(),
                tilNumber.width.toFloat(),
                resources.getDimensionPixelSize(R.dimen.size_l).toFloat(),
                0L
            )
        )
        .setOverlay(
            layoutInflater.inflate(R.layout.tooltip_profile_duplicate_number, FrameLayout(requireContext()))
                .apply {
                    // The empty listener makes the overlay clickable, so it takes taps that land
                    // outside the bubble's buttons.
                    setOnClickListener {}
                    findViewById<BubbleLayout>(R.id.bbTip).apply {
                        // The close icon and the OK button both go to the same presenter call.
                        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                            presenter.showSaveSuccess()
                        }
                        findViewById<View>(R.id.btnOk).setOnClickListener {
                            presenter.showSaveSuccess()
                        }
                        // The bubble is positioned below tilNumber with a small vertical gap, and
                        // its arrow points up at the field.
                        placeUnder(
                            tilNumber,
                            offsetY = this@ProfileDlFragment.resources.getDimensionPixelSize(R.dimen.size_s)
                        )
                        setArrowDirection(ArrowDirection.TOP_CENTER)
                        visibility = View.VISIBLE
                    }
                }
        )
        .setTargetId(1)
        .build()

    override fun View.onViewBound() {
        findViewById<Toolbar>(R.id.app_toolbar).run {
            title = context.getString(R.string.profile_dl_title_edit)
            setNavigationOnClickListener {
                presenter.onCloseClicked()
            }
            inflateMenu(R.menu.menu_profile_edit)
            // The listener ignores which item was chosen, so any item in the menu triggers the
            // same presenter call.
            setOnMenuItemClickListener {
                presenter.showDlNumber()
                true
            }
        }

        keyboard = findViewById(R.id.keyboard)
        keyboard.apply {
            KeyboardAttacher.attachKeyboard(this, activity)
            setKeyboard(Keyboard(this@onViewBound.context, R.xml.keyboard_cyrrilic))
        }

        tilNumber = findViewById(R.id.tilNumber)
        // The number field sets its own text and focus listeners instead of calling
        // addFieldListeners. A view holds only one focus listener, so this one both switches
        // keyboards and triggers validation when focus is lost.
        tilNumber.apply {
            editText?.clearInputFlag()
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readForm()) }
            editText?.run {
                filters = arrayOf(InputFilter.AllCaps())
                bindMask(NUMBER_PATTERN)
                // The number field is typed on the in-app Cyrillic keyboard instead of the system one
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        activity?.let {
                            it.hideKeyboard()
                        }
                        keyboard.show()
                    } else {
                        keyboard.hide()
                    }
                    if (!hasFocus) {
                        presenter.validateInput(readForm())
                    }
                }
                // Returning true consumes the touch, so the EditText's default touch handling
                // doesn't run. Focus is requested here by hand, and the custom keyboard is
                // reopened if the user had hidden it while the field stayed focused.
                setOnTouchListener { v, _ ->
                    if (!v.isFocused) {
                        v.requestFocus()
                    }
                    if (keyboard.visibility != View.VISIBLE) {
                        keyboard.show()
                    }
                    true
                }
            }
        }
        tilIssueDate = findViewById(R.id.tilIssueDate)
        tilIssueDate.apply {
            editText?.clearInputFlag()
            // Both date fields use the same day.month.year mask, for example 05.03.2019.
            applyInputMask("[00].[00].[0000]")
            addFieldListeners()
        }
        tilExperienceStartDate = findViewById(R.id.tilExperienceStartDate)
        tilExperienceStartDate.apply {
            editText?.clearInputFlag()
            applyInputMask("[00].[00].[0000]")
            addFieldListeners()
        }
        tilName = findViewById(R.id.tilName)
        tilName.apply {
            editText?.clearInputFlag()
            addFieldListeners()
        }
        tilSurname = findViewById(R.id.tilSurname)
        tilSurname.apply {
            editText?.clearInputFlag()
            addFieldListeners()
        }
        tilPatronymic = findViewById(R.id.tilPatronymic)
        tilPatronymic.apply {
            editText?.clearInputFlag()
            addFieldListeners()
        }

        findViewById<View>(R.id.ivDlAbout).setOnClickListener {
            presenter.onDlAboutClicked()
        }

        // Saving sends a full form snapshot, the same one used for change and validation events.
        rbAccept = findViewById(R.id.btnAccept)
        rbAccept.setOnClickListener {
            presenter.saveDl(readForm())
        }
    }

    /**
     * Returns true when the back press is used up by hiding the custom keyboard, and false to let
     * normal back handling run.
     */
    override fun onBackPressed(): Boolean {
        return if (keyboard.visibility == View.VISIBLE) {
            keyboard.hide()
            true
        } else false
    }

    /**
     * Does nothing while the fragment has no fragment manager; hideDialog dismisses through the
     * same manager.
     */
    override fun showInfoDialog() {
        fragmentManager?.let {
            LoadingDialog.show(it)
        }
    }

    override fun showHelpDialog() {
        fragmentManager?.let {
            AboutDialogFragment.newInstance(AboutDialogFragment.HelpType.DL).show(it, null)
        }
    }

    /**
     * The Spotlight is kept in tooltip so dismissTooltip can close it. A second call replaces the
     * stored reference without dismissing the earlier one.
     */
    override fun showTooltip() {
        activity?.let {
            tooltip = Spotlight.Builder(it)
                .setTargetList(arrayListOf(buildTooltip))
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0L)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
                .apply { start() }
        }
    }

    /**
     * The licence string is put into the message. Only the positive button calls back, to delete
     * the licence; the negative button just closes the dialog.
     */
    override fun showConfirmDialog(dl: String) {
        context?.let {
            AlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_dl_dialog_message, dl))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.deleteDl()
                }
                .setNegativeButton(R.string.app_no, null)
                .create().show()
        }
    }

    override fun fillForm(dl: Dl) {
        tilNumber.setTextWithoutHintAnimation(dl.number)
        tilIssueDate.setTextWithoutHintAnimation(dl.issueDate)
        tilExperienceStartDate.setTextWithoutHintAnimation(dl.experienceStartDate)
        tilName.setTextWithoutHintAnimation(dl.name)
        tilSurname.setTextWithoutHintAnimation(dl.surname)
        tilPatronymic.setTextWithoutHintAnimation(dl.patronymic)
    }

    /**
     * Only the number and the two date fields can show errors here; the three name fields have no
     * error state.
     */
    override fun setFieldErrors(dlError: Boolean, issueDateError: Boolean, experienceStartError: Boolean) {
        tilNumber.setErrorState(dlError)
        tilIssueDate.setErrorState(issueDateError)
        tilExperienceStartDate.setErrorState(experienceStartError)
    }

    override fun dismissTooltip() {
        tooltip?.dismiss()
    }

    override fun hideDialog() {
        fragmentManager?.let {
            LoadingDialog.dismiss(it)
        }
    }

    override fun closeScreen() {
        activity?.finish()
    }

    /**
     * Uses the payload only to pull out an error message and show it as a toast. When the fragment
     * has no context, nothing is shown.
     */
    override fun startIntentFromPayload(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun setAcceptVisible(visible: Boolean) {
        rbAccept.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The arguments are passed by position, so this order must match DlData's parameter order.
     * Swapping two lines would send one field's text as another.
     */
    private fun readForm() = ProfileDlPresenter.DlData(
        tilNumber.getInputText(),
        tilIssueDate.getInputText(),
        tilExperienceStartDate.getInputText(),
        tilName.getInputText(),
        tilSurname.getInputText(),
        tilPatronymic.getInputText()
    )

    /**
     * Any edit sends the whole form to onDataChanged, and losing focus asks for validation.
     * Calling this on a view replaces any focus listener it already had.
     */
    private fun TextInputLayout.addFieldListeners() {
        addTextChangedListener { _, _, _, _ ->
            presenter.onDataChanged(readForm())
        }
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                presenter.validateInput(readForm())
            }
        }
    }

    companion object {

        /**
         * Pairs a display mask with a regex for the whole value: two digits, a space, two
         * characters that are digits or from one letter range, a space, then six digits. For
         * example, "12 34 567890" matches, while "12 34 56789" fails because it has only five
         * final digits.
         */
        private val NUMBER_PATTERN = "00 \u0425\u0425 000000" to Regex("^\\d{2} [\\d\u0410-\u042f]{2} \\d{6}$")

        /**
         * The id is stored under "argument_id", and the presenter factory passes this bundle to
         * the presenter.
         */
        fun newInstance(id: Long) = ProfileDlFragment().apply {
            arguments = bundleOf("argument_id" to id)
        }
    }

}
