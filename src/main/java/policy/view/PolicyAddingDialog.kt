/*
 * Bottom-sheet dialog where the user enters an insurance policy series and number (plus a vehicle
 * when none is preset) and then sees the looked-up policy's status. User actions are forwarded to
 * a Moxy presenter, and the presenter drives the screen back through the PolicyView methods. The
 * sheet has two panes, clInput and clResult, and showInput or showResult swaps between them. Both
 * panes share btnNext and the toolbar, so each of these methods resets their text, colours, icon
 * and click listener. The lateinit views are bound in onViewCreated, so any view method called
 * before that would fail.
 */
package policy.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import app.aboutdialog.AboutDialogFragment
import app.inject.DateUtils
import app.inject.addTextChangedListener
import app.inject.getColorCompat
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.openUrlInBrowserTab
import app.inject.setErrorState
import app.inject.setImageTintRes
import app.ext.setTextColorRes
import app.inject.setTextWithoutHintAnimation
import app.inject.setViewTintRes
import app.inject.showToastMessage
import app.inject.tintDrawableRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.profile.transport.policy.add.PolicyAddingPresenter
import ru.rostaxes.android.R

class PolicyAddingDialog : MvpBottomSheetDialogFragment(), PolicyView {

    /**
     * The factory lambda builds the presenter from the app component and sets its arguments before
     * the presenter is first used.
     */
    private val presenter by moxyPresenter {
        App.appComponent().policyAddingPresenter().apply {
            // A missing arguments bundle is replaced with Bundle.EMPTY, so the presenter always
            // gets a non-null bundle (the dialog's own arguments, handed to the presenter's property).
            arguments = this@PolicyAddingDialog.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Its navigation icon and listener are replaced by showInput (close icon) and showResult (back
     * icon).
     */
    private lateinit var toolbar: Toolbar

    private lateinit var tilTs: TextInputLayout
    private lateinit var tilSeries: TextInputLayout
    private lateinit var tilNumber: TextInputLayout
    /**
     * Shared by both panes: showInput makes it "next", and showResult makes it "buy" or "OK", each
     * with its own listener and colours.
     */
    private lateinit var btnNext: Button

    /**
     * pdLoading and btnNext have opposite visibility: showLoading shows the spinner, and
     * showContent brings the button back.
     */
    private lateinit var pdLoading: ProgressBar
    /**
     * Exactly one of clInput and clResult is visible after showInput or showResult.
     */
    private lateinit var clInput: View
    private lateinit var clResult: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the sheet don't close it; in this class the dialog is
        // closed only by dismiss() in exit().
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_profile_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet opens showing its whole content, «Далее» included, not at its peek height.
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        toolbar = view.findViewById(R.id.app_toolbar)

        clInput = view.findViewById(R.id.clInput)
        clResult = view.findViewById(R.id.clResult)

        // The series and transport fields react to clicks, which the presenter handles instead of
        // relying on free typing.
        tilSeries = view.findViewById<TextInputLayout>(R.id.tilSeries).apply {
            editText?.setOnClickListener(::onSeriesClick)
        }

        tilTs = view.findViewById<TextInputLayout>(R.id.tilTs).apply {
            editText?.setOnClickListener(::onTsClick)
        }

        tilNumber = view.findViewById<TextInputLayout>(R.id.tilNumber).apply {
            editText?.setOnEditorActionListener(::onNumberEditorAction)
            // Android runs the filters in array order, each on the previous one's output. Pasting
            // "12a" is rejected whole by the digit filter. Pasting twelve digits into an empty
            // field passes that filter, and the length filter then keeps only the first 10.
            editText?.filters = arrayOf<InputFilter>(
                DigitsInputFilter(),
                InputFilter.LengthFilter(10) // max number length
            )
            // Reports the full resulting text: unchanged prefix, inserted part and unchanged suffix
            addTextChangedListener { before, _, new, after ->
                presenter.onNumberChanged(before + new + after)
            }
        }

        btnNext = view.findViewById(R.id.btnNext)

        pdLoading = view.findViewById(R.id.pdLoading)

        // The info icon next to the number field reports its clicks through onNumberAboutClick.
        view.findViewById<View>(R.id.ivNumberAbout).apply {
            setOnClickListener(::onNumberAboutClick)
        }
    }

    // Rejects any input that contains a non-digit character
    private class DigitsInputFilter : InputFilter {
        /**
         * Only the inserted range source[start, end) is checked. Returning "" drops the whole
         * insertion, for example typing "7x" adds nothing, not just "7". Returning null accepts
         * the input unchanged.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            for (i in start until end) {
                if (!Character.isDigit(source[i])) return ""
            }
            return null
        }
    }

    private fun onSeriesClick(view: View) {
        presenter.onLinkClicked()
    }

    private fun onTsClick(view: View) {
        presenter.showTransportNames()
    }

    /**
     * Pressing Done on the keyboard submits the same current series and number as tapping the next
     * button. Returning true consumes the action; any other action returns false and keeps the
     * default handling. The event can be null, so it is not used.
     */
    private fun onNumberEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.submitPolicy(
                series = tilSeries.getInputText(),
                number = tilNumber.getInputText()
            )
            true
        } else {
            false
        }
    }

