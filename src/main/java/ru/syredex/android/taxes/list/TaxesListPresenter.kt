/*
 * Runs the taxes list screen: loads the taxes and united taxes for the current document, or for
 * all documents, and turns them into one flat list of view items grouped by payment status. It
 * also keeps the pay button, search results, widgets, context offers and document popups in step
 * with that list. Sync results from TaxesLoader start loadTaxes. Its success handler rebuilds
 * items through TaxesItemsBuilder and then subscribes again to payment types, offers, the visible
 * document and widgets, and each of those streams rewrites items and pushes them to the view.
 * items holds the full list and filteredItems the search result, and comparing their sizes tells
 * whether a search is active. Taps come back through onItemAction, which dispatches on the item
 * type and its Bundle arguments.
 */
package ru.syredex.android.taxes.list

import app.analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Moshi
import app.feed2.DocPopupsSource
import app.feed2.MarkDocPopupShown
import features.CloseFeatureUseCase
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Singles
import app.ui.items.DividerVO as DividerVO2
import app.ui.items.LineDividerVO
import app.ui.items.SpaceVO
import app.review.ContextOffersManager
import app.review.FeatureStore
import app.review.SettingsCache
import app.review.CyriDexStore
import app.review.WidgetRepository
import doc.popup.DocPopupEntity
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.taxes.list.adapter.TaxesListAdapter
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.rostaxes.android.R
import app.payment.request.WidgetsByScreenUseCase
import app.di.AmountFormatter
import diffing.ItemDiffCallback as TaxesDiffCallback
import taxdocs.GetVisibleTaxDocumentUseCase
import taxitems.AppRateItem
import app.taxes.items.ContextOfferVO
import taxitems.EmptyStsItem
import taxitems.SearchEmptyVO
import app.taxes.items.TaxVO
import app.taxes.items.TaxesBannerVO
import app.taxes.items.TaxesHeaderVO
import app.taxes.items.TaxesUnitedBillVO
import app.taxes.items.TaxesUnitedBottomPartVO
import app.taxes.items.TaxesUnitedMiddlePartVO
import app.taxes.items.TaxesUnitedTopPartVO
import app.taxes.items.TaxesUnitedTopPartVO2
import taxes.TaxRepository
import app.fines.TaxesLoader
import app.tax.getUnitedAmount as debtAmount
import app.tax.getLastDescription as getStatusDate
import app.tax.isPartiallyPaid
import app.tax.isFeatureEnabled as isTaxUnitedEnabled
import app.tax.isUnpaid
import app.tax.isDocumentOfType
import app.tax.sendEnsInfoClick
import app.tax.getDocumentType
import app.inject.BitmapUtils
import app.inject.DateUtils
import app.inject.applyIoMainFlowable
import app.inject.applyIoMainSingle
import app.inject.flattenListWith
import app.inject.isHttpLink
import app.inject.isTelLink
import app.inject.print
import app.inject.removeWhitespace
import app.inject.toAnalyticsPaymentType
import widget.banner.BannerBlockVO as WidgetGroup
import widget.banner.BannerSlimItemVO as WidgetLinkCard
import app.contract.Provider
import app.media.BannerItem
import app.media.ItemsHolder
import app.media.Titled
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Delegates AmountFormatter to stringProvider, so the getString, format and formatArgs calls in
 * this class go to it. The presenter itself is also handed to TaxesItemsBuilder as that builder's
 * formatter.
 */
