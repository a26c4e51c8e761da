/*
 * Drives the list screen for one FineTabItem by turning fine and order collections into adapter
 * rows, pay-all buttons and analytics events. onFirstViewAttach reads feature flags, shows five
 * loading placeholders and subscribes to streams for fines and offers, sync state, payment types,
 * the rated preference, document names and the banner widget. Most of those streams end in
 * loadData, which zips payment types with the tab's info, rebuilds the rows in a fixed section
 * order, diffs them against a snapshot of adapterItems and pushes both to the view. The stream
 * handlers write shared state such as finesData, paymentState, loadState and contextOffer, and
 * each rebuild reads it. restoreTabItem has to set fineTabItem before the view is first attached,
 * because the subscriptions started there read that lateinit property.
 */
package ru.syredex.android.fines.list

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import api.AutoPaymentException
import callbacks.SuccessCallback
import app.fines2.FineTabRepository
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import fines.list.AdditionalAccrualFineVO as AdditionalAccrualFine
import fines.list.AdditionalAccrualOrderVO as AdditionalAccrualOrder
import fines.list.AppRatePromptItem
import fines.list.AppRateValueItem
import fines.list.ContextOfferVO
import fines.list.DeleteFineVO
import fines.list.DeleteOrderVO as DeleteOrderItem
import fines.list.DividerItem
import fines.list.EmptyFinesByDlItem
import fines.list.EmptyItem
import fines.list.HeaderVO as HeaderItem
import fines.list.LoadingItem
import fines.list.MissingStsNumberItem
import fines.list.MovedToOrderFineVO as MovedToOrderFineItem
import fines.list.NotPaidFineVO
import fines.list.NotPaidOrderVO as NotPaidOrder
import fines.list.PaidFineVO as PaidFineItem
import fines.list.PaidOrderVo
import app.fines.list.FineOrderLists
import app.review.AppPreferences
import app.review.FeatureStore
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.mvp.BasePresenter
import feed.FeedDiffCallback as FineDiffUtil
import feed.ListItem as IFineItem
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.rostaxes.android.R
import subscribers.ErrorCallback
import app.fines.support.BannerWidgetViewModel
import app.fines.support.FineOffersInteractor
import app.fines.support.SubscriptionMapSource
import app.fines.FineSyncManager
import app.inject.AppRateManager
import app.inject.BitmapUtils as ColorUtils
import utils.TimeUtils
import app.inject.applyIoMainFlowable
import app.inject.applyIoMainSingle
import app.inject.formatAmount
import app.inject.isHttpLink
import app.inject.isMailtoLink
import app.inject.log
import app.inject.print
import app.inject.toAnalyticsPaymentType
import app.inject.withDividers
import app.feed.repository.WidgetListRepository
import java.util.concurrent.TimeUnit

/**
 * Fine list Presenter.
 */