    private fun onNumberAboutClick(view: View) {
        presenter.onBackClicked()
    }

    private fun onBackClick(view: View) {
        presenter.close()
    }

    private fun onNextClick(view: View) {
        presenter.submitPolicy(
            series = tilSeries.getInputText(),
            number = tilNumber.getInputText()
        )
    }

    private fun onBuyClick(view: View) {
        presenter.loadInsuranceLink()
    }

    private fun onOkClick(view: View) {
        presenter.onCancelClicked()
    }

    private fun onCloseClick(view: View) {
        presenter.onInfoClicked()
    }

    /**
     * The chosen series appears in the field as the menu item's title; an item without a title
     * writes an empty string.
     */
    private fun onSeriesMenuItemClick(item: MenuItem): Boolean {
        tilSeries.setTextWithoutHintAnimation(item.title ?: "")
        return true
    }

    /**
     * The item id is the item's index in the list given to showTsPopup, so the presenter gets a
     * position, not a name. For example, with items ["A", "B"], tapping "B" passes 1.
     */
    private fun onTsMenuItemClick(item: MenuItem): Boolean {
        presenter.onTransportSelected(item.itemId)
        return true
    }

    override fun hideTs() {
        tilTs.visibility = View.GONE
    }

    /**
     * Does nothing while the fragment is detached (context is null).
     */
    override fun openInsurances(url: String) {
        context?.let { openUrlInBrowserTab(context = it, url = url) }
    }

    override fun fillTs(grz: String) {
        tilTs.setTextWithoutHintAnimation(grz)
    }

    override fun fillFields(series: String, number: String) {
        tilSeries.setTextWithoutHintAnimation(series)
        tilNumber.setTextWithoutHintAnimation(number)
    }

    /**
     * Reports RESULT_OK with no data to the target fragment, if one is set, before dismissing.
     * Without a target, the dialog just dismisses.
     */
    override fun exit() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    /**
     * Restores the input pane and sets btnNext back to its primary "next" look and submit
     * listener, undoing whatever showResult set.
     */
    override fun showInput() {
        toolbar.setNavigationIcon(R.drawable.ic_app_close)
        toolbar.navigationIcon?.tintDrawableRes(toolbar.context, R.color.base_black)
        toolbar.setNavigationOnClickListener(::onBackClick)

        clInput.visibility = View.VISIBLE
        clResult.visibility = View.GONE

        btnNext.setText(R.string.policy_adding_next)
        btnNext.setTextColorRes(R.color.base_white)
        btnNext.setViewTintRes(R.color.button_main)
        btnNext.setOnClickListener(::onNextClick)
    }

