/*
 * Drives the profile screen. On first attach it caches feature flags, counts screen openings and
 * fetches bank cards, and only then subscribes to the documents stream. Each emission from that
 * stream becomes one flat list of headers, entries and add placeholders for the view. That list
 * lives in documentItems: it is rebuilt whole on each emission and patched in place when a card id
 * arrives from one of the two state holders, or when an INN tooltip is shown or cleared. bankCards
 * caches the card list, which both the rebuild and those patches read. Click handlers turn taps
 * into view navigation and analytics events.
 */
package ru.syredex.android.profile.top

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsTracker
import app.ext.getProfileUri
import app.feed.repository.WidgetListRepository
import app.inject.CardTypeDetector
import app.inject.flattenListWith
import app.inject.formatIdentifier
import app.inject.ignore
import app.inject.isHttpLink
import app.model.DocumentType2
import app.model.LongStateHolder
import app.model.ProfileView
import app.model.SessionStateHolder
import app.payment.request.UserNotificationsUseCase
import app.review.AppPreferences
import app.review.FeatureStore
import app.vehicle.LicensePlate
import io.reactivex.subscribers.DisposableSubscriber
import policy.status.PolicyStatusUseCase
import policy.status.TransportWithPolicyStatus
import profile.documents.AddDocumentVO
import profile.documents.AddMoreItem
import profile.documents.AppHeaderItem
import profile.documents.DocumentsOrder
import profile.documents.OrganizationItem
import profile.documents.ProfileDocumentItem
import profile.documents.TransportVO
import recurring.GetRecurringCardsUseCase
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rostaxes.android.R
import viewmodel.DocumentsViewModel

/**
 * The two state holders are observed for card ids. Ids from deleteBankCardSubject remove a card,
 * and ids from updateBankCardsSubject trigger a re-fetch and an append.
 */
