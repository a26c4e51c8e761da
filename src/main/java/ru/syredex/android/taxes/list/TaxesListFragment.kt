/*
 * Shows the taxes of one document, or of all documents, as a RecyclerView list with a pay button
 * bar, tooltips and popups, and opens the screens the presenter asks for. The presenter is built
 * from the fragment arguments and drives the screen through TaxListView. Taps go back to it
 * through the adapter callback and the click listeners. Items arrive either as full replacements
 * or as diffs the presenter computes from the adapter's current items. listVersion and diffVersion
 * decide whether a returning diff still matches the shown list. Screens opened through
 * context?.let or activity ?: return are skipped when the fragment has no context or activity.
 */
package ru.syredex.android.taxes.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseBindingFragment
import app.inject.openNotificationSettings
import app.inject.openUrlInBrowserTab
import app.popup.PopupMapper
import app.tax.openStories
import app.ui.binding.FragmentTaxesListBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cyridex.CyriDexDialog
import doc.popup.DocPopupEntity
import moxy.ktx.moxyPresenter
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import ru.syredex.android.taxes.list.adapter.TaxesListAdapter
import ru.syredex.android.uin.RenbeLixActivity

/**
 * One page of the taxes pager: the taxes of one document, or of all documents.
 */
class TaxesListFragment : BaseBindingFragment<FragmentTaxesListBinding>(), TaxListView {

    companion object {
        /**
         * newInstance writes these keys and the presenter factory reads them, so the two must stay
         * in step.
         */
        private const val EXTRA_DOCUMENT = "extra_tax_document"
        private const val EXTRA_IS_SINGLE = "extra_is_single_document"

        /**
         * isSingle is true when the pager holds only this document; that page then has no
         * "all" tab beside it and shows everything.
         */
        fun newInstance(document: TaxDocument, isSingle: Boolean): TaxesListFragment =
            TaxesListFragment().apply {
                arguments = bundleOf(
                    EXTRA_DOCUMENT to document,
                    EXTRA_IS_SINGLE to isSingle,
                )
            }
    }

    /**
     * Moxy runs this factory only when it holds no presenter for this fragment, so the arguments
     * are read once. A missing flag counts as false, and the isSingle flag is what switches the
     * presenter to all-documents mode.
     */
    private val presenter by moxyPresenter {
        App.component.getTaxesListPresenter().apply {
            taxDocument = arguments?.getParcelable(EXTRA_DOCUMENT)
            setAllDocumentsMode(arguments?.getBoolean(EXTRA_IS_SINGLE) ?: false)
        }
    }

    /**
     * Set in onViewBound; the list methods below fail if they run before the view is bound.
     */
    private lateinit var adapter: TaxesListAdapter

    /**
     * Java callers see this getter as taxesListPresenter().
     */
    @JvmName("taxesListPresenter")
    fun getPresenter(): TaxesListPresenter = presenter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTaxesListBinding =
        FragmentTaxesListBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        // Item actions go straight to the presenter, and the adapter's args value is passed on as
        // a Bundle.
        adapter = TaxesListAdapter { item, args -> presenter.onItemAction(item, args as Bundle) }
        binding.rvTaxes.layoutManager = LinearLayoutManager(context)
        binding.rvTaxes.adapter = adapter

