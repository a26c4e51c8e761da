/*
 * Drives the payment-success screen. onFirstViewAttach reads the payment data, the transaction id,
 * the optional UIN info and the payment type from the bundle given to setArguments. It then loads
 * the paid records, plus the first tax's description, and shows subclass-supplied summary rows.
 * Detail rows are built into a separate list, and expanding an item inserts them into the shown
 * list. Call-to-action cards load in parallel behind placeholders, and purchase analytics are
 * sent. setArguments must run before onFirstViewAttach, or the lateinit fields throw.
 */
package ru.syredex.android.payment

import app.analytics.AnalyticsTracker
import app.analytics.YandexAnalytics
import android.content.res.Resources
import android.os.Bundle
import feed.cta.CtaItemsRepository
import io.reactivex.Single
import app.inject.flattenListWith
import app.inject.formatAmount
import app.inject.ignore
import app.inject.isAppLink
import app.inject.isHttpLink
import app.payment2.PaymentInteractor
import listitems.CallToActionItemVO
import listitems.CallToActionLoadingItem
import listitems.ExpandableItem
import listitems.PaymentSuccessItem
import observers.ViewSingleObserver
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.CallToAction
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentRecord
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import views.PaymentView
import app.ui.items.LineDividerVO
import app.ui.items.TitleSubtitleVO
import app.ui.items.UppercaseHeaderVO
import app.feed.repository.WidgetListRepository
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

