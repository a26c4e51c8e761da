/*
 * Drives the tax details screen: it loads one tax by id together with Google Pay readiness and
 * screen widgets, then turns the result into list rows, status headers and a payment bar on the
 * view. A single load path (loadTaxDetails) fills the shared fields taxInfo, items and statuses.
 * Click handlers, result callbacks and analytics all read those fields afterwards, so most public
 * methods assume a successful load has already happened. The united-tax, partial-payment and
 * expand/collapse flags only decide which rows renderItems passes to the view from the full items
 * list. A separate subscription keeps the payment bar in step with the available payment types.
 */
package ru.syredex.android.taxes.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import api.ApiException
import api.FinesApi
import app.analytics.AnalyticsTracker
import app.inject.DateUtils
import app.inject.GooglePayHelper
import app.inject.applyIoMainFlowable
import app.inject.flattenListWith
import app.inject.getPayDefectsDescRes
import app.inject.ignore
import app.inject.isHttpLink
import app.inject.toAnalyticsPaymentType
import app.inject.toMoneyDecimal
import app.media.BannerItem
import app.media.ItemsHolder
import app.media.Titled
import app.payment.request.WidgetsByScreenUseCase
import app.review.AppPreferences
import app.review.FeatureStore
import app.review.CyriDexStore
import app.review.WidgetRepository
import observers.BaseCompletableObserver
import observers.BaseSingleObserver
import app.di.AmountFormatter
import app.fines.TaxesLoader
import app.tax.isUnpaidWithPartialPayment
import app.tax.getAmountDue
import app.tax.getFoundByType
import app.tax.getLastDescription
import app.tax.getPaidAmount
import app.tax.getPayInfos
import app.tax.getPaymentId
import app.tax.getPercentPaid
import app.tax.getPrincipalAmount
import app.tax.getLastDescription as getStatusDate
import app.tax.getLastPayStatus
import app.tax.getLastInfoText
import app.tax.getTaxCode
import app.tax.getTaxDocument
import app.tax.getTaxStatus
import app.tax.getTaxType
import app.tax.getUpdateTime
import app.tax.hasUnitedTax
import app.tax.isTaxPaidByService as isFavorite
import app.tax.isEnp
import app.tax.isFeatureEnabled
import app.tax.isIpFsspTax
import app.tax.isTaxPartialPaymentAvailable
import app.tax.isUnpaid
import app.tax.isTaxPenalties
import app.tax.sendEnsInfoClick
import app.tax.toTaxes
import app.ui.items.HorizontalSpaceVO
import app.ui.items.LineDividerVO
import app.ui.items.SpaceVO
import taxinfo.TaxInfoLoader
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Singles
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentFlow
import ru.rostaxes.android.R
import taxes.ui.AdditionalInfoHeaderVo as AdditionalToggleVo
import taxes.ui.DelimiterItem
import taxes.ui.DocumentItem
import taxes.ui.DocumentListItem
import taxes.ui.EmptyStateVo as EmptyStsItem
import taxes.ui.MoveToPaidVO
import taxes.ui.PartialPayNotPaidVo as PartialPaymentEmptyVo
import taxes.ui.PartialPayPaidVo as PartialPaymentVo
import taxes.ui.SectionHeaderVo as ReceiptHeaderVo
import taxes.ui.RequisiteVo
import taxes.ui.StatusVO as StatusItem
import taxes.ui.TaxesUnitedListHeaderVO
import taxes.ui.TaxesUnitedPayInfoVO
import taxes.ui.TaxesUnitedPayVO
import taxes.ui.TitleItem as YearHeaderVo
import widget.banner.BannerBlockVO
import widget.banner.BannerSlimItemVO
import app.contract.Provider
import java.util.Calendar

/**
 * Unqualified AmountFormatter calls in this class are delegated to stringProvider through the
 * class delegation. The view is reached only through viewState from BasePresenter.
 */
