/*
 * Renders one tax's details screen as a passive view driven by TaxDetailsPresenter. Taps on the
 * toolbar, pay buttons, lists and cards go to the presenter, which calls back the view methods to
 * fill headers and lists, show dialogs and tooltips, and open other activities. The presenter
 * comes from the app component through a Moxy delegate and is given the fragment arguments that
 * newInstance packs. Results from dialogs opened with request codes 100, 101 and 103 come back
 * through onActivityResult. Two fragment-result keys registered in onCreate are also passed to the
 * presenter.
 */
package ru.syredex.android.taxes.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed3.ContactItemsAdapter
import app.feed3.FeedAdapter
import ru.syredex.android.taxes.details.partialtaxpayinfo.AmountDialog
import app.base.fragment.BaseBindingFragment
import app.ui.binding.TaxDetailsBinding
import dialogs.AlertDialogBuilder
import app.ext.setBackgroundTintRes
import app.ext.setTextColorRes
import deeplink.Spotlight as HighlightOverlay
import app.base2.LoadingDialog
import moxy.ktx.MoxyKtxDelegate
import soltazo.SoltaZoFragment
import app.tax.openStories
import cyridex.CyriDexDialog
import taxstatus.AboutTaxStatusFragment
import com.daasuu.bl.ArrowDirection as AnchorSide
import androidx.transition.AutoTransition as DefaultTransition
import androidx.transition.TransitionManager as TransitionHelper
import app.inject.ErrorHandler
import app.inject.createTooltip
import app.inject.animateVisibility
import app.inject.copyToClipboard
import app.inject.formatAmountFromContext
import app.inject.getColorCompat
import app.inject.getPaymentEventRes
import app.inject.openUrlInBrowserTab
import app.inject.tintDrawableRes
import app.media.bindText as bindWidgetTextAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxBottomSheet
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxDialog
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter
import ru.rostaxes.android.R

class TaxDetailsFragment : BaseBindingFragment<TaxDetailsBinding>(), TaxDetailsView {

    companion object {
        /**
         * Packs the tax id and the two flags under fixed keys; the delegate below passes this
         * bundle to the presenter's restoreState. fromPrepay may be null and is then stored as a
         * null value.
         */
        fun newInstance(taxId: Long, isOpenPartialPayment: Boolean, fromPrepay: Boolean?) =
            TaxDetailsFragment().apply {
                arguments = bundleOf(
                    "tax_id" to taxId,
                    "is_open_partial_payment" to isOpenPartialPayment,
                    "from_prepay" to fromPrepay
                )
            }
    }