        // Google Pay goes to its own presenter handler and every other payment type to the card
        // handler; setupPayByOrderButton replaces this listener until the view is bound again.
        binding.viewPayButtons.onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
            override fun onPaymentClick(paymentType: PaymentType, isActive: Boolean) {
                when (paymentType) {
                    PaymentType.GOOGLEPAY -> presenter.onGooglePayResult(paymentType, isActive)
                    else -> presenter.onCardPaymentResult(paymentType, isActive)
                }
            }
        }

        // Closing the partial payment tooltip only hides it here; the presenter is not told.
        binding.blPartialPaymentTooltip.closeImage.setOnClickListener { hidePartialPaymentTooltip() }
        // Until showHeaderInfo replaces this listener, a tap on the year tooltip only asks the
        // presenter to collapse the header.
        binding.blYearInfoTooltip.root.setOnClickListener { presenter.collapseHeader() }
    }

    /**
     * Called by the pager for every page when the search text changes.
     */
    fun onSearchQueryChanged(query: String) {
        // Each page passes the query to its own presenter; closeSearch sends an empty query the
        // same way.
        presenter.onSearchQueryChanged(query)
    }

    // Counts list replacements: a diff computed from a list that was replaced meanwhile is applied
    // as a full change.
    private var listVersion = 0
    /**
     * -1 never equals listVersion, which starts at 0 and only grows, so a diff applied before any
     * calculateDiff is treated as a full change.
     */
    private var diffVersion = -1

    /**
     * Null items are dropped before the adapter gets them. Callers notify the adapter themselves,
     * and each replacement bumps listVersion.
     */
    private fun setItems(items: List<*>) {
        adapter.setItems(items.filterNotNull())
        listVersion++
    }

    private fun calculateDiff(items: List<*>) {
        // Example: with listVersion 3 this records 3; if showItems runs before the diff is
        // applied, listVersion becomes 4 and applyItemsDiff redraws everything instead of
        // dispatching the stale diff.
        diffVersion = listVersion
        // toList gives the presenter a copy of the shown items as the old list, apart from the
        // list that setItems later replaces.
        presenter.calculateDiff(adapter.items.toList(), items.filterNotNull(), false)
    }

    override fun showItems(items: List<*>) {
        binding.layoutLoading.root.isVisible = false
        setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Animated updates go through the presenter's diff; others replace the list at once.
     */
    override fun updateItems(items: List<*>, animated: Boolean) {
        binding.layoutLoading.root.isVisible = false
        // An animated update leaves the adapter unchanged here; the new items appear only when a
        // diff result is applied.
        if (animated) {
            calculateDiff(items)
        } else {
            setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    override fun applyItemsDiff(items: List<*>, diffResult: DiffUtil.DiffResult, scrollToTop: Boolean) {
        // Checked before setItems bumps listVersion, so if the same diff arrives a second time it
        // counts as replaced.
        val replaced = diffVersion != listVersion
        setItems(items)
        if (replaced) adapter.notifyDataSetChanged() else diffResult.dispatchUpdatesTo(adapter)
        if (scrollToTop) scrollToTop()
    }

    /**
     * Unlike applyItemsDiff, this dispatches the diff with no version check, so it must have been
     * computed against the list on screen.
     */
    override fun updateList(items: List<*>, diffResult: DiffUtil.DiffResult, animated: Boolean) {
        setItems(items)
        if (animated) {
            diffResult.dispatchUpdatesTo(adapter)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun requestListUpdate(items: List<*>, forced: Boolean) {
        // A forced update also hides the loading layout; the other path leaves it as it is while
        // the diff is computed.
        if (forced) {
            showItems(items)
        } else {
            calculateDiff(items)
        }
    }

    override fun scrollToTop() {
        // Jumps without animation, unlike scrollToPosition.
        binding.rvTaxes.scrollToPosition(0)
    }

    override fun scrollToPosition(position: Int) {
        binding.rvTaxes.smoothScrollToPosition(position)
    }

    override fun initPayButton(primaryText: String, secondaryText: String, tertiaryText: String) {
        // Only sets the texts; showPayButton and hidePayButton handle visibility.
        binding.viewPayButtons.apply {
            updateRoundButtonTitle(primaryText, true)
            setSubtitle(secondaryText)
            setAmount(tertiaryText)
        }
    }

    override fun showPayButton(primaryText: String, secondaryText: String, tertiaryText: String) {
        initPayButton(primaryText, secondaryText, tertiaryText)
        binding.viewPayButtons.isVisible = true
    }

    override fun hidePayButton() {
        binding.viewPayButtons.isVisible = false
    }

    override fun setupPayByOrderButton() {
        // The empty subtitle and amount clear what initPayButton showed. The new listener sends
        // any payment tap to onRetryClicked, whatever its type.
        binding.viewPayButtons.apply {
            isVisible = true
            showRoundButtonOnly()
            updateRoundButtonTitle(getString(R.string.taxes_bottom_bar_pay_order).uppercase())
            setSubtitle("")
            setAmount("")
            setIcon(R.drawable.ic_app_receipt_new)
            onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(paymentType: PaymentType, isActive: Boolean) {
                    presenter.onRetryClicked()
                }
            }
        }
    }

    override fun openPayment(items: List<*>, paymentType: PaymentType) {
        val activity = activity ?: return
        // Only the Long elements of items go on as tax ids; any other element is dropped without
        // notice.
        startActivity(
            PrepayActivity.createIntent(
                context = activity,
                debtType = DebtType.TAX,
                taxIds = items.filterIsInstance<Long>(),
                page = R.string.event_taxes_list_screen,
                pageNumber = R.string.event_pay_button_all,
                paymentType = paymentType,
            )
        )
        // No transition animation for the payment screen.
        activity.overridePendingTransition(0, 0)
    }

    override fun openDetails(documentId: Long, expanded: Boolean) {
        // documentId is opened as a tax id, and expanded decides whether the partial payment part
        // opens.
        openTaxWithHint(documentId, expanded)
    }

    override fun openTax(taxId: Long) {
        // Opens the details without the partial payment flag.
        context?.let { startActivity(TaxDetailsActivity.createIntent(it, taxId)) }
    }

    override fun openTaxWithHint(taxId: Long, showHint: Boolean) {
        context?.let {
            startActivity(TaxDetailsActivity.createIntent(it, taxId, isOpenPartialPayment = showHint))
        }
    }

    override fun showPartialPaymentTooltip(code: Int) {
        binding.blPartialPaymentTooltip.apply {
            // code is a string resource id.
            text.setText(code)
            tryButton.setOnClickListener {
                // The tooltip is hidden before the presenter hears of the tap.
                hidePartialPaymentTooltip()
                presenter.onTaxClicked()
            }
            root.isVisible = true
        }
    }

    override fun hidePartialPaymentTooltip() {
        binding.blPartialPaymentTooltip.root.isVisible = false
    }

    override fun showNotPaidTooltip(count: Int, message: String) {
        binding.blYearInfoTooltip.text.text = message
        // The message is set even when a count of zero or less keeps the tooltip hidden.
        binding.blYearInfoTooltip.root.isVisible = count > 0
    }

    override fun hideNotPaidTooltip() {
        binding.blYearInfoTooltip.root.isVisible = false
    }

    override fun showHeaderInfo(position: Int, deepLink: String) {
        // Replaces the listener set in onViewBound: from here on, a tap collapses the header and
        // then opens deepLink.
        binding.blYearInfoTooltip.root.apply {
            setOnClickListener {
                presenter.collapseHeader()
                openDeepLink(deepLink)
            }
            isVisible = true
        }
        binding.rvTaxes.smoothScrollToPosition(position)
    }

    /**
     * Hides the same view as hideNotPaidTooltip.
     */
    override fun hideHeaderHint() {
        binding.blYearInfoTooltip.root.isVisible = false
    }

    /**
     * Hides the same view as hidePartialPaymentTooltip.
     */
    override fun hideTaxHint() {
        binding.blPartialPaymentTooltip.root.isVisible = false
    }

    override fun showFeedbackForm() {
        openFeedbackForm()
    }

    override fun openFeedbackForm() {
        // isCancelable false keeps back presses and outside taps from closing the form.
        CyriDexDialog().apply { isCancelable = false }.show(parentFragmentManager, null)
    }

    override fun showPopup(popup: DocPopup) {
        PopupMapper.createPopup(popup.content, null, null).show(parentFragmentManager, null)
    }

    /**
     * The popup comes as the JSON of its stored entity.
     */
    override fun showDocPopup(popupJson: String) {
        val moshi = App.component.moshi()
        // A JSON null gives null and ends here; malformed JSON makes fromJson throw instead.
        val entity = moshi.adapter(DocPopupEntity::class.java).fromJson(popupJson) ?: return
        (entity.toDocPopup(moshi) as? DocPopup)?.let { showPopup(it) }
    }

    override fun openAddInn() {
        // openSearchInn opens the same activity; only the document type differs, INN here and
        // PASSPORT there.
        context?.let { startActivity(AddTaxDocsActivity.createIntent(it, type = TaxDocType.INN)) }
    }

    override fun openSearchInn() {
        context?.let { startActivity(AddTaxDocsActivity.createIntent(it, type = TaxDocType.PASSPORT)) }
    }

    override fun openSearchInnByPassport() {
        openSearchInn()
    }

    override fun openPayByOrder() {
        context?.let { startActivity(RenbeLixActivity.createIntent(it)) }
    }

    override fun openPaymentByOrder() {
        openPayByOrder()
    }

    override fun showPaymentUnavailable(code: Int) {
        showPayDefectsDialog(code)
    }

    override fun showPayDefectsDialog(descriptionId: Int) {
        val activity = activity ?: return
        // Neither cancelable nor closed by an outside tap, so only the OK button dismisses it.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.pay_defects_dialog_title)
            .setMessage(descriptionId)
            .setPositiveButton(R.string.pay_defects_dialog_ok) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun openNotificationSettings() {
        context?.openNotificationSettings()
    }

    override fun openUrl(url: String) {
        openBrowser(url)
    }

    override fun openBrowser(url: String) {
        context?.openUrlInBrowserTab(url)
    }

    override fun openDeeplink(deeplink: String) {
        openDeepLink(deeplink)
    }

    override fun openDeepLink(deepLink: String) {
        context?.let { startActivity(DeepLinkActivity.createDeeplinkIntent(it, deepLink)) }
    }

    override fun openUnitedTaxInfoStories() {
        activity?.openStories()
    }

    override fun showUnitedTaxInfo() {
        openUnitedTaxInfoStories()
    }

    /**
     * The context offer's link is a phone link; the presenter does not pass the number, so the
     * dialer opens empty.
     */
    override fun showCallDialog() {
        startActivity(Intent(Intent.ACTION_DIAL))
    }

    override fun closeSearch() {
        // Sends an empty query to the presenter, as clearing the field would; the search field
        // itself is not touched here.
        presenter.onSearchQueryChanged("")
    }
}