class TaxesListPresenter(
    private val model: TaxRepository,
    private val analyticsManager: AnalyticsTracker,
    private val paymentTypesModel: PaymentTypesModel,
    private val featureManager: FeatureStore,
    private val offersManager: ContextOffersManager,
    private val taxSyncModel: TaxesLoader,
    private val getUnshownDocPopupUseCase: DocPopupsSource,
    private val markDocPopupAsShownUseCase: MarkDocPopupShown,
    private val getVisibleTaxDocumentUseCase: GetVisibleTaxDocumentUseCase,
    private val closeFeatureUseCase: CloseFeatureUseCase,
    private val cyriDexManager: CyriDexStore,
    private val widgetsByScreenManager: WidgetRepository,
    internal val moshi: Moshi,
    settingsManager: SettingsCache,
    private val stringProvider: AmountFormatter,
) : BasePresenter<TaxListView>(), AmountFormatter by stringProvider {

    // Position of the tax item that shows the hint
    private var displayedItemsOrNull: Int? = null
    /**
     * Index into currentItems() of the header whose info hint is open. onItemAction sets it from
     * the adapter position and setHeaderExpanded reads it. Collapsing does not clear it.
     */
    private var selectedHeaderIndex: Int? = null
    /**
     * Limits sendPayAllButtonShown to one call per presenter instance, however often
     * updatePayButton runs.
     */
    private var payAllEventSent = false
    /**
     * The document whose taxes are listed. A null value or a blank number makes loadTaxesSingle
     * load every tax, and makes the screen analytics report the "all" page type.
     */
    var taxDocument: TaxDocument? = null
    /**
     * Set through setAllDocumentsMode. Either this flag or taxDocument being
     * TaxesPagerPresenter.AllDocuments makes the widgets and the top banner eligible for display.
     */
    private var allDocumentsMode = false

    /**
     * Read from featureManager once, on first access; a later flag change does not reach this
     * presenter.
     */
    private val taxUnitedEnabled: Boolean by lazy { featureManager.isTaxUnitedEnabled() }
    /**
     * lazy runs the provider object as its initializer on first read and keeps the result,
     * including null, for the presenter's lifetime.
     */
    private val notPaidSubtitle: String? by lazy(NotPaidTooltipProvider(settingsManager))
    private val notPaidTitle: String? by lazy(DefaultGroupNameProvider(settingsManager))

    /**
     * filterItems runs inside doTaxesSearch's delayed Single, off the main thread, and writes
     * filteredItems there. The list fields are therefore volatile and are always replaced as whole
     * lists, never mutated in place.
     */
    @Volatile
    private var items: List<Any> = emptyList()
    /**
     * Widget items last accepted by onWidgetsLoaded; buildAndShowItems places them at the top of
     * items.
     */
    @Volatile
    private var displayedItems: List<Any> = emptyList()
    /**
     * Raw taxes from the last successful load; screen analytics and the not-paid banner count read
     * this list.
     */
    @Volatile
    private var taxes: List<Tax> = emptyList()
    /**
     * Every loaded tax sorted by year, minus those whose id matches a united tax, whatever their
     * status. It feeds the builder and the no-debt check in updateTaxUnitedItems.
     */
    @Volatile
    private var unpaidTaxes: List<Tax> = emptyList()
    /**
     * United taxes sorted by id, or an empty list when the united-tax feature is off.
     */
    @Volatile
    private var taxUnitedList: List<TaxUnited> = emptyList()
    /**
     * Unpaid TaxVO items from the last list passed to updatePayButton; their ids are sent to
     * openPayment.
     */
    @Volatile
    private var selectedTaxes: List<TaxVO> = emptyList()
    /**
     * Same list as items when no search is active; isFiltered compares the sizes of the two.
     */
    @Volatile
    private var filteredItems: List<Any> = emptyList()
    /**
     * Latest value from paymentTypesModel; each new value also triggers a pay-button recount.
     */
    @Volatile
    private var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())

    /**
     * Each disposable starts out already disposed, so the dispose() call made before every
     * resubscription is harmless on the first call.
     */
    private var loadDisposable: Disposable = Disposables.disposed()
    private var searchDisposable: Disposable = Disposables.disposed()
    private var diffDisposable: Disposable = Disposables.disposed()
    private var paymentTypesDisposable: Disposable = Disposables.disposed()
    private var contextOffersDisposable: Disposable = Disposables.disposed()
    private var visibleDocumentDisposable: Disposable = Disposables.disposed()
    private var widgetsDisposable: Disposable = Disposables.disposed()

    /**
     * Last query from onSearchQueryChanged. A non-blank value makes loadTaxes run the search again
     * instead of showing the full list.
     */
    private var searchQuery = ""
    /**
     * onRefreshRequested emits into this subject, and afterAllUpdates debounces those emissions
     * before it tries to show the partial-payment hint.
     */
    private val searchSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()
    /**
     * Passed to TaxesItemsBuilder as isTaxUnitedCollapsed. true selects the collapsed summary of
     * several united taxes and false the list of separate bills.
     */
    private var showUnitedFlag = true
    /**
     * Events from the last widget analytics send, kept so an unchanged set of widgets is not
     * reported twice.
     */
    private var lastWidgetEvents: List<String> = emptyList()

    /**
     * Disposes the stream subscriptions held in fields before the base presenter tears down.
     */
    override fun onDestroy() {
        searchDisposable.dispose()
        diffDisposable.dispose()
        paymentTypesDisposable.dispose()
        contextOffersDisposable.dispose()
        visibleDocumentDisposable.dispose()
        widgetsDisposable.dispose()

        super.onDestroy()
    }

    /**
     * The sync subscription drives the first load and every later reload. afterAllUpdates starts
     * the debounced hint watcher once, for the presenter's lifetime.
     */
    override fun onFirstViewAttach() {
        subscribeToSyncState()
        afterAllUpdates()
    }

    /**
     * Switches between the collapsed and expanded united-tax layouts. The switch needs a full
     * reload, because the builder reads showUnitedFlag only when loadTaxes constructs it.
     */
    private fun toggleTaxUnitedCollapsed() {
        showUnitedFlag = !showUnitedFlag
        loadTaxes(true)
    }

    /**
     * Acts only on the all-documents page and only while items holds no TaxesBannerVO. Provider
     * values are unwrapped and nulls dropped. Once isCyriDexSent is true, feedback cards are
     * removed: a lone card disappears, and a WidgetGroup keeps only its other items and is dropped
     * if none remain. For example, a group of [feedback, promo] becomes [promo], while a group of
     * [feedback] disappears. The list is then rebuilt and widget events are reported.
     */
    private fun onWidgetsLoaded(widgets: List<Any>) {
        val isAllDocuments = taxDocument is TaxesPagerPresenter.AllDocuments || allDocumentsMode
        val hasBanner = items.any { it is TaxesBannerVO }
        if (isAllDocuments && !hasBanner) {
            displayedItems = widgets
                .filterIsInstance<Provider<*>>()
                .mapNotNull { it.get() }
                .filter { widget ->
                    when (widget) {
                        is WidgetLinkCard -> !(isFeedbackBanner(widget) && cyriDexManager.isCyriDexSent())
                        // Any widget that is neither a link card nor a group passes through
                        // unchanged.
                        !is WidgetGroup -> true
                        else -> {
                            // Assigns the filtered list back onto the group object itself, then
                            // keeps the group only if it still has items.
                            widget.items = widget.items.filterNot { isFeedbackBanner(it) && cyriDexManager.isCyriDexSent() }
                            widget.items.isNotEmpty()
                        }
                    }
                }
            buildAndShowItems()
            sendWidgetEvents(displayedItems)
        }
    }

    /**
     * Replaces any earlier offers subscription. updateTaxUnitedItems decides whether each emitted
     * list of offers is placed at all.
     */
    private fun subscribeToContextOffers() {
        contextOffersDisposable.dispose()
        contextOffersDisposable = offersManager.observeTaxesContextOffers()
            .applyIoMainFlowable()
            .subscribe({ updateTaxUnitedItems(it) }, { it.print() })
    }

    /**
     * Subscribes in NO_REFRESH mode. The sync result chooses the load: CompleteTaxes loads and
     * subscribes to offers again, Error still loads from the model but leaves offers alone, and
     * any other result is ignored.
     */
    private fun subscribeToSyncState(): Disposable =
        subscribeFlowable(
            taxSyncModel.getState(TaxesLoader.RefreshMode.NO_REFRESH),
            object : io.reactivex.subscribers.DisposableSubscriber<TaxesLoader.SyncResult>() {
                private fun showSkeleton() {
                    // Six placeholder rows. afterAllUpdates checks for EmptyStsItem so that it
                    // does not try to open the hint while these are on screen.
                    viewState.showItems(List(6) { EmptyStsItem })
                }

                override fun onError(error: Throwable) {
                    error.print()
                }

                override fun onStart() {
                    super.onStart()
                    // The skeleton appears only before the first list exists, so a later
                    // resubscription does not blank out real data.
                    if (items.isEmpty()) {
                        showSkeleton()
                    }
                }

                override fun onNext(syncResult: TaxesLoader.SyncResult) {
                    if (syncResult is TaxesLoader.SyncResult.CompleteTaxes) {
                        loadTaxes(true)
                    } else if (syncResult is TaxesLoader.SyncResult.Error) {
                        loadTaxes(false)
                        syncResult.throwable.print()
                    }
                }

                override fun onComplete() {}
            }
        )

    /**
     * Each new set of payment types triggers a recount of the pay button against the list
     * currently on screen, which may be a search result.
     */
    private fun subscribeToPaymentTypes() {
        paymentTypesDisposable.dispose()
        paymentTypesDisposable = paymentTypesModel.getPaymentTypesFlow()
            .applyIoMainFlowable()
            .subscribe({ types ->
                paymentTypes = types
                updatePayButton(filteredItems)
            }, { it.print() })
    }

    /**
     * A matching offer wins. With no offer, an AppRateItem is placed only when there are no united
     * taxes; otherwise the result is null, meaning no item at all.
     */
    private fun findContextOfferOrEmptyItem(offers: List<ContextOffer>): Any? =
        buildContextOfferItem(offers)
            ?: if (taxUnitedList.isEmpty()) AppRateItem() else null

    /**
     * Picks the first offer bound to this exact document (isDocumentOfType plus an equal number),
     * then falls back to one bound to Document.Type.ANY. An empty offer yields null. Colors go
     * through parseColorOrNull and stay null when absent. Every build of an item sends a shown
     * event, so each offers emission that reaches here reports again.
     */
    private fun buildContextOfferItem(offers: List<ContextOffer>): ContextOfferVO? {
        val offer = offers.firstOrNull { offer ->
            offer.documents.any { document ->
                isDocumentOfType(taxDocument, document.type) &&
                    document.number == taxDocument?.number
            }
        } ?: findContextOffer(offers)

        return offer?.takeUnless { it.isEmpty }?.let { offer ->
            val titleColor = BitmapUtils.parseColorOrNull(offer.title?.color)
            val descriptionColor = BitmapUtils.parseColorOrNull(offer.subtitle?.color)
            val buttonColor = BitmapUtils.parseColorOrNull(offer.button?.color)
            val buttonTextColor = BitmapUtils.parseColorOrNull(offer.button?.caption?.color)
            ContextOfferVO(
                offer.id,
                offer.title?.text,
                titleColor,
                offer.subtitle?.text,
                descriptionColor,
                offer.image,
                offer.backgroundImage,
                offer.button?.caption?.text,
                buttonColor,
                buttonTextColor,
                offer.button?.link
            ).also {
                sendContextOfferShown(it.id, it.link)
            }
        }
    }

    /**
     * Puts a large widget spacer and then displayedItems, separated by widget spacers, above the
     * remaining items. BannerItem entries and widget spacers are first stripped from items, so
     * repeated calls replace the widget block rather than stacking copies of it. filterItems2 also
     * resets filteredItems.
     */
    private fun buildAndShowItems() {
        val widgetItems = mutableListOf<Any>()

        if (displayedItems.isNotEmpty()) {
            widgetItems.add(SpaceVO(R.dimen.size_l, isWidget = true))
            widgetItems.addAll(displayedItems.flattenListWith(SpaceVO(isWidget = true)))
        }

        val otherItems = items
            .filterNot { it is BannerItem }
            .filterNot { it is SpaceVO && it.isWidget }

        filterItems2(widgetItems, otherItems)
        viewState.updateItems(items, true)
    }

    /**
     * Requests the widgets configured for the TAX_LIST screen and hands every emission to
     * onWidgetsLoaded.
     */
    private fun subscribeToStatusBanners() {
        widgetsDisposable.dispose()
        widgetsDisposable = widgetsByScreenManager
            .getWidgetsByScreenFlow(WidgetsByScreenUseCase.WidgetsParams(WidgetsByScreenUseCase.ScreenType.TAX_LIST))
            .subscribe({ onWidgetsLoaded(it) }, { it.print() })
    }

    /**
     * Returns null unless the page is all-documents, at least one tax is NOT_PAID and the banner
     * has not been closed. Feature 339 is checked before 340. With the united-tax feature on, the
     * result is a TaxesUnitedTopPartVO; under 340 its text is singular for notPaidCount 1 and
     * plural for 2 or more. Otherwise it is a TaxesBannerVO carrying the feature id, which
     * closeBanner and the analytics read later.
     */
    private fun createBannerItem(notPaidCount: Int): Any? {
        val isAllDocuments = taxDocument is TaxesPagerPresenter.AllDocuments || allDocumentsMode
        if (!isAllDocuments || notPaidCount == 0 || model.isTaxesBannerClosed()) return null

        return when {
            featureManager.isEnabled(339) -> when {
                taxUnitedEnabled -> TaxesUnitedTopPartVO(R.string.taxes_banner_title_ip)

                else -> TaxesBannerVO(
                    R.drawable.ic_law_debt_detailed,
                    R.string.taxes_banner_title_ip,
                    R.string.taxes_banner_text_ip,
                    339
                )
            }

            featureManager.isEnabled(340) -> {
                when {
                    taxUnitedEnabled -> TaxesUnitedTopPartVO(
                        if (notPaidCount == 1) {
                            R.string.taxes_banner_scary_abroad_single
                        } else {
                            R.string.taxes_banner_scary_abroad_many
                        }
                    )

                    else -> TaxesBannerVO(
                        R.drawable.ic_tax_lock,
                        R.string.taxes_banner_title_abroad,
                        R.string.taxes_banner_text_abroad,
                        340
                    )
                }
            }

            else -> null
        }
    }

    /**
     * Each keystroke cancels the pending search. The query waits 300 ms before filtering, so only
     * a pause in typing reaches filterItems.
     */
    private fun doTaxesSearch(query: String) {
        searchDisposable.dispose()
        searchDisposable = Single.just(query)
            .delay(300L, TimeUnit.MILLISECONDS)
            .map(::filterItems)
            .applyIoMainSingle()
            .subscribe({ items -> viewState.showItems(items) }, Throwable::print)
    }

    /**
     * Shows a doc popup whenever the visible document equals this presenter's taxDocument by
     * equals. Each reload subscribes again.
     */
    private fun subscribeToVisibleDocument() {
        visibleDocumentDisposable.dispose()
        visibleDocumentDisposable = getVisibleTaxDocumentUseCase.observe().subscribe({ document ->
            if (document == taxDocument) {
                showUnshownDocPopup()
            }
        }, { it.print() })
    }

    /**
     * A blank query restores the whole list. Otherwise only TaxVO rows that match are kept, mapped
     * through empty(), separated by line dividers and closed with DividerVO2, so headers, banners,
     * widgets and offers are left out. No match yields a single SearchEmptyVO row. The result is
     * also stored in filteredItems, which changes what isFiltered and currentItems report.
     */
    internal fun filterItems(query: String): List<Any> {
        filteredItems = if (query.isBlank()) {
            items
        } else {
            val found = items
                .filterIsInstance<TaxVO>()
                .filter { matchesSearchQuery(it, query) }
                .map { it.empty() }
            if (found.isEmpty()) {
                listOf(SearchEmptyVO)
            } else {
                found.flattenListWith(LineDividerVO(R.dimen.taxes_list_divider_padding_left)) + DividerVO2
            }
        }
        return filteredItems
    }

    private fun sendPayButtonEvent(paymentType: PaymentType) {
        analyticsManager.trackTaxEvent(R.string.event_pay_button_all, paymentType.toAnalyticsPaymentType())
    }

    // Offer bound to any document
    private fun findContextOffer(offers: List<ContextOffer>): ContextOffer? =
        offers.firstOrNull { offer -> offer.documents.any { it.type == Document.Type.ANY } }

    /**
     * Reports the tapped offer's id and the link the tap resolved to.
     */
    private fun sendContextOfferClick(offerId: Long, link: String) {
        analyticsManager.sendEvent(
            R.string.event_taxes_list_context_offer_click,
            mapOf(getString(R.string.event_id) to offerId, getString(R.string.event_context_offer_link) to link)
        )
    }

    /**
     * Adapter positions refer to whatever list is on screen, so index lookups must go through this
     * method rather than items.
     */
    private fun currentItems(): List<Any> = if (isFiltered()) filteredItems else items

    /**
     * The link key is added only when the offer has a link.
     */
    private fun sendContextOfferShown(offerId: Long, link: String?) {
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap[getString(R.string.event_id)] = offerId
        link?.let { paramsMap[getString(R.string.event_context_offer_link)] = it }

        analyticsManager.sendEvent(R.string.event_taxes_list_context_offer, paramsMap)
    }

    /**
     * A document with a non-blank number loads its own taxes and united taxes; a null document or
     * a blank number loads all of them. zip emits once both sources succeed and fails if either
     * one fails.
     */
    private fun loadTaxesSingle(document: TaxDocument?) =
        document?.takeUnless { it.number.isBlank() }
            ?.let { Singles.zip(model.getTaxesByDocument(it), model.getUnitedTaxesByDocument(it)) { taxes, taxesUnited -> taxes to taxesUnited } }
            ?: Singles.zip(model.getAllTaxes(), model.getAllUnitedTaxes()) { taxes, taxesUnited -> taxes to taxesUnited }

    /**
     * The amount is sent as a string, together with fixed category, source screen and is-tax
     * flags.
     */
    private fun sendPayAllButtonShown(amount: Long) {
        val params = mutableMapOf<String, Any>(
            "category" to AnalyticsTracker.PaymentCategory.TAXES.value,
            getString(R.string.event_from_params) to getString(R.string.event_taxes_list_screen),
            getString(R.string.event_amount_params) to amount.toString(),
            getString(R.string.event_is_tax) to true
        )
        analyticsManager.sendEvent(R.string.event_payment_pay_all_button_show, params)
    }

    /**
     * A missing or blank number reports the "all" page type at once. Otherwise the stored auth
     * documents are fetched, and taxDocument's number is compared first with the tax payment
     * number, then with the IP payment number; any other number counts as an INN page. If both
     * numbers are equal, the first branch wins.
     */
    private fun sendTaxesListAnalytics(isTaxesEmpty: Boolean) {
        val number = taxDocument?.number
        if (number == null || number.isBlank()) {
            sendScreenAnalytics(isTaxesEmpty, R.string.event_taxes_list_screen_doc_page_type_all)
        } else {
            subscribeSingle(model.getAuthDocuments()) { (taxAuthData, ipAuthData) ->
                val pageType = when (taxDocument?.number) {
                    taxAuthData?.paymentNumber -> R.string.event_taxes_list_screen_doc_page_type_payment
                    ipAuthData?.paymentNumber -> R.string.event_taxes_list_screen_doc_page_type_payment_ip
                    else -> R.string.event_taxes_list_screen_doc_page_type_inn
                }
                sendScreenAnalytics(isTaxesEmpty, pageType)
            }
        }
    }

    /**
     * notPaidSum becomes -1 if summing throws. The abtest key is added only while partial payment
     * is enabled, and the banner feature id only while a TaxesBannerVO is in items. A null
     * document number is sent as an empty string.
     */
    private fun sendScreenAnalytics(isTaxesEmpty: Boolean, displayPageType: Int) {
        val taxesEmptyParam = if (isTaxesEmpty) AnalyticsTracker.PaymentMethod.EMPTY else AnalyticsTracker.PaymentMethod.NOT_EMPTY
        val hasPartialTax = taxes.any { it.isPartiallyPaid() }
        val notPaidCount = taxes.count { it.isUnpaid() }
        val notPaidSum = try {
            taxes.filter { it.isUnpaid() }.sumOf { it.amount }
        } catch (e: Exception) {
            -1L
        }

        val paramsMap = mutableMapOf<String, Any>(
            "type" to taxesEmptyParam.value,
            getString(R.string.event_taxes_list_screen_has_partial_tax) to hasPartialTax,
            getString(R.string.event_taxes_list_screen_doc_page_type) to getString(displayPageType),
            getString(R.string.event_taxes_list_screen_not_paid_count) to notPaidCount,
            getString(R.string.event_taxes_list_screen_not_paid_amount) to notPaidSum,
            getString(R.string.event_taxes_list_screen_doc_number) to (taxDocument?.number ?: "")
        )

        if (isPartialPaymentAvailable()) {
            paramsMap["abtest"] = getString(R.string.event_taxes_ab_test_partial_payment)
        }

        val bannerFeatureId = items.filterIsInstance<TaxesBannerVO>().firstOrNull()?.featureId
        if (bannerFeatureId != null) {
            paramsMap[getString(R.string.event_taxes_list_screen_banner_feature_id)] = bannerFeatureId
        }

        analyticsManager.sendEvent(R.string.event_taxes_list_screen, paramsMap)
    }

    /**
     * Opens ItemsHolder widgets one level deep and collects the non-null events of BannerItem
     * entries. It sends only when there are events and the list differs from the last one sent,
     * and that comparison is sensitive to order.
     */
    private fun sendWidgetEvents(widgets: List<Any>) {
        val events = widgets
            .flatMap { if (it is ItemsHolder) it.items else listOf(it) }
            .filterIsInstance<BannerItem>()
            .mapNotNull { it.event }

        if (events.isNotEmpty() && events != lastWidgetEvents) {
            analyticsManager.sendEvent(
                R.string.event_taxes_widgets_show,
                mapOf(getString(R.string.event_taxes_widgets_show_widget_events_param) to events)
            )
            lastWidgetEvents = events
        }
    }

    private fun collectSelectedTaxIds(): List<Long> = selectedTaxes.map { it.id }

    /**
     * Cancels any load in flight, so only the latest load's result is applied. On success it
     * rebuilds the groups in a fixed order: united block, custom groups and partially paid at the
     * top, then not paid, in progress and paid. It then reports analytics, shows the list or
     * reruns the active search, and subscribes again to payment types, offers (only if asked), the
     * visible document and widgets.
     */
    private fun loadTaxes(subscribeToOffers: Boolean) {
        loadDisposable.dispose()
        loadDisposable = subscribeSingle(
            loadTaxesSingle(taxDocument),
            object : io.reactivex.observers.DisposableSingleObserver<Pair<List<Tax>, List<TaxUnited>>>() {
                override fun onError(error: Throwable) {
                    error.print()
                }

                override fun onSuccess(pair: Pair<List<Tax>, List<TaxUnited>>) {
                    taxes = pair.first
                    val taxesUnited = pair.second

                    taxUnitedList = if (taxUnitedEnabled) {
                        // Sorts by id and copies the year of the tax with the same id into each
                        // united tax's date. The date is null when no such tax exists, and this
                        // mutates the TaxUnited objects.
                        taxesUnited.sortedBy { it.id }
                            .onEach { united -> united.date = taxes.firstOrNull { it.id == united.id }?.year }
                    } else {
                        emptyList()
                    }

                    val taxUnitedIds = taxUnitedList.map { it.id }.toSet()
                    // Removing united ids keeps a tax from showing both as a plain row and inside
                    // the united block.
                    unpaidTaxes = taxes.sortedBy { it.year }.filterNot { taxUnitedIds.contains(it.id) }

                    val builder = TaxesItemsBuilder(
                        this@TaxesListPresenter,
                        featureManager,
                        { isPartialPaymentAvailable() },
                        taxUnitedList,
                        showUnitedFlag,
                        notPaidSubtitle,
                        notPaidTitle,
                        unpaidTaxes
                    )

                    // The banner goes to the first section that exists: united block, then custom
                    // groups, then the not-paid header. For example, with no united taxes and no
                    // custom groups it sits under the not-paid header.
                    val banner = if (taxUnitedEnabled) createBannerItem(countNotPaid(taxes)) else null

                    val partiallyPaid = builder.buildGroup(TaxesGroup.PartiallyPaidGroup)
                    val taxUnited = builder.buildTaxUnited(banner)
                    val customGroups = builder.buildCustomGroups(if (taxUnited.isEmpty()) banner else null)
                    val notPaid = builder.buildGroup(
                        TaxesGroup.NotPaidGroup,
                        if (taxUnited.isEmpty() && builder.customTaxesMap.isEmpty()) banner else null
                    ).ifEmpty { emptyList() }
                    val inProgress = builder.buildGroup(TaxesGroup.InProgressGroup)
                    val paid = builder.buildGroup(TaxesGroup.PaidGroup)

                    val topItems = if (taxUnitedEnabled) {
                        taxUnited + customGroups.flatten() + partiallyPaid
                    } else {
                        // With the united feature off, the banner is built here instead and always
                        // goes first, above partially paid and the custom groups.
                        val bannerItems = createBannerItem(countNotPaid(taxes))?.let { listOf(it) } ?: emptyList()
                        bannerItems + partiallyPaid + customGroups.flatten()
                    }

                    items = topItems + notPaid + inProgress + paid
                    filteredItems = items
                    // Reports the screen after every load, with "empty" meaning the built list has
                    // no items at all.
                    sendTaxesListAnalytics(items.isEmpty())

                    // A non-blank search query reruns the search so the new data appears filtered;
                    // otherwise the full list and its pay button are shown.
                    if (searchQuery.isBlank()) {
                        buildAndShowItems()
                        updatePayButton(items)
                    } else {
                        doTaxesSearch(searchQuery)
                    }

                    subscribeToPaymentTypes()

                    if (subscribeToOffers) {
                        subscribeToContextOffers()
                    }

                    subscribeToVisibleDocument()
                    subscribeToStatusBanners()
                }
            }
        )
    }

    /**
     * Returns nothing while a search is active. Otherwise it returns the united taxes with a
     * positive debt; for debts [500, 0, 120], two ids are returned.
     */
    private fun collectUnitedTaxIds(): List<Long> =
        if (isFiltered()) {
            emptyList()
        } else {
            taxUnitedList.filter { it.debtAmount() > 0L }.map { it.id }
        }

    /**
     * Stores the closed state in the model so createBannerItem returns null from then on, removes
     * banners from the list at once, runs the close use case with its callbacks passed false, and
     * reports the feature id.
     */
    private fun closeBanner(featureId: Int) {
        model.closeTaxesBanner()
        removeBanners()
        interact(closeFeatureUseCase, featureId) { onStart(false); onComplete(false); onError(false) }

        analyticsManager.sendEvent(
            R.string.event_taxes_banner_close,
            mapOf(getString(R.string.event_taxes_banner_close_feature_id) to featureId)
        )
    }

    /**
     * The ids sent combine the unpaid rows on screen with the indebted united taxes; the united
     * ones are left out during a search.
     */
    private fun onPaymentSelected(paymentType: PaymentType) {
        sendPayButtonEvent(paymentType)
        viewState.openPayment(collectSelectedTaxIds() + collectUnitedTaxIds(), paymentType)
    }

    /**
     * A link counts as the feedback form when its last path segment matches, whatever its scheme
     * or host.
     */
    private fun isFeedbackFormLink(link: String) =
        Uri.parse(link).lastPathSegment == "tax_banner_to_feedback_form"

    private fun isFeedbackBanner(item: Any?) = item is WidgetLinkCard && isFeedbackFormLink(item.action)

    /**
     * Compares sizes only, so a search result exactly as long as items counts as unfiltered.
     */
    private fun isFiltered() = filteredItems.size != items.size

    internal fun isPartialPaymentAvailable() = featureManager.isEnabled(166)

    /**
     * The button is hidden when the list holds an AppRateItem or when nothing is payable.
     */
    private fun shouldShowPayButton(items: List<Any>, noPayableTaxes: Boolean): Boolean {
        return items.none { it is AppRateItem } && !noPayableTaxes
    }

    /**
     * Asks for unshown popups for this screen, document type and number, with progress and error
     * display passed false.
     */
    private fun showUnshownDocPopup() {
        interact(
            getUnshownDocPopupUseCase,
            DocPopupsSource.Params(Screen.TAX_LIST, getDocumentType(taxDocument), taxDocument?.number)
        ) {
            onProgress(false)
            onSuccess(false) { popups ->
                // Only the first unshown popup is shown; the others wait for the next visit.
                val popup = popups.firstOrNull() ?: return@onSuccess
                // The popup is serialized with Moshi's adapter and handed to the view as JSON,
                // then marked shown right away, without waiting on the view.
                viewState.showDocPopup(moshi.adapter(DocPopupEntity::class.java).toJson(popup))
                markDocPopupAsShown(popup)
            }
            onError(false) { it.print() }
        }
    }

    internal fun markDocPopupAsShown(popup: DocPopupEntity) {
        interact(markDocPopupAsShownUseCase, popup) { onStart(false); onComplete(false); onError(false) }
    }

    /**
     * Counts only NOT_PAID; PAID_PARTIALLY taxes are not included.
     */
    private fun countNotPaid(taxes: List<Tax>): Int = taxes.count { it.status == Tax.Status.NOT_PAID }

    /**
     * Drops only TaxesBannerVO; a TaxesUnitedTopPartVO banner stays. Resetting filteredItems also
     * shows the full list even if a search was active.
     */
    private fun removeBanners() {
        items = items.filterNot { it is TaxesBannerVO }
        filteredItems = items
        viewState.showItems(items)
    }

    /**
     * Removes any previous offer or rate item and puts the new one, if any, at the top.
     */
    private fun updateContextOffer(offers: List<ContextOffer>) {
        val otherItems = items.filterNot { it is AppRateItem || it is ContextOfferVO }
        val offerItems = findContextOfferOrEmptyItem(offers)?.let { listOf(it) } ?: emptyList()
        filterItems2(offerItems, otherItems)
    }

    /**
     * Matches a case-insensitive substring against the title, INN name, date and formatted amount.
     * A copy of the amount with whitespace removed lets a query typed without grouping spaces
     * still match.
     */
    private fun matchesSearchQuery(item: TaxVO, query: String): Boolean {
        val dataSource = listOf(
            item.title,
            item.innName,
            format(item.amount, true),
            format(item.amount, true).removeWhitespace(),
            item.date
        )
        return dataSource.any { it.contains(query, ignoreCase = true) }
    }

    // Expands the first tax hint once the list has stopped updating
    private fun afterAllUpdates() {
        // Waits one second with no new refresh signal, then opens the hint only when a real list
        // is on screen, one that is non-empty and free of skeleton rows.
        searchSubject.debounce(1L, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                val current = currentItems()
                if (current.isNotEmpty() && current.none { it is EmptyStsItem }) {
                    expandFirstPaidTax()
                }
            }, { it.print() })
            .addToDisposables()
    }

    /**
     * Writes the combined list to items and resets filteredItems; callers push the view update
     * themselves.
     */
    private fun filterItems2(topItems: List<Any>, otherItems: List<Any>) {
        items = topItems + otherItems
        filteredItems = items
    }

    /**
     * Replaces the header at the stored index with a copy whose info icon is highlighted or not.
     * Nothing happens when no index is stored or the item there is not a header.
     */
    private fun setHeaderExpanded(expanded: Boolean) {
        val index = selectedHeaderIndex ?: return
        val list = currentItems()
        val header = list[index]
        if (header is TaxesHeaderVO) {
            val newItems = list.toMutableList()
            newItems[index] = header.copy(isHighlightInfoIcon = expanded)
            viewState.showItems(newItems)
        }
    }

    /**
     * Swaps the hinted tax at the stored index for a copy with its partial-pay highlight set, and
     * shows the changed list.
     */
    private fun setTaxExpanded(expanded: Boolean) {
        val taxIndex = displayedItemsOrNull ?: return
        val list = currentItems()
        val tax = list[taxIndex] as TaxVO
        val newItems = list.toMutableList()
        newItems[taxIndex] = tax.copy(isHighlightPartialPay = expanded)
        viewState.showItems(newItems)
    }

    /**
     * The list counts as the full list when it equals items. In that case the count and sum
     * include unpaid united taxes, and the title reads "pay all" unless exactly one item is
     * payable. For example, unpaid rows of 100 and 200 plus a united debt of 50 give a count of 3
     * and an amount of 350 with the pay-all title. A search showing one 200 row gives a count of 1
     * and the plain title. A sum that throws contributes -1.
     */
    private fun updatePayButton(list: List<Any>) {
        selectedTaxes = list.filterIsInstance<TaxVO>().filter { it.isUnpaid }
        val selectedInItems = items.filterIsInstance<TaxVO>().filter { it.isUnpaid }

        val isOtherList = list != items
        val selectedCount = if (isOtherList) selectedTaxes.size else selectedInItems.size

        val unpaidUnitedCount = taxUnitedList.count { it.isUnpaid() }
        val payableCount = selectedCount + if (isOtherList) 0 else unpaidUnitedCount

        var amount = try {
            selectedTaxes.sumOf { it.amount }
        } catch (e: Exception) {
            -1L
        }
        if (!isOtherList) {
            amount += try {
                taxUnitedList.sumOf { it.debtAmount() }
            } catch (e: Exception) {
                -1L
            }
        }

        val title = getString(
            if (!isOtherList && payableCount != 1) R.string.pay_all_button_title else R.string.pay_button_title
        )
        if (shouldShowPayButton(list, payableCount == 0)) {
            viewState.showPayButton(title, "", format(amount, true))
            // Sends the shown event only for a non-null document, and only once.
            if (taxDocument != null && !payAllEventSent) {
                sendPayAllButtonShown(amount)
                payAllEventSent = true
            }
        } else {
            viewState.hidePayButton()
        }
    }

    /**
     * Places an offer or rate item only when nothing is unpaid, neither among the plain taxes nor
     * among the united ones, so offers never appear while any debt is listed.
     */
    private fun updateTaxUnitedItems(offers: List<ContextOffer>) {
        val update = unpaidTaxes.none { it.isUnpaid() } && taxUnitedList.none { it.isUnpaid() }

        if (update) {
            updateContextOffer(offers)
            viewState.updateItems(items, true)
        }
    }

    /**
     * Runs only while the model still has the partial-payment tooltip pending. It finds the first
     * TaxVO with showPartialPay in the visible list, scrolls to it, marks the tooltip as shown and
     * highlights the row. With no such row, nothing happens and the tooltip stays pending.
     */
    private fun expandFirstPaidTax() {
        if (model.isPartialPaymentTooltipPending()) {
            displayedItemsOrNull = currentItems()
                .indexOfFirst { it is TaxVO && it.showPartialPay }
                .takeIf { it != -1 }
            displayedItemsOrNull?.also {
                viewState.scrollToPosition(it)
                model.markPartialPaymentTooltipShown()
                setTaxExpanded(true)
            }
        }
    }

    private fun showPayDefectsDialog(descriptionId: Int) {
        viewState.showPayDefectsDialog(descriptionId)
    }

    /**
     * An unavailable card payment shows the card-specific defects dialog instead of opening
     * payment.
     */
    fun onCardPaymentResult(paymentType: PaymentType, isAvailable: Boolean) {
        if (isAvailable) {
            onPaymentSelected(paymentType)
        } else {
            showPayDefectsDialog(R.string.pay_defects_dialog_card_pay_desc)
        }
    }

    /**
     * An unavailable Google Pay shows the Google Pay defects dialog instead of opening payment.
     */
    fun onGooglePayResult(paymentType: PaymentType, isGooglePayAvailable: Boolean) {
        if (isGooglePayAvailable) {
            onPaymentSelected(paymentType)
        } else {
            showPayDefectsDialog(R.string.pay_defects_dialog_google_pay_desc)
        }
    }

    /**
     * Dispatches a tap by item type. args carries the adapter position and a per-type action key;
     * a missing or blank action string makes the tap a no-op.
     */
    fun onItemAction(item: Any, args: Bundle) {
        val position = args.getInt("position")

        when (item) {
            is TaxesBannerVO -> {
                if (args.getBoolean("banner_close_action")) {
                    closeBanner(item.featureId)
                }
            }

            is BannerItem -> {
                // HTTP links open in the browser, a feedback-form link opens the in-app form, and
                // anything else is handed on as a deep link.
                val widgetAction = args.getString("widget_action")?.takeUnless { it.isBlank() } ?: return
                when {
                    widgetAction.isHttpLink() -> viewState.openBrowser(widgetAction)
                    Uri.parse(widgetAction).lastPathSegment == "tax_banner_to_feedback_form" -> viewState.openFeedbackForm()
                    else -> viewState.openDeepLink(widgetAction)
                }
            }

            is TaxesHeaderVO -> {
                // Stores the position first so that setHeaderExpanded can highlight that same
                // header.
                val deepLink = args.getString("header_info_action")?.takeUnless { it.isBlank() } ?: return
                viewState.showHeaderInfo(position, deepLink)
                selectedHeaderIndex = position
                setHeaderExpanded(true)
            }

            is TaxVO -> viewState.openTax(item.id)

            is ContextOfferVO -> {
                val contextOfferId = args.getLong("offer_id")
                // A missing link defaults to an empty string, which is neither HTTP nor tel and so
                // goes to openDeepLink.
                val contextOfferLink = args.getString("offer_link", "")

                when {
                    contextOfferLink.isHttpLink() -> viewState.openBrowser(contextOfferLink)
                    contextOfferLink.isTelLink() -> viewState.showCallDialog()
                    else -> viewState.openDeepLink(contextOfferLink)
                }

                sendContextOfferClick(contextOfferId, contextOfferLink)
            }

            is SearchEmptyVO -> {
                // An unknown or missing action is ignored.
                when (args.getParcelable<TaxesListAdapter.SearchEmptyAction>("search_empty_action")) {
                    TaxesListAdapter.SearchEmptyAction.ADD_INN -> viewState.openAddInn()
                    TaxesListAdapter.SearchEmptyAction.SEARCH_INN -> viewState.openSearchInn()
                    TaxesListAdapter.SearchEmptyAction.PAY_BY_ORDER -> viewState.openPayByOrder()
                    else -> Unit
                }
            }

            is TaxesUnitedBillVO -> viewState.openTax(item.id)

            is TaxesUnitedBottomPartVO -> {
                // The first button opens the tax when singleTaskId is set and otherwise toggles
                // the collapsed layout; the second opens the united-tax explanation and reports
                // the click.
                when (args.getParcelable<TaxesListAdapter.ClickTaxUnitedAction>("click_tax_united_action")) {
                    TaxesListAdapter.ClickTaxUnitedAction.FIRST_BUTTON -> {
                        val taxId = item.singleTaskId
                        if (taxId != null) {
                            viewState.openTax(taxId)
                        } else {
                            toggleTaxUnitedCollapsed()
                        }
                    }

                    TaxesListAdapter.ClickTaxUnitedAction.SECOND_BUTTON -> {
                        viewState.showUnitedTaxInfo()
                        analyticsManager.sendEnsInfoClick(this, getString(R.string.event_taxes_list_screen))
                    }

                    else -> Unit
                }
            }

            is TaxesUnitedMiddlePartVO, is TaxesUnitedTopPartVO2 -> {
                // With exactly one united tax, the tap opens it; any other count, including zero,
                // toggles the layout.
                if (taxUnitedList.size != 1) {
                    toggleTaxUnitedCollapsed()
                    return
                }
                val united = taxUnitedList.firstOrNull() ?: return
                viewState.openTax(united.id)
            }
        }
    }

    /**
     * The retry action leads to pay-by-order, not to a reload.
     */
    fun onRetryClicked() {
        viewState.openPayByOrder()
    }

    /**
     * Opens the hinted tax with the hint flag after collapsing its highlight. Nothing happens if
     * no tax is hinted.
     */
    fun onTaxClicked() {
        val index = displayedItemsOrNull ?: return
        val item = currentItems()[index] as TaxVO

        collapseTax()
        viewState.openTaxWithHint(item.id, true)
    }

    fun collapseHeader() {
        setHeaderExpanded(false)
        viewState.hideHeaderHint()
    }

    fun collapseTax() {
        setTaxExpanded(false)
        viewState.hideTaxHint()
    }

    /**
     * Removes feedback cards inside groups, which mutates those groups, and at the top level, then
     * drops groups left empty. filteredItems is synced only when no search is active, and the view
     * updates without scrolling to the top.
     */
    fun removeFeedbackBanners() {
        for (item in items) {
            if (item is WidgetGroup) {
                item.items = item.items.filterNot { isFeedbackBanner(it) }
            }
        }
        items = items
            .filterNot { isFeedbackBanner(it) }
            .filterNot { it is WidgetGroup && it.items.isEmpty() }
        if (searchQuery.isBlank()) filteredItems = items
        viewState.updateItems(items, false)
    }

    /**
     * Stores the query so that reloads can reapply it, then starts the delayed search.
     */
    fun onSearchQueryChanged(query: String) {
        searchQuery = query
        doTaxesSearch(query)
    }

    fun onSearchCleared() {
        viewState.closeSearch()
    }

    fun onRefreshRequested() {
        // Each call restarts afterAllUpdates' one-second debounce.
        searchSubject.onNext(true)
    }

    fun setAllDocumentsMode(enabled: Boolean) {
        allDocumentsMode = enabled
    }

    /**
     * Cancels any diff still running, computes a new one with move detection off the main thread,
     * applies it, and then recounts the pay button for the new list.
     */
    fun calculateDiff(oldItems: List<Any>, newItems: List<Any>, scrollToTop: Boolean) {
        diffDisposable.dispose()
        diffDisposable = Single.fromCallable { DiffUtil.calculateDiff(TaxesDiffCallback(oldItems, newItems), true) }
            .applyIoMainSingle()
            .subscribe({ diffResult ->
                viewState.applyItemsDiff(newItems, diffResult, scrollToTop)
                updatePayButton(newItems)
            }, Throwable::print)
    }

    /**
     * Keys used to group taxes. CustomGroup is a data class, so taxes with an equal group name
     * share one section.
     */
    sealed class TaxesGroup {
        data class CustomGroup(val name: String) : TaxesGroup()
        object InProgressGroup : TaxesGroup()
        object NotPaidGroup : TaxesGroup()
        object PaidGroup : TaxesGroup()
        object PartiallyPaidGroup : TaxesGroup()
    }

    /**
     * Built fresh on each load with that load's data. It groups the taxes once at construction,
     * and each build method returns one list segment for loadTaxes to concatenate.
     */
    class TaxesItemsBuilder(
        private val stringProvider: AmountFormatter,
        private val featureManager: FeatureStore,
        private val isPartialPaymentAvailable: () -> Boolean,
        private val taxesUnited: List<TaxUnited>,
        private val isTaxUnitedCollapsed: Boolean,
        private val notPaidSubtitle: String?,
        private val notPaidTitle: String?,
        taxes: List<Tax>,
    ) : AmountFormatter by stringProvider {

        /**
         * groupBy keeps keys in the order they first appear, so custom groups follow the order of
         * their first tax in the year-sorted input.
         */
        private val taxesMap: Map<TaxesGroup, List<Tax>> = taxes.groupBy { getGroup(it) }
        val customTaxesMap: Map<TaxesGroup, List<Tax>> = taxesMap.filterKeys { it is TaxesGroup.CustomGroup }

        // Marks a child tax placed right after its parent (divider between) as linked and drops that divider
        private fun mergeChildTaxes(list: List<Any>): List<Any> {
            // Feature 213 gates the linking; when it is off, the list is returned unchanged.
            if (!featureManager.isEnabled(213)) return list

            val pairs = LinkedHashMap<Int, Int>()
            val dividersToRemove = mutableListOf<Int>()
            list.forEachIndexed { index, item ->
                if (item is TaxVO && item.isChild) {
                    // The parent must have the child's parentId, must not be a child itself, and
                    // must share its status, or both must be unpaid.
                    val parentIndex = list.indexOfFirst { other ->
                        other is TaxVO &&
                            other.id == item.parentId &&
                            !other.isChild &&
                            (other.status == item.status || other.isUnpaid && item.isUnpaid)
                    }.takeIf { it != -1 }
                    // Only a child exactly two positions after its parent, with just one item
                    // between them, is linked. For example, a parent at 4 and a child at 6 link,
                    // and the divider at 5 is removed. Any other gap leaves both rows as they are.
                    if (parentIndex != null && index - parentIndex == 2) {
                        pairs[parentIndex] = index
                        val dividerIndex = parentIndex + 1
                        if (list.getOrNull(dividerIndex) is LineDividerVO) {
                            dividersToRemove.add(dividerIndex)
                        }
                    }
                }
            }

            // The link flags are set before any removal, so the stored indices still point at the
            // original positions.
            val result = list.toMutableList()
            for ((parentIndex, childIndex) in pairs) {
                result[parentIndex] = (result[parentIndex] as TaxVO).copy(isShowBottomLink = true)
                result[childIndex] = (result[childIndex] as TaxVO).copy(isShowTopLink = true)
            }
            // Removes from the highest index down, so each removal leaves the lower indices still
            // valid.
            for (index in dividersToRemove.reversed()) {
                result.removeAt(index)
            }
            return result
        }

        private fun getTitleForTaxGroup(group: TaxesGroup): String = when (group) {
            TaxesGroup.PartiallyPaidGroup -> getString(R.string.taxes_header_paid_partially)
            TaxesGroup.NotPaidGroup -> notPaidTitle ?: getString(R.string.taxes_header_not_paid)
            // In-progress and paid share one title; paid sections actually take their per-year
            // headers from paidTaxes.
            TaxesGroup.InProgressGroup, TaxesGroup.PaidGroup -> getString(R.string.taxes_header_in_progress)
            is TaxesGroup.CustomGroup -> group.name
        }

        /**
         * Groups by the year of each tax's PAID status date, parsed from ISO and read in the
         * default time zone.
         */
        private fun groupByYears(taxes: List<Tax>): Map<Int, List<Tax>> = taxes.groupBy { tax ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = DateUtils.parseIsoToMillis(tax.getStatusDate(Tax.Status.PAID))
            calendar.get(Calendar.YEAR)
        }

        /**
         * Requires a non-null, non-zero minimum and a debt greater than twice that minimum. A debt
         * of 1000 allows a minimum of 400, since 1000 > 800, but not one of 500.
         */
        private fun isPartialPaymentAllowed(debt: Long, minAmount: Long?): Boolean =
            minAmount != null && minAmount != 0L && debt > minAmount * 2

        /**
         * NOT_PAID taxes with a non-blank group name get a custom section; a null or blank name
         * falls into the default not-paid section.
         */
        private fun getGroup(tax: Tax): TaxesGroup = when (tax.status) {
            Tax.Status.PAID_PARTIALLY -> TaxesGroup.PartiallyPaidGroup
            Tax.Status.NOT_PAID -> {
                val groupName = tax.group
                if (groupName == null || groupName.isBlank()) {
                    TaxesGroup.NotPaidGroup
                } else {
                    TaxesGroup.CustomGroup(groupName)
                }
            }
            Tax.Status.IN_PROGRESS -> TaxesGroup.InProgressGroup
            Tax.Status.PAID, Tax.Status.CLOSED -> TaxesGroup.PaidGroup
        }

        /**
         * Builds one section per year, newest first, each made of a year header, the tax rows, a
         * white spacer and a divider. Null or empty input gives an empty list.
         */
        private fun paidTaxes(taxes: List<Tax>?): List<Any> =
            taxes?.let { groupByYears(it) }
                ?.takeIf { it.isNotEmpty() }
                ?.toSortedMap(compareByDescending<Int> { it })
                ?.map { (year, yearTaxes) ->
                    listOf<Any>(
                        TaxesHeaderVO(
                            title = stringProvider.formatArgs(R.string.taxes_header_template_paid, year),
                            tooltipText = null
                        )
                    ) + mapToTaxItems(yearTaxes) + SpaceVO(color = R.color.base_white) + DividerVO2
                }
                ?.flatten()
                ?: emptyList()

        /**
         * Returns nothing, not even a header, when the group has no taxes. The subtitle appears
         * only when asked for and when one exists, and a banner, if passed, takes the place of the
         * white spacer under the header.
         */
        private fun createHeaderAndTaxesList(
            taxes: List<Tax>?,
            title: String,
            showSubtitle: Boolean,
            banner: Any?
        ): List<Any> {
            val groupTaxes = taxes?.takeIf { it.isNotEmpty() } ?: return emptyList()
            val subtitle = if (notPaidSubtitle != null && showSubtitle) notPaidSubtitle else null
            val header = listOf(
                TaxesHeaderVO(title = title, tooltipText = subtitle),
                banner ?: SpaceVO(color = R.color.base_white)
            )
            val taxItems = groupTaxes.map { TaxVO.create(it, isPartialPaymentAvailable()) }
            return header +
                mergeChildTaxes(taxItems.flattenListWith(LineDividerVO(R.dimen.taxes_list_divider_padding_left))) +
                SpaceVO(color = R.color.base_white) +
                DividerVO2
        }

        private fun mapToTaxItems(taxes: List<Tax>): List<Any> {
            val taxItems = taxes.map { TaxVO.create(it, isPartialPaymentAvailable()) }
            return mergeChildTaxes(taxItems.flattenListWith(LineDividerVO(R.dimen.taxes_list_divider_padding_left)))
        }

        /**
         * PaidGroup is split by year; every other group becomes one header section, and only the
         * not-paid group may show the subtitle.
         */
        fun buildGroup(group: TaxesGroup, banner: Any? = null): List<Any> {
            val taxes = taxesMap[group]
            val title = getTitleForTaxGroup(group)
            val isNotPaidGroup = group == TaxesGroup.NotPaidGroup
            return if (group == TaxesGroup.PaidGroup) {
                paidTaxes(taxes)
            } else {
                createHeaderAndTaxesList(taxes, title, isNotPaidGroup, banner)
            }
        }

        /**
         * The banner, if given, becomes its own segment ahead of the custom sections. getGroup
         * yields CustomGroup only for NOT_PAID, so allNotPaid holds for every group built here.
         */
        fun buildCustomGroups(banner: Any?): List<List<Any>> {
            if (customTaxesMap.isEmpty()) return emptyList()

            val groups = mutableListOf<List<Any>>()
            if (banner != null) {
                groups.add(listOf(banner))
            }
            for ((group, groupTaxes) in customTaxesMap) {
                val title = getTitleForTaxGroup(group)
                val allNotPaid = groupTaxes.all { it.status == Tax.Status.NOT_PAID }
                groups.add(createHeaderAndTaxesList(groupTaxes, title, allNotPaid, null))
            }
            return groups.toList()
        }

        /**
         * Builds the united block: a header, an optional banner, then a status summary. With no
         * debts the summary is positive and green; with one debt it uses the singular negative
         * text, with two or more the plural, and both are red. A single united tax gets a middle
         * and a bottom part that carry its id; several get either a collapsed total or one bill
         * per tax, followed by a toggle button.
         */
        fun buildTaxUnited(banner: Any?): List<Any> {
            if (taxesUnited.isEmpty()) return emptyList()

            val isSingle = taxesUnited.size == 1
            val debtCount = taxesUnited.count { it.debtAmount() > 0L }
            val result = mutableListOf<Any>()

            val (statusRes, colorRes) = if (debtCount != 0) {
                (if (debtCount != 1) R.string.tax_united_balances_negative else R.string.tax_united_balance_negative) to
                    R.color.base_red_deep
            } else {
                R.string.tax_united_balances_positive to R.color.base_green
            }

            val headerTitle = stringProvider.getString(
                if (isSingle) R.string.tax_united_united_tax_pay else R.string.tax_united_united_tax_pays
            )
            result.add(TaxesHeaderVO(title = headerTitle))
            if (banner != null) {
                result.add(banner)
            }

            val statusText = stringProvider.getString(statusRes)
            val billsText = stringProvider.getString(
                if (isSingle) R.string.tax_united_united_tax_bill else R.string.tax_united_united_tax_bills
            )
            val iconRes = if (debtCount == 0) R.drawable.ic_tax_balance_positive else R.drawable.ic_tax_balance_negative
            result.add(TaxesUnitedTopPartVO2(statusText, billsText, colorRes, iconRes))

            if (isSingle) {
                val united = taxesUnited[0]
                // Negates the debt so it displays as a negative balance; a debtAmount of 1500 is
                // formatted as -1500.
                val debt = stringProvider.format(0L - united.debtAmount(), true)
                var minAmount: String? = null
                if (isPartialPaymentAllowed(united.debtAmount(), united.minPartialPaymentAmount)) {
                    val min = united.minPartialPaymentAmount
                    if (min != null) {
                        minAmount = stringProvider.format(min, true)
                    }
                    // min cannot be null here, because isPartialPaymentAllowed already required
                    // it.
                    minAmount = stringProvider.formatArgs(R.string.taxes_partial_payment_item_min_amount, minAmount)
                }
                result.add(TaxesUnitedMiddlePartVO(debt, minAmount))
                result.add(
                    TaxesUnitedBottomPartVO(
                        united.id,
                        stringProvider.getString(R.string.tax_united_go_to_bill),
                        stringProvider.getString(R.string.tax_united_what_is_it),
                        null,
                        R.drawable.ic_fine_info
                    )
                )
            } else {
                val bottomPart = if (isTaxUnitedCollapsed) {
                    var totalDebt = 0L
                    for (united in taxesUnited) {
                        totalDebt += united.debtAmount()
                    }
                    val debt = stringProvider.format(0L - totalDebt, true)
                    // Tests the combined debt against each tax's minimum and uses the first that
                    // passes. With a total of 3000 and minimums [2000, 1000], the first fails
                    // because 3000 is not above 4000, and the second passes.
                    val partialUnited = taxesUnited.firstOrNull { isPartialPaymentAllowed(totalDebt, it.minPartialPaymentAmount) }
                    var minAmount: String? = null
                    if (partialUnited != null) {
                        val minText = partialUnited.minPartialPaymentAmount?.let { stringProvider.format(it, true) } ?: ""
                        minAmount = stringProvider.formatArgs(R.string.taxes_partial_payment_item_min_amount, minText)
                    }
                    result.add(TaxesUnitedMiddlePartVO(debt, minAmount))
                    TaxesUnitedBottomPartVO(
                        textButton1 = stringProvider.getString(R.string.tax_united_expand),
                        textButton2 = stringProvider.getString(R.string.tax_united_what_is_it),
                        button1IconRes = R.drawable.ic_arrow_down,
                        button2IconRes = R.drawable.ic_fine_info
                    )
                } else {
                    // The expanded layout shows one bill per united tax, each with its own negated
                    // debt and its own partial-payment minimum check.
                    for (united in taxesUnited) {
                        val debt = stringProvider.format(0L - united.debtAmount(), true)
                        val minAmount = if (isPartialPaymentAllowed(united.debtAmount(), united.minPartialPaymentAmount)) {
                            val minText = united.minPartialPaymentAmount?.let { stringProvider.format(it, true) } ?: ""
                            stringProvider.formatArgs(R.string.taxes_partial_payment_item_min_amount, minText)
                        } else {
                            null
                        }
                        result.add(TaxesUnitedBillVO(united.id, united.docName, debt, minAmount))
                    }
                    TaxesUnitedBottomPartVO(
                        textButton1 = stringProvider.getString(R.string.tax_united_hide),
                        textButton2 = stringProvider.getString(R.string.tax_united_what_is_it),
                        button1IconRes = R.drawable.ic_arrow_up,
                        button2IconRes = R.drawable.ic_fine_info
                    )
                }
                result.add(bottomPart)
            }
            return result.toList()
        }
    }

    companion object {
        /**
         * Reports the list screen with the page type a [PageTypeCallback] picked.
         */
        internal fun onPageTypeChosen(isTaxesEmpty: Boolean, presenter: TaxesListPresenter, displayPageType: Int) =
            presenter.sendScreenAnalytics(isTaxesEmpty, displayPageType)
    }
}