class FinesListPresenter(
    private val context: Context,
    private val resources: Resources,
    private val finesModel: FineTabRepository,
    private val paymentTypesModel: PaymentTypesModel,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore,
    private val preferencesManager: AppPreferences,
    private val subscribeToDocumentNameChangesUseCase: SubscriptionMapSource,
    private val subscribeFinesOrdersOffersUseCase: FineOffersInteractor,
    private val talvevikWidgetModel: BannerWidgetViewModel,
) : BasePresenter<TalveVikView>() {

    /**
     * Holds only the newest list build; loadData disposes it before starting another, and because
     * it starts out already disposed, that first dispose does nothing.
     */
    private var loadDisposable: Disposable = Disposables.disposed()

    /**
     * Set only by restoreTabItem; reading it before that throws, since lateinit has no default.
     */
    private lateinit var fineTabItem: FineTabItem
    /**
     * Stays null until loadFines succeeds, and until then publishTabItems sends an empty name
     * list.
     */
    private var tabItems: List<FineTabItem>? = null
    private var finesData = FineOrderLists()

    /**
     * Current rows on screen, seeded with five LoadingItem placeholders for the first updateList
     * call; a copy of it is the old side of every diff, and loadData replaces its contents
     * wholesale.
     */
    private val adapterItems = MutableList<Any>(5) { LoadingItem() }

    /**
     * Null until the first offers emission; updateFirstLoadingFlag then sets it once to the
     * opposite of isLoaded, and the loaded event reports null as false.
     */
    private var isFirstLoading: Boolean? = null
    private var isDataLoaded: Boolean = false
    private var isNewViewEnabled: Boolean = false
    /**
     * Mirrors the latest loadingResult.isLoaded; while it is false, CAR and DL tabs get loading
     * placeholders and send no loaded event.
     */
    private var isListVisible: Boolean = false
    /**
     * Makes the pay-all show event fire once per presenter, the first time the buttons are shown.
     */
    private var isPaymentShown: Boolean = false
    private var isPaymentFlagEnabled: Boolean = false
    /**
     * Read from the restored bundle; a value of 1 lets the rate banner appear on a tab other than
     * ALL.
     */
    private var tabsCount: Int = 0
    /**
     * Last sum computed by updatePayAllButton with animate on, and reported by
     * onPayAllButtonShown; it stays 0 until such a call.
     */
    private var totalAmount = 0L

    private var showPaidFines: Boolean = false
    private var isFlag12001Enabled: Boolean = false
    private var isSbpEnabled: Boolean = false
    /**
     * Latest loadingResult.count, used to pick the label of the missing-STS analytics event.
     */
    private var grzFinesCount: Int = 0
    /**
     * Copied from isAddDocumentLoaded; together with isSbpEnabled and the old view, it lets pay
     * buttons show before sync completes.
     */
    private var hasPayAllOffer: Boolean = false
    /**
     * Row count of the last applied list; a change scrolls the list to the top.
     */
    private var lastFineCount: Int = 0
    private var contextOffer: ContextOffer? = null
    /**
     * Starts as Complete, so before any sync event arrives the pay buttons count as synced and
     * show amounts.
     */
    private var loadState: FineSyncManager.SyncResult = FineSyncManager.SyncResult.Complete()
    /**
     * Written from the zipped tab info on each build; hasError together with isPaymentFlagEnabled
     * adds the AppRateValueItem row and hides the banner widget.
     */
    private var paymentState: FineTabRepository.Transport127Error = FineTabRepository.Transport127Error(false, 0L)
    /**
     * Ids of car documents whose sync state is Idle, named on pull-to-refresh; null until the
     * first Documents state arrives.
     */
    private var carFineIds: Set<Long>? = null
    private var dlFineIds: Set<Long>? = null
    /**
     * True once this tab's own document reaches Complete, and reset by Idle; while it is true, a
     * later Warning is dropped.
     */
    private var isTabSyncCompleted: Boolean = false

    companion object

    fun onRetryClick() {
        viewState.openRenbeLix()
    }

    /**
     * Reloads only the banner widget, passing true to load; the fines list itself is not rebuilt
     * here.
     */
    fun onRefresh() {
        talvevikWidgetModel.load(true)
    }

    fun onSupportWidgetClick(url: String) {
        analyticsManager.sendEvent(R.string.event_fines_list_screen_support_widget_click)
        viewState.openSupportScreen(url)
    }

    /**
     * Reads the pay-all ids from finesData at click time; with isSbpEnabled, the test payment
     * screen also gets the tab type and document id.
     */
    private fun payAllFines(type: PaymentType) {
        trackPayAllClick(type)

        val (fines, orders) = buildPaymentData()

        if (isSbpEnabled) {
            viewState.openPaymentTest(fines, orders, type, fineTabItem.type, fineTabItem.documentId)
        } else {
            viewState.openPayment(fines, orders, type)
        }
    }

    private fun trackPayAllClick(type: PaymentType) {
        analyticsManager.trackFinesTime(R.string.event_pay_button_all, type.toAnalyticsPaymentType())
    }

    /**
     * First holds fine ids, second holds order ids; additional accruals are appended only when
     * showPaidFines is on. Example: unpaid fines 1 and 2 plus additional fine 5 give [1, 2, 5]
     * with the flag on and [1, 2] with it off.
     */
    private fun buildPaymentData() = Pair(
        finesData.unpaidFines.map { it.id } +
            (if (showPaidFines) finesData.additionalFines.map { it.id } else emptyList()),
        finesData.notPaidOrders.map { it.id } +
            (if (showPaidFines) finesData.additionalOrders.map { it.id } else emptyList())
    )

    /**
     * Fetches the tab list once; on error the throwable is only printed, so tabItems stays null
     * and no document names reach pull-to-refresh.
     */
    private fun loadFines() {
        subscribeSingle(finesModel.getTransportTabItems(), object : SuccessCallback<List<FineTabItem>>() {
            override fun handleError(e: Throwable) {
                e.print()
            }

            override fun onSuccess(t: List<FineTabItem>) {
                tabItems = t

                publishTabItems()
            }
        })
    }

    /**
     * Zips payment types with this tab's info and builds the rows and their diff inside map, so
     * all of it is done before the subscriber in loadData runs; items is the snapshot to diff
     * against.
     */
    private fun getData(items: List<Any>) =
        Singles.zip(paymentTypesModel.getPaymentTypesOnce(), finesModel.loadTabItemInfo(fineTabItem))
            .map { result ->
                paymentState = result.second

                val newItems = buildItems()
                // The cast relies on adapterItems holding only rows from buildItems or LoadingItem
                // placeholders, all of which are IFineItem.
                val diffResult = DiffUtil.calculateDiff(FineDiffUtil(items.map { it as IFineItem }, newItems))
                val fines = Fines(newItems, diffResult)

                // Runs on every successful build; trackLoadedIfFirst decides from tab type and
                // visibility whether the loaded event is sent.
                trackLoadedIfFirst()

                Pair(fines, result.first)
            }

    /**
     * Runs on each change of the rated preference and asks both the fine sync and the widget list
     * to refresh.
     */
    fun onRateChanged() {
        fineSyncModel.refreshSync()
        widgetSyncModel.refreshIfNotLoading()
    }

    fun scrollListToTop() {
        viewState.scrollToTop()
    }

    private fun showZenneRo(fineId: Long) {
        viewState.openFineDetail(fineId)
    }

    private fun showOrderDetails(orderId: Long) {
        viewState.openOrderDetail(orderId)
    }

    /**
     * The count in the title is always computed, but the sums and amount text are set only when
     * animate is true, which callers pass as isSynced. Example: fines of 500 and 300 plus one
     * order of 200 give count 3 and totalAmount 1000. The old view always gets the pay-all title
     * but gets the count subtitle only with animate; the new view gets nothing when animate is
     * false.
     */
    private fun updatePayAllButton(animate: Boolean) {
        val fines = finesData.unpaidFines + (if (showPaidFines) finesData.additionalFines else emptyList())
        val orders = finesData.notPaidOrders + (if (showPaidFines) finesData.additionalOrders else emptyList())
        val titleParam = fines.size + orders.size
        val titleParamStr = resources.getQuantityString(R.plurals.fines, titleParam, titleParam)

        if (animate) {
            var totalSum = 0L
            for (fine in fines) {
                totalSum += fine.amountToPay
            }

            var totalOrderSum = 0L
            for (order in orders) {
                totalOrderSum += order.amountToPay
            }
            totalSum += totalOrderSum

            totalAmount = totalSum
            val sumStr = totalSum.formatAmount(resources)

            if (isNewViewEnabled) {
                val buttonText = resources.getString(R.string.fines_spb_pay_button_count, titleParamStr)
                viewState.setSbpAmountAndCount(sumStr, buttonText)
            } else {
                viewState.setAmount(sumStr)
            }
        }

        if (!isNewViewEnabled) {
            val title = resources.getString(R.string.pay_all_button_title)
            viewState.setTitle(title)
            if (animate) {
                viewState.setSubtitle(titleParamStr)
            }
        }
    }

    /**
     * A null bundle leaves fineTabItem unset, and a bundle without a FineTabItem under extra_data
     * throws IllegalArgumentException. API 33 and later use the typed getParcelable; older
     * versions use a cast that yields null on a mismatched type.
     */
    fun restoreTabItem(state: Bundle?) {
        if (state != null) {
            val item = if (Build.VERSION.SDK_INT >= 33) {
                state.getParcelable("extra_data", FineTabItem::class.java)
            } else {
                state.getParcelable<Parcelable>("extra_data") as? FineTabItem
            }
            if (item == null) {
                throw IllegalArgumentException()
            }

            fineTabItem = item
            // getInt returns 0 when extra_tabs_size is absent.
            tabsCount = state.getInt("extra_tabs_size")
        }
    }

    /**
     * The new view uses the SBP padding dimension; the value is read once at attach, after
     * loadFeatureFlags.
     */
    private fun updateBottomPadding() {
        val paddingRes =
            if (isNewViewEnabled) R.dimen.fines_list_sbp_bottom_padding else R.dimen.fines_list_bottom_padding
        val padding = resources.getDimensionPixelOffset(paddingRes)

        viewState.setRecyclerViewBottomPadding(padding)
    }

    /**
     * When hasUnpaidOrInProgress is false and hasAccrualOrOverdueFines is false or showPaidFines
     * is off, only feature 349 leads to a call, and button visibility is otherwise left as it was.
     * In all other cases the buttons show when SBP is on with a pay-all offer in the old view, or
     * when loadState is Complete; && binds tighter than ||, so isSynced alone is enough. Otherwise
     * the buttons are hidden.
     */
    private fun updatePaymentButtons(result: PaymentTypesModel.PaymentTypes) {
        val hasUnpaid = finesData.hasUnpaidOrInProgress()
        val hasAdditional = finesData.hasAccrualOrOverdueFines() && showPaidFines
        val isHideFeatureEnabled = featureManager.hasFeature(349)
        val isSynced = loadState is FineSyncManager.SyncResult.Complete
        if (!hasUnpaid && !hasAdditional) {
            if (isHideFeatureEnabled) {
                viewState.setupRenbeLixButton()
            }
        } else if (isSbpEnabled && hasPayAllOffer && !isNewViewEnabled || isSynced) {
            // Amounts are filled only when isSynced, so in the SBP-offer case during sync the
            // buttons appear without a sum.
            showPaymentTypesAndButton(result, isSynced)

            if (!isPaymentShown) {
                onPayAllButtonShown()
                isPaymentShown = true
            }
        } else {
            setPayButtonVisible(false)
        }
    }

    private fun onPayAllButtonShown() {
        // totalAmount is whatever the last animated updatePayAllButton stored, which is 0 if no
        // synced update has run yet.
        val eventParams = mutableMapOf(
            "category" to AnalyticsTracker.PaymentCategory.FINES.value,
            resources.getString(R.string.event_from_params) to resources.getString(R.string.event_fines_list_screen),
            resources.getString(R.string.event_amount_params) to totalAmount.toString(),
            resources.getString(R.string.event_is_tax) to false
        )
        analyticsManager.sendEvent(R.string.event_payment_pay_all_button_show, eventParams)
    }

    private fun showDefectsDialogDesc(desc: Int) {
        viewState.showPayButtonError(desc)
    }

    private fun setPayButtonVisible(visible: Boolean) {
        if (isNewViewEnabled) {
            viewState.showSbpPayButtons(visible)
        } else {
            viewState.showPayButtons(visible)
        }
    }

    /**
     * isSynced is passed on as animate, so the amount and count are filled only once sync has
     * completed.
     */
    private fun showPaymentTypesAndButton(types: PaymentTypesModel.PaymentTypes, isSynced: Boolean) {
        showPaymentTypes(types)
        updatePayAllButton(isSynced)
        setPayButtonVisible(true)
    }

    private fun showPaymentTypes(types: PaymentTypesModel.PaymentTypes) {
        if (isNewViewEnabled) {
            viewState.initSpbPayButtons(types)
        } else {
            viewState.initPayButtons(types)
        }
    }

    /**
     * Every emission for sp_key_app_is_rated calls onRateChanged; errors are only logged and end
     * this subscription.
     */
    private fun subscribeToAppRated() {
        preferencesManager.observeKeys("sp_key_app_is_rated")
            .applyIoMainFlowable()
            .subscribe({ onRateChanged() }, { log(6, it.message) })
            .addTo(disposables)
    }

    /**
     * Only the ALL tab listens; when the names map differs from the stored one it is saved and the
     * list rebuilt, while an equal map causes no rebuild.
     */
    private fun subscribeToAllTabUpdates() {
        if (fineTabItem.type == FineTabItem.Type.ALL) {
            interact(subscribeToDocumentNameChangesUseCase) {
                onStart(false)
                onNext {
                    if (fineTabItem.numberNames != it) {
                        fineTabItem.setNumberNames(it)
                        loadData()
                    }
                }
                onError(false) { it.print() }
            }
        }
    }

    /**
     * Sections are appended in a fixed order: top items, unpaid orders, unpaid fines, overdue, in
     * progress, moved to order, paid orders, paid fines, deleted. An empty section adds nothing,
     * so DiffUtil only sees real rows.
     */
    private fun buildItems(): List<IFineItem> {
        val items = ArrayList<IFineItem>()
        addTopItems(items)
        addNotPaidOrderItems(items)
        addNotPaidFineItems(items)
        addOverdueItems(items)
        addInProgressItems(items)
        addMovedToOrderItems(items)
        addPaidOrderItems(items)
        addPaidFineItems(items)
        addDeleteItems(items)
        return items
    }

    /**
     * showOffers means there are rows but nothing to pay. Example: an ALL tab whose fines are all
     * paid has hasItems true, hasUnpaid false and hasAdditional false, so it goes through
     * addDlItems, while an ALL tab with no fines or orders falls to addInnItems.
     */
    private fun addTopItems(list: MutableList<IFineItem>) {
        val hasItems = finesData.fines.isNotEmpty() || finesData.orders.isNotEmpty()
        val hasUnpaid = finesData.hasUnpaidOrInProgress()
        val hasAdditional = finesData.hasAccrualOrOverdueFines() && showPaidFines
        val offerIsEmpty = contextOffer?.isEmpty ?: true
        val noFines = finesData.fines.isEmpty()
        val showPartialPay = paymentState.hasError && isPaymentFlagEnabled
        val showOffers = hasItems && !hasUnpaid && !hasAdditional

        val items = ArrayList<IFineItem>()

        // The error row goes first, and its show event is sent on every build while the error
        // persists.
        if (showPartialPay) {
            analyticsManager.sendEvent(R.string.event_fines_list_127_error_show)
            items.add(AppRateValueItem(paymentState.id))
        }
        when (fineTabItem.type) {
            FineTabItem.Type.CAR -> {
                // CAR tabs show five placeholders until the list is visible, then a missing-STS
                // row when documentId is 0, and otherwise an offer or banner row if there is
                // nothing to pay or nothing at all.
                if (!isListVisible) {
                    addLoadingItems(items)
                } else if (fineTabItem.documentId == 0L) {
                    addMissingStsItem(items)
                } else if (showOffers || !hasItems) {
                    addInnItems(items, noFines)
                }
            }

            FineTabItem.Type.DL -> {
                if (!isListVisible) {
                    addLoadingItems(items)
                } else if (showOffers || !hasItems) {
                    addDlItems(offerIsEmpty, items, noFines)
                }
            }

            // INN tabs have no loading state and no missing-document row.
            FineTabItem.Type.INN -> {
                if (showOffers || !hasItems) {
                    addInnItems(items, noFines)
                }
            }

            // ALL never shows placeholders; a tab with items but nothing to pay goes through
            // addDlItems, and an empty one through addInnItems.
            FineTabItem.Type.ALL -> {
                if (showOffers) {
                    addDlItems(offerIsEmpty, items, noFines)
                } else if (!hasItems) {
                    addInnItems(items, noFines)
                }
            }
        }
        list.addAll(items)
    }

    /**
     * Each new payment types value re-evaluates the pay buttons against the current finesData and
     * loadState; errors and completion are ignored.
     */
    private fun subscribeToPaymentTypes() {
        subscribeFlowable(
            paymentTypesModel.getPaymentTypesFlow(),
            object : ErrorCallback<PaymentTypesModel.PaymentTypes>() {
                override fun handleError(e: Throwable) {}

                override fun handleNext(item: PaymentTypesModel.PaymentTypes) {
                    updatePaymentButtons(item)
                }

                override fun handleComplete() {}
            }
        )
    }

    /**
     * EmptyFinesByDlItem is used only when the tab count is 0 and the offer is missing or empty;
     * any other case builds an offer or banner row through buildContextOfferItem.
     */
    private fun addDlItems(isOfferEmpty: Boolean, items: MutableList<IFineItem>, noPaidItems: Boolean) {
        if (fineTabItem.count == 0 && isOfferEmpty) {
            items.add(EmptyFinesByDlItem(finesData.getItemCount()))
            trackDlWithoutFines()
        } else {
            items.add(buildContextOfferItem(noPaidItems))
        }
    }

    /**
     * Each sync state is routed through updateFinesUI; errors and completion are ignored.
     */
    private fun subscribeToFineSync() {
        subscribeFlowable(
            fineSyncModel.observeFinesState(),
            object : ErrorCallback<FineSyncManager.SyncResult>() {
                override fun handleError(e: Throwable) {}

                override fun handleNext(item: FineSyncManager.SyncResult) {
                    updateFinesUI(item)
                }

                override fun handleComplete() {}
            }
        )
    }

    /**
     * After the tab-specific handling, a loadState of Idle or Warning hides the pay buttons,
     * except when SBP is on in the old view, where they stay as they are.
     */
    private fun updateFinesUI(state: FineSyncManager.SyncResult) {
        when (fineTabItem.type) {
            FineTabItem.Type.ALL -> handleFineSyncState(state)
            FineTabItem.Type.CAR, FineTabItem.Type.DL, FineTabItem.Type.INN -> handleTabSyncState(state)
        }

        if (isSbpEnabled && !isNewViewEnabled) {
            return
        }
        if (loadState is FineSyncManager.SyncResult.Idle || loadState is FineSyncManager.SyncResult.Warning) {
            setPayButtonVisible(false)
        }
    }

    /**
     * Keeps only document ids whose state equals Idle; firstDocuments supply the car ids and
     * secondDocuments the DL ids, matching how handleTabSyncState picks the map for CAR tabs.
     */
    private fun updateCarAndDlIds(documents: FineSyncManager.SyncResult.Documents) {
        val idleCarDocuments = documents.firstDocuments.filter { it.value == FineSyncManager.SyncResult.Idle }
        carFineIds = idleCarDocuments.keys

        val idleDlDocuments = documents.secondDocuments.filter { it.value == FineSyncManager.SyncResult.Idle }
        dlFineIds = idleDlDocuments.keys
    }

    /**
     * Only the first call has an effect, setting isFirstLoading to true when the data was not yet
     * loaded.
     */
    private fun updateFirstLoadingFlag(isLoaded: Boolean) {
        val firstLoading = isFirstLoading
        if (firstLoading == null) {
            isFirstLoading = !isLoaded
        } else {
            firstLoading == !isListVisible
        }
    }

    private fun applyContextOffer(contextOffer: ContextOffer?) {
        // An unchanged offer skips the rebuild; a changed one triggers loadData here, and the
        // caller's own loadData right after disposes that first build.
        if (this.contextOffer == contextOffer) return

        this.contextOffer = contextOffer
        loadData()
    }

    // Shows the names of the car and driver licence documents that are still syncing
    private fun publishTabItems() {
        val items = ArrayList<String>()

        // Document ids are mapped to page names through lookup tables keyed by tab id; ids without
        // a matching tab are dropped, and car names come before DL names.
        tabItems?.let { tabs ->
            val carTabs = tabs.filter { it.type == FineTabItem.Type.CAR }.associateBy { it.id }
            val dlTabs = tabs.filter { it.type == FineTabItem.Type.DL }.associateBy { it.id }

            val carHeaders = carFineIds?.mapNotNull { carTabs[it]?.pageName }.orEmpty()
            items.addAll(carHeaders)

            val dlHeaders = dlFineIds?.mapNotNull { dlTabs[it]?.pageName }.orEmpty()
            items.addAll(dlHeaders)
        }

        // An empty list is still sent when tabItems is null or no document is Idle.
        viewState.updatePullToRefreshValues(items)
    }

    /**
     * The rate banner is chosen only when the show interval has passed, the tab is ALL or the only
     * tab, and the app is not rated. Otherwise a valid offer is shown, an invalid one gives
     * EmptyItem, and with no offer the result is EmptyItem if the app is rated or the banner if
     * not. Example: interval not passed, no offer and not rated falls through to the banner.
     */
    private fun buildContextOfferItem(isEmptyNotPaid: Boolean): IFineItem {
        val isRateIntervalPassed = TimeUtils.isShowIntervalPassed(AppRateManager.getRateShowTime())
        // ALL is recognised by comparing the tab id with the ALL type's value.
        val shouldShowBanner = fineTabItem.id == FineTabItem.Type.ALL.value.toLong() || tabsCount == 1

        if (!isRateIntervalPassed || !shouldShowBanner || AppRateManager.isRated()) {
            val offer = contextOffer
            if (offer != null) {
                val contextOfferVo = mapContextOffer(offer, isEmptyNotPaid) ?: return EmptyItem()

                trackContextOfferShown(contextOfferVo.id, contextOfferVo.link)

                return contextOfferVo
            }
            if (AppRateManager.isRated()) {
                return EmptyItem()
            }
        }
        return buildBannerItem()
    }

    /**
     * Returns null for a missing or empty offer, and also when building the value throws, after
     * printing the exception; shouldShow is passed through as the first argument.
     */
    private fun mapContextOffer(offer: ContextOffer?, shouldShow: Boolean): ContextOfferVO? =
        try {
            offer?.takeIf { !it.isEmpty }?.let {
                ContextOfferVO(
                    shouldShow,
                    it.id,
                    it.title?.text,
                    ColorUtils.parseColorOrNull(it.title?.color),
                    it.subtitle?.text,
                    ColorUtils.parseColorOrNull(it.subtitle?.color),
                    it.image,
                    it.backgroundImage,
                    it.button?.caption?.text,
                    ColorUtils.parseColorOrNull(it.button?.color),
                    ColorUtils.parseColorOrNull(it.button?.caption?.color),
                    it.button?.link,
                )
            }
        } catch (exception: Exception) {
            exception.print()
            null
        }

    /**
     * Each call schedules the show time to be saved three seconds later and tracks that in
     * disposables; the row is returned at once.
     */
    private fun buildBannerItem(): AppRatePromptItem {
        Completable.complete()
            .delay(3L, TimeUnit.SECONDS)
            .subscribe({ recordLastShown() }, Throwable::print)
            .addTo(disposables)

        return AppRatePromptItem()
    }

    /**
     * isShowIntervalPassed checks the saved time on later builds, so the banner stays away until
     * its interval has passed again.
     */
    private fun recordLastShown() {
        val now = System.currentTimeMillis()
        AppRateManager.setRateShowTime(now)
    }

    private fun addMissingStsItem(itemsList: MutableList<IFineItem>) {
        // Sends the STS analytics event each time this row is built, labelled by whether
        // grzFinesCount is above 0.
        trackFinesLoadedIfNeeded(grzFinesCount)

        val id = fineTabItem.id
        val carTabItem = MissingStsNumberItem(id)
        itemsList.add(carTabItem)
    }

    /**
     * Picks the label from itemCount: any positive value uses the with-fines label, and 0 or below
     * uses the without-fines one.
     */
    private fun trackFinesLoadedIfNeeded(itemCount: Int) {
        val value = resources.getString(
            if (itemCount > 0) R.string.event_fines_label_grz_with_fines else R.string.event_fines_label_grz_without_fines
        )
        val eventParams = mapOf(
            "category" to AnalyticsTracker.PaymentCategory.FINES.value,
            "label" to value
        )
        analyticsManager.sendEvent(R.string.event_fines_list_screen, eventParams)
    }

    private fun trackDlWithoutFines() {
        val eventParams = mapOf(
            "category" to AnalyticsTracker.PaymentCategory.FINES.value,
            "label" to resources.getString(R.string.event_fines_label_dl_without_fines)
        )
        analyticsManager.sendEvent(R.string.event_fines_list_screen, eventParams)
    }

    /**
     * Five placeholders, the same count adapterItems starts with.
     */
    private fun addLoadingItems(itemsList: MutableList<IFineItem>) {
        repeat(5) {
            itemsList.add(LoadingItem())
        }
    }

    private fun addInnItems(itemsList: MutableList<IFineItem>, isEmptyNotPaid: Boolean) {
        itemsList.add(buildContextOfferItem(isEmptyNotPaid))
    }

    /**
     * notPaidFines and otherNotPaidFines form one group; with showPaidFines, additional accruals
     * also enter the header count and are listed first. || binds looser than &&, so additional
     * fines alone open the section only when the flag is on. Example: 2 regular, 1 other and 2
     * additional fines with the flag on give a header count of 5.
     */
    private fun addNotPaidFineItems(list: MutableList<IFineItem>) {
        val actualFines = finesData.notPaidFines + finesData.otherNotPaidFines
        if (actualFines.isNotEmpty() || finesData.additionalFines.isNotEmpty() && showPaidFines) {
            val finesItemCount = actualFines.size + (if (showPaidFines) finesData.additionalFines.size else 0)
            list.add(
                HeaderItem(
                    resources.getString(R.string.fines_header_not_paid, finesItemCount),
                    backgroundColor = android.R.color.transparent
                )
            )

            if (showPaidFines) {
                val additional = finesData.additionalFines.map {
                    // The document name is looked up by stsId, else dlId, else 0.
                    AdditionalAccrualFine.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L))
                }
                list.addAll(additional.withDividers(DividerItem()))
            }

            val fines = actualFines.map {
                NotPaidFineVO.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L))
            }
            list.addAll(fines.withDividers(DividerItem()))
        }
    }

    private fun addNotPaidOrderItems(list: MutableList<IFineItem>) {
        // Same rules as for fines but with a red header; additional orders come before not-paid
        // ones, and each group gets its own dividers.
        if (finesData.notPaidOrders.isNotEmpty() || finesData.additionalOrders.isNotEmpty() && showPaidFines) {
            val ordersItemCount = finesData.notPaidOrders.size + (if (showPaidFines) finesData.additionalOrders.size else 0)
            list.add(HeaderItem(resources.getString(R.string.orders_notpaid_header, ordersItemCount), R.color.base_red, android.R.color.transparent))

            if (showPaidFines) {
                val additional = finesData.additionalOrders.map {
                    AdditionalAccrualOrder.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L))
                }
                list.addAll(additional.withDividers(DividerItem()))
            }

            val orders = finesData.notPaidOrders.map {
                NotPaidOrder.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L))
            }
            list.addAll(orders.withDividers(DividerItem()))
        }
    }

    /**
     * Fines and orders in progress share one header and reuse the paid row types, without
     * dividers.
     */
    private fun addInProgressItems(list: MutableList<IFineItem>) {
        val finesItemCount = finesData.inProgressFines.size + finesData.inProgressOrders.size
        if (finesItemCount > 0) {
            list.add(
                HeaderItem(
                    resources.getString(R.string.fines_header_in_progress, finesItemCount),
                    backgroundColor = android.R.color.transparent
                )
            )

            finesData.inProgressFines.forEach {
                list.add(PaidFineItem.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L)))
            }

            finesData.inProgressOrders.forEach {
                list.add(PaidOrderVo.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L)))
            }
        }
    }

    private fun addMovedToOrderItems(list: MutableList<IFineItem>) {
        if (finesData.movedToOrderFines.isNotEmpty()) {
            list.add(
                HeaderItem(
                    resources.getString(R.string.fines_moved_to_order_header, finesData.movedToOrderFines.size),
                    backgroundColor = android.R.color.transparent
                )
            )

            finesData.movedToOrderFines.forEach {
                val id = it.stsId ?: it.dlId ?: 0L
                list.add(MovedToOrderFineItem.createFromFine(context, it, fineTabItem.getNumberName(id)))
            }
        }
    }

    private fun addOverdueItems(itemsList: MutableList<IFineItem>) {
        if (finesData.overdueFines.isNotEmpty()) {
            // Overdue fines get a red header and the not-paid row type.
            itemsList.add(HeaderItem(resources.getString(R.string.fines_header_overdue, finesData.overdueFines.size), R.color.base_red, android.R.color.transparent))

            val fines = finesData.overdueFines.map {
                NotPaidFineVO.create(context, it, fineTabItem.getNumberName(it.stsId ?: it.dlId ?: 0L))
            }
            itemsList.addAll(fines.withDividers(DividerItem()))
        }
    }

    private fun addPaidFineItems(itemsList: MutableList<IFineItem>) {
        // Paid fines, like the later sections, add rows without dividers.
        if (finesData.paidFines.isNotEmpty()) {
            itemsList.add(
                HeaderItem(
                    resources.getString(R.string.fines_header_paid, finesData.paidFines.size),
                    backgroundColor = android.R.color.transparent
                )
            )

            finesData
                .paidFines
                .forEach {
                    val id = it.stsId ?: it.dlId ?: 0L
                    itemsList.add(PaidFineItem.create(context, it, fineTabItem.getNumberName(id)))
                }
        }
    }

    private fun addPaidOrderItems(itemsList: MutableList<IFineItem>) {
        if (finesData.paidOrders.isNotEmpty()) {
            itemsList.add(
                HeaderItem(
                    resources.getString(R.string.orders_paid_header, finesData.paidOrders.size),
                    backgroundColor = android.R.color.transparent
                )
            )

            finesData
                .paidOrders
                .forEach {
                    val id = it.stsId ?: it.dlId ?: 0L
                    itemsList.add(PaidOrderVo.create(context, it, fineTabItem.getNumberName(id)))
                }
        }
    }

    /**
     * Deleted fines and orders share one header with their combined count, and fines are listed
     * first.
     */
    private fun addDeleteItems(itemsList: MutableList<IFineItem>) {
        val deleteItemsCount = finesData.deletedFines.size + finesData.deletedOrders.size
        if (deleteItemsCount > 0) {
            itemsList.add(
                HeaderItem(
                    resources.getString(R.string.fines_header_delete, deleteItemsCount),
                    backgroundColor = android.R.color.transparent
                )
            )

            finesData
                .deletedFines
                .forEach {
                    val id = it.stsId ?: it.dlId ?: 0L
                    itemsList.add(DeleteFineVO.create(context, it, fineTabItem.getNumberName(id)))
                }

            finesData
                .deletedOrders
                .forEach {
                    val id = it.stsId ?: it.dlId ?: 0L
                    itemsList.add(DeleteOrderItem.create(context, it, fineTabItem.getNumberName(id)))
                }
        }
    }

    /**
     * Passes the rating with the FINES_LIST source; AppRateManager chooses whether the store
     * callback or the report callback runs.
     */
    fun showRateDialog(rating: Int) {
        AppRateManager.requestRate(
            rating,
            AppRateManager.RateSource.FINES_LIST,
            { viewState.openGooglePlay() },
            { viewState.openReport(rating) }
        )
    }

    /**
     * The widget is hidden while the partial-pay error row is active or the state is HiddenState.
     * Otherwise each state maps to a view call: an AutoPaymentException error hides the widget
     * instead of showing an error, and NotLoadingState changes nothing.
     */
    private fun subscribeToWidgetModel() {
        subscribeFlowable(
            talvevikWidgetModel.observeState(),
            object : ErrorCallback<BannerWidgetViewModel.BannerState>() {
                override fun handleError(e: Throwable) {}

                override fun handleNext(item: BannerWidgetViewModel.BannerState) {
                    if (!(paymentState.hasError && isPaymentFlagEnabled) && item !is BannerWidgetViewModel.BannerState.HiddenState) {
                        when (item) {
                            is BannerWidgetViewModel.BannerState.NotLoadingState -> Unit
                            is BannerWidgetViewModel.BannerState.LoadingState -> viewState.showWidgetLoading()
                            is BannerWidgetViewModel.BannerState.Success -> viewState.showWidgetBanner(item.banner)
                            is BannerWidgetViewModel.BannerState.SuccessSupport -> viewState.showSupportBanner(item.url)
                            is BannerWidgetViewModel.BannerState.Error -> {
                                if (item.throwable is AutoPaymentException) {
                                    viewState.setWidgetVisibility(false)
                                } else {
                                    viewState.showWidgetError()
                                }
                            }
                            else -> Unit
                        }
                    } else {
                        viewState.setWidgetVisibility(false)
                    }
                }

                override fun handleComplete() {}
            }
        )
    }

    /**
     * Cancels any in-flight list build before the base cleanup.
     */
    override fun onDestroy() {
        loadDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Flags are read first because the padding and the subscriptions below depend on them; the
     * placeholder list goes out with a null diff result.
     */
    override fun onFirstViewAttach() {
        loadFeatureFlags()
        updateBottomPadding()
        viewState.updateList(adapterItems, null)

        subscribeToPaymentTypes()
        subscribeToFineSync()
        subscribeToAppRated()
        subscribeToAllTabUpdates()
        subscribeToFinesOrdersOffers()
        subscribeToWidgetModel()
        analyticsManager.trackFinesTime(R.string.event_fines_list_screen)
    }

    private fun subscribeToFinesOrdersOffers() {
        // Each emission replaces finesData and the loading fields, then rebuilds the list; the
        // first-loading flag is updated before isListVisible changes.
        interact(subscribeFinesOrdersOffersUseCase, fineTabItem) {
            onStart(false)
            onComplete(false)
            onNext { result ->
                finesData = result.finesAndOrders.itemsCollections
                updateFirstLoadingFlag(result.finesAndOrders.loadingResult.isLoaded)
                isListVisible = result.finesAndOrders.loadingResult.isLoaded
                grzFinesCount = result.finesAndOrders.loadingResult.count
                hasPayAllOffer = result.finesAndOrders.isAddDocumentLoaded
                applyContextOffer(result.contextOffer)
                loadData()
            }
            onError(false) { it.print() }
        }
    }

    /**
     * Flags are read once at attach, so later feature changes take effect only in a new presenter.
     */
    private fun loadFeatureFlags() {
        isPaymentFlagEnabled = featureManager.hasFeature(301)
        showPaidFines = featureManager.hasFeature(298)
        isFlag12001Enabled = featureManager.hasFeature(12001)
        isSbpEnabled = featureManager.hasFeature(177)
        isNewViewEnabled = featureManager.hasFeature(479)
    }

    /**
     * Disposing the previous build first means only the newest build reaches the view; the diff
     * base is a copy taken at call time, so later changes to adapterItems do not affect it.
     */
    fun loadData() {
        loadDisposable.dispose()
        loadDisposable = getData(adapterItems.toList()).applyIoMainSingle().subscribe(
            { (fines, paymentTypes) ->
                adapterItems.clear()
                adapterItems.addAll(fines.items)

                viewState.updateList(adapterItems, fines.diffResult)

                if (paymentState.hasError && isPaymentFlagEnabled) {
                    viewState.setWidgetVisibility(false)
                }

                // Any change in row count scrolls to the top; for example, 5 placeholders replaced
                // by 12 rows scroll, while a same-size update does not.
                if (lastFineCount != fines.items.size) {
                    viewState.scrollToTop()
                    lastFineCount = fines.items.size
                }

                // Buttons are updated last, so they see the paymentState and finesData of this
                // build.
                updatePaymentButtons(paymentTypes)
            },
            { it.print() }
        )
    }

    /**
     * The named event is sent only when an action name is given; the link opens in the full-screen
     * web view either way.
     */
    fun onLinkClick(link: String, analyticsActionName: String?) {
        if (analyticsActionName != null) {
            analyticsManager.sendNamedEvent(
                analyticsActionName,
                mapOf("value" to resources.getString(R.string.event_fake_premium_action_click))
            )
        }
        viewState.openFullScreenWebView(link)
    }

    /**
     * Params always hold the offer id, and hold the link only when it is non-null.
     */
    private fun trackContextOfferClick(label: Int, offerId: Long, offerLink: String?) {
        val params = buildMap {
            put(resources.getString(R.string.event_id), offerId)
            offerLink?.let {
                put(resources.getString(R.string.event_context_offer_link), it)
            }
        } as Map<String, Any>
        analyticsManager.sendEvent(label, params)
    }

    /**
     * Sent each time buildContextOfferItem returns an offer row, with the same params as the click
     * event.
     */
    private fun trackContextOfferShown(offerId: Long, offerLink: String?) {
        val params = buildMap {
            put(resources.getString(R.string.event_id), offerId)
            offerLink?.let {
                put(resources.getString(R.string.event_context_offer_link), it)
            }
        } as Map<String, Any>
        analyticsManager.sendEvent(R.string.event_fines_list_context_offer, params)
    }

    /**
     * Dispatches by row type and reads ids from the bundle, which gives 0 for a missing key; row
     * types not listed, such as headers, dividers or placeholders, do nothing.
     */
    fun onItemClick(item: Any, arguments: Bundle) {
        when (item) {
            is AppRatePromptItem -> {
                showRateDialog(arguments.getInt("app_rate"))
            }
            is AppRateValueItem -> {
                analyticsManager.sendEvent(R.string.event_fines_list_127_error_click)
                viewState.openTransport(arguments.getLong("transport_id"))
            }
            is ContextOfferVO -> {
                val offerId = arguments.getLong("offer_id")
                // A missing offer_link defaults to an empty string; the link is then checked with
                // isHttpLink, then isMailtoLink, else opened as a deeplink, and the click is
                // tracked after navigating.
                val link = arguments.getString("offer_link", "")

                when {
                    link.isHttpLink() -> viewState.openUrl(link)
                    link.isMailtoLink() -> viewState.openNotificationSettings()
                    else -> viewState.openDeeplink(link)
                }

                trackContextOfferClick(R.string.event_fines_list_context_offer_click, offerId, link)
            }
            is DeleteFineVO,
            is PaidFineItem,
            is MovedToOrderFineItem,
            -> {
                showZenneRo(arguments.getLong("fine_id"))
            }
            is DeleteOrderItem,
            is PaidOrderVo,
            -> {
                showOrderDetails(arguments.getLong("order_id"))
            }
            is MissingStsNumberItem -> {
                viewState.openAddSts(arguments.getLong("transport_id"))
            }
            is NotPaidFineVO,
            is AdditionalAccrualFine,
            -> {
                showZenneRo(arguments.getLong("fine_id"))
            }
            is NotPaidOrder,
            is AdditionalAccrualOrder,
            -> {
                showOrderDetails(arguments.getLong("order_id"))
            }
        }
    }

    /**
     * A failed check shows the Google Pay defects text instead of paying; the card and SBP
     * handlers below differ only in that text.
     */
    fun onPayAllClick(paymentType: PaymentType, isSuccess: Boolean) {
        if (isSuccess) {
            payAllFines(paymentType)
        } else {
            showDefectsDialogDesc(R.string.pay_defects_dialog_google_pay_desc)
        }
    }

    fun onCardPayClick(paymentType: PaymentType, isSuccess: Boolean) {
        if (isSuccess) {
            payAllFines(paymentType)
        } else {
            showDefectsDialogDesc(R.string.pay_defects_dialog_card_pay_desc)
        }
    }

    fun onSbpPayClick(paymentType: PaymentType, isSuccess: Boolean) {
        if (isSuccess) {
            payAllFines(paymentType)
        } else {
            showDefectsDialogDesc(R.string.pay_defects_dialog_sbp_pay_desc)
        }
    }

    /**
     * For Documents, CAR tabs read firstDocuments while DL and INN tabs read secondDocuments; a
     * tab id absent from the map returns before the progress view is touched.
     */
    private fun handleTabSyncState(state: FineSyncManager.SyncResult) {
        if (state is FineSyncManager.SyncResult.Documents) {
            val documents = when (fineTabItem.type) {
                FineTabItem.Type.CAR -> state.firstDocuments
                else -> state.secondDocuments
            }
            val tabState = documents[fineTabItem.id] ?: return
            loadState = tabState
            // Idle clears the completion flag, and the first Idle also clears the pull-to-refresh
            // names by sending null.
            if (tabState is FineSyncManager.SyncResult.Idle) {
                isTabSyncCompleted = false
                if (!isDataLoaded) {
                    isDataLoaded = true
                    viewState.updatePullToRefreshValues(null)
                }
            } else {
                isTabSyncCompleted = tabState is FineSyncManager.SyncResult.Complete
                loadState = tabState
            }
        } else {
            // A warning after a completed sync of this tab is ignored
            if (state is FineSyncManager.SyncResult.Warning && isTabSyncCompleted) {
                return
            }
            loadState = state
        }
        viewState.updateProgressView(loadState)
    }

    /**
     * The first Documents state starts loadFines, and later ones only republish the names of Idle
     * documents; Documents never reach loadState or the progress view. Any other state is stored,
     * and a Complete one also rebuilds the list.
     */
    private fun handleFineSyncState(state: FineSyncManager.SyncResult) {
        if (state is FineSyncManager.SyncResult.Documents) {
            updateCarAndDlIds(state)
            if (!isDataLoaded) {
                isDataLoaded = true
                loadFines()
            } else {
                publishTabItems()
            }
        } else {
            loadState = state
            if (state is FineSyncManager.SyncResult.Complete) {
                loadData()
            }
            viewState.updateProgressView(loadState)
        }
    }

    /**
     * CAR and DL tabs send the event only once the list is visible, ALL tabs always send it, and
     * INN tabs never do.
     */
    private fun trackLoadedIfFirst() {
        if ((fineTabItem.type == FineTabItem.Type.CAR && isListVisible) ||
            (fineTabItem.type == FineTabItem.Type.DL && isListVisible) ||
            fineTabItem.type == FineTabItem.Type.ALL
        ) {
            trackFinesLoaded()
        }
    }

    /**
     * Counts only unpaidFines and notPaidOrders, without the additional accruals. Example: fines
     * of 500 and 300, one of them new, plus an order of 200 give count 3, amount 1000 and new
     * count 1. The document number is added only for CAR and DL tabs.
     */
    private fun trackFinesLoaded() {
        val fines = finesData.unpaidFines
        val orders = finesData.notPaidOrders

        val fineCount = fines.size + orders.size
        val newFinesCount =
            fines.count { it.isNewFine } + orders.count { it.isNewOrder }
        val totalSum = fines.sumOf { it.amountToPay } + orders.sumOf { it.amountToPay }

        val pageType = when (fineTabItem.type) {
            FineTabItem.Type.CAR -> R.string.event_fines_list_screen_loaded_page_type_sts
            FineTabItem.Type.DL -> R.string.event_fines_list_screen_loaded_page_type_dl
            FineTabItem.Type.INN -> R.string.event_fines_list_screen_loaded_page_type_inn
            FineTabItem.Type.ALL -> R.string.event_fines_list_screen_loaded_page_type_all
        }

        val eventParams = mutableMapOf<String, Any>(
            "category" to AnalyticsTracker.PaymentCategory.FINES.value,
            resources.getString(R.string.event_fines_list_screen_loaded_page_type) to resources.getString(pageType),
            resources.getString(R.string.event_fines_list_screen_loaded_not_paid_count) to fineCount,
            resources.getString(R.string.event_fines_list_screen_loaded_not_paid_amount) to totalSum,
            resources.getString(R.string.event_fines_list_screen_loaded_new_not_paid_count) to newFinesCount,
            resources.getString(R.string.event_fines_list_screen_loaded_is_first_loading) to (isFirstLoading ?: false),
        )

        when (fineTabItem.type) {
            FineTabItem.Type.CAR, FineTabItem.Type.DL -> {
                eventParams[resources.getString(R.string.event_fines_list_screen_loaded_sts_number)] =
                    fineTabItem.documentNumber
            }
            else -> {}
        }

        analyticsManager.sendEvent(R.string.event_fines_list_screen_loaded, eventParams)
    }

    /**
     * Pairs the rows built by buildItems with their diff against the previous list.
     */
    private data class Fines(
        val items: List<IFineItem>,
        val diffResult: DiffUtil.DiffResult,
    )
}