    /**
     * Uses the root view's window token to hide the keyboard, and does nothing when the view is
     * already gone.
     */
    override fun hideKeyboard() {
        view?.let {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Each flag sets its field's error state on its own, so a call can mark one field and clear
     * the other.
     */
    override fun showInputError(seriesError: Boolean, numberError: Boolean) {
        tilSeries.setErrorState(seriesError)
        tilNumber.setErrorState(numberError)
    }

    /**
     * The series choices come from a static menu resource and are anchored under the series edit
     * text. Nothing is shown if the context or edit text is missing.
     */
    override fun showSeriesPopup() {
        context?.let { ctx ->
            tilSeries.editText?.let { anchor ->
                val popup = PopupMenu(ctx, anchor).apply {
                    inflate(R.menu.menu_galmelor_series)
                    setOnMenuItemClickListener(::onSeriesMenuItemClick)
                }

                popup.show()
            }
        }
    }

    /**
     * Switches to the result pane and fills it from the policy. The status checks run in order:
     * pending, then valid, then invalid. A status that matches none of them, or an unlisted case
     * inside the valid or invalid groups, leaves the status icon and texts as they were.
     */
    override fun showResult(policy: Policy) {
        toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        toolbar.navigationIcon?.tintDrawableRes(toolbar.context, R.color.base_black)
        toolbar.setNavigationOnClickListener(::onCloseClick)

        clInput.visibility = View.GONE
        clResult.visibility = View.VISIBLE

        clResult.findViewById<TextView>(R.id.tvPolicyNumber).text = policy.seriesAndNumber

        // A null or empty endDate gives an empty line; otherwise the ISO date is reformatted as
        // day, full month name and year, then put into the string template.
        clResult.findViewById<TextView>(R.id.tvPolicyEndDate).text = policy
            .endDate?.takeIf { it.isNotEmpty() }?.let {
                getString(
                    R.string.profile_sts_galmelor_end_date,
                    DateUtils.formatIsoDate(it, "dd MMMM yyyy")
                )
            } ?: ""

        // The logo is loaded only when a URL is present; with a blank URL, ivPolicyLogo keeps
        // whatever image it already had.
        if (!policy.companyLogoUrl.isBlank()) {
            Picasso.get().load(policy.companyLogoUrl)
                .into(clResult.findViewById<ImageView>(R.id.ivPolicyLogo))
        }

        val ivStatus = clResult.findViewById<ImageView>(R.id.ivStatus)
        val tvStatusTitle = clResult.findViewById<TextView>(R.id.tvStatusTitle)
        val tvStatusSubtitle = clResult.findViewById<TextView>(R.id.tvStatusSubtitle)

        if (policy.status.isPending()) {
            ivStatus.setImageTintRes(R.color.base_black)
            ivStatus.setImageResource(R.drawable.ic_app_clock)
            tvStatusTitle.setText(R.string.policy_editing_status_pending_title)
            tvStatusTitle.setTextColorRes(R.color.base_black)
            tvStatusSubtitle.setText(R.string.policy_editing_status_pending_subtitle)
        } else if (policy.status.isValid()) {
            when (policy.status) {
                Policy.Status.VALID -> {
                    ivStatus.setImageTintRes(R.color.base_green)
                    ivStatus.setImageResource(R.drawable.ic_policy_valid)
                    tvStatusTitle.setTextColorRes(R.color.base_green)
                    tvStatusTitle.setText(R.string.policy_editing_status_valid_title)
                    tvStatusSubtitle.setText(R.string.policy_editing_status_valid_subtitle)
                }

                Policy.Status.VALID_SOON -> {
                    ivStatus.setImageTintRes(R.color.base_green)
                    ivStatus.setImageResource(R.drawable.ic_policy_valid)
                    tvStatusTitle.setTextColorRes(R.color.base_green)
                    tvStatusTitle.setText(R.string.policy_editing_status_valid_title)
                    // A null beginDate fills the template with an empty string instead of a date.
                    tvStatusSubtitle.text = getString(
                        R.string.policy_editing_status_valid_soon_subtitle,
                        policy.beginDate?.let { DateUtils.formatIsoDate(it, "dd MMMM yyyy") } ?: ""
                    )
                }

                Policy.Status.VALID_STATUS_UNKNOWN,
                Policy.Status.VALID_DATE_STATUS_UNKNOWN -> {
                    ivStatus.setImageResource(R.drawable.ic_app_help)
                    ivStatus.setImageTintRes(R.color.base_black)
                    tvStatusTitle.setTextColorRes(R.color.base_black)
                    tvStatusTitle.setText(R.string.policy_editing_status_valid_unknown_title)
                    tvStatusSubtitle.setText(R.string.policy_editing_status_valid_unknown_subtitle)
                }

                else -> { }
            }
        } else if (policy.status.isInvalid()) {
            // The red title colour is resolved through getColorCompat, unlike the other branches,
            // which use setTextColorRes.
            ivStatus.setImageTintRes(R.color.base_red)
            ivStatus.setImageResource(R.drawable.ic_policy_invalid)
            tvStatusTitle.setTextColor(
                getColorCompat(tvStatusTitle.context, R.color.base_red)
            )
            ivStatus.visibility = View.VISIBLE
            tvStatusTitle.visibility = View.VISIBLE
            tvStatusSubtitle.visibility = View.VISIBLE

            when (policy.status) {
                Policy.Status.INVALID_EXPIRED -> {
                    tvStatusTitle.setText(R.string.policy_editing_status_invalid_expired_title)
                    tvStatusSubtitle.text = getString(
                        R.string.policy_editing_status_invalid_expired_subtitle,
                        policy.endDate?.let { DateUtils.formatIsoDate(it, "dd MMMM yyyy") } ?: ""
                    )
                }

                Policy.Status.INVALID_REPEALED -> {
                    tvStatusTitle.setText(R.string.policy_editing_status_invalid_repealed_title)
                    tvStatusSubtitle.setText(R.string.policy_editing_status_invalid_repealed_subtitle)
                }

                Policy.Status.INVALID_NOT_EXIST -> {
                    tvStatusTitle.setText(R.string.policy_editing_status_invalid_not_exist_title)
                    tvStatusSubtitle.setText(R.string.policy_editing_status_invalid_not_exist_subtitle)
                }

                else -> { }
            }
        }

        // The if-expression restyles btnNext as a side effect and then yields the listener. An
        // invalid policy gets the secondary "buy" button, which asks the presenter for the
        // insurance link; every other status gets the primary "OK" button.
        btnNext.setOnClickListener(
            if (policy.status.isInvalid()) {
                btnNext.setText(R.string.policy_adding_buy_policy)

                btnNext.setViewTintRes(R.color.button_secondary)
                btnNext.setTextColorRes(R.color.base_black)
                ::onBuyClick
            } else {
                btnNext.setText(R.string.policy_adding_ok)

                btnNext.setViewTintRes(R.color.button_main)
                btnNext.setTextColorRes(R.color.base_white)
                ::onOkClick
            }
        )
    }

    /**
     * The popup menu is built at runtime, one item per list entry, with id equal to the entry's
     * index (see onTsMenuItemClick). It is anchored under the transport edit text.
     */
    override fun showTsPopup(items: List<String>) {
        context?.let { ctx ->
            tilTs.editText?.let { anchor ->
                val popup = PopupMenu(ctx, anchor).apply {
                    items.forEachIndexed { index, item -> menu.add(0, index, 0, item)}
                    setOnMenuItemClickListener(::onTsMenuItemClick)
                }

                popup.show()
            }
        }
    }

    override fun openAbout() {
        // Does nothing when no fragment manager is available; the help dialog is shown without a
        // tag.
        fragmentManager?.let { AboutDialogFragment.newInstance(AboutDialogFragment.HelpType.GALMELOR).show(it, null) }
    }

    override fun showLoading() {
        pdLoading.visibility = View.VISIBLE
        btnNext.visibility = View.GONE
    }

    /**
     * The error text is built from the payload by getErrorMessage and shown as a toast; nothing
     * happens when the fragment is detached.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            showToastMessage(
                context = it,
                message = getErrorMessage(payload, it)
            )
        }
    }

    /**
     * Takes a string resource id and resolves it before setting the toolbar title.
     */
    override fun setTitle(titleRes: Int) {
        toolbar.setTitle(getString(titleRes))
    }

    override fun showContent() {
        pdLoading.visibility = View.GONE
        btnNext.visibility = View.VISIBLE
    }

    companion object {
        /**
         * The presenter reads the transport id under this key; without it the user picks the
         * transport in the dialog.
         */
        fun create(transportId: Long): PolicyAddingDialog = PolicyAddingDialog().apply {
            // The id is stored as a Long in the fragment arguments, which the presenter delegate
            // passes on to the presenter.
            arguments = bundleOf("argument_transport_id" to transportId)
        }
    }
}