class TaxDetailsPresenter(
    private val database: Database,
    private val analyticsManager: AnalyticsTracker,
    private val apiService: FinesApi,
    private val paymentTypesModel: PaymentTypesModel,
    private val googlePaymentsClient: com.google.android.gms.wallet.PaymentsClient,
    private val featureManager: FeatureStore,
    private val googlePaymentUtils: GooglePayHelper,
    private val taxSyncModel: TaxesLoader,
    private val preferencesManager: AppPreferences,
    private val getTaxUseCase: TaxInfoLoader,
    private val cyriDexManager: CyriDexStore,
    private val widgetsByScreenManager: WidgetRepository,
    private val stringProvider: AmountFormatter
) : BasePresenter<TaxDetailsView>(), AmountFormatter by stringProvider {

    /**
     * Stays null until restoreState runs, and onFirstViewAttach loads only when it is set.
     * Bundle.getLong returns 0 for a missing key, so a restored bundle without "tax_id" yields 0
     * rather than null.
     */
    private var taxId: Long? = null

    /**
     * Read once after each successful load by showDateIfOpenPartial, which clears it, so the
     * partial-payment sheet opens at most once per request.
     */
    private var openPartialPayment = false

    /**
     * When true, showTaxHeader skips the payment-type subscription and onFirstViewAttach logs the
     * screen as opened.
     */
    private var fromPrepay = false

    /**
     * Holds the full, unfiltered row list. renderItems filters a copy of it on every call. Reading
     * it before the first successful load throws, because it is lateinit.
     */
    private lateinit var items: List<Any>

    /**
     * Set only in onSuccess. Almost every handler and the isUnitedTax / isPartialPaymentMode
     * getters read it, so calling them before a load completes throws.
     */
    private lateinit var taxInfo: TaxInfoLoader.TaxInfo

    private var googlePayReady: Boolean = false

    /**
     * Makes logScreenShow fire only on the first successful load. A failed first load also clears
     * it, so a later successful reload does not log the screen.
     */
    private var firstLoad = true

    /**
     * Only toggled and forwarded to viewState.setLoading. Nothing else reads it.
     */
    private var detailsExpanded = false
    /**
     * Decides whether renderItems keeps ADDITIONAL requisite rows. It is set from the toggle row's
     * isExpanded value in onItemClick.
     */
    private var additionalVisible = false

    /**
     * Rebuilt as a side effect of buildDetailItems on each load.
     */
    private var additionalItems: List<Any> = emptyList()
    /**
     * Starts already disposed, so the first dispose() in subscribeToPaymentTypes or onDestroy does
     * nothing.
     */
    private var paymentSubscription = Disposables.disposed()
    /**
     * Defaults to CARD until onPaymentTypeSelected replaces it, and every payment-details call
     * uses the current value.
     */
    private var paymentType = PaymentType.CARD
    /**
     * Status header rows from the last successful load. They are kept separately from items and
     * shown with showStatuses.
     */
    private lateinit var statuses: List<Any>
    /**
     * Both start true. renderItems and getArrowIcon read these two flags, and clicks on header
     * rows 1 and 2 toggle them.
     */
    private var historyExpanded = true
    private var infoExpanded = true

    /**
     * Both lazy values query featureManager once, on first access, and keep that answer for the
     * presenter's lifetime.
     */
    private val unitedTaxEnabled by lazy { featureManager.isFeatureEnabled() }
    private val partialPaymentEnabled by lazy { featureManager.hasFeature(166) }

    private val isPartialPaymentEnabled: Boolean
        get() = partialPaymentEnabled

    /**
     * A banner row counts as the feedback banner only when it is a BannerSlimItemVO whose action
     * passes isFeedbackBanner.
     */
    private fun isFeedbackBannerItem(item: Any?): Boolean {
        return item is BannerSlimItemVO && isFeedbackBanner(item.action)
    }

    private fun isFeedbackBanner(url: String): Boolean {
        return Uri.parse(url).lastPathSegment == "tax_banner_to_feedback_form"
    }

    val isFromPrepay: Boolean
        get() = fromPrepay

    /**
     * Writes the same key that shouldShowSbpTooltip reads, so once written the tooltip is
     * suppressed on every later screen.
     */
    private fun markTooltipShown() {
        preferencesManager.putBoolean("pref_sbp_tooltip_tax_shown", true)
    }

    /**
     * Requires both the feature flag and united-tax data on the loaded tax.
     */
    private val isUnitedTax: Boolean
        get() = isUnitedTaxEnabled && taxInfo.hasUnitedTax()

    private val isUnitedTaxEnabled: Boolean
        get() = unitedTaxEnabled

    /**
     * Always shows the bar. The SBP tooltip is added only when SBP is among the available types
     * and the stored flag is still unset. The flag is written right after showing, so the tooltip
     * appears once per stored preference.
     */
    private fun showPaymentTypeBar(paymentSum: Long, paymentTypes: PaymentTypesModel.PaymentTypes, partialPayEnabled: Boolean) {
        viewState.showPaymentStatus(R.string.tax_details_bottom_bar_pay_single, paymentSum, paymentTypes, partialPayEnabled)
        if (checkSbp(paymentTypes) && shouldShowSbpTooltip()) {
            showSbpTooltip()
            markTooltipShown()
        }
    }

    private fun showSbpTooltip() {
        viewState.showSbpTooltip()
    }

    val isOpenPartialPayment: Boolean
        get() = openPartialPayment

    /**
     * True only when the feature flag is on and the loaded tax allows partial payment. It gates
     * both the partial-payment rows and the analytics "abtest" field.
     */
    private val isPartialPaymentMode: Boolean
        get() = isPartialPaymentEnabled && taxInfo.isTaxPartialPaymentAvailable()

    /**
     * Filters a fresh copy of items in three passes, then refreshes header arrows. ADDITIONAL
     * requisites are dropped unless additionalVisible is set. Pay rows, year headers and dividers
     * are dropped while historyExpanded is true. Pay-info rows are dropped while infoExpanded is
     * true. For example, with both flags true only the two section headers remain. Header id 2
     * takes its arrow from infoExpanded, and any other id from historyExpanded.
     */
    private fun renderItems(newItems: List<Any>) {
        viewState.showPaymentList(newItems
            .let { list -> if (additionalVisible) list else list.filter { !(it is RequisiteVo && it.type == TaxDetail.Type.ADDITIONAL) } }
            .let { list -> if (historyExpanded) list.filter { it !is TaxesUnitedPayVO && it !is YearHeaderVo && it !is LineDividerVO } else list }
            .let { list -> if (infoExpanded) list.filter { it !is TaxesUnitedPayInfoVO } else list }
            .map { item -> when(item) {
                is TaxesUnitedListHeaderVO -> item.copy(iconRes = getArrowIcon(if (item.id == 2) infoExpanded else historyExpanded))
                else -> item
            }})
    }

    /**
     * Puts horizontal spacers around the status rows. A null tax yields an empty list, so no
     * status strip is shown.
     */
    private fun buildHeaderItems(tax: Tax?): List<Any> {
        if (tax == null) return emptyList()
        val items = ArrayList<Any>()
        items.add(HorizontalSpaceVO())
        val statusItems = buildStatusHeaderItems(tax)
        items.addAll(statusItems)
        items.add(HorizontalSpaceVO())
        return items
    }

    /**
     * NOT_PAID, IN_PROGRESS and PAID_PARTIALLY produce a single row. PAID and CLOSED return early
     * with two rows joined by a delimiter. The title falls back to the generic paid string when
     * the last PAID info text is empty.
     */
    private fun buildStatusHeaderItems(tax: Tax): List<Any> {
        val paidTitle = tax.getLastInfoText(tax.getLastPayStatus(Tax.Status.PAID))
        val title = if (paidTitle.isEmpty()) getString(R.string.tax_details_type_paid) else paidTitle
        val statusItem = when (tax.status) {
            Tax.Status.NOT_PAID -> StatusItem(
                getString(R.string.tax_details_status_title_not_paid), "", R.drawable.ic_app_info,
                R.color.base_black, R.color.base_red, clickedStatus = Tax.Status.NOT_PAID
            )
            Tax.Status.IN_PROGRESS -> StatusItem(
                getString(R.string.tax_details_type_in_progress), "", R.drawable.ic_fine_details_wait,
                R.color.base_black, R.color.base_black, clickedStatus = Tax.Status.IN_PROGRESS
            )
            Tax.Status.PAID_PARTIALLY -> StatusItem(
                getString(R.string.tax_details_type_paid_partially), "", R.drawable.ic_tax_partial_pay,
                R.color.base_black, R.color.base_blue, clickedStatus = Tax.Status.PAID_PARTIALLY
            )
            // The second row is a gray "waiting" item with no clickedStatus, so onStatusClick
            // ignores taps on it.
            Tax.Status.PAID -> return listOf(
                StatusItem(
                    title, tax.getStatusDate(Tax.Status.PAID),
                    statusColor = R.color.base_green, clickedStatus = Tax.Status.PAID
                ),
                DelimiterItem(),
                StatusItem(
                    getString(R.string.payment_status_waiting_for_payment), "", R.drawable.ic_fine_details_wait,
                    R.color.base_gray, R.color.base_gray, R.color.base_white_gray
                )
            )
            Tax.Status.CLOSED -> {
                // The closing date is shown only for taxes found by INN. For other lookup types
                // the second row has an empty date.
                val closedDate = if (Tax.FoundByType.BY_INN == tax.foundByType) tax.getStatusDate(Tax.Status.CLOSED) else ""
                return listOf(
                    StatusItem(
                        title, tax.getStatusDate(Tax.Status.PAID),
                        statusColor = R.color.base_gray, background = R.color.base_white_gray
                    ),
                    DelimiterItem(false),
                    StatusItem(
                        getString(R.string.tax_details_type_close), closedDate,
                        statusColor = R.color.base_green, clickedStatus = Tax.Status.CLOSED
                    )
                )
            }
        }
        return listOf(statusItem)
    }

    /**
     * Row order is: partial-payment block, then either the united history and pay info or the
     * receipt, then the detail requisites (non-united only), widgets, and finally the move-to-paid
     * button.
     */
    private fun buildItems(widgetItems: List<Any>): List<Any> {
        val items = ArrayList<Any>()
        items.addAll(buildPartialPaymentItems())
        if (isUnitedTax) {
            val payHistoryItems = buildPayHistoryItems()
            if (payHistoryItems.isEmpty()) {
                // A united tax with no history gets an empty-state row in place of the history
                // block.
                items.add(EmptyStsItem())
            } else {
                items.addAll(payHistoryItems)
            }
            items.addAll(buildPayInfoItems())
        } else {
            items.addAll(buildReceiptItems(taxInfo.tax))
        }
        if (!isUnitedTax) {
            items.addAll(buildDetailItems(taxInfo.tax))
        }
        items.addAll(buildWidgetItems(widgetItems))
        items.addAll(buildPayButtonItems())
        return items
    }

    /**
     * Only NOT_PAID taxes get the move-to-paid row. United taxes pass a dedicated label, and
     * others pass null.
     */
    private fun buildPayButtonItems(): List<Any> {
        return if (Tax.Status.NOT_PAID == taxInfo.getTaxStatus()) {
            listOf(
                MoveToPaidVO(if (isUnitedTax) R.string.tax_details_button_move_to_paid_united else null),
                SpaceVO(R.dimen.size_l)
            )
        } else {
            emptyList()
        }
    }

    private fun logPayButtonClick(paymentType: PaymentType) {
        analyticsManager.trackTaxEvent(R.string.event_pay_button, paymentType.toAnalyticsPaymentType())
    }

    /**
     * Returns nothing outside partial-payment mode. Otherwise the block is wrapped in large and
     * small spacers.
     */
    private fun buildPartialPaymentItems(): List<Any> {
        if (!isPartialPaymentMode) {
            return emptyList()
        }
        val items = ArrayList<Any>()
        items.add(SpaceVO(R.dimen.size_l))
        // United taxes always get the empty variant, even when pay infos exist.
        if (taxInfo.getPayInfos().isEmpty() || isUnitedTax) {
            items.add(PartialPaymentEmptyVo())
        } else {
            items.add(
                PartialPaymentVo(
                    taxInfo.getPercentPaid(),
                    taxInfo.getPaidAmount(),
                    taxInfo.getAmountDue()
                )
            )
        }
        items.add(SpaceVO(R.dimen.size_s))
        return items
    }

    /**
     * Produces a receipt section only when the tax exists and its fileUrl is not blank. The single
     * document is framed by horizontal padding inside a horizontal list row.
     */
    private fun buildReceiptItems(tax: Tax?): List<Any> {
        return tax?.takeIf { !it.fileUrl.isBlank() }
            ?.let { t ->
                arrayListOf(
                    SpaceVO(R.dimen.size_l),
                    ReceiptHeaderVo(R.drawable.ic_tax_receipt_hollow, getString(R.string.tax_details_receipt_title)),
                    SpaceVO(R.dimen.size_s),
                    DocumentListItem(
                        listOf(
                            HorizontalSpaceVO(R.dimen.tax_details_documents_padding),
                            DocumentItem(t.fileUrl),
                            HorizontalSpaceVO(R.dimen.tax_details_documents_padding)
                        )
                    ),
                    SpaceVO(R.dimen.size_s)
                )
            } ?: emptyList()
    }

    /**
     * Besides returning rows, this overwrites the additionalItems field. MAIN and ADDITIONAL
     * details keep their relative order within each group.
     */
    private fun buildDetailItems(tax: Tax?): List<Any> {
        if (tax == null) {
            return emptyList()
        }
        val mainItems = tax.details.filter { it.type == TaxDetail.Type.MAIN }
            .map { RequisiteVo(it.title, it.value, it.icon, it.type) }
        additionalItems = tax.details.filter { it.type == TaxDetail.Type.ADDITIONAL }
            .map { RequisiteVo(it.title, it.value, it.icon, it.type) }
        return ArrayList<Any>().apply {
            add(SpaceVO(R.dimen.size_l))
            addAll(mainItems)
            add(SpaceVO(R.dimen.size_s))
            if (additionalItems.isNotEmpty()) {
                // The toggle carries the current visibility. The additional rows are always added
                // here, and renderItems hides them while additionalVisible is false.
                add(AdditionalToggleVo(additionalVisible))
                addAll(additionalItems)
            }
            add(SpaceVO(R.dimen.size_l))
        }
    }

    /**
     * true selects the down arrow and false the up arrow.
     */
    private fun getArrowIcon(opened: Boolean) =
        if (opened) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up

    private fun buildPayHistoryItems(): List<Any> {
        // Keys each payment by calendar year in the device's default time zone. A null date goes
        // to key 0. After descending sort, key 0 comes last: for example, dates in 2024, 2023 and
        // one null give the order 2024, 2023, 0.
        fun groupByYear(history: List<TaxPayInfo>) = history.groupBy {
            if (it.date == null) {
                0
            } else {
                Calendar.getInstance()
                    .apply { timeInMillis = DateUtils.parseIsoToMillis(it.date) }
                    .get(Calendar.YEAR)
            }
        }

        val historyByYear = taxInfo.taxUnited?.history
            ?.let { groupByYear(it) }
            ?.toSortedMap(compareByDescending<Int> { it })
            ?: emptyMap()

        if (historyByYear.isEmpty()) {
            return emptyList()
        }

        val items = ArrayList<Any>()
        // Id 1 marks the history section. renderItems and onItemClick use it to tell this header
        // from the pay-info header (id 2).
        items.add(
            TaxesUnitedListHeaderVO(
                1,
                getString(R.string.tax_united_details_pay_history),
                getArrowIcon(historyExpanded)
            )
        )
        for ((year, pays) in historyByYear) {
            items.add(YearHeaderVo(formatArgs(R.string.tax_united_year, year)))
            // Sorts the date strings in descending order, which for "yyyy-MM-dd" strings matches
            // chronological order. The last payment in each year gets the full-width divider.
            pays.sortedByDescending { it.date }
                .forEachIndexed { i, payInfo ->
                    val buttonTextRes =
                        if (payInfo.payStatus == TaxPayInfo.PayStatus.PAID && !payInfo.fileUrl.isNullOrBlank()) {
                            R.string.tax_united_invoice
                        } else {
                            R.string.tax_united_more_details
                        }
                    // The row id is the payment's position in the unsorted history list, found by
                    // identity. onItemClick uses that id to look the payment up again.
                    items.add(
                        TaxesUnitedPayVO(
                            taxInfo.taxUnited?.history?.indexOfFirst { it === payInfo } ?: i,
                            payInfo.text.orEmpty(),
                            payInfo.amount?.let { format(it, true) }.orEmpty(),
                            payInfo.date?.let { DateUtils.convertDateFormat(it, "yyyy-MM-dd", "dd.MM.yyyy") }.orEmpty(),
                            getString(buttonTextRes),
                            statusIconRes = when (payInfo.payStatus) {
                                TaxPayInfo.PayStatus.PAID -> R.drawable.ic_pay_success
                                TaxPayInfo.PayStatus.PAID_FORCE, TaxPayInfo.PayStatus.CLOSED -> R.drawable.ic_pay_success_forced
                                else -> R.drawable.ic_pay_in_progress
                            }
                        )
                    )
                    // The last divider of a year group spans the full width
                    val dividerPadding =
                        if (i == pays.size - 1) R.dimen.size_l else R.dimen.taxes_list_divider_padding_left
                    items.add(
                        LineDividerVO(
                            dividerPadding,
                            R.dimen.size_l
                        )
                    )
                }
        }
        return items
    }

    /**
     * Returns nothing when the united tax has no detail pairs. Otherwise it emits header id 2
     * followed by one row per title/value pair.
     */
    private fun buildPayInfoItems(): List<Any> {
        val detailsPairs = taxInfo.taxUnited?.details ?: emptyList()

        if (detailsPairs.isEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<Any>(
            TaxesUnitedListHeaderVO(
                2,
                getString(R.string.tax_united_details_pay_info),
                getArrowIcon(infoExpanded)
            )
        )
        for (details in detailsPairs) {
            items.add(TaxesUnitedPayInfoVO(details.title, details.value))
        }
        return items
    }

    /**
     * Unwraps Provider widgets, drops null results, and removes the feedback banner once CyriDex
     * has been sent. Rows are joined with flattenListWith(SpaceVO()) and framed by large spacers.
     * Widget analytics run even when every widget was filtered out, but logWidgetEvents sends
     * nothing for an empty list.
     */
    private fun buildWidgetItems(widgetItems: List<Any>): List<Any> {
        return if (widgetItems.isNotEmpty()) ArrayList<Any>().apply {
            val items = widgetItems
                .filterIsInstance<Provider<*>>()
                .mapNotNull { it.get() }
                .filterNot { item ->
                    item is BannerSlimItemVO && isFeedbackBanner(item.action) && cyriDexManager.isCyriDexSent()
                }
            if (items.isNotEmpty()) {
                add(SpaceVO(R.dimen.size_l))
                addAll(items.flattenListWith(SpaceVO()))
                add(SpaceVO(R.dimen.size_l))
            }
            logWidgetEvents(items)
        } else emptyList()
    }

    private fun checkSbp(types: PaymentTypesModel.PaymentTypes) =
        types.availablePaymentTypes.contains(PaymentType.SBP)

    /**
     * The payment-types subscription is not registered with BasePresenter here, so it is disposed
     * by hand before the base teardown.
     */
    override fun onDestroy() {
        paymentSubscription.dispose()
        super.onDestroy()
    }

    /**
     * Without a restored taxId, nothing loads.
     */
    override fun onFirstViewAttach() {
        taxId?.let { loadTaxDetails(it) }
        if (fromPrepay) {
            viewState.logScreenOpened()
        }
    }

    /**
     * Taxes with a PARTIAL payment flow that are unpaid with a partial payment also pass the
     * principal amount. All other taxes use the plain details call.
     */
    private fun showPaymentAmount(sum: Long, ipFssp: Boolean) {
        if (taxInfo.tax?.paymentFlow?.name == TaxPaymentFlow.Name.PARTIAL && taxInfo.isUnpaidWithPartialPayment()) {
            viewState.showPaymentDetailsFor(paymentType, sum, ipFssp, taxInfo.getPrincipalAmount())
        } else {
            viewState.showPaymentTypeDetails(paymentType, sum, ipFssp)
        }
    }

    /**
     * A reload (for example, after result code 100) calls this again. Disposing first keeps only
     * one subscription alive. Each emission redraws the bar, and errors are ignored.
     */
    private fun subscribeToPaymentTypes(paymentSum: Long, isGooglePayReady: Boolean) {
        paymentSubscription.dispose()
        paymentSubscription = paymentTypesModel.getPaymentTypesFlow()
            .applyIoMainFlowable()
            .subscribe(
                { paymentTypes ->
                    if (isUnitedTax && taxInfo.getPrincipalAmount() == 0L) {
                        viewState.showSuccess()
                    } else {
                        showPaymentTypeBar(paymentSum, paymentTypes, isGooglePayReady)
                    }
                },
                { ignore(it) }
            )
    }

    /**
     * ENP is checked first, so an ENP tax gets the coins icon whatever its type.
     */
    private fun getTaxIcon(tax: Tax): Int {
        if (tax.isEnp()) {
            return R.drawable.ic_app_coins
        }
        return when {
            tax.type == Tax.Type.PROPERTY -> R.drawable.ic_tax_realty
            tax.type == Tax.Type.LAND -> R.drawable.ic_tax_land
            tax.type == Tax.Type.TRANSPORT -> R.drawable.ic_app_car
            tax.type == Tax.Type.IP_FSSP -> R.drawable.ic_law_debt
            else -> R.drawable.ic_app_coins
        }
    }

    /**
     * An ApiException becomes an Error with code 0 and its description, or an empty string when
     * the description is null. Any other throwable maps to the generic unknown error.
     */
    private fun showError(throwable: Throwable) {
        viewState.showError(
            when (throwable) {
                is ApiException -> Error(0, throwable.error.errorDesc.orEmpty())
                else -> Error.unknownError()
            }
        )
    }

    /**
     * Expands ItemsHolder rows one level deep and collects the non-null titles of Titled items
     * into a single event parameter.
     */
    private fun logWidgetEvents(items: List<Any>) {
        val names = items
            .flatMap { (it as? ItemsHolder)?.items ?: listOf(it) }
            .filterIsInstance<Titled>()
            .mapNotNull { it.title }
        if (names.isNotEmpty()) {
            analyticsManager.sendEvent(
                R.string.event_tax_details_widgets_show,
                mapOf(getString(R.string.event_taxes_widgets_show_widget_events_param) to names)
            )
        }
    }

    /**
     * A LinkedHashMap keeps the parameters in insertion order. "category", "abtest" and "status"
     * are added only when their conditions hold.
     */
    private fun logScreenShow() {
        analyticsManager.sendEvent(
            R.string.event_taxes_info_screen,
            LinkedHashMap<String, Any>().apply {
                put(
                    getString(R.string.event_taxes_info_screen_amount),
                    taxInfo.getPrincipalAmount().toMoneyDecimal().toDouble()
                )
                if (taxInfo.isIpFsspTax()) {
                    put("category", AnalyticsTracker.PaymentCategory.FSSP.value)
                }
                if (isPartialPaymentMode) {
                    put("abtest", getString(R.string.event_taxes_ab_test_partial_payment))
                }
                taxInfo.getTaxStatus()?.value?.let { put("status", it) }
            }
        )
    }

    /**
     * The category is FSSP for IP_FSSP taxes and TAXES otherwise. The amount is sent as the raw
     * principal value turned into a string.
     */
    private fun buildAnalyticsParams(): Map<String, Any> {
        val category =
            if (taxInfo.getTaxType() == Tax.Type.IP_FSSP) AnalyticsTracker.PaymentCategory.FSSP else AnalyticsTracker.PaymentCategory.TAXES
        return mapOf(
            "category" to category.value,
            getString(R.string.event_from_params) to getString(R.string.event_tax_details_screen),
            getString(R.string.event_amount_params) to taxInfo.getPrincipalAmount().toString(),
            getString(R.string.event_is_tax) to true
        )
    }

    private fun getTax(taxId: Long) = getTaxUseCase.buildTaxInfo(TaxInfoLoader.Params(taxId))

    /**
     * Zip waits for all three sources. If any one fails, the observer's onFailure runs and none of
     * the partial results are used.
     */
    private fun loadTaxDetails(taxId: Long) {
        val taxData = Singles.zip(
            getTax(taxId),
            googlePaymentUtils.isReadyToPay(googlePaymentsClient),
            widgetsByScreenManager.getWidgetsByScreen(
                WidgetsByScreenUseCase.WidgetsParams(WidgetsByScreenUseCase.ScreenType.TAX_DETAILS)
            )
        ).map { TaxData(taxInfo = it.first, isGooglePayReady = it.second, widgets = it.third) }

        subscribeSingle(taxData, object : BaseSingleObserver<TaxData>() {

            // Shown only for NOT_PAID taxes found by UIN.
            private fun showNotificationIfNeeded() {
                if (Tax.Status.NOT_PAID == taxInfo.getTaxStatus() &&
                    taxInfo.getFoundByType() == Tax.FoundByType.BY_UIN
                ) {
                    viewState.showNotification()
                }
            }

            // The title is the note if it is not blank, then the document number, then an empty
            // string. The icon is 0 when the tax is null.
            private fun showTaxHeader() {
                val title = taxInfo.tax?.note?.takeIf(String::isNotBlank)
                    ?: taxInfo.tax?.document?.number ?: ""
                val subtitle = if (isUnitedTax) {
                    taxInfo.taxUnited?.description.orEmpty()
                } else {
                    taxInfo.getLastDescription()
                }
                val icon = taxInfo.tax?.let { getTaxIcon(it) } ?: 0
                viewState.showBill(title, subtitle, icon, taxInfo.getPrincipalAmount())
                viewState.setFavorite(taxInfo.isFavorite())
                // This reads googlePayReady, so onSuccess must assign it before calling
                // showTaxHeader.
                if (taxInfo.isUnpaid() && !isFromPrepay) {
                    subscribeToPaymentTypes(taxInfo.getPrincipalAmount(), googlePayReady)
                }
            }

            // Shows the cancel state and clears firstLoad, so a later successful reload skips
            // logScreenShow.
            override fun onFailure(e: Throwable) {
                ignore(e)
                firstLoad = false
                viewState.showCancel()
            }

            override fun onFinally() {
                super.onFinally()
                viewState.showSuccess()
            }

            // taxInfo must be assigned first, because every helper below reads it. items must be
            // rebuilt before renderItems, since click handlers later filter the same list.
            override fun onSuccess(data: TaxData) {
                taxInfo = data.taxInfo
                googlePayReady = data.isGooglePayReady
                showNotificationIfNeeded()
                showTaxHeader()
                items = buildItems(data.widgets)
                renderItems(items)
                statuses = buildHeaderItems(taxInfo.tax)
                viewState.showStatuses(statuses)
                if (!isUnitedTax) {
                    taxInfo.tax
                        ?.paymentDescription
                        ?.let { desc ->
                            viewState.showWidgets(desc.status, desc.title, desc.text, desc.link)
                        }
                } else {
                    // A positive principal means money is owed. The amount shown is the negated
                    // principal: for example, 1500 is formatted as -1500, and 0 shows as 0 with
                    // the green color.
                    val isPay = taxInfo.getPrincipalAmount() > 0L
                    viewState.showTaxInfo(
                        getString(if (isPay) R.string.tax_united_balance_negative else R.string.tax_united_balances_positive_details),
                        if (isPay) R.color.base_red_deep else R.color.base_green,
                        taxInfo.getTaxCode()
                            .takeIf(String::isNotBlank)
                            ?: taxInfo.getTaxDocument()?.number.orEmpty(),
                        R.color.base_gray,
                        data.taxInfo.taxUnited?.description
                            ?: getString(R.string.tax_united_united_tax_bill),
                        format(0L - taxInfo.getPrincipalAmount(), true)
                    )
                }
                viewState.setPayEnabled(isUnitedTax)
                if (firstLoad) {
                    firstLoad = false
                    logScreenShow()
                }
                // Must run after taxInfo is set, because it reads the principal amount and payment
                // id.
                showDateIfOpenPartial()
                onFinally()
            }
        })
    }

    /**
     * Flips the flag and passes the new value to setLoading.
     */
    fun toggleDetailsExpanded() {
        detailsExpanded = !detailsExpanded
        viewState.setLoading(detailsExpanded)
    }

    /**
     * The request is sent only when taxId is set, and the view closes in onFinally whichever way
     * the call ends. The UIN analytics check reads taxInfo right away and does not wait for the
     * request, so a load must have succeeded first.
     */
    fun deleteTax() {
        taxId?.let {
            subscribeCompletable(apiService.markTaxForceDeleted(it.toString()), object : BaseCompletableObserver() {
                override fun onFailure(e: Throwable) {
                    ignore(e)
                    showError(e)
                }

                override fun onFinally() {
                    super.onFinally()
                    viewState.close()
                }

                override fun onCompleted() {
                    taxSyncModel.refreshIfNeeded()
                    viewState.showDebts()
                }
            })
        }
        if (Tax.FoundByType.BY_UIN == taxInfo.getFoundByType()) {
            analyticsManager.trackTaxEvent(R.string.event_taxes_uin_deleted)
        }
    }

    /**
     * Removes feedback banners at two levels. It first edits the children of each BannerBlockVO in
     * place, then drops top-level feedback banners and any block left empty, and re-renders.
     */
    fun refreshItems() {
        items
            .filterIsInstance<BannerBlockVO>()
            .forEach { banner ->
                banner.items = banner.items.filterNot { isFeedbackBannerItem(it) }
            }

        items = items
            .filterNot { isFeedbackBannerItem(it) }
            .filterNot { it is BannerBlockVO && it.items.isEmpty() }
            .toMutableList()

        renderItems(items)
    }

    /**
     * Only this request key is handled. A missing payment id is passed as 0.
     */
    fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "request_partial_pay_info_result") {
            viewState.showDate(
                taxInfo.getUpdateTime(),
                taxInfo.getPaymentId() ?: 0L
            )
        }
    }

    /**
     * Dispatches by row type. A type with no branch is ignored.
     */
    fun onItemClick(item: Any, params: Bundle) {
        when (item) {
            is RequisiteVo -> viewState.showWarning(item.value)
            is TaxesUnitedPayInfoVO -> viewState.showWarning(item.description)
            is AdditionalToggleVo -> {
                // The toggle row supplies the new state, and the presenter does not flip its own
                // value.
                additionalVisible = item.isExpanded
                renderItems(items)
            }
            is MoveToPaidVO -> taxInfo.tax?.let {
                viewState.showMoveToPaid(
                    isUnitedTax,
                    MoveToPaidTaxPresenter.TaxInfo(
                        it.id,
                        it.amount,
                        it.typeText,
                        it.foundByType,
                        isUnitedTax
                    )
                )
            }
            is DocumentListItem -> {
                // A missing or blank "payload_url" opens nothing. The receipt also needs taxId.
                val url = params.getString("payload_url") ?: ""
                taxId?.takeIf { !url.isBlank() }?.let {
                    viewState.showReceipt(it, url)
                }
            }
            is PartialPaymentEmptyVo -> {
                // The info flag in params chooses between the info sheet and the pay action.
                if (params.getBoolean("partial_payment_info_action", false)) {
                    viewState.showAmount()
                    analyticsManager.sendEvent(R.string.event_tax_details_partial_payment_info_click)
                } else {
                    taxInfo.tax
                        ?.let {
                            viewState.showDate(it.amount, it.minPartialPaymentAmount)
                            analyticsManager.sendEvent(R.string.event_tax_details_partial_payment_pay_button_click)
                        }
                }
            }
            is TaxesUnitedPayVO -> {
                // item.id comes from buildPayHistoryItems. getOrNull ignores ids outside the
                // current history list.
                taxInfo.taxUnited?.history?.getOrNull(item.id)?.let {
                    if (it.payStatus == TaxPayInfo.PayStatus.PAID && it.fileUrl != null)
                        viewState.showReceipt(taxInfo.getUpdateTime(), it.fileUrl)
                    else taxInfo.tax?.let { tax -> viewState.showStatusDialog(tax, tax.status) }
                }
            }
            is PartialPaymentVo -> {
                if (params.getBoolean("partial_payment_history_action", false)) {
                    taxInfo.tax?.let {
                        viewState.showStatusDialog(it, Tax.Status.PAID_PARTIALLY)
                    }
                } else {
                    taxInfo.tax
                        ?.let {
                            viewState.showDate(it.amount, it.minPartialPaymentAmount)
                            analyticsManager.sendEvent(R.string.event_tax_details_partial_payment_pay_button_click)
                        }
                }
            }
            is BannerItem -> {
                // A missing or blank "widget_action" returns from onItemClick entirely.
                val banner = params.getString("widget_action")
                    ?.takeUnless { it.isBlank() } ?: return
                when {
                    // HTTP links and other links go to different view calls. The feedback-form
                    // segment only hides the refresh.
                    banner.isHttpLink() -> viewState.showTitle(banner)
                    Uri.parse(banner).lastPathSegment == "tax_banner_to_feedback_form" -> {
                        viewState.hideRefresh()
                    }
                    else -> viewState.showSubtitle(banner)
                }
            }
            is TaxesUnitedListHeaderVO -> {
                // Ids other than 1 and 2 change nothing but still trigger a re-render.
                when (item.id) {
                    1 -> historyExpanded = !historyExpanded
                    2 -> infoExpanded = !infoExpanded
                }
                renderItems(items)
            }
        }
    }

    /**
     * Only taxes found by UIN get delete text. For any other lookup type no dialog is shown.
     */
    fun onDeleteClick() {
        taxInfo.tax?.let { tax ->
            val textRes = when (tax.foundByType) {
                Tax.FoundByType.BY_UIN -> R.string.tax_delete_text_uin
                else -> null
            }
            textRes?.let { viewState.showDeleteDialog(it) }
        }
    }

    fun onLinkClick(link: String) {
        if (link.isHttpLink()) {
            viewState.showTitle(link)
        } else {
            viewState.showSubtitle(link)
        }
    }

    /**
     * The payment sheet receives taxInfo.getUpdateTime() as its sum argument, the same value
     * onPaymentTypeSelected passes.
     */
    fun onPenaltyConfirmed() {
        showPaymentAmount(taxInfo.getUpdateTime(), taxInfo.isIpFsspTax())
        analyticsManager.trackTaxEvent(R.string.event_tax_details_peny_dialog_confirm)
    }

    fun onPenaltyDeclined() {
        analyticsManager.trackTaxEvent(R.string.event_tax_details_peny_dialog_decline)
    }

    /**
     * Result codes are ignored unless they equal RESULT_OK. Code 100 reloads the tax, 101 opens
     * payment details with a returned amount, and 103 reopens the partial-payment sheet.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    taxId?.let { loadTaxDetails(it) }
                }
            }
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or extra gives an amount of 0.
                    val paymentSum = data?.getLongExtra("extra_pay_amount_result", 0L) ?: 0L
                    viewState.showPaymentDetailsFor(
                        paymentType,
                        taxInfo.getUpdateTime(),
                        taxInfo.isIpFsspTax(),
                        paymentSum
                    )
                }
            }
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewState.showDate(
                        taxInfo.getPrincipalAmount(),
                        taxInfo.getPaymentId() ?: 0L
                    )
                }
            }
        }
    }

    /**
     * Only status rows with a clickedStatus open a dialog, and they need a loaded tax.
     */
    fun onStatusClick(item: Any, params: Bundle) {
        when (item) {
            is StatusItem -> {
                item.clickedStatus?.let {
                    taxInfo.tax?.let { tax -> viewState.showStatusDialog(tax, it)
                    }
                }
            }
        }
    }

    fun logScreenOpened() {
        viewState.showEmptyView()
        analyticsManager.sendEnsInfoClick(this, getString(R.string.event_tax_details_screen))
    }

    /**
     * A null bundle leaves all three fields unchanged. Missing keys read as 0 and false.
     */
    fun restoreState(bundle: Bundle?) {
        bundle?.also {
            taxId = it.getLong("tax_id")
            openPartialPayment = it.getBoolean("is_open_partial_payment")
            fromPrepay = it.getBoolean("from_prepay")
        }
    }

    fun setOpenPartialPayment(open: Boolean) {
        openPartialPayment = open
    }

    fun onBackClick() {
        viewState.goBack()
    }

    /**
     * Clears the flag before showing, so repeated loads do not reopen the sheet.
     */
    private fun showDateIfOpenPartial() {
        if (isOpenPartialPayment) {
            setOpenPartialPayment(false)
            viewState.showDate(taxInfo.getPrincipalAmount(), taxInfo.getPaymentId() ?: 0L)
        }
    }

    fun onNoticeDismissed() {
        viewState.hideDetails()
    }

    /**
     * Both buttons of the SBP tooltip close it; the shown flag was already stored when it opened.
     */
    fun onReloadClick() {
        viewState.hideSbpTooltip()
    }

    /**
     * The choice is stored before any branch. Without the pay-button flag, only a description for
     * the type is shown.
     */
    fun onPaymentTypeSelected(paymentType: PaymentType, isPayButtonClicked: Boolean) {
        this.paymentType = paymentType
        if (isPayButtonClicked) {
            logPayButtonClick(paymentType)
            // Penalty taxes first check the local database, and a true result shows the penalty
            // dialog in place of payment. A failed check is ignored, so no payment sheet opens
            // either.
            if (taxInfo.isTaxPenalties()) {
                subscribeSingle(findNotPaidTaxes(), object : BaseSingleObserver<Boolean>() {
                    override fun onFailure(e: Throwable) {
                        ignore(e)
                    }

                    override fun onSuccess(isPenyDialogNeedToShow: Boolean) {
                        if (isPenyDialogNeedToShow) {
                            viewState.showSharing()
                            analyticsManager.trackTaxEvent(R.string.event_tax_details_peny_dialog_show)
                        } else {
                            showPaymentAmount(taxInfo.getUpdateTime(), taxInfo.isIpFsspTax())
                        }
                    }
                })
            } else {
                showPaymentAmount(taxInfo.getUpdateTime(), taxInfo.isIpFsspTax())
            }
        } else {
            viewState.showIcon(paymentType.getPayDefectsDescRes())
        }
    }

    /**
     * The parameters are built even when logShown is false, but the event is sent only when it is
     * true. The three methods below work the same way.
     */
    fun logCardButtonShown(logShown: Boolean) {
        buildAnalyticsParams().run {
            if (logShown) {
                analyticsManager.sendEvent(R.string.event_payment_card_button_show, this)
            }
        }
    }

    fun logGooglePayButtonShown(logShown: Boolean) {
        buildAnalyticsParams().run {
            if (logShown) {
                analyticsManager.sendEvent(R.string.event_payment_googlepay_button_show, this)
            }
        }
    }

    fun logSbpSberButtonShown(logShown: Boolean) {
        buildAnalyticsParams().run {
            if (logShown) {
                analyticsManager.sendEvent(R.string.event_payment_sbp_sber_button_show, this)
            }
        }
    }

    fun logSbpButtonShown(status: Boolean) {
        buildAnalyticsParams().run {
            if (status) {
                analyticsManager.sendEvent(R.string.event_payment_sbp_button_show, this)
            }
        }
    }

    private fun shouldShowSbpTooltip() = !preferencesManager.getBoolean("pref_sbp_tooltip_tax_shown")

    /**
     * Emits true when any stored tax of the same type is not ENP, is NOT_PAID, and has an empty
     * completion date or one less than ten days from now. Past dates give a negative difference
     * and also count. For example, 5 days ahead is 432000000 ms, which is below 864000000.
     */
    private fun findNotPaidTaxes() = database.taxDao().getAll()
        .map { it.toTaxes() }
        .map { taxes ->
            taxes.any { tax ->
                tax.type == taxInfo.getTaxType() &&
                    !tax.isEnp() &&
                    tax.status == Tax.Status.NOT_PAID &&
                    // 864000000 ms is ten days
                    (TextUtils.isEmpty(tax.executionCompletionDate) || DateUtils.parseIsoToMillis(tax.executionCompletionDate) - System.currentTimeMillis() < 864000000L)
            }
        }

    /**
     * Bundles the three zipped results so onSuccess can use them under names.
     */
    private data class TaxData(
        val taxInfo: TaxInfoLoader.TaxInfo,
        val isGooglePayReady: Boolean,
        val widgets: List<Any>
    )

    companion object
}