abstract class PaymentPresenter<V : PaymentView>(
    private val resources: Resources,
    private val model: PaymentInteractor,
    private val getCTAUseCase: CtaItemsRepository,
    private val analyticsManager: AnalyticsTracker,
    private val widgetSyncModel: WidgetListRepository
) : BasePresenter<V>() {

    companion object

    /**
     * Set only by setArguments and read in onFirstViewAttach, so it must be assigned before the
     * view first attaches.
     */
    protected lateinit var bundle: Bundle
    /**
     * Filled from the bundle in onFirstViewAttach; any access before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var paymentData: PaymentData
    protected lateinit var transactionId: String

    /**
     * Stays null when the bundle has no UIN entry, and showUinInfo then shows the no-info state.
     */
    private var uinInfoNumber: UinInfoNumberData? = null

    /**
     * Assigned once in onFirstViewAttach and may remain null if the bundle lacks the entry.
     */
    protected var paymentType: PaymentType? = null
        private set

    private val dateFormat = SimpleDateFormat("dd MMMM yyyy г.", Locale("RU"))
    /**
     * The list handed to the view; detail rows are added to and removed from it in place when an
     * item is toggled.
     */
    private val items: MutableList<Any> = ArrayList()
    /**
     * Placeholders are appended to it on start, and the whole list is replaced with the loaded
     * actions on success.
     */
    private var callToActions: MutableList<Any> = ArrayList()

    /**
     * Built once by addDetailItems and kept, so toggling only moves these same rows in and out of
     * items.
     */
    private val detailItems: MutableList<Any> = ArrayList()

    /**
     * Only ExpandableItem reacts; any other item type is ignored.
     */
    open fun onItemClick(item: Any, params: Bundle) {
        if (item is ExpandableItem) {
            toggleItem(item)
        }
    }

    open fun onCallToActionClick(item: Any, params: Bundle) {
        if (item is CallToActionItemVO) {
            showPaymentMessage(item.action)
            trackCtaClick(item.type)
        }
    }

    /**
     * DebtType.TAX gets the taxes title, and every other debt type gets the fines title.
     */
    private fun getSuccessTitleResId(): Int {
        return if (paymentData.type == DebtType.TAX) {
            R.string.payment_success_to_taxes
        } else {
            R.string.payment_success_to_fines
        }
    }

    abstract fun getExtraItems(): List<Any>

    abstract fun getItemCount(): Int

    abstract fun getStatusText(): String

    abstract fun onCallToActionsLoaded(list: List<Any>)

    /**
     * Starts from the tracker's payment parameters and adds the CTA type under a key read from
     * resources.
     */
    private fun buildEventParams(ctaType: String): MutableMap<String, Any> {
        val params = analyticsManager.buildPaymentParams(paymentData)
        params[resources.getString(R.string.event_cta_type)] = ctaType

        return params
    }

    /**
     * Builds seven rows in a fixed order: transaction, status, date, net amount, fee, total,
     * recipient. The net amount is fullAmount minus feeAmount, so 10500 with a fee of 500 shows
     * 10000 formatted. The date is the current time when the rows are built.
     */
    private fun buildSuccessItems(): MutableList<Any> {
        val amount = paymentData.fullAmount - paymentData.feeAmount

        val items = mutableListOf<Any>()

        items.add(
            TitleSubtitleVO(
                resources.getString(R.string.payment_success_transaction_title),
                transactionId
            )
        )

        items.add(
            TitleSubtitleVO(
                title = resources.getString(R.string.payment_success_status_title),
                subtitle = getStatusText(), textColor = R.color.base_green
            )
        )

        items.add(
            TitleSubtitleVO(
                title = resources.getString(R.string.payment_success_date_title),
                subtitle = dateFormat.format(System.currentTimeMillis())
            )
        )

        items.add(
            TitleSubtitleVO(
                title = resources.getString(R.string.payment_success_amount_title),
                subtitle = amount.formatAmount(resources)
            )
        )

        items.add(
            TitleSubtitleVO(
                title = resources.getString(R.string.payment_success_fee_amount_title),
                subtitle = paymentData.feeAmount.formatAmount(resources)
            )
        )

        items.add(
            TitleSubtitleVO(
                title = resources.getString(R.string.payment_success_total_amount_title),
                subtitle = paymentData.fullAmount.formatAmount(resources)
            )
        )

        items.add(
            TitleSubtitleVO(
                title = resources.getString(R.string.payment_success_recipient_title),
                subtitle = resources.getString(R.string.payment_success_recipient_subtitle)
            )
        )

        return items
    }

    /**
     * For TAX the list is not read, and the net payment amount is returned. For other types it
     * folds each record's date value into a sum starting at 0, so an empty list gives 0.
     */
    private fun calculateTotal(list: List<PaymentRecord>): Long {
        return if (paymentData.type == DebtType.TAX) {
            paymentData.fullAmount - paymentData.feeAmount
        } else {
            list.fold(0L) { acc, item -> acc + item.date }
        }
    }

    /**
     * App links are checked before HTTP links, and an action matching neither does nothing.
     */
    private fun showPaymentMessage(action: String) {
        when {
            isAppLink(action) -> viewState.openAppLink(action)
            isHttpLink(action) -> viewState.openLink(action)
        }
    }

    /**
     * The item's current flag decides the direction, and the view is told which way it went after
     * the list is redrawn.
     */
    private fun toggleItem(item: ExpandableItem) {
        if (item.isExpanded) {
            hideDetails(item)
            viewState.notifyDetailsHidden()
        } else {
            showDetails(item)
            viewState.notifyDetailsShown()
        }
    }

    private fun hideDetails(item: ExpandableItem) {
        item.isExpanded = false
        items.removeAll(detailItems)
        viewState.showItems(items)
    }

    private fun showDetails(item: ExpandableItem) {
        item.isExpanded = true
        // Appended at the end, so the details always follow the summary rows.
        items.addAll(detailItems)
        viewState.showItems(items)
    }

    /**
     * Subscribes to the CTA repository. Errors are swallowed, so a failed load leaves the
     * placeholders on screen.
     */
    private fun setupInteractions() {
        interact(getCTAUseCase) {
            // Each start appends three more placeholders to the current list instead of clearing
            // it first.
            setOnStart(false) {
                // Placeholders shown while the call-to-actions are loading
                repeat(3) { callToActions.add(CallToActionLoadingItem()) }
                viewState.updateCallToActions(callToActions)
            }
            setOnError(false) { ignore(it) }
            setOnSuccess(false) {
                // Replacing the list drops the placeholders before the show events are tracked and
                // the view is updated.
                callToActions = it.map(CallToAction::toModel).toMutableList()

                trackCtaShown()
                callToActions.let(viewState::updateCallToActions)
            }
        }
    }

    /**
     * The header amount is the full amount including the fee. Detail rows are prepared here but
     * stay hidden until an expandable item is opened.
     */
    private fun showSuccess(list: List<Any>) {
        viewState.setTotalAmount(paymentData.fullAmount.formatAmount(resources))
        viewState.showTransactionId(transactionId)

        // The subclass's rows are joined by flattenListWith with a zero-size divider.
        items.addAll(flattenListWith(getExtraItems(), LineDividerVO(R.dimen.size_zero)))

        addDetailItems(list)
        viewState.showItems(items)
    }

    /**
     * Ids are widened to Long before the request. setupInteractions starts right after the request
     * is launched, so the CTA load does not wait for the records.
     */
    protected open fun loadData() {
        launchSingle(
            model.loadItemsByType(
                paymentData.type,
                paymentData.fineIds.map(Number::toLong),
                paymentData.orderIds.map(Number::toLong),
                paymentData.taxIds.map(Number::toLong)
            )
                .flatMap { successObjects ->
                    // For taxes the description of the first tax is attached; a failure to load it is ignored
                    if (paymentData.taxIds.isNotEmpty()) {
                        model.loadTaxDescription(paymentData.taxIds[0].toLong())
                            .map { ListData(successObjects, it) }
                            .onErrorReturn { ListData(successObjects) }
                    } else {
                        Single.just(ListData(successObjects))
                    }
                },
            object : ViewSingleObserver<ListData>({ viewState }) {
                // showSuccess runs first, so the list is already shown when the subclass hook
                // receives the records.
                override fun onSuccess(result: ListData) {
                    showSuccess(result.successObjects)
                    onCallToActionsLoaded(result.successObjects)
                }
            }
        )

        setupInteractions()
    }

    private fun trackCtaClick(type: String) {
        analyticsManager.sendEvent(R.string.event_payment_call_to_action_click, buildEventParams(type))
    }

    /**
     * Passes the payment's debt type in both the UIN and the no-UIN case.
     */
    open fun showUinInfo() {
        uinInfoNumber?.let {
            viewState.setUinInfo(it, paymentData.type)
        } ?: viewState.setNoUinInfo(paymentData.type)
    }

    open fun syncWidgets() {
        widgetSyncModel.refreshIfNotLoading()
    }

    open fun setArguments(arguments: Bundle) {
        bundle = arguments
    }

    protected open fun trackPaymentSuccess() {
        analyticsManager.trackPaymentDetails(getItemCount(), paymentData, transactionId)
    }

    /**
     * Missing payment data or a missing transaction id throws IllegalArgumentException, while the
     * UIN info and payment type may be absent. The title is set synchronously right after the
     * asynchronous load starts. Both tracking calls run on every first attach.
     */
    protected override fun onFirstViewAttach() {
        paymentData = bundle.getParcelable("extra_payment_data")
            ?: throw IllegalArgumentException()

        transactionId = bundle.getString("extra_payment_transaction_id")
            ?: throw IllegalArgumentException()

        uinInfoNumber = bundle.getParcelable<UinInfoNumberData>("extra_payment_number_info")

        paymentType = bundle.getParcelable<PaymentType>("extra_payment_type")

        loadData()
        viewState.setSuccessTitle(getSuccessTitleResId())

        trackPayment()
        trackPaymentSuccess()
    }

    /**
     * fullAmount is treated as hundredths, so 10550 becomes 105.50 with two decimals, HALF_UP. The
     * quantity is the combined count of fine, order and tax ids, for example 2 + 0 + 1 = 3.
     */
    private fun trackPayment() {
        val amount = BigDecimal(paymentData.fullAmount)
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.HALF_UP)
        val itemCount = paymentData.fineIds.size + paymentData.orderIds.size + paymentData.taxIds.size
        val isTaxPayment = paymentData.type == DebtType.TAX

        analyticsManager.trackPurchase(
            purchaseAmount = amount,
            quantity = itemCount,
            category = if (isTaxPayment) AnalyticsTracker.PaymentCategory.TAXES else AnalyticsTracker.PaymentCategory.FINES
        )
        // Each purchase adds 1 to the overall counter and to the tax or fine counter, and adds the
        // decimal amount to both amount counters.
        with(YandexAnalytics) {
            setCustomCounter("purchasecounter", 1.0)
            setCustomCounter(if (isTaxPayment) "taxespaidcounter" else "finespaidcounter", 1.0)
            setCustomCounter("paymentamountcounter", amount.toDouble())
            setCustomCounter(if (isTaxPayment) "taxespaidamount" else "finespaidamount", amount.toDouble())
        }
    }

    /**
     * Sends one show event per CallToActionItemVO, and any other element in the list is skipped.
     */
    private fun trackCtaShown() {
        callToActions.forEach {
            when (it) {
                is CallToActionItemVO -> {
                    analyticsManager.sendEvent(R.string.event_payment_call_to_action_show, buildEventParams(it.type))
                }
            }
        }
    }

    /**
     * FINE with more than one record gets the plural fines title, and otherwise the singular one.
     * Every non-FINE type gets the tax titles, plural above one. A size of 0 falls to the singular
     * title.
     */
    private fun addTitleItem(items: MutableList<Any>, size: Int) {
        val isFine = paymentData.type == DebtType.FINE

        val title = resources.getString(
            when {
                isFine && size > 1 -> R.string.payment_success_fines_title
                isFine -> R.string.payment_success_fine_title
                !isFine && size > 1 -> R.string.payment_success_taxes_title
                else -> R.string.payment_success_tax_title
            }
        )
        items.add(UppercaseHeaderVO(title))
    }

    private fun addInfoItem(items: MutableList<Any>) {
        val title = resources.getString(R.string.payment_success_info_title)
        items.add(UppercaseHeaderVO(title))
    }

    /**
     * Order of rows: title header, records separated by dividers, info header, then the success
     * rows. A second call would append another full set to detailItems.
     */
    private fun addDetailItems(list: List<Any>) {
        addTitleItem(detailItems, list.size)
        detailItems.addAll(flattenListWith(list, LineDividerVO()))

        addInfoItem(detailItems)

        val additionalItems = buildSuccessItems()
        detailItems.addAll(flattenListWith(additionalItems, LineDividerVO()))
    }

    /**
     * Splits records by their successful flag. The successful total sums date values, while the
     * failed total goes through calculateTotal. For TAX that gives the net payment amount whatever
     * the failed records hold.
     */
    protected fun buildTotals(items: List<PaymentSuccessItem>): Totals {
        val payments = items.map { it.data }
        val successfulPayments = payments.filter { it.successful }
        val errorPayments = payments.filterNot { it.successful }

        val successfulCount = successfulPayments.size
        val errorCount = errorPayments.size

        val successfulTotal = successfulPayments.fold(0L) { acc, item -> acc + item.date }
        val errorTotal = calculateTotal(errorPayments)

        return Totals(
            firstCount = successfulCount,
            secondCount = errorCount,
            firstTotal = successfulTotal,
            secondTotal = errorTotal
        )
    }

    /**
     * The first fields describe successful records and the second fields describe failed ones.
     */
    class Totals(
        val firstCount: Int,
        val secondCount: Int,
        val firstTotal: Long,
        val secondTotal: Long
    )

    /**
     * The description is null when there are no tax ids or when loading it failed.
     */
    private data class ListData(
        val successObjects: List<Any>,
        val taxPaymentDescription: TaxPaymentDescription? = null
    )
}