class ProfilePresenter(
        private val widgetSyncModel: WidgetListRepository,
        private val context: Context,
        private val featureManager: FeatureStore,
        private val subscribeToDocumentsUseCase: DocumentsViewModel,
        private val getAndSavePolicyStatusesUseCase: PolicyStatusUseCase,
        private val analyticsManager: AnalyticsTracker,
        private val preferencesManager: AppPreferences,
        private val getRecurringCardsUseCase: GetRecurringCardsUseCase,
        private val deleteBankCardSubject: LongStateHolder,
        private val updateBankCardsSubject: SessionStateHolder,
        private val getUserNotificationsUseCase: UserNotificationsUseCase
) : BasePresenter<ProfileView>() {

    companion object {
        /**
         * Open counts on which the INN add tooltip may appear. The count is incremented before it
         * is checked, so the first opening reads 1.
         */
        private val openCountTriggers = setOf(1L, 2L, 7L)
    }

    /**
     * Filled once by loadFeatureFlags. subscribeToDocuments reads these cached values, whereas the
     * transport add-more check and the bank logo check query featureManager on every use.
     */
    private var isDocumentsEnabled = false
    private var isOrganizationsHidden = false
    private var isOrganizationTooltipEnabled = false
    private var isInnFilterEnabled = false
    private var isSharingEnabled = false
    private var isSupportWidgetEnabled = false

    /**
     * The list handed to the view. It is cleared and refilled on every documents emission, then
     * patched in place, so indexes sent with notifyItemChanged refer to this same instance.
     */
    private val documentItems: MutableList<Any> = mutableListOf()
    /**
     * Latest cards from getRecurringCardsUseCase. A null or empty result leaves the previous list
     * in place. Cards are matched by transactionId converted to Long.
     */
    private var bankCards: MutableList<PaymentRecurringInfoResponse.BankCard> = mutableListOf()

    /**
     * The view supplies only the suffix; the string resource value is put in front of it to form
     * the analytics event name.
     */
    private fun prefixedEventName(suffix: String): String {
        val prefix = context.getString(R.string.event_profile_policy_status_prefix)
        return prefix + suffix
    }

    /**
     * Same effect as onRefresh: enables the add items and clears an active INN tooltip.
     */
    fun refreshDocumentsAfterAdd() {
        updateAddInnItem(showTooltip = true)
    }

    /**
     * Routes a tap by the item's runtime type. Headers and AddMoreItem match no branch and open
     * nothing, but every tap, including those, ends in updateAddInnItem.
     */
    fun onDocumentItemClick(item: Any) {
        when (item) {
            is AddDocumentVO -> {
                viewState.openAddDocument(item.type, R.string.event_add_dl_screen_from_profile_add)
                // logDocumentClick throws for types outside its six; AddDocumentVO entries built
                // in this class carry only DL, INN, PASSPORT or SNILS.
                logDocumentClick(item.type)
            }
            is ProfileDocumentItem -> showDocumentItem(item)
            is TransportVO -> viewState.openDocument(DocumentType2.TRANSPORT, documentId = item.id)
            is OrganizationItem -> viewState.openDocument(DocumentType2.ORGANIZATION, documentId = item.id)
        }
        // Passing false disables the add items in the view and resets any active INN tooltip.
        updateAddInnItem(showTooltip = false)
    }

    /**
     * The event is logged before the blank check, so a blank action is still counted. Actions that
     * pass isHttpLink go to openUrl, and all others go to openLink.
     */
    fun onActionClick(action: String, eventClick: String) {
        logEventByName(prefixedEventName(eventClick))
        if (action.isBlank()) return
        if (action.isHttpLink()) {
            viewState.openUrl(action)
        } else {
            viewState.openLink(action)
        }
    }

    fun onRefresh() {
        updateAddInnItem(showTooltip = true)
    }

    /**
     * Handles a choice from the add menu; the analytics label is the localized labelRes of that
     * choice.
     */
    fun onAddingResultSelected(result: AddingResult) {
        val type = result.toDocumentType()
        viewState.openAddDocument(type, R.string.event_add_dl_screen_from_profile_fab)
        logAddingResultClick(result)
    }

    fun onSupportWidgetClick(url: String) {
        logScreenEvent(R.string.event_profile_screen_support_widget_click)
        viewState.openSupportWidgetUrl(url)
    }

    fun onSupportWidgetShown(eventRes: Int) {
        logScreenEvent(eventRes)
        viewState.notifySupportWidgetShown()
    }

    /**
     * Unlike onActionClick, there is no blank check here; the action always goes through
     * getProfileUri to openUri.
     */
    fun onPolicyLinkClick(action: String, eventClick: String) {
        logEventByName(prefixedEventName(eventClick))
        val uri = action.getProfileUri()
        viewState.openUri(uri)
    }

    /**
     * The shown flag is written before the view is told, so once it is set every later call
     * returns early, even if the tooltip never actually appeared.
     */
    fun showTransportTooltip(isVisibleForUser: Boolean) {
        val tooltipShown = preferencesManager.getBoolean("pref_profile_add_transport_tooltip_shown")
        if (isOrganizationTooltipEnabled && isVisibleForUser && !tooltipShown) {
            preferencesManager.putBoolean("pref_profile_add_transport_tooltip_shown", true)
            logScreenEvent(R.string.event_tooltip_profile_add_organization_car_show)
            viewState.showTransportTooltip()
        }
    }

    /**
     * Passes both values to the view unchanged; unlike the other click handlers, nothing is logged
     * here.
     */
    fun onDeepLinkOpen(action: String, eventClick: String) {
        viewState.openDeepLink(action, eventClick)
    }

    /**
     * A Loaded state produced by this refresh reaches observeSyncResult, which then re-runs
     * loadDocuments.
     */
    fun onSyncRequested() {
        widgetSyncModel.refreshIfNotLoading()
    }

    /**
     * Order matters here. Flags must be cached before any documents emission reads them. The open
     * count is incremented before isInnTooltipNeeded can run. loadProfileData starts the documents
     * subscription only after the card fetch finishes.
     */
    override fun onFirstViewAttach() {
        loadFeatureFlags()
        incrementProfileOpenCount()
        logScreenOpened()
        loadProfileData()
        observeTransportUpdates()
        observeOrganizationUpdates()
        loadDocuments()
        observeSyncResult()
        loadSupportWidget()
    }

    /**
     * On error nothing is appended. On an empty result the old bankCards stays in place, and
     * addBankCardToList still runs against it.
     */
    private fun deleteBankCardInteract(cardId: Long) {
        val bankCardParams = GetRecurringCardsUseCase.Params(null, null)
        launchSingleWith(getRecurringCardsUseCase, bankCardParams) {
            setOnFinish(false)
            setOnSuccess(false) {
                if (!it.isNullOrEmpty()) bankCards = it.toMutableList()
                addBankCardToList(cardId)
            }
            setOnError(false) { ignore(it) }
        }
    }

    /**
     * Cards are fetched first so the first emission already includes them. The subscription starts
     * on both success and error; a failed fetch simply leaves the card section out.
     */
    private fun loadProfileData() {
        val bankCardParams = GetRecurringCardsUseCase.Params(null, null)
        launchSingleWith(getRecurringCardsUseCase, bankCardParams) {
            setOnFinish(false)
            setOnSuccess(false) {
                if (!it.isNullOrEmpty()) bankCards = it.toMutableList()
                subscribeToDocuments()
            }
            setOnError(false) {
                ignore(it)
                subscribeToDocuments()
            }
        }
    }

    /**
     * Each id is passed to FeatureStore exactly as written; the results are not read again later.
     */
    private fun loadFeatureFlags() {
        isDocumentsEnabled = featureManager.hasFeature(301)
        isOrganizationsHidden = featureManager.hasFeature(212)
        isOrganizationTooltipEnabled = featureManager.hasFeature(352)
        isInnFilterEnabled = featureManager.hasFeature(386)
        isSharingEnabled = featureManager.hasFeature(290)
        isSupportWidgetEnabled = featureManager.hasFeature(12003)
    }

    /**
     * Each emission builds the list in this order: transport header and entries, documents header
     * and entries, the organization section unless hidden, then a bank cards section if any cards
     * are cached.
     */
    private fun subscribeToDocuments() {
        launchFlowable(subscribeToDocumentsUseCase) {
            setOnNext { data ->

                val dlNumbers = data.dlList.map { it.number }
                // Transport without an sts number is dropped by mapNotNull. A DL entry is marked
                // when its number appears in this list.
                val transportNumbers: List<String> = data.transportList.mapNotNull { it.transport.sts?.number }

                // With the INN filter flag on, only transport without a valid sts is listed. The
                // full transportList is still used for carCount below.
                val transportVo = (if (isInnFilterEnabled) {
                    data.transportList.filter { !it.transport.hasValidSts() }
                } else {
                    data.transportList
                }).map { it.toTransportVo(context, isDocumentsEnabled, isSharingEnabled, dlNumbers) }
                        .sortedByDescending { it.id }

                val dlVo: List<ProfileDocumentItem> = data.dlList.map { it.toDlItem(context, transportNumbers, isSharingEnabled) }
                // A null series falls back to the number; passport and snils entries below do the
                // same.
                val innVo: List<ProfileDocumentItem> = data.innList.map { ProfileDocumentItem(it.id, DocumentType2.INN, it.number, it.series ?: it.number, R.drawable.ic_profile_inn) }
                val organizationVo = data.organizationList.map {
                    // carCount counts transport whose sts organizationId equals this
                    // organization's id; it stays null, not zero, when the flag is off.
                    val carCount = if (isInnFilterEnabled) {
                        data.transportList.count { item -> item.transport.sts?.organizationId == it.id }
                    } else null
                    OrganizationItem(it.id, it.name, it.inn, it.kpp, carCount)
                }
                val passportVo: List<ProfileDocumentItem> = data.passports.map { ProfileDocumentItem(it.id, DocumentType2.PASSPORT, it.number, it.series ?: it.number, R.drawable.ic_profile_pasport) }
                val snilsVo: List<ProfileDocumentItem> = data.snilses.map { ProfileDocumentItem(it.id, DocumentType2.SNILS, it.number, it.series ?: it.number, R.drawable.ic_profile_snils) }
                val bankCardVo: List<ProfileDocumentItem> = bankCards.map { it.createBankCardItem() }

                val transportHeader = AppHeaderItem(context.getString(R.string.profile_header_transport))
                // With no transport the section is a single add placeholder. Otherwise the
                // placeholder is appended only when feature 327 is on, and the list then goes
                // through flattenListWith with DocumentsOrder.
                val transports = if (transportVo.isNotEmpty()) {
                    val transportList = transportVo.toMutableList<Any>()
                    if (featureManager.hasFeature(327)) {
                        transportList.add(AddMoreItem(DocumentType2.TRANSPORT))
                    }
                    transportList.flattenListWith(DocumentsOrder())
                } else {
                    listOf(AddMoreItem(DocumentType2.TRANSPORT))
                }

                val documentHeader = AppHeaderItem(context.getString(R.string.profile_header_documents))
                // Real entries come first, then one AddDocumentVO for each empty kind. For
                // example, one DL and one passport give those two entries, followed by add items
                // for INN and SNILS.
                val documents = dlVo +
                        innVo +
                        passportVo +
                        snilsVo +
                        (if (dlVo.isEmpty()) listOf(AddDocumentVO(DocumentType2.DL)) else emptyList()) +
                        (if (innVo.isEmpty()) listOf(AddDocumentVO(DocumentType2.INN)) else emptyList()) +
                        (if (passportVo.isEmpty()) listOf(AddDocumentVO(DocumentType2.PASSPORT)) else emptyList()) +
                        (if (snilsVo.isEmpty()) listOf(AddDocumentVO(DocumentType2.SNILS)) else emptyList())

                // When hidden, neither the header nor the placeholder appears.
                val organizations = if (isOrganizationsHidden) {
                    emptyList<Any>()
                } else {
                    val organizationHeader = AppHeaderItem(context.getString(R.string.profile_header_organizations)) as Any
                    listOf(organizationHeader) + (if (organizationVo.isNotEmpty()) {
                        organizationVo.flattenListWith(DocumentsOrder())
                    } else {
                        listOf(AddMoreItem(DocumentType2.ORGANIZATION))
                    })
                }

                val highlightPositions = mutableListOf<Int>()
                // The list is refilled in place rather than replaced, so later index-based patches
                // act on the list the view was last given.
                documentItems.clear()
                documentItems.addAll(
                        (listOf<Any>(transportHeader) + transports) +
                                (listOf<Any>(documentHeader) + documents) +
                                organizations
                )

                // The header is added only when at least one card exists. removeBankCard and
                // addBankCardToList rely on the cards section being last, with the header directly
                // before the cards.
                if (bankCardVo.isNotEmpty()) {
                    documentItems.addAll(bankCardsHeader() + bankCardVo)
                }
                // Marks real document and bank card entries, plus add items of the four document
                // kinds. For example, a transport header, one TransportVO, a documents header, one
                // DL and three add items give indexes 3, 4, 5 and 6.
                documentItems.forEachIndexed { index, item ->
                    if ((item is AddDocumentVO && item.type in listOf(
                                    DocumentType2.DL,
                                    DocumentType2.INN,
                                    DocumentType2.PASSPORT,
                                    DocumentType2.SNILS))
                            || item is ProfileDocumentItem) {
                        highlightPositions.add(index)
                    }
                }

                viewState.showDocuments(documentItems)
                viewState.highlightPositions(highlightPositions)
                // Runs only when no INN exists, which guarantees an INN add item is in the list.
                if (innVo.isEmpty()) showInnTooltipIfNeeded()
            }
        }
    }

    /**
     * Runs getAndSavePolicyStatusesUseCase without handling its result and swallows errors;
     * nothing here updates the view.
     */
    private fun loadDocuments() {
        launchCompletable(getAndSavePolicyStatusesUseCase) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { ignore(it) }
        }
    }

    /**
     * When the flag is off, no request is made and the view receives no widget calls. Otherwise
     * the view gets loading, then either the url or a hide.
     */
    private fun loadSupportWidget() {
        if (isSupportWidgetEnabled) {
            launchSingleWith(getUserNotificationsUseCase, UserNotificationsUseCase.NotificationType.SUPPORT) {
                setOnStart(false) {
                    viewState.showSupportWidgetLoading()
                }
                setOnSuccess(false) { data ->
                    logScreenEvent(R.string.event_profile_screen_support_widget_show)
                    viewState.showSupportWidget(data.url)
                }
                setOnError(false) {
                    viewState.hideSupportWidget()
                }
            }
        }
    }

    private fun isBankCardsFeatureEnabled() = featureManager.hasFeature(326)

    /**
     * With feature 326 the icon is chosen from bankName; otherwise it is chosen from the card
     * string.
     */
    private fun getBankCardType(card: PaymentRecurringInfoResponse.BankCard) = if (isBankCardsFeatureEnabled()) {
        CardTypeDetector.getBankLogo(card.bankName)
    } else {
        CardTypeDetector.getCardIcon(card.card)
    }

    /**
     * Marks the first INN add item, re-sends the list, notifies that index, sends the analytics
     * event and stores the shown flag, so the tooltip is not offered again.
     */
    private fun showInnTooltipIfNeeded() {
        if (!isInnTooltipNeeded()) {
            return
        }
        val index = documentItems.indexOfFirst { it is AddDocumentVO && it.type == DocumentType2.INN }
        if (index != -1) {
            (documentItems[index] as AddDocumentVO).showTooltip = true
            viewState.showDocuments(documentItems)
            viewState.notifyItemChanged(index)
            analyticsManager.sendEvent(R.string.event_profile_add_inn_tooltip)
            saveInnTooltipShownPref()
        }
    }

    private fun saveInnTooltipShownPref() {
        preferencesManager.putBoolean("pref_profile_add_inn_tooltip_shown", true)
    }

    /**
     * Returns the removed item; callers ignore it.
     */
    private fun removeDocumentItem(index: Int) = documentItems.removeAt(index)

    /**
     * showTooltip only feeds setAddItemsEnabled. Separately, an INN add item with an active
     * tooltip is reset, and the list is re-sent only in that case.
     */
    private fun updateAddInnItem(showTooltip: Boolean) {
        viewState.setAddItemsEnabled(showTooltip)
        val position = documentItems.indexOfFirst { it is AddDocumentVO && it.type == DocumentType2.INN && it.showTooltip }
        if (position != -1) {
            (documentItems[position] as AddDocumentVO).showTooltip = false
            viewState.showDocuments(documentItems)
        }
    }

    /**
     * Runs on every first attach, before any tooltip check.
     */
    private fun incrementProfileOpenCount() {
        val openCount = preferencesManager.getLong("pref_profile_open_count")
        preferencesManager.putLong("pref_profile_open_count", openCount + 1)
    }

    /**
     * True only on counts 1, 2 or 7, and only while the shown flag is unset. Counts 3 to 6 never
     * qualify.
     */
    private fun isInnTooltipNeeded(): Boolean {
        val openCount = preferencesManager.getLong("pref_profile_open_count")
        return openCount in openCountTriggers && !preferencesManager.getBoolean("pref_profile_add_inn_tooltip_shown")
    }

    /**
     * Ids above zero remove the matching card; zero and negative ids are ignored. An error is
     * swallowed, and the subscription ends with it.
     */
    private fun observeTransportUpdates() {
        subscribeFlowable(deleteBankCardSubject.observe(), object : DisposableSubscriber<Long>() {
            override fun onError(e: Throwable?) {
                if (e != null) ignore(e)
            }

            override fun onNext(id: Long) {
                if (id > 0L) removeBankCard(id)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Ids above zero re-fetch the cards and append the card with that id.
     */
    private fun observeOrganizationUpdates() {
        subscribeFlowable(updateBankCardsSubject.observe(), object : DisposableSubscriber<Long>() {
            override fun onError(e: Throwable?) {
                if (e != null) ignore(e)
            }

            override fun onNext(id: Long) {
                if (id > 0L) deleteBankCardInteract(id)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Each Loaded state re-runs loadDocuments; all other states are ignored.
     */
    private fun observeSyncResult() {
        subscribeFlowable(widgetSyncModel.refresh(), object : DisposableSubscriber<WidgetListRepository.LoadState>() {
            override fun onError(e: Throwable) {
                ignore(e)
            }

            override fun onNext(syncResult: WidgetListRepository.LoadState) {
                if (syncResult is WidgetListRepository.LoadState.Loaded) loadDocuments()
            }

            override fun onComplete() {}
        })
    }

    /**
     * Removes the card from bankCards and from documentItems independently. The view is updated
     * only when a list entry was found.
     */
    private fun removeBankCard(id: Long) {
        // Ids come from transactionId as Long, the same value createBankCardItem uses as the entry
        // id.
        bankCards.indexOfFirst { it.transactionId.toLong() == id }
                .takeIf { it != -1 }
                ?.let(bankCards::removeAt)
        documentItems.indexOfFirst { it is ProfileDocumentItem && it.id == id }
                .takeIf { it != -1 }
                ?.let {
                    removeDocumentItem(it)
                    // The bank cards header is the last item once no cards are left
                    if (bankCards.size == 0) removeDocumentItem(documentItems.lastIndex)
                    viewState.showDocuments(documentItems)
                }
    }

    private fun bankCardsHeader(): List<Any> = listOf(AppHeaderItem(context.getString(R.string.profile_header_bank_cards)))

    private fun addBankCardToList(cardId: Long) {
        // One card with no card section shown yet means the header and card are appended
        // together. Otherwise only the card with the given id is appended, and nothing is appended
        // if it is absent or already shown.
        if (bankCards.size == 1 && documentItems.none { it is ProfileDocumentItem && it.type == DocumentType2.BANK_CARD }) {
            documentItems.addAll(bankCardsHeader() + bankCards[0].createBankCardItem())
        } else {
            bankCards.firstOrNull { it.transactionId.toLong() == cardId }
                    ?.takeIf { documentItems.none { item -> item is ProfileDocumentItem && item.type == DocumentType2.BANK_CARD && item.id == cardId } }
                    ?.let { card -> documentItems.add(card.createBankCardItem()) }
        }
        // The list is re-sent even when nothing was appended.
        viewState.showDocuments(documentItems)
    }

    private fun showDocumentItem(documentItem: ProfileDocumentItem) {
        if (documentItem.type == DocumentType2.BANK_CARD) {
            // A bank card opens with its cached card object; if no cached card matches the id,
            // nothing opens.
            bankCards.firstOrNull { it.transactionId.toLong() == documentItem.id }?.let { viewState.openBankCard(documentItem.type, it) }
        } else viewState.openDocument(documentItem.type, documentId = documentItem.id)
    }

    private fun Dl.toDlItem(context: Context, transportSs: List<String>, sharedFeatureEnabled: Boolean): ProfileDocumentItem {
        // Compares the raw number, while the displayed number goes through formatIdentifier. Both
        // a match and the sharing flag are required.
        val hasGrz = number in transportSs && sharedFeatureEnabled
        return ProfileDocumentItem(id, DocumentType2.DL, number.formatIdentifier(), formatShortName(), R.drawable.ic_profile_dl, hasGrz)
    }

    private fun logAddingResultClick(result: AddingResult) {
        val label = context.getString(result.labelRes)
        analyticsManager.sendEvent(R.string.event_profile_add_click, mapOf("label" to label))
    }

    /**
     * The title falls back in this order: a non-blank customName, then "mark model" when both are
     * present, then a category string when the plate yields a vehicle type, then the formatted sts
     * number, then an empty string.
     */
    private fun TransportWithPolicyStatus.toTransportVo(context: Context, isDocumentsEnabled: Boolean, isSharingEnabled: Boolean, transportSs: List<String>): TransportVO {
        val grz = transport.fullPlate
        val sts = transport.sts
        val mark = sts?.mark
        val model = sts?.model
        val vehicleType = LicensePlate(grz).getVehicleType()
        val typeIconRes = when (vehicleType) {
            LicensePlate.VehicleCategory.MOTO -> R.drawable.ic_app_moto
            LicensePlate.VehicleCategory.TRAILER -> R.drawable.ic_app_trailer
            else -> R.drawable.ic_app_car
        }
        val carModel = if (!mark.isNullOrEmpty() && !model.isNullOrEmpty()) "$mark $model" else ""
        val title = if (transport.customName.isNotBlank()) {
            transport.customName
        } else {
            if (carModel.isBlank()) {
                if (vehicleType != null) {
                    val id = when (vehicleType) {
                        LicensePlate.VehicleCategory.AUTO -> R.string.profile_transport_auto
                        LicensePlate.VehicleCategory.MOTO -> R.string.profile_transport_moto
                        LicensePlate.VehicleCategory.TRAILER -> R.string.profile_transport_trailer
                    }
                    context.getString(id)
                } else {
                    sts?.number?.formatIdentifier() ?: ""
                }
            } else carModel
        }
        // Shows the plate when it is not blank. Otherwise it shows the sts number formatted
        // through profile_sts, or an empty string when sts is also null.
        val number = if (grz.isBlank()) sts?.let { context.getString(R.string.profile_sts, it.number.formatIdentifier()) } ?: ""
        else grz
        // The is127Error message wins over the missing-sts message; a non-blank plate without an
        // sts gets the latter.
        val error = if (sts?.is127Error == true && isDocumentsEnabled) {
            context.getString(R.string.profile_transport_error)
        } else if (grz.isNotBlank() && sts == null) {
            context.getString(R.string.profile_transport_missing_sts_error)
        } else null
        // Called with dlNumbers, so this checks the sts number against DL numbers, gated by the
        // sharing flag.
        val hasGrz = sts?.number in transportSs && isSharingEnabled

        // The plate flag uses isNotEmpty, while title and number use isBlank, so a whitespace-only
        // plate counts as present here only.
        return TransportVO(transport.id, typeIconRes, title, number, grz.isNotEmpty(), error, hasGrz, policyStatus)
    }

    private fun PaymentRecurringInfoResponse.BankCard.createBankCardItem(): ProfileDocumentItem {
        // The id is transactionId as Long, the key that removeBankCard, addBankCardToList and
        // showDocumentItem match on.
        return ProfileDocumentItem(this.transactionId.toLong(), DocumentType2.BANK_CARD, this.card, icon = getBankCardType(this))
    }

    private fun logScreenEvent(titleActionEventResId: Int) {
        analyticsManager.sendEvent(titleActionEventResId)
    }

    private fun logDocumentClick(type: DocumentType2) {
        // Throws IllegalArgumentException for any type outside these six, for example BANK_CARD.
        val label = context.getString(when (type) {
            DocumentType2.TRANSPORT -> R.string.profile_add_transport
            DocumentType2.DL -> R.string.profile_add_dl
            DocumentType2.INN -> R.string.profile_add_inn
            DocumentType2.ORGANIZATION -> R.string.profile_add_organization
            DocumentType2.PASSPORT -> R.string.profile_add_passport
            DocumentType2.SNILS -> R.string.profile_add_snils
            else -> throw IllegalArgumentException("Unsupported DocumentType2")
        })
        analyticsManager.sendEvent(R.string.event_profile_document_click, mapOf("label" to label))
    }

    private fun logScreenOpened() {
        analyticsManager.sendEvent(R.string.event_profile_screen)
    }

    private fun logEventByName(eventName: String) {
        analyticsManager.sendNamedEvent(eventName)
    }

    /**
     * Parcelled by name: writeToParcel writes name and CREATOR restores the constant with valueOf.
     * Renaming a constant therefore stops older parcels from being read.
     */
    enum class AddingResult : Parcelable {
        TRANSPORT,
        ORGANIZATION,
        DL,
        INN,
        PASSPORT,
        SNILS;

        fun toDocumentType(): DocumentType2 = when (this) {
            TRANSPORT -> DocumentType2.TRANSPORT
            DL -> DocumentType2.DL
            ORGANIZATION -> DocumentType2.ORGANIZATION
            INN -> DocumentType2.INN
            PASSPORT -> DocumentType2.PASSPORT
            SNILS -> DocumentType2.SNILS
        }

        val labelRes
            get() = when (this) {
                TRANSPORT -> R.string.add_transport
                DL -> R.string.add_dl
                ORGANIZATION -> R.string.add_organization
                INN -> R.string.add_inn
                PASSPORT -> R.string.add_passport
                SNILS -> R.string.add_snils
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddingResult> {
                override fun createFromParcel(parcel: Parcel): AddingResult {
                    // valueOf throws for an unknown name, and !! throws when the string read is
                    // null.
                    return AddingResult.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<AddingResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