    /**
     * The tag is the presenter's class name plus ".presenter". The factory lambda fetches a
     * presenter from the app component and restores it from the current arguments before first
     * use.
     */
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, "${TaxDetailsPresenter::class.java.name}.presenter") {
        App.appComponent.getTaxDetailsPresenter().apply { restoreState(arguments) }
    }

    /**
     * Every presenter access in this class goes through presenterDelegate, so callbacks wired in
     * onViewBound reach the same instance.
     */
    private val presenter: TaxDetailsPresenter by presenterDelegate

    /**
     * Both adapters are created in onViewBound. The show methods call them with ?., so a call that
     * arrives before binding does nothing.
     */
    private var detailsAdapter: FeedAdapter? = null
    private var statusesAdapter: ContactItemsAdapter? = null

    /**
     * Holds the last overlay built by showSbpTooltip so that hideSbpTooltip can dismiss it. Each
     * new showSbpTooltip call replaces it.
     */
    private var sbpTooltip: HighlightOverlay? = null

    /**
     * Does not call super; every result goes straight to the presenter, including results from
     * dialogs that target this fragment with codes 100, 101 and 103.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Lets a host that received a result itself pass it on through the same override.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before any dialog can deliver a result. Both the key and the
        // bundle go to the presenter, which decides what to do with them.
        setFragmentResultListener("request_partial_pay_info_result") { key, args ->
            presenter.onFragmentResult(key, args)
        }
        // The payload is ignored; a successful feedback send only makes the presenter reload its
        // items.
        setFragmentResultListener("request_key_tax_feedback_send_success") { _, _ ->
            presenter.refreshItems()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TaxDetailsBinding.inflate(inflater, container, false)

    /**
     * Runs once the binding exists and connects every interactive view to the presenter. The
     * adapters must exist before the presenter pushes lists into them.
     */
    override fun View.onViewBound() {
        val view = this
        binding.toolbar.apply {
            setNavigationOnClickListener { activity?.onBackPressed() }
            inflateMenu(R.menu.menu_tax_details)
            // Menu clicks reuse onOptionsItemSelected, so the delete item behaves the same whether
            // it is reached from the toolbar or the options menu.
            setOnMenuItemClickListener(::onOptionsItemSelected)
            setTitleTextColor(getColorCompat(context, R.color.text_toolbar))
            navigationIcon?.let { tintDrawableRes(it, context, R.color.base_black) }
            // mutate gives this toolbar its own drawable state, so later changes to its background
            // do not spread to other views using the same drawable resource.
            background.mutate()
        }

        binding.payButtons.apply {
            onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(paymentType: PaymentType, isPartial: Boolean) {
                    presenter.onPaymentTypeSelected(paymentType, isPartial)
                }
            }
        }

        // Vertical feed of detail items; taps go to presenter.onItemClick.
        binding.detailsList.layoutManager = LinearLayoutManager(view.context)
        detailsAdapter = FeedAdapter(presenter::onItemClick)
        binding.detailsList.adapter = detailsAdapter

        // Horizontal, non-reversed strip of status items; taps go to presenter.onStatusClick.
        binding.statusesList.layoutManager = LinearLayoutManager(
            view.context,
            RecyclerView.HORIZONTAL,
            false
        )
        statusesAdapter = ContactItemsAdapter(presenter::onStatusClick)
        binding.statusesList.adapter = statusesAdapter

        binding.backToPrepayButton.setOnClickListener { presenter.onNoticeDismissed() }
        // Tapping the card only asks the presenter to toggle its state. The presenter answers
        // through setLoading, which expands or collapses the card.
        binding.paidByServiceCard.setOnClickListener { presenter.toggleDetailsExpanded() }
    }

    /**
     * Only the delete item is handled here, and it returns true to consume the click. Any other
     * item falls back to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                presenter.onDeleteClick()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Expands or collapses the paid-by-service card. True shows its text and sets the arrow
     * rotation to 0 with the arrow visible. False hides the text, rotates the arrow to 180 and
     * hides it. The delayed transition on the root animates the resulting layout change.
     */
    override fun setLoading(isLoading: Boolean) {
        val root = binding.rootLayout
        val transition = DefaultTransition()
        TransitionHelper.beginDelayedTransition(root, transition)

        binding.paidByServiceText.visibility = if (isLoading) View.VISIBLE else View.GONE

        binding.arrowIcon.rotation = if (isLoading) 0f else 180f

        val arrowIcon = binding.arrowIcon
        arrowIcon.animateVisibility(isVisible = isLoading)
    }

    /**
     * Only toggles the paid-by-service card; its contents are set elsewhere.
     */
    override fun setFavorite(visible: Boolean) {
        binding.paidByServiceCard.isVisible = visible
    }

    /**
     * The string is treated as a URL and opened in a browser tab. Nothing happens if the fragment
     * is detached.
     */
    override fun showTitle(title: String) {
        val context = context ?: return
        context.openUrlInBrowserTab(title)
    }

    override fun showTaxInfo(
        payStatusText: String,
        @ColorRes payStatusColor: Int,
        numberText: String,
        @ColorRes numberColor: Int,
        title: String,
        amount: String
    ) {
        // Each label uses one color for both text and background tint. Alpha 25 out of 255 (about
        // 10%) turns the tinted background into a faint wash behind the text in the same color.
        binding.unitedHeaderLabel1.apply {
            text = payStatusText
            setTextColorRes(payStatusColor)
            setBackgroundTintRes(payStatusColor)
            background.alpha = 25
        }
        binding.unitedHeaderLabel2.apply {
            text = numberText
            setTextColorRes(numberColor)
            setBackgroundTintRes(numberColor)
            background.alpha = 25
        }

        binding.unitedTitle.text = title
        binding.unitedAmount.text = amount

        // Tapping the header icon only reports to presenter.logScreenOpened.
        binding.unitedHeaderIcon.setOnClickListener {
            presenter.logScreenOpened()
        }
    }

    /**
     * Replaces the whole list and redraws every item; there is no per-item diffing here.
     */
    override fun showStatuses(items: List<Any>) {
        statusesAdapter?.setItems(items)
        statusesAdapter?.notifyDataSetChanged()
    }

    override fun showPaymentList(items: List<Any>) {
        detailsAdapter?.submitItems(items)
    }

    /**
     * Does nothing when there is no activity. Request code 101 routes the dialog's result through
     * onActivityResult back to the presenter.
     */
    override fun showDate(id: Long, partialAmount: Long) {
        (activity?.supportFragmentManager ?: return).also { fragmentManager ->
            SoltaZoFragment.newInstance(id, partialAmount).apply {
                setTargetFragment(this@TaxDetailsFragment, 101)
                show(fragmentManager, null)
            }
        }
    }

    /**
     * Request code 103 routes this dialog's result back to the presenter. The analytics event then
     * records the status value as its attribute.
     */
    override fun showStatusDialog(tax: Tax, taxStatus: Tax.Status) {
        activity?.supportFragmentManager?.also { fragmentManager ->
            AboutTaxStatusFragment.newInstance(tax, taxStatus).apply {
                setTargetFragment(this@TaxDetailsFragment, 103)
                show(fragmentManager, null)
            }
        }

        App.appComponent.getAnalyticsManager().trackTaxEvent(
            R.string.event_taxes_status_hint,
            null,
            mapOf(
                getString(R.string.event_taxes_status_hint_attribute) to taxStatus.value,
            )
        )
    }

    /**
     * Switches layouts: when enabled, the default group and the status strip are hidden and the
     * united group is shown; when disabled, the reverse.
     */
    override fun setPayEnabled(isEnabled: Boolean) {
        binding.defaultTaxGroup.isGone = isEnabled
        binding.statusesList.isGone = isEnabled
        binding.unitedTaxGroup.isVisible = isEnabled
    }

    /**
     * Shows the pay buttons with the uppercased title, the formatted sum and a card icon at the
     * start. setPaymentTypes runs before the log calls, so each log reports the visibility that
     * these payment types produced.
     */
    override fun showPaymentStatus(
        @StringRes title: Int,
        sum: Long,
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isGooglePayReady: Boolean,
    ) {
        binding.payButtons.apply {
            isVisible = true

            setPaymentTypes(
                paymentTypes = paymentTypes,
                googlePayEnabled = isGooglePayReady,
            )

            updateRoundButtonTitle(getString(title).uppercase())
            setAmount(sum.formatAmountFromContext(context))
            setRoundButtonType(RoundedButton.IconPosition.START)
            setIcon(R.drawable.ic_app_payment_card)

            presenter.logCardButtonShown(cardVisible)
            presenter.logGooglePayButtonShown(googlePayVisible)
            presenter.logSbpButtonShown(sbpVisible)
            presenter.logSbpSberButtonShown(sberVisible)
        }

        // The bottom padding equals the buttons' height, so the last detail rows can scroll clear
        // of the buttons overlaid on them.
        binding.detailsList.updatePadding(
            bottom = resources.getDimensionPixelSize(R.dimen.payment_buttons_height)
        )
    }

    /**
     * Undoes showPaymentStatus: hides the buttons and drops the list padding back to 0.
     */
    override fun showSuccess() {
        binding.payButtons.isVisible = false

        binding.detailsList.updatePadding(bottom = 0)
    }

    /**
     * The overlay is placed from the highlight view's measured width. If the view is already laid
     * out with no layout pending, the overlay is built at once; otherwise building waits for the
     * next layout. The arrow sits at 1.4 × width, so a 100 px highlight puts it at 140 px. The
     * close and OK actions both call presenter.onReloadClick, and duration 0 shows the overlay
     * without animation.
     */
    override fun showSbpTooltip() {
        val view = binding.payButtons.sbpHighlight

        // isLaidOut alone is not enough; a pending layout request could still change the width
        // before the next pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            view.isVisible = true

            sbpTooltip = HighlightOverlay.Builder(requireActivity())
                .setTargets(
                    view.createTooltip(
                        requireContext(),
                        layoutInflater,
                        R.string.tooltip_sbp_title,
                        R.string.tooltip_sbp_text,
                        radius = resources.getInteger(R.integer.tooltip_highlight_radius)
                            .toFloat(),
                        closeAction = { presenter.onReloadClick() },
                        okAction = { presenter.onReloadClick() },
                        arrowDirection = AnchorSide.BOTTOM,
                        arrowPosition = view.width * 1.4f,
                        topMarginRes = R.dimen.prepay_sbp_tooltip_margin
                    )
                )
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0)
                .build()
            // Starting right after build shows the overlay at once over the current activity.
            sbpTooltip?.start()
        } else {
            // The tooltip needs the highlight's size, so wait for its first layout
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it fire once; otherwise every later layout
                    // of the pay buttons would build and start another overlay.
                    v.removeOnLayoutChangeListener(this)
                    // v is the same highlight view, now measured, so v.width below gives the real
                    // size.
                    v.isVisible = true

                    sbpTooltip = HighlightOverlay.Builder(requireActivity())
                        .setTargets(
                            v.createTooltip(
                                requireContext(),
                                layoutInflater,
                                R.string.tooltip_sbp_title,
                                R.string.tooltip_sbp_text,
                                radius = resources.getInteger(R.integer.tooltip_highlight_radius)
                                    .toFloat(),
                                closeAction = { presenter.onReloadClick() },
                                okAction = { presenter.onReloadClick() },
                                arrowDirection = AnchorSide.BOTTOM,
                                arrowPosition = v.width * 1.4f,
                                topMarginRes = R.dimen.prepay_sbp_tooltip_margin
                            )
                        )
                        .setBackgroundColor(R.color.base_black_transparent)
                        .setDuration(0)
                        .build()
                    sbpTooltip?.start()
                }
            })
        }
    }

    /**
     * Dismisses the current overlay. INVISIBLE hides the highlight but keeps its space in the
     * layout, unlike GONE.
     */
    override fun hideSbpTooltip() {
        sbpTooltip?.dismiss()

        binding.payButtons.sbpHighlight.visibility = View.INVISIBLE
    }

    /**
     * Each text is passed, possibly null, to the binding helper. A click handler is installed only
     * when a link is given, and a click passes that link to the presenter.
     */
    override fun showWidgets(
        statusText: WidgetText?,
        titleText: WidgetText?,
        bodyText: WidgetText?,
        link: String?
    ) {
        binding.paymentDescriptionLayout.isVisible = true

        binding.paymentDescriptionStatus.bindWidgetTextAdapter(statusText)
        binding.paymentDescriptionTitle.bindWidgetTextAdapter(titleText)
        binding.paymentDescriptionText.bindWidgetTextAdapter(bodyText)

        if (link != null) {
            binding.paymentDescriptionLayout.setOnClickListener { presenter.onLinkClick(link) }
        }
    }

    /**
     * Opens the receipt screen for this tax with DebtType.TAX. Nothing happens if the fragment is
     * detached.
     */
    override fun showReceipt(id: Long, receiptUrl: String) {
        val context = context ?: return

        context.startActivity(ReceiptActivity.createIntent(context, receiptUrl, id, DebtType.TAX))
    }

    /**
     * The name appears twice: as the collapsing toolbar title and as the type label. The amount is
     * formatted only while a context is available.
     */
    override fun showBill(docName: String, name: String, @DrawableRes icon: Int, amount: Long) {
        binding.docName.text = docName
        binding.collapsingToolbarLayout.title = name
        binding.type.text = name
        context?.let { context -> binding.amount.text = amount.formatAmountFromContext(context) }
        binding.typeIcon.setImageResource(icon)
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    override fun showCancel() {
        activity?.finish()
    }

    /**
     * Shown in the activity's fragment manager with no target fragment and no tag.
     */
    override fun showAmount() {
        activity?.supportFragmentManager?.let { fm -> AmountDialog().show(fm, null) }
    }

    /**
     * The menu is inflated in onViewBound, so the delete item can only be revealed after binding.
     */
    override fun showNotification() {
        binding.toolbar.menu?.let { menu ->
            menu.findItem(R.id.action_delete)?.isVisible = true
        }
    }

    /**
     * Starts PrepayActivity for this single tax. The extras carry the partial flag and the partial
     * amount. overridePendingTransition(0, 0) turns off the switch animation.
     */
    override fun showPaymentDetailsFor(
        paymentType: PaymentType,
        taxId: Long,
        isPartial: Boolean,
        partialAmount: Long
    ) {
        val context = context ?: return

        startActivity(
            PrepayActivity.createIntent(
                context = context,
                debtType = DebtType.TAX,
                taxIds = listOf(taxId),
                page = R.string.event_tax_details_screen,
                pageNumber = R.string.event_tax_details_partial_payment_pay_button_click,
                paymentType = paymentType,
                additionalData = bundleOf("extra_tax_ip_fssp" to isPartial, "extra_partial_amount" to partialAmount)
            )
        )

        activity?.overridePendingTransition(0, 0)
    }

    /**
     * Like showPaymentDetailsFor, but the analytics page number comes from the payment type and no
     * partial amount is added. It also launches through the activity rather than the fragment.
     */
    override fun showPaymentTypeDetails(paymentType: PaymentType, taxId: Long, isPartial: Boolean) {
        val context = context ?: return

        activity?.startActivity(
            PrepayActivity.createIntent(
                context = context,
                debtType = DebtType.TAX,
                taxIds = listOf(taxId),
                page = R.string.event_tax_details_screen,
                pageNumber = paymentType.getPaymentEventRes(),
                paymentType = paymentType,
                additionalData = bundleOf("extra_tax_ip_fssp" to isPartial)
            )
        )

        activity?.overridePendingTransition(0, 0)
    }

    /**
     * The string is handed to DeepLinkActivity as a deep link to open.
     */
    override fun showSubtitle(subtitle: String) {
        val activity = activity ?: return
        startActivity(DeepLinkActivity.createDeeplinkIntent(activity, subtitle))
    }

    /**
     * Only OK closes this dialog. setCancelable(false) blocks the back button, and
     * setCanceledOnTouchOutside(false) blocks taps outside.
     */
    override fun showIcon(@StringRes message: Int) {
        activity?.let { activity ->
            AlertDialogBuilder(activity)
                .setTitle(R.string.pay_defects_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.pay_defects_dialog_ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()
                .apply { setCanceledOnTouchOutside(false) }
                .show()
        }
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun showEmptyView() {
        val activity = requireActivity()
        activity.openStories()
    }

    /**
     * The loading dialog opened by close() is dismissed first, so it does not stay over the error.
     */
    override fun showError(error: Error) {
        LoadingDialog.dismiss(childFragmentManager)

        val context = context ?: return

        ErrorHandler.showError(context, error)
    }

    /**
     * Yes asks the presenter to delete the tax; No just closes the dialog.
     */
    override fun showDeleteDialog(count: Int) {
        val context = context ?: return

        AlertDialogBuilder(context)
            .setTitle(R.string.tax_delete_title)
            .setMessage(count)
            .setPositiveButton(R.string.app_yes) { _, _ ->
                presenter.deleteTax()
            }
            .setNegativeButton(R.string.app_no, null)
            .show()
    }

    /**
     * Confirm calls onPenaltyConfirmed. Skip and cancelling by back or outside tap both call
     * onPenaltyDeclined, so every other way out reports a decline.
     */
    override fun showSharing() {
        val context = context ?: return

        AlertDialogBuilder(context)
            .setTitle(R.string.tax_details_attention_title)
            .setMessage(R.string.tax_details_attention_message)
            .setPositiveButton(R.string.tax_details_paid_now) { _, _ ->
                presenter.onPenaltyConfirmed()
            }
            .setNegativeButton(R.string.tax_details_paid_skip) { _, _ ->
                presenter.onPenaltyDeclined()
            }
            .setOnCancelListener { presenter.onPenaltyDeclined() }
            .create()
            .show()
    }

    /**
     * On Yes, the report is copied with leading and trailing characters at or below ' ' (spaces
     * and control characters) trimmed.
     */
    override fun showWarning(report: String) {
        val activity = activity ?: return

        AlertDialogBuilder(activity)
            .setTitle(getString(R.string.fine_copy_dialog_title))
            .setPositiveButton(R.string.app_yes) { _, _ -> activity.copyToClipboard(report.trim { it <= ' ' }) }
            .setNegativeButton(R.string.app_no, null)
            .create()
            .show()
    }

    /**
     * Shows the back-to-prepay button and hides the pay buttons through showSuccess.
     */
    override fun logScreenOpened() {
        binding.backToPrepayButton.isVisible = true

        showSuccess()
    }

    /**
     * Shows the loading dialog in the child fragment manager. showError and showDebts dismiss it
     * from the same manager.
     */
    override fun close() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * An undue tax gets the bottom sheet; otherwise it gets the dialog. Both use request code 100,
     * so either result reaches the presenter through onActivityResult.
     */
    override fun showMoveToPaid(undue: Boolean, taxInfo: MoveToPaidTaxPresenter.TaxInfo) {
        if (undue) {
            (activity?.supportFragmentManager ?: return).also { fragmentManager ->
                MoveToPaidTaxBottomSheet.newInstance(taxInfo).apply {
                    setTargetFragment(this@TaxDetailsFragment, 100)
                    show(fragmentManager, null)
                }
            }
        } else {
            (activity?.supportFragmentManager ?: return).also { fragmentManager ->
                MoveToPaidTaxDialog.newInstance(taxInfo).apply {
                    setTargetFragment(this@TaxDetailsFragment, 100)
                    show(fragmentManager, null)
                }
            }
        }
    }

    /**
     * Leaves the screen through the activity's normal back handling.
     */
    override fun hideDetails() {
        requireActivity().onBackPressed()
    }

    /**
     * Shows a non-cancelable CyriDexDialog in the parent fragment manager rather than the child
     * one.
     */
    override fun hideRefresh() {
        CyriDexDialog().apply { isCancelable = false }.show(parentFragmentManager, null)
    }

    /**
     * The toolbar and container colors are set again on every resume, after the view has been
     * bound.
     */
    override fun onResume() {
        super.onResume()

        context?.let { context ->
            val color = getColorCompat(context, R.color.base_white_gray)

            binding.toolbar.setBackgroundColor(color)
            binding.container.setBackgroundColor(color)
        }
    }

    /**
     * Dismisses the loading dialog, then opens MainActivity with the "tag_taxes" tag.
     */
    override fun showDebts() {
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { context ->
            MainActivity.createIntent(context, "tag_taxes")
                .let { startActivity(it) }
        }
    }
}
