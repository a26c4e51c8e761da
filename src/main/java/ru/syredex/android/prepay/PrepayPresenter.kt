/*
 * Runs the prepayment screen for fines and taxes. It reads the launch bundle and feature flags,
 * loads the debts and payment info, and builds the mixed row list that PrepayView renders. It then
 * sends the pay action to a new or saved card, Google Pay, or one of the SBP flows. Every loading
 * path ends in loadData, whose zip fills the shared fields (jalbeTia, paymentTypes, bankCards,
 * cardState, sbpBankList) before its success handler builds the rows and applies a default payment
 * method. Selection changes recompute amounts through loadAmount, and pay() checks the name and
 * the selection, stores the chosen method, rebuilds PaymentData and dispatches on paymentMethod.
 * All state lives in mutable fields, and several handlers find rows in items by position, so the
 * layout that buildItems produces has to stay stable.
 */
package ru.syredex.android.prepay

import app.analytics.AnalyticsTracker
import ru.syredex.android.prepay.PrepayInteractor
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.payment.request.BannerWidgetUseCase
import com.google.android.gms.wallet.PaymentsClient
import io.reactivex.Single
import api.ApiException
import items.SpaceVO
import items.TitleVO
import app.review.FeatureStore
import app.review.AppPreferences
import observers.BaseObserver
import app.prepay.view.CardAndSbpVO as CardOrSbpItem
import app.prepay.view.CardVO as NewCardItem
import app.prepay.view.PaymentMethodItem
import app.prepay.view.SpaceVO as PaymentMethodsFooterItem
import app.prepay.view.DividerVO as PaymentMethodsHeaderItem
import app.prepay.view.SavedCardVO as RecurringCardItem
import app.prepay.view.SavedSbpVO as SavedSbpItem
import app.prepay.view.SbpVO as SbpItem
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.AmountForOrdinancesResponse
import ru.syredex.android.prepay.entity.PayeeInfo
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.entity.Person
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.prepay.usecase.PartialPaymentUseCase
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import observers.BaseSingleObserver
import recurring.GetSbpBanksUseCase
import app.model.LongStateHolder
import app.fines.FineSyncManager
import app.payment.CancelPayment
import app.payment.PaymentRequest
import app.inject.CardTypeDetector
import app.inject.GooglePayHelper
import app.inject.handleNotificationOpen
import app.inject.isNetworkError
import app.inject.last4DigitCard
import app.inject.logError
import app.inject.percent
import app.inject.trackNotificationSource as sendOpenEvent
import app.inject.booleanToInt as toAnalyticsValue
import app.inject.toMoneyDecimal as toDecimalRoubles
import extensions.toPrepayPaymentType as toPaymentMethod
import viewobjects.AmountVO
import viewobjects.DetailsExpanderVO
import viewobjects.DividerVO
import viewobjects.FilledNameVO
import viewobjects.NameObject
import viewobjects.NameVO
import viewobjects.PayeeInfoVO
import viewobjects.PaymentVO
import viewobjects.PaymentsHeaderVO

/**
 * Презентер экрана предоплаты штрафов и налогов
 *
 * [PrepayPresenter.pay] - получает заказ и начинает подготовку оплаты в зависимости от способа оплаты
 * [PrepayPresenter.onGooglePayPayment] - завершает оплату с помощью Googlepay
 */
class PrepayPresenter(
    internal val context: Context,
    private val model: PrepayInteractor,
    private val notificationModel: NotificationModel,
    private val googlePaymentsClient: PaymentsClient,
    private val notificationHelper: NotificationHelper,
    private val preferencesManager: AppPreferences,
    private val featureManager: FeatureStore,
    private val fineSyncModel: FineSyncManager,
    val analyticsManager: AnalyticsTracker,
    private val googlePaymentUtils: GooglePayHelper,
    private val getSbpBanksUseCase: GetSbpBanksUseCase,
    private val paymentSbpUseCase: PaymentRequest,
    private val deleteBankCardSubject: LongStateHolder,
    private val cancelPaymentUseCase: CancelPayment,
    private val getBannerWidgetByScreenUseCase: BannerWidgetUseCase,
    private val getPaymentInfoUseCase: GetPaymentInfoUseCase,
    private val getAmountForOrdinancesUseCase: PartialPaymentUseCase
) : BasePresenter<PrepayView>() {

    /**
     * Comes from the launch bundle and is forwarded with every payment start. When it is non-null,
     * back navigation opens the number lookup screen with it instead of exiting.
     */
    private var uinInfo: UinInfoNumberData? = null
    private var taxIpFssp: Boolean = false
    /**
     * Null unless the bundle carried a non-zero partial amount. buildPaymentData and loadAmount
     * send 0 in its place, while sendScreenEvent reports a partial payment whenever it is
     * non-null.
     */
    private var partialAmount: Long? = null
    /**
     * Set once in readFeatureFlags. When true, showPaymentMethod shows the auto payment view in
     * place of the save switch, and the save card tooltip is never shown.
     */
    private var autoPaymentAvailable: Boolean = false
    private var bannerEnabled: Boolean = false
    private var autoPaymentAllowed: Boolean = false
    private var sbpAllowed: Boolean = false
    /**
     * Guards the start-of-input event so that it is sent once per presenter, not on every click of
     * the name row.
     */
    private var fioPromptShown: Boolean = false

    /**
     * Holds a string resource id from the bundle. isFromList compares it with list screen ids,
     * analytics resolves it with getString, and buildPaymentData copies it into the order.
     */
    private var fromScreen: Int = 0
    private var clickEvent = 0

    /**
     * Fee and total of the current selection. loadData's success handler seeds them from jalbeTia,
     * loadAmount replaces them after each selection change, and buildPaymentData copies both into
     * the order.
     */
    private var extraAmount: Long = 0
    private var fullAmount: Long = 0

    /**
     * The last order built by buildPaymentData. The Google Pay result, the Sber SBP request,
     * cancellation and the big-sum check all read this field rather than rebuilding it, so it must
     * be refreshed before they run.
     */
    private var paymentData: PaymentData? = null
    /**
     * Together with cardTitle, written only by onPaymentMethodSelected when a saved card is
     * resolved, and shown in the big-sum confirmation dialog.
     */
    private var cardIcon: Int? = null
    private var googlePayEnabled: Boolean = false

    /**
     * Empty until loadData's zip stores the server's payment types. Every check of which methods
     * are active reads activePaymentTypes from here.
     */
    private var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())
    /**
     * Null until loadData's zip stores it, which is how onPaymentsInfoReady tells that nothing has
     * arrived yet. An empty list means the load ran and found no saved cards. Card deletion
     * removes entries in place.
     */
    private var bankCards: MutableList<PaymentRecurringInfoResponse.BankCard>? = null
    /**
     * Transaction id of the chosen saved card, sent as recurringPaymentTransactionId.
     * onPaymentMethodSelected clears it first and sets it again only when a saved card is
     * resolved.
     */
    private var recurringCardId: Long? = null

    private var offenceType: OffenceType = OffenceType.FINE
    private var arguments: Bundle? = null
    /**
     * Holds only the amount recalculation from loadAmount. A newer selection disposes the older
     * request, so a stale result never overwrites a newer one, and onDestroy disposes whatever is
     * left.
     */
    private var paymentSubscription: io.reactivex.disposables.Disposable? = null

    /**
     * Payment info for the current debts. It starts as the bundle value, is handed to the first
     * load, and is then replaced by the fresh result inside loadData's zip. Totals, fee, merchant,
     * payment system, payee info and the person are all read from it.
     */
    private var jalbeTia: GetPaymentInfoUseCase.PaymentInfoResult? = null
    /**
     * Texts from model.getTexts. buildItems uses them for fee, total and description titles and
     * falls back to string resources when a text is null or empty.
     */
    private var cardState = PrepayInteractor.PrepayTexts()
    /**
     * The rows shown by the view, mixing titles, the name, the amount and payment rows. Handlers
     * locate rows by indexOf or by offset and insert or remove around them, so these positions
     * must match what buildItems produces.
     */
    private var items: MutableList<Any> = ArrayList()
    /**
     * Every payment row from the last load, selected or not. Selection is the isSelected flag on
     * each row, and the same row objects are inserted into items when the header expands.
     */
    private var selectedItems: List<PaymentVO> = ArrayList()

    /**
     * Payee detail rows built from the first payee info. onExpandToggle inserts them under the
     * details expander.
     */
    private var extraItems: List<Any> = ArrayList()
    private var debtType: DebtType = DebtType.FINE
    /**
     * A single mutable state object shared by the save switch, analytics and the view. It starts
     * hidden with the card title, and updateButtonState and initSaveCardState rewrite its fields
     * after each load or method change.
     */
    private val buttonState = PaymentButtonState(false, false, false, true, R.string.prepay_save_card, false)

    /**
     * The method the pay button will use. NOTHING stands for a new card: it is the value that
     * enables the save card switch, and pay() routes it to payByCard together with CARD_RECURRING.
     */
    private var paymentMethod: PaymentMethod = PaymentMethod.NOTHING
    private var cardTitle: String = ""
    /**
     * Bank of a saved SBP item picked in the list. It is cleared on every list click and passed to
     * the bank chooser only on the saved SBP path.
     */
    private var selectedBank: Bank? = null
    /**
     * A non-null value means the screen was opened from a document tab. That selects the
     * totals-snapshot loading path and enables the totals-changed warnings.
     */
    private var documentTabType: FineTabItem.Type? = null
    private var documentId: Long = 0L
    private var taxDocument: Tax.Document? = null
    private var payAllTaxes: Boolean = false
    private var sbpPaymentData: SbpPaymentData? = null
    /**
     * Analytics title of the method chosen at load time. It is reported as the default payment
     * type only when the screen was opened from a fines or taxes list.
     */
    private var paymentLabel: String = ""
    private var fromFinesPreloadScreen: Boolean = false
    private var autoPaymentOn: Boolean = false

    /**
     * SBP banks handed to the bank chooser. Only openSbp refreshes it, by filtering sbpBankList
     * down to installed apps, and it keeps its old value while sbpBankList is empty.
     */
    private var banks: List<Bank> = emptyList()
    private var sbpBankList: List<Bank> = emptyList()
    /**
     * Rows of the payment method list used when SBP is allowed. buildPaymentMethodItems builds
     * them after each load, and selectPaymentMethodItem and onPaymentMethodClick re-flag them.
     */
    private var paymentMethodItems: MutableList<PaymentMethodItem> = ArrayList()

    /** Начальные данные для подсчета */
    private var initialTotals = Pair(0L, 0)

    /** Актуальные данные для подсчета */
    private var currentTotals = Pair(0L, 0)

    /**
     * These ids start from the bundle and are overwritten by buildPaymentData with the ids of the
     * selected rows. After the first build they describe the current selection, not the launch
     * request.
     */
    private var orderIds: List<Long> = emptyList()
    private var extraItemsIds: List<Long> = emptyList()
    private var taxIds: List<Long> = emptyList()

    /**
     * Flags are read first because initAutoPayment and the loading steps depend on them. When the
     * bundle is null or empty only the flags are read and nothing loads, so setArguments must be
     * called before the view attaches.
     */
    override fun onFirstViewAttach() {
        readFeatureFlags()
        arguments?.takeIf { !it.isEmpty }?.let { bundle ->
            readArguments(bundle)

            // The click event id read from the bundle is sent from the callback that
            // handleNotificationOpen invokes.
            bundle.handleNotificationOpen(notificationModel, notificationHelper) {
                analyticsManager.sendEvent(clickEvent)
            }
            bundle.sendOpenEvent(analyticsManager)

            showFinalSumFocus()
            getPaymentInfoOrLoad()
            subscribeToCardDeletion()
            initAutoPayment()
        }
    }

    fun setArguments(bundle: Bundle?) {
        arguments = bundle
    }

    override fun onDestroy() {
        paymentSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * Flag 443 or 462 makes auto payment available, and flag 462 alone marks it allowed.
     * autoPaymentOn starts true only when auto payment is available but not allowed. With 443 on
     * and 462 off it is true; with 462 on it starts false and then follows onAutoPaymentToggled.
     */
    private fun readFeatureFlags() {
        bannerEnabled = featureManager.isEnabled(461)
        autoPaymentAvailable =
            featureManager.isEnabled(443) || featureManager.isEnabled(462)
        autoPaymentAllowed = featureManager.isEnabled(462)
        sbpAllowed = featureManager.isEnabled(490)
        autoPaymentOn = autoPaymentAvailable && !autoPaymentAllowed
    }

    /**
     * Missing id arrays become empty lists, and a missing debt type becomes FINE. Each parcelable
     * is read with the typed getParcelable on API 33 and later, and before that with the untyped
     * call plus a safe cast, so a value of the wrong type yields null.
     */
    private fun readArguments(bundle: Bundle) {
        extraItemsIds = bundle.getLongArray(EXTRA_PAYMENT_IDS)?.toList() ?: emptyList()
        orderIds = bundle.getLongArray(EXTRA_ORDER_IDS)?.toList() ?: emptyList()
        taxIds = bundle.getLongArray(EXTRA_TAX_IDS)?.toList() ?: emptyList()
        debtType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_TYPE, DebtType::class.java)
        } else {
            @Suppress("DEPRECATION") bundle.getParcelable(EXTRA_TYPE) as? DebtType
        } ?: DebtType.FINE
        taxDocument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_TAX_DOCUMENT, Tax.Document::class.java)
        } else {
            @Suppress("DEPRECATION") bundle.getParcelable(EXTRA_TAX_DOCUMENT) as? Tax.Document
        }
        payAllTaxes = bundle.getBoolean(EXTRA_PAY_ALL_TAXES)

        jalbeTia = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                EXTRA_FINE_INFO_RESPONSE,
                GetPaymentInfoUseCase.PaymentInfoResult::class.java
            )
        } else {
            @Suppress("DEPRECATION") bundle.getParcelable(EXTRA_FINE_INFO_RESPONSE)
                as? GetPaymentInfoUseCase.PaymentInfoResult
        }
        uinInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_UIN_INFO, UinInfoNumberData::class.java)
        } else {
            @Suppress("DEPRECATION") bundle.getParcelable(EXTRA_UIN_INFO) as? UinInfoNumberData
        }

        // A missing extra falls back to the CARD name. PaymentType.valueOf throws
        // IllegalArgumentException when the string names no constant.
        paymentMethod =
            bundle.getString(EXTRA_PAYMENT, PaymentType.CARD.name).let { PaymentType.valueOf(it).toPaymentMethod() }

        taxIpFssp = bundle.getBoolean(EXTRA_TAX_IP_FSSP, false)
        // FINE only when there are no order ids and at least one fine id. Any order id, or no ids
        // at all, gives ORDER.
        offenceType = when {
            orderIds.isEmpty() && extraItemsIds.isNotEmpty() -> OffenceType.FINE
            else -> OffenceType.ORDER
        }
        // getLong returns 0 when the key is missing, so both a missing key and an explicit 0
        // become null, meaning no partial payment.
        partialAmount = bundle.getLong(EXTRA_PARTIAL_AMOUNT).takeIf { it != 0L }
        fromScreen = bundle.getInt(EXTRA_FROM)
        clickEvent = bundle.getInt(EXTRA_CLICK_EVENT)
        documentTabType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_DOCUMENT_TYPE, FineTabItem.Type::class.java)
        } else {
            @Suppress("DEPRECATION") bundle.getParcelable(EXTRA_DOCUMENT_TYPE) as? FineTabItem.Type
        }
        documentId = bundle.getLong(EXTRA_DOCUMENT_ID)
        fromFinesPreloadScreen = bundle.getBoolean(EXTRA_IS_FROM_FINES_PRELOAD_SCREEN, false)
    }

    private fun showFinalSumFocus() {
        viewState.setupToolbarTitle(R.string.prepay_final_sum_focus_title)
    }

    /**
     * Listens to ids published on deleteBankCardSubject for the presenter's lifetime. Only
     * positive ids remove a card; zero and negative values are ignored, and errors are only
     * logged.
     */
    private fun subscribeToCardDeletion() {
        launchObservable(deleteBankCardSubject.observe().toObservable(), object : BaseObserver<Long>() {

            override fun onFailure(t: Throwable) {
                t.logError()
            }

            override fun onResult(result: Long) {
                if (result > 0L) {
                    removeBankCard(result)
                }
            }

            override fun onCompleted() {}
        })
    }

    /**
     * With flag 461 on, the banner slot is made visible before the request is made. A loaded
     * banner is shown in it, and any error hides the slot again.
     */
    private fun initAutoPayment() {
        if (bannerEnabled) {
            viewState.setFakePremiumVisibility(true)
            interact(getBannerWidgetByScreenUseCase, BannerWidgetUseCase.BannerPlacement.PREPAY) {
                onStart(false) { }
                onSuccess(false) { banner -> viewState.showFakePremiumBanner(banner) }
                onError(false) { viewState.setFakePremiumVisibility(false) }
            }
        } else {
            viewState.setFakePremiumVisibility(false)
        }
    }

    /**
     * Card transaction ids are strings, so each one is parsed with toLong before comparing. Only
     * the first match is removed, and nothing happens when bankCards is null or no card matches.
     */
    private fun removeBankCard(id: Long) {
        val index = bankCards?.indexOfFirst { it.transactionId.toLong() == id }
        if (index != null && index != -1) {
            bankCards?.removeAt(index)
        }
    }

    private fun getSaveButtonText(): Int {
        if (paymentMethod == PaymentMethod.SBP) {
            return R.string.prepay_save_sbp
        }
        return R.string.prepay_save_card
    }

    private fun getGooglePayTitle(): String = context.getString(R.string.event_prepay_google_pay)

    private fun getSbpTitle(): String = context.getString(R.string.event_prepay_sbp)

    private fun getSbpSavedTitle(): String = context.getString(R.string.event_prepay_sbp_saved)

    private fun getSbpSberTitle(): String = context.getString(R.string.event_prepay_sbp_sber)

    /**
     * Stops first on an invalid name, scrolling to it, and then on an empty selection. Otherwise
     * it stores the chosen method, rebuilds the order from the current selection and branches on
     * paymentMethod. NOTHING and CARD_RECURRING both end in payByCard.
     */
    private fun pay() {
        if (showNameErrorIfNeeded(getNamePosition())) return
        if (checkNothingSelected()) return
        savePaymentMethod()
        val data = buildPaymentData()
        paymentData = data
        when (paymentMethod) {
            PaymentMethod.SBP -> paySbp(data)
            PaymentMethod.GOOGLE_PAY -> payWithGooglePay(data)
            PaymentMethod.SBP_SBER -> paySbpSber(data)
            PaymentMethod.SBP_SAVED -> paySbpSaved(data)
            else -> payByCard(data)
        }
        // paymentData is replaced before the dispatch, so the SBP and Sber paths and the
        // card-choice check read the order just built.
    }

    /**
     * The big-sum check comes first. A large amount with saved cards always shows the confirmation
     * dialog and passes along whether auto payment is on. Otherwise auto payment opens its own
     * dialog, and the payment starts directly only when neither applies.
     */
    private fun payByCard(data: PaymentData) {
        sendPaymentAnalytics(R.string.event_prepay_card_click, selectedItems, data.fullAmount, buttonState, debtType)
        if (needsCardChoice()) {
            viewState.showConfirmBigSumDialog(data, cardTitle, cardIcon, uinInfo, autoPaymentAvailable && autoPaymentOn)
        } else if (autoPaymentAvailable && autoPaymentOn) {
            analyticsManager.sendEvent(R.string.event_prepay_auto_payment_pay_button_click)
            viewState.openFakeAutoPaymentDialog(data, uinInfo)
        } else {
            viewState.startPayment(data, uinInfo)
        }
    }

    /**
     * The amount goes through toDecimalRoubles and is sent as a string, together with the card
     * auth methods and the first merchant from payment info. The returned task goes to the view,
     * and the result comes back through onGooglePayPayment.
     */
    private fun payWithGooglePay(data: PaymentData) {
        sendPaymentAnalytics(R.string.event_prepay_gpay_click, selectedItems, data.fullAmount, buttonState, debtType)
        val amount = data.fullAmount.toDecimalRoubles().toString()
        val request =
            googlePaymentUtils.createPaymentDataRequest(amount, data.cardAuthMethods, data.merchant)
        val task = googlePaymentsClient.loadPaymentData(request)
        viewState.getGooglePayToken(task)
    }

    /**
     * The save flag is true only when the switch is visible and turned on. Because pay() stored
     * data in paymentData just before, the order read here is the same one passed in.
     */
    private fun paySbp(data: PaymentData) {
        sendPaymentAnalytics(R.string.event_sbp_click, selectedItems, data.fullAmount, buttonState, debtType)
        val saveSbp = buttonState.isVisible && buttonState.isSaveSbp
        // Берётся ранее сохранённый заказ
        paymentData?.let { openSbp(it, saveSbp, null) }
    }

    /**
     * Passes the stored isSaveSbp without checking whether the switch is visible, along with the
     * bank from the saved SBP item, so the chooser can open with that bank.
     */
    private fun paySbpSaved(data: PaymentData) {
        sendPaymentAnalytics(R.string.event_sbp_saved_click, selectedItems, data.fullAmount, buttonState, debtType)
        openSbp(data, buttonState.isSaveSbp, selectedBank)
    }

    private fun paySbpSber(data: PaymentData) {
        sendPaymentAnalytics(R.string.event_sbp_sber_click, selectedItems, data.fullAmount, buttonState, debtType)
        startSbpSberPayment()
    }

    /**
     * Creates the SBP payment on the server first. The response link and ids go into
     * SbpPaymentData with the current banks field. The result is stored, and the chooser opens
     * with saving off and no preset bank. Failures show a toast.
     */
    private fun startSbpSberPayment() {
        val data = paymentData ?: return
        interact(paymentSbpUseCase, data) {
            onStart(false) { }
            onSuccess(false) { response: PaymentSbpResponse ->
                val result = SbpPaymentData(banks, data, uinInfo, response.paymentLink, response.paymentId, response.transactionId)
                sbpPaymentData = result
                viewState.openBankChooser(result, false, null)
            }
            onError(false) { showError(it) }
        }
    }

    private fun openSbp(data: PaymentData, saveSbp: Boolean, bank: Bank?) {
        if (sbpBankList.isNotEmpty()) {
            banks = getInstalledBanks()
        }
        viewState.openBankChooser(SbpPaymentData(banks, data, uinInfo), saveSbp, bank)
    }

    /**
     * Keeps one bank per package name, with a later entry replacing an earlier one, and returns
     * only banks whose package is installed. Example: entries for packages a, b, a with only a
     * installed give a single bank, the last one listed for a.
     */
    private fun getInstalledBanks(): List<Bank> {
        val installedPackages = context.packageManager.getInstalledApplications(0).map { it.packageName }
        return sbpBankList
            .associateBy { it.packageName }
            .filter { installedPackages.contains(it.key) }
            .values
            .toList()
    }

    /** Собираем [PaymentData] из переданных данных */
    private fun buildPaymentData(): PaymentData {
        // Overwrites the three id fields with the selected rows of each category, so later checks
        // such as checkNothingSelected see the selection as of the last build. The name comes from
        // the name row, the amounts come from the last load or recalculation, and isSaveCard is
        // null when the switch is hidden.
        extraItemsIds = selectedItems
            .filter { it.isSelected && it.itemType == PaymentData.DebtCategory.FINE }
            .map { it.id }
        orderIds = selectedItems
            .filter { it.isSelected && it.itemType == PaymentData.DebtCategory.ORDER }
            .map { it.id }
        val selectedTaxIds = selectedItems
            .filter { it.isSelected && it.itemType == PaymentData.DebtCategory.TAX }
            .map { it.id }
        taxIds = selectedTaxIds

        return PaymentData(
            extraItemsIds,
            orderIds,
            selectedTaxIds,
            debtType,
            getPersonAt(getNamePosition()),
            fullAmount = fullAmount,
            feeAmount = extraAmount,
            paymentSystem = buildPaymentTitle(),
            merchant = getMerchant(),
            cardAuthMethods = jalbeTia?.cardAuthMethods ?: emptyList(),
            isTaxIpFssp = taxIpFssp,
            taxPartialPayAmount = partialAmount ?: 0L,
            startPaymentFromScreen = fromScreen,
            recurringPaymentTransactionId = recurringCardId,
            isSaveCard = getSaveCardValue()
        )
    }

    /** Проверяем изменились ли данные до начала подсчета и после */
    private fun checkTotalsChanged() {
        // Only the document path sets initialTotals, so the other paths compare two zero pairs and
        // never warn. A count change wins over a sum change. Initial (5000, 3) against current
        // (4000, 2) shows only the count warning, while (5000, 3) against (4500, 3) shows the sum
        // warning.
        if (isFromDocument()) {
            if (initialTotals.second != currentTotals.second) {
                viewState.showWarningDialog(R.string.prepay_warning_count_change)
            } else if (initialTotals.first != currentTotals.first) {
                viewState.showWarningDialog(R.string.prepay_warning_sum_change)
            }
        }
    }

    /**
     * Logs the error, then picks the toast text. An ApiException shows its server message, or the
     * splash error text when it has none. Network errors show the connection text, and anything
     * else shows the generic loading error.
     */
    private fun showError(error: Throwable) {
        error.logError()

        val message = when {
            error is ApiException -> error.error.message ?: context.getString(R.string.splash_error)
            error.isNetworkError() -> context.getString(R.string.error_connection)
            else -> context.getString(R.string.loading_error)
        }
        viewState.showToast(message)
    }

    private fun handleErrorAndHide(error: Throwable) {
        viewState.hideLoading()
        showError(error)
    }

    /**
     * Does nothing until loadData has stored bankCards. After that it passes the payment system,
     * the active types and the saved cards to the method picker.
     */
    fun onPaymentsInfoReady() {
        bankCards?.let {
            viewState.showSelectPayMethod(buildPaymentTitle(), paymentTypes.activePaymentTypes, it)
        }
    }

    /**
     * Falls back to the literal "A3" when no payment info is loaded. savePaymentMethod and
     * showPaymentMethod use the same fallback, and updateButtonState compares merchant names
     * against it.
     */
    private fun buildPaymentTitle(): String = jalbeTia?.paymentSystem ?: "A3"

    private fun getMerchant(): ActiveMerchantsResponse.Merchant? = jalbeTia?.activeMerchants?.getOrNull(0)

    private fun getPayeeInfo(): List<PayeeInfo> = jalbeTia?.payeeInfoList ?: emptyList()

    /**
     * Null tells the order that no save choice was offered; otherwise it carries the card switch
     * value.
     */
    private fun getSaveCardValue(): Boolean? = if (buttonState.isVisible) buttonState.isSaveCard else null

    /**
     * Saving a card needs the flag for the debt type (259 for taxes, 252 for fines), a merchant
     * named A3 with flag 294 or moneta with flag 295, and a new card as the method. Saving SBP
     * needs SBP allowed and plain SBP chosen. Example: a fine with merchant moneta, flags 252 and
     * 295 on and method NOTHING shows the switch, and switching to CARD_RECURRING hides it.
     */
    private fun updateButtonState(merchantName: String) {
        val isA3 = merchantName == "A3" && featureManager.isEnabled(294)
        val isMoneta = merchantName == "moneta" && featureManager.isEnabled(295)
        val saveCardFeature = when (debtType) {
            DebtType.TAX -> 259
            DebtType.FINE -> 252
        }
        val isSaveCardAvailable = featureManager.isEnabled(saveCardFeature) && (isA3 || isMoneta) &&
            paymentMethod == PaymentMethod.NOTHING
        val isSaveSbpAvailable = sbpAllowed && paymentMethod == PaymentMethod.SBP
        buttonState.titleRes = getSaveButtonText()
        buttonState.isCardPayment = isCardPayment()
        buttonState.isVisible = isSaveCardAvailable || isSaveSbpAvailable
        // isChecked mirrors the toggle that belongs to the current method: the SBP value after
        // switching to SBP, and the card value for every other method.
        buttonState.isChecked = if (paymentMethod == PaymentMethod.SBP) buttonState.isSaveSbp else buttonState.isSaveCard
    }

    /**
     * Once the user has touched the switch for this debt type, the stored value is reused.
     * Otherwise flag 255 turns saving on. Failing that, and only while flag 256 is off, flag 254
     * decides for users with saved cards and flag 253 for users without. With no flags and no
     * stored click, the card switch starts off.
     */
    private fun initSaveCardState(merchantName: String) {
        // The isChecked computed here still uses the old toggle values. It is recomputed when
        // loadData's success handler calls onPaymentMethodSelected, which ends in
        // updateButtonState.
        updateButtonState(merchantName)
        val hasCards = !bankCards.isNullOrEmpty()
        val clickKey = when (debtType) {
            DebtType.TAX -> "pref_save_card_click_for_taxes"
            DebtType.FINE -> "pref_save_card_click_for_fines"
        }
        val saveCard = if (preferencesManager.getBoolean(clickKey)) {
            val valueKey = when (debtType) {
                DebtType.TAX -> "pref_save_card_value_for_taxes"
                DebtType.FINE -> "pref_save_card_value_for_fines"
            }
            preferencesManager.getBoolean(valueKey)
        } else {
            featureManager.isEnabled(255) || !featureManager.isEnabled(256) &&
                (hasCards && featureManager.isEnabled(254) || !hasCards && featureManager.isEnabled(253))
        }
        buttonState.isSaveCard = saveCard
        buttonState.isSaveSbp = sbpAllowed
    }

    /**
     * Stores the method to preselect next time, keyed by payment system and debt type. A new card
     * with saving on is stored as CARD_RECURRING, and plain SBP with saving on as SBP_SAVED. Every
     * other case stores the current method unchanged.
     */
    private fun savePaymentMethod() {
        val isVisible = buttonState.isVisible
        val method = if (isVisible && buttonState.isSaveCard && paymentMethod == PaymentMethod.NOTHING) {
            PaymentMethod.CARD_RECURRING
        } else if (isVisible && buttonState.isSaveSbp && paymentMethod == PaymentMethod.SBP) {
            PaymentMethod.SBP_SAVED
        } else {
            paymentMethod
        }
        model.savePaymentMethod(jalbeTia?.paymentSystem ?: "A3", debtType, method)
    }

    /**
     * Looks up tax ids for the given document. It queries all taxes instead when paying all taxes
     * or when no document was passed. The ids are then loaded as a tax request with the header
     * expanded.
     */
    private fun loadTaxes(payAll: Boolean, document: Tax.Document?, amountPartial: Long?) {
        val single = if (!payAll && document != null) model.getTaxesByDocument(document) else model.getAllTaxes()
        launchSingle(single, object : BaseSingleObserver<List<Long>>() {

            override fun onFailure(e: Throwable) {
                viewState.hideLoading()
                showError(e)
            }

            override fun onStart() {
                viewState.showLoading()
            }

            override fun onSuccess(result: List<Long>) {
                loadData(DebtType.TAX, emptyList(), emptyList(), result, true, amountPartial)
            }
        })
    }

    /**
     * Serves the document path. It stores the totals of the launch selection as initialTotals,
     * then starts a fine sync whose completion loads every unpaid item for the document, so the
     * two totals can be compared afterwards.
     */
    private fun loadSelectedPayments(extraPaymentIds: List<Long>, orderIds: List<Long>) {
        launchSingle(model.getSelectedTotals(extraPaymentIds, orderIds), object : BaseSingleObserver<Pair<Long, Int>>() {

            override fun onFailure(e: Throwable) {
                viewState.hideLoading()
                showError(e)
            }

            override fun onStart() {
                viewState.showLoading()
            }

            override fun onSuccess(result: Pair<Long, Int>) {
                initialTotals = result
                syncFines()
            }
        })
    }

    private fun syncFines() {
        launchObservable(fineSyncModel.observeSync(), object : BaseObserver<FineSyncManager.SyncResult>() {

            override fun onFailure(t: Throwable) {
                handleErrorAndHide(t)
            }

            override fun onResult(result: FineSyncManager.SyncResult) {
                // Each Success emission triggers a fresh load. Other results are ignored.
                if (result is FineSyncManager.SyncResult.Complete) {
                    loadNotPaidFines()
                } else if (result is FineSyncManager.SyncResult.Error) {
                    // An Error result is handled like a stream failure: loading hides and a toast
                    // appears, but the subscription stays open for later results.
                    handleErrorAndHide(result.error)
                }
            }

            override fun onCompleted() {}
        })
    }

    /**
     * Picks the query by document tab. ALL, a null tab and any other type all load every unpaid
     * item. The mapping step records currentTotals as the summed payable amounts and the row
     * count: two orders of 1000 and 500 and one fine of 300 give (1800, 3).
     */
    private fun loadNotPaidFines() {
        val single = when (documentTabType) {
            FineTabItem.Type.ALL -> model.getAllNotPaid()
            FineTabItem.Type.CAR -> model.getNotPaidByCar(documentId)
            FineTabItem.Type.DL -> model.getNotPaidByLicense(documentId)
            FineTabItem.Type.INN -> model.getNotPaidByInn(documentId)
            else -> model.getAllNotPaid()
        }
        val idsSingle = single.map { pair: Pair<List<Order>, List<Fine>> ->
            val ordersAmount = pair.first.sumOf { it.payableAmount }
            val finesAmount = pair.second.sumOf { it.actualAmountToPay }
            val count = pair.first.size + pair.second.size
            currentTotals = Pair(ordersAmount + finesAmount, count)
            // Only the ids go on to loadData, order ids first and fine ids second, with the header
            // expanded.
            Pair(pair.first.map { it.id }, pair.second.map { it.id })
        }
        launchSingle(idsSingle, object : BaseSingleObserver<Pair<List<Long>, List<Long>>>() {

            override fun onFailure(e: Throwable) {
                handleErrorAndHide(e)
            }

            override fun onSuccess(result: Pair<List<Long>, List<Long>>) {
                loadData(DebtType.FINE, result.first, result.second, emptyList(), true)
            }
        })
    }

    /**
     * Turns the filled name row into an editable one at the same position, keeping person, type
     * and caution, and brings the pay buttons back.
     */
    private fun replaceItem(requestSent: FilledNameVO) {
        val index = items.indexOf(requestSent)
        items[index] = NameVO(requestSent.person, requestSent.debtType, requestSent.caution)

        viewState.setPayButtonsVisibility(true)
        viewState.updateList(items)
    }

    /**
     * Rows that are not payable or not enabled are forced off, and a dialog explains why.
     * Selecting a row that needs confirmation, while flag 343 is on and the click is not forced,
     * shows the penalty dialog and leaves the row off. A click whose payload sets is_from_dialog
     * skips that step.
     */
    private fun toggleItemSelection(
        itemCheckbox: PaymentVO,
        forceState: Boolean
    ) {
        val isPayable = itemCheckbox.isPayable
        if (!isPayable) {
            itemCheckbox.isSelected = false
            viewState.showCannotPayDialog(itemCheckbox.title)
            return
        }

        if (!itemCheckbox.isEnabled) {
            itemCheckbox.isSelected = false
            viewState.showCannotPayDialog(itemCheckbox.title)
            return
        }

        if (!itemCheckbox.isSelected && itemCheckbox.needsConfirmation && !forceState &&
            featureManager.isEnabled(SHOW_ACTUALITY_FINES_HINT)) {
            itemCheckbox.isSelected = false
            val selectedIndex = items.indexOf(itemCheckbox)
            viewState.showPenaltyDialog(itemCheckbox)
            viewState.notifyItemChanged(items, selectedIndex)
            return
        }

        // After the early returns above, this condition holds in every remaining case, so the row
        // always flips here.
        if (!featureManager.isEnabled(SHOW_ACTUALITY_FINES_HINT) || !itemCheckbox.needsConfirmation ||
            itemCheckbox.needsConfirmation && itemCheckbox.isSelected || forceState) {
            itemCheckbox.isSelected = !itemCheckbox.isSelected
        }

        // selectedItems holds the same row objects as the list, so the count already includes the
        // flip. Unchecking the last selected row is undone, so at least one row stays selected.
        val selectedCount = selectedItems.count { it.isSelected }
        val totalCount = selectedItems.size
        if (selectedCount == 0) {
            itemCheckbox.isSelected = true
            val selectedIndex = items.indexOf(itemCheckbox)
            viewState.notifyItemChanged(items, selectedIndex)
            return
        }

        // With no header, as when there is a single row, only the row is redrawn and no
        // recalculation runs.
        val parentIndex = items.indexOfFirst { it is PaymentsHeaderVO }
        if (parentIndex == -1) {
            viewState.notifyItemChanged(items, items.indexOf(itemCheckbox))
            return
        }
        val parentItem = items[parentIndex] as PaymentsHeaderVO

        parentItem.totalCount = totalCount
        parentItem.selectedCount = selectedCount

        val selectedItemsList = selectedItems.filter { it.isSelected }
        val selectedAmount = selectedItemsList.map { it.amount }.sum()
        parentItem.amount = selectedAmount

        // Assumes the header is expanded, with the loaded rows right after it and the amount row
        // following them. With the header at 1 and three rows, the rows sit at 2 to 4 and the
        // amount row at 5.
        val selectedAmountPosition = selectedItems.size + parentIndex + 1
        val childItem = items[selectedAmountPosition] as AmountVO

        @Suppress("UNUSED_VARIABLE")
        val selectedIds = selectedItemsList.map { it.id }

        // The header amount set above is a local sum. loadAmount replaces it, and the amount row,
        // with the server's figures.
        loadAmount(parentIndex, childItem, parentItem, selectedItemsList, debtType)
    }

    private fun onItemSelectionChanged(
        itemCheckbox: PaymentVO,
        modifiedBundle: Bundle
    ) {
        // A missing is_from_dialog key reads as false.
        val forceState = modifiedBundle.getBoolean("is_from_dialog")
        toggleItemSelection(itemCheckbox, forceState)
    }

    /**
     * Flag 326 selects a bank logo by payment system over an icon derived from the card number.
     */
    private fun isPaymentSystemIconEnabled(): Boolean = featureManager.isEnabled(326)

    /**
     * @param screenName Строковый ресурс события
     * @param fines Список позиций к оплате
     * @param totalAmount Общая сумма
     * @param paymentButtonState Состояние сохранения способа оплаты
     * @param finesOrTaxes Тип оплаты (штрафы/налоги)
     */
    private fun sendPaymentAnalytics(
        screenName: Int,
        fines: List<PaymentVO>,
        totalAmount: Long,
        paymentButtonState: PaymentButtonState,
        finesOrTaxes: DebtType
    ) {
        // Only selected rows count, split by isOrder. Example: selected amounts 100 with an order,
        // plus 200 and 300 without, give an order count of 1 with total 100, and an other count of
        // 2 with total 500.
        val selectedFines = fines.filter { it.isSelected }
        val finesWithOrder = selectedFines.filter { it.isOrder }
        val finesWithoutOrder = selectedFines.filter { !it.isOrder }
        val map = mutableMapOf<String, Any>()
        // fromScreen is resolved as a string resource id here, so the bundle has to carry a valid
        // one.
        map[context.getString(R.string.event_from_params)] = context.getString(fromScreen)
        map[context.getString(R.string.event_amount_params)] = totalAmount
        // The save state is reported only when the switch is visible: the card value for a new
        // card and the SBP value for plain SBP. Other methods report neither.
        if (paymentButtonState.isVisible) {
            if (paymentMethod == PaymentMethod.NOTHING) {
                map[context.getString(R.string.event_save_card_state_params)] =
                    paymentButtonState.isSaveCard.toAnalyticsValue()
            }
        }
        if (paymentButtonState.isVisible) {
            if (paymentMethod == PaymentMethod.SBP) {
                map[context.getString(R.string.event_save_sbp_state_params)] =
                    paymentButtonState.isSaveSbp.toAnalyticsValue()
            }
        }
        map[context.getString(R.string.event_is_tax)] = finesOrTaxes == DebtType.TAX
        map[context.getString(R.string.event_not_order_count)] = finesWithoutOrder.size
        map[context.getString(R.string.event_order_count)] = finesWithOrder.size
        map[context.getString(R.string.event_order_total_amount)] = finesWithOrder.map { it.amount }.sum()
        map[context.getString(R.string.event_not_order_total_amount)] = finesWithoutOrder.map { it.amount }.sum()
        analyticsManager.sendEvent(screenName, map)
    }

    /**
     * Any type other than "tax" counts as fines, and taxes split into FSSP or plain taxes by the
     * bundle flag. Available types are added only when there are any, and the default type only
     * when a label exists and the screen came from a list.
     */
    private fun sendScreenEvent(type: String) {
        val category = if (type == "tax") {
            if (taxIpFssp) AnalyticsTracker.PaymentCategory.FSSP else AnalyticsTracker.PaymentCategory.TAXES
        } else {
            AnalyticsTracker.PaymentCategory.FINES
        }
        val isPartialPayment = partialAmount != null
        val availablePaymentTypes = getAvailablePaymentTypes()
        val params = mutableMapOf<String, Any>(
            "category" to category.value,
            context.getString(R.string.event_is_partial_payment) to isPartialPayment,
            context.getString(R.string.event_prepay_is_fio_filled) to isFioFilled()
        )
        if (availablePaymentTypes.isNotEmpty()) {
            params[context.getString(R.string.event_prepay_available_payment_types)] = availablePaymentTypes
        }
        if (paymentLabel.isNotEmpty() && isFromList()) {
            params[context.getString(R.string.event_prepay_default_payment_type)] = paymentLabel
        }
        if (debtType == DebtType.TAX) {
            // Flag 449 is checked before flag 450, so with both on the absolute variant is
            // reported. createTaxAmountObject uses the same order.
            val fakeCommission = when {
                featureManager.isEnabled(449) -> R.string.event_prepay_tax_fake_commission_absolute
                featureManager.isEnabled(450) -> R.string.event_prepay_tax_fake_commission_percent
                else -> null
            }
            if (fakeCommission != null) {
                params[context.getString(R.string.event_prepay_tax_fake_commission)] = context.getString(fakeCommission)
            }
        }
        analyticsManager.sendEvent(R.string.event_prepay_screen_new, params)
    }

    /**
     * A new card defers to the model's default for the merchant name (passed in as selectedCard)
     * and the debt type. Plain SBP becomes SBP_SAVED when a saved SBP bank is installed and known,
     * and any other method from the bundle is kept.
     */
    private fun resolvePaymentMethod(
        selectedCard: String,
        paymentDataItems: DebtType
    ): PaymentMethod {
        return when (paymentMethod) {
            PaymentMethod.NOTHING -> model.getDefaultPaymentMethod(selectedCard, paymentDataItems)
            PaymentMethod.SBP -> if (getSavedSbpItem() != null) PaymentMethod.SBP_SAVED else PaymentMethod.SBP
            else -> paymentMethod
        }
    }

    /**
     * The header's own isExpanded flag decides: true inserts the rows and false removes them.
     */
    private fun onHeaderClick(headItem: PaymentsHeaderVO) {
        if (headItem.isExpanded) expandHeader(headItem)
        else collapseHeader(headItem)
    }

    /**
     * Inserts every loaded row, selected or not, right after the header. With scroll false the
     * list is not pushed to the view; loadData relies on this because it updates the list itself
     * later.
     */
    private fun expandHeader(headItem: PaymentsHeaderVO, scroll: Boolean = true) {
        headItem.isExpanded = true
        items.addAll(items.indexOf(headItem) + 1, selectedItems)
        if (scroll) viewState.updateList(items)
    }

    /**
     * Removes as many entries after the header as there are loaded rows, relying on expandHeader
     * having placed them there in one run.
     */
    private fun collapseHeader(headItem: PaymentsHeaderVO) {
        headItem.isExpanded = false
        val headItemIndex = items.indexOf(headItem)
        val selectedItemsCount = selectedItems.size
        repeat(selectedItemsCount) { items.removeAt(headItemIndex + 1) }
        viewState.updateList(items)
    }

    /**
     * Both inserts use the same index, so the payee rows end up before the divider. Collapsing
     * replaces items with a new list that leaves out every DividerVO and PayeeInfoVO.
     */
    private fun onExpandToggle(item: DetailsExpanderVO) {
        val expanderIndex = items.indexOf(item) + 1
        if (item.isExpanded) {
            items.add(expanderIndex, DividerVO())
            items.addAll(expanderIndex, extraItems)
        } else {
            items = items.filter { it !is DividerVO && it !is PayeeInfoVO }.toMutableList()
        }
        viewState.updateList(items)
    }

    /**
     * The payload key defaults to commission_description. Its three values are the strings that
     * getCommissionType assigns to the amount row in buildItems. The description dialog opens only
     * when the row has a description.
     */
    private fun onAmountClick(amountObject: AmountVO, bundle: Bundle) {
        when (bundle.getString("commission_description_click", "commission_description")) {
            "commission_description" -> amountObject.commissionDescription?.let {
                viewState.showCommissionDescription(it)
            }
            "commission_accompaniment_tax" -> viewState.showAccompanimentDialog(true)
            "commission_accompaniment" -> viewState.showAccompanimentDialog(false)
        }
    }

    fun onLinkClick(link: String, eventName: String?) {
        if (eventName != null) {
            analyticsManager.sendNamedEvent(
                eventName,
                mapOf("value" to context.getString(R.string.event_fake_premium_action_click))
            )
        }
        viewState.openFullScreenWebView(link)
    }

    /**
     * Every item is unselected and the saved bank cleared before the clicked item is marked. The
     * combined card-or-SBP row reads is_card_selected from the payload: true means a new card,
     * false means SBP, and the row's own flag follows that value.
     */
    fun onPaymentMethodClick(item: Any, payload: Bundle) {
        paymentMethodItems.forEach { it.isSelected = false }
        selectedBank = null
        when (item) {
            is NewCardItem -> {
                paymentMethod = PaymentMethod.NOTHING
                item.isSelected = true
            }
            is SbpItem -> {
                paymentMethod = PaymentMethod.SBP
                item.isSelected = true
            }
            is RecurringCardItem -> {
                paymentMethod = PaymentMethod.CARD_RECURRING
                recurringCardId = item.transactionId
                item.isSelected = true
            }
            is SavedSbpItem -> {
                paymentMethod = PaymentMethod.SBP_SAVED
                selectedBank = item.bank
                item.isSelected = true
            }
            is CardOrSbpItem -> {
                val isCardSelected = payload.getBoolean("is_card_selected")
                item.isSelected = isCardSelected
                paymentMethod = if (isCardSelected) PaymentMethod.NOTHING else PaymentMethod.SBP
            }
        }
        // showPaymentMethod refreshes the save switch and the pay button for the new method before
        // the list is redrawn.
        showPaymentMethod(paymentMethod)
        viewState.setupCardList(paymentMethodItems)
    }

    /**
     * The branches are tested in order, and the first matching type wins.
     */
    fun onItemClick(item: Any, payload: Bundle) {
        when (item) {
            is FilledNameVO -> replaceItem(item)
            is NameVO -> trackFioInputStart()
            is AmountVO -> onAmountClick(item, payload)
            is PaymentsHeaderVO -> onHeaderClick(item)
            is PaymentVO -> onItemSelectionChanged(item, payload)
            is DetailsExpanderVO -> onExpandToggle(item)
        }
    }

    /**
     * Writes the token and the GOOGLEPAY type into the order stored by pay(), then starts the
     * payment. Without a stored order the result is dropped.
     */
    fun onGooglePayPayment(json: String) {
        paymentData?.let {
            it.paymentToken = googlePaymentUtils.extractToken(json)
            it.paymentType = "GOOGLEPAY"
            viewState.startGooglePayment(it, uinInfo)
        }
    }

    fun onSaveCardInfoClick() {
        analyticsManager.sendEvent(R.string.event_prepay_save_card_info_click)
        viewState.showSaveCardAboutDialog()
    }

    fun onCloseClick() {
        viewState.showCloseDialog()
    }

    fun onScreenDismiss() {
        viewState.dismiss()
    }

    fun onRetryClick() {
        viewState.exit()
    }

    /**
     * Return to the preload screen takes priority, then the number lookup when a UIN is known, and
     * plain exit otherwise.
     */
    fun onBackPressed() {
        if (fromFinesPreloadScreen) {
            viewState.returnToPreloadScreen()
        } else {
            val uin = uinInfo
            if (uin != null) {
                viewState.openFindNumberScreen(uin)
            } else {
                viewState.exit()
            }
        }
    }

    /**
     * Needs a built order for its type. Completion is ignored, and errors show a toast.
     */
    fun onCancelPayment(result: Int) {
        val data = paymentData ?: return
        interact(cancelPaymentUseCase, CancelPayment.Params(result, data.type)) {
            onComplete { }
            onError { showError(it) }
        }
    }

    /**
     * Hides the keyboard and sends the click event, including whether the name is filled, before
     * pay() runs its checks.
     */
    fun onGoToPaymentMethod() {
        viewState.disappearKeyboard()

        val category = if (debtType == DebtType.FINE) AnalyticsTracker.PaymentCategory.FINES
            else AnalyticsTracker.PaymentCategory.TAXES

        val eventData = mapOf(
            context.getString(R.string.event_prepay_go_to_payment_method) to "",
            "category" to category.value,
            context.getString(R.string.event_prepay_is_fio_filled) to isFioFilled()
        )
        analyticsManager.sendEvent(R.string.event_prepay_go_to_payment_click, eventData)

        pay()
    }

    fun onPaymentRequested(
        position: Int,
        amountObject: AmountVO,
        headerObject: PaymentsHeaderVO,
        selectedIds: List<PaymentVO>,
        debtType: DebtType
    ) {
        loadAmount(position, amountObject, headerObject, selectedIds, debtType)
    }

    /**
     * Recalculates total and fee on the server for the selected ids, sending 0 when there is no
     * partial amount. Failures are only logged, so fullAmount, extraAmount and the amount row keep
     * their previous values.
     */
    private fun loadAmount(
        position: Int,
        amountObject: AmountVO,
        headerObject: PaymentsHeaderVO,
        selected: List<PaymentVO>,
        type: DebtType
    ) {
        paymentSubscription?.dispose()
        val ids = selected.map { it.id }
        val amountPartial = partialAmount ?: 0L
        paymentSubscription = getAmountForOrdinancesUseCase
            .run(PartialPaymentUseCase.Params(ids, type, amountPartial))
            .subscribeWith(object : BaseSingleObserver<AmountForOrdinancesResponse>() {

                override fun onFailure(e: Throwable) {
                    e.logError()
                }

                override fun onSuccess(result: AmountForOrdinancesResponse) {
                    headerObject.amount = result.totalAmount
                    // The selection's total and fee also replace the amount row and the order that
                    // card and SBP pay.
                    jalbeTia?.setAmounts(result.amountsInfo, result.totalAmount, result.totalFeeAmount)
                    fullAmount = result.totalAmount
                    extraAmount = result.totalFeeAmount
                    // buildItems reads the totals just written into jalbeTia, so setAmounts has to
                    // run first. Only its amount row is kept, placed at the old row's position.
                    // The call also re-marks isLast and isSingle on the loaded rows.
                    items[items.indexOf(amountObject)] = buildItems(selectedItems, type, true).first { it is AmountVO }
                    paymentData = buildPaymentData()
                    viewState.updateList(items)
                }
            })
    }

    /**
     * For SBP only the in-memory flag changes. For any other method the card flag changes, and
     * both a click marker and the value are stored per debt type; initSaveCardState reads them on
     * the next load.
     */
    fun onSaveCardToggled(isChecked: Boolean) {
        when (paymentMethod) {
            PaymentMethod.SBP -> buttonState.isSaveSbp = isChecked
            else -> {
                buttonState.isSaveCard = isChecked
                when (debtType) {
                    DebtType.TAX -> {
                        preferencesManager.putBoolean("pref_save_card_click_for_taxes", true)
                        preferencesManager.putBoolean("pref_save_card_value_for_taxes", isChecked)
                    }
                    DebtType.FINE -> {
                        preferencesManager.putBoolean("pref_save_card_click_for_fines", true)
                        preferencesManager.putBoolean("pref_save_card_value_for_fines", isChecked)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Works out the final method, plus the title and icon shown when SBP is not allowed. Google
     * Pay falls back to a new card unless the client is ready and the type is active. A saved card
     * falls back to a new card when no cards are loaded.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod, cardId: String?) {
        var method = paymentMethod
        var title = context.getString(R.string.prepay_select_pay_type_card)
        var icon: Int? = R.drawable.ic_app_payment_card

        fun resetToCard() {
            method = PaymentMethod.NOTHING
            recurringCardId = null
        }

        recurringCardId = null
        when (method) {
            PaymentMethod.NOTHING, PaymentMethod.SBP_SAVED -> recurringCardId = null
            PaymentMethod.SBP -> {
                recurringCardId = null
                title = context.getString(R.string.prepay_sbp)
                icon = null
            }
            // A non-empty cardId selects that card by transaction id, and null selects the first
            // card. An empty string, or null with no cards, resets to a new card. Example: with
            // cards loaded and cardId null, the title shows the first card's last four digits and
            // its id is stored.
            PaymentMethod.CARD_RECURRING -> {
                val cards = bankCards
                if (cards != null) {
                    if (!cardId.isNullOrEmpty()) {
                        val card = cards.firstOrNull { it.transactionId == cardId }
                        if (card != null && card.card.isNotEmpty()) {
                            title = getRecurringCardTitle(card.card.last4DigitCard())
                            icon = if (isPaymentSystemIconEnabled()) {
                                getIconByPaymentSystem(card.bankName)
                            } else {
                                getIconByCardNumber(card.card)
                            }
                            recurringCardId = cardId.toLong()
                        }
                    } else if (cards.isNotEmpty() && cardId == null) {
                        val card = cards.first()
                        title = getRecurringCardTitle(card.card.last4DigitCard())
                        icon = if (isPaymentSystemIconEnabled()) {
                            getIconByPaymentSystem(card.bankName)
                        } else {
                            getIconByCardNumber(card.card)
                        }
                        recurringCardId = card.transactionId.toLong()
                    } else {
                        resetToCard()
                    }
                    // The title and icon are kept for the big-sum confirmation dialog in
                    // payByCard.
                    cardTitle = title
                    cardIcon = icon
                } else {
                    resetToCard()
                }
            }
            PaymentMethod.GOOGLE_PAY -> {
                if (googlePayEnabled && paymentTypes.activePaymentTypes.contains(PaymentType.GOOGLEPAY)) {
                    title = context.getString(R.string.prepay_google_pay)
                    icon = R.drawable.ic_prepay_google_pay
                } else {
                    resetToCard()
                }
            }
            PaymentMethod.SBP_SBER -> {
                recurringCardId = null
                title = context.getString(R.string.prepay_sbp_sber)
                icon = R.drawable.ic_sber
            }
        }
        // The method may have been reset above, so state and view follow the resolved method, not
        // the argument. List mode is used when SBP is allowed; otherwise the single method row
        // shows the title and icon.
        showPaymentMethod(method)
        if (sbpAllowed) {
            selectPaymentMethodItem(method, cardId)
        } else {
            viewState.updatePayMethod(title, icon)
        }
        showSaveCardTooltip()
    }

    /**
     * Marks the list item that matches the method. A new card also selects the combined
     * card-or-SBP row, while plain SBP leaves that row unselected, which is how the combined row
     * shows SBP.
     */
    private fun selectPaymentMethodItem(method: PaymentMethod, cardId: String?) {
        when (method) {
            PaymentMethod.NOTHING -> paymentMethodItems.forEach {
                it.isSelected = it is NewCardItem || it is CardOrSbpItem
            }
            PaymentMethod.SBP -> paymentMethodItems.forEach {
                if (it is CardOrSbpItem) {
                    it.isSelected = false
                } else {
                    it.isSelected = it is SbpItem
                }
            }
            // A non-empty cardId selects the matching item and stores cardId as the chosen card.
            // An empty cardId, or no saved card items, selects the new card item. Null with saved
            // items selects the first one and stores its id.
            PaymentMethod.CARD_RECURRING -> {
                val cards = paymentMethodItems.filterIsInstance<RecurringCardItem>()
                paymentMethodItems.forEach { it.isSelected = false }
                if (!cardId.isNullOrEmpty()) {
                    cards.firstOrNull { it.transactionId == cardId.toLong() }?.isSelected = true
                    recurringCardId = cardId.toLong()
                } else if (cards.isEmpty() || cardId != null) {
                    paymentMethodItems.forEach { it.isSelected = it is NewCardItem }
                } else {
                    cards.firstOrNull()?.let {
                        it.isSelected = true
                        recurringCardId = it.transactionId
                    }
                }
            }
            // Google Pay has no item of its own, so the new card item is marked. Sber SBP marks
            // the plain SBP item.
            PaymentMethod.GOOGLE_PAY -> paymentMethodItems.forEach { it.isSelected = it is NewCardItem }
            PaymentMethod.SBP_SBER -> paymentMethodItems.forEach { it.isSelected = it is SbpItem }
            PaymentMethod.SBP_SAVED -> paymentMethodItems.forEach { it.isSelected = it is SavedSbpItem }
        }
        viewState.setupCardList(paymentMethodItems)
    }

    /**
     * The field is written before updateButtonState because that method reads paymentMethod.
     * Without SBP, the pay button type is derived: Google Pay only when ready and active, SBP and
     * Sber SBP as themselves, and every other method, saved SBP included, as CARD.
     */
    private fun showPaymentMethod(method: PaymentMethod) {
        paymentMethod = method
        updateButtonState(jalbeTia?.paymentSystem ?: "A3")
        if (sbpAllowed) {
            viewState.updateNewPayButton()
        } else {
            val type = when (method) {
                PaymentMethod.SBP -> PaymentType.SBP
                PaymentMethod.GOOGLE_PAY ->
                    if (googlePayEnabled && paymentTypes.activePaymentTypes.contains(PaymentType.GOOGLEPAY)) {
                        PaymentType.GOOGLEPAY
                    } else {
                        PaymentType.CARD
                    }
                PaymentMethod.SBP_SBER -> PaymentType.SBP_SBER
                else -> PaymentType.CARD
            }
            viewState.updatePayButtonWithRecurring(type, paymentTypes)
        }
        // Auto payment replaces the save switch. The show event is sent on each call, so it fires
        // on every method change.
        if (autoPaymentAvailable) {
            viewState.showFakeAutoPaymentView(autoPaymentOn)
            analyticsManager.sendEvent(R.string.event_prepay_auto_payment_show)
        } else {
            viewState.showSavingCard(buttonState)
        }
    }

    fun onAutoPaymentToggled(isChecked: Boolean) {
        autoPaymentOn = isChecked
        val eventName = if (isChecked) R.string.event_prepay_auto_payment_on
            else R.string.event_prepay_auto_payment_off
        analyticsManager.sendEvent(eventName)
    }

    fun onAutoPaymentTooltipClick() {
        analyticsManager.sendEvent(R.string.event_prepay_auto_payment_tooltip_click)
        viewState.showAboutFakeAutoPaymentDialog()
    }

    /**
     * Shown at most once, as recorded in preferences, and only when the switch is visible and auto
     * payment is unavailable.
     */
    private fun showSaveCardTooltip() {
        val hasShown = preferencesManager.getBoolean("pref_prepay_save_card_tooltip_shown")
        if (!hasShown && buttonState.isVisible && !autoPaymentAvailable) {
            viewState.showSaveCardToolTip()
            preferencesManager.putBoolean("pref_prepay_save_card_tooltip_shown", true)
        }
    }

    /**
     * Sends the payment details for this error only when an order has already been built.
     */
    private fun showRecurringCardsError() {
        val data = paymentData ?: return
        analyticsManager.trackPaymentDetails(R.string.event_payment_get_recurring_cards_error, data)
    }

    /**
     * Guards against the -1 that indexOfFirst returns when no row matches.
     */
    private fun isValidIndex(position: Int): Boolean {
        return position > -1
    }

    private fun getNamePosition(): Int = items.indexOfFirst { it is NameObject }

    private fun isNameValid(): Boolean = getPersonAt(getNamePosition()).hasValidNames()

    private fun isNameInvalid(): Boolean = !isNameValid()

    /**
     * Requires a name row to exist as well as valid names.
     */
    private fun isFioFilled(): Boolean = isNameValid() && isValidIndex(getNamePosition())

    /**
     * Returning true stops pay(). The name row is marked as an error, pay buttons are hidden and
     * the list scrolls to the row. With no name row it returns false.
     */
    private fun showNameErrorIfNeeded(position: Int): Boolean {
        if (isNameInvalid() && isValidIndex(position)) {
            (items[position] as NameVO).isError = true
            viewState.setPayButtonsVisibility(false)
            viewState.updateList(items)
            viewState.scrollToPosition(position)
            return true
        }
        return false
    }

    /** Прокручивает к списку позиций, если ни одна не выбрана */
    private fun checkNothingSelected(): Boolean {
        // Reads the id fields as last rebuilt by buildPaymentData, counting fine and order ids
        // together for fines. It scrolls to the first header or payment row.
        val isEmpty = when (debtType) {
            DebtType.TAX -> taxIds.isEmpty()
            DebtType.FINE -> extraItemsIds.isEmpty() && orderIds.isEmpty()
        }
        if (isEmpty) {
            val position = items.indexOfFirst { it is PaymentsHeaderVO || it is PaymentVO }
            viewState.scrollToPosition(position)
            return true
        }
        return false
    }

    /**
     * Copies the three name parts into a new Person when they are valid. Invalid names or a
     * missing row give a Person built from an empty string.
     */
    private fun getPersonAt(position: Int): Person {
        return if (isValidIndex(position)) {
            val item = items[position] as NameObject
            val person = item.person
            if (person.hasValidNames()) {
                Person(person.surname, person.name, person.patronymic)
            } else {
                Person("")
            }
        } else {
            Person("")
        }
    }

    /**
     * A null or blank person both count as an empty name.
     */
    private fun trackFio(person: Person?) {
        if (person != null) {
            if (person.isBlank()) analyticsManager.sendEvent(R.string.event_prepay_fio_empty)
            else analyticsManager.sendEvent(R.string.event_prepay_fio_filled)
        } else {
            analyticsManager.sendEvent(R.string.event_prepay_fio_empty)
        }
    }

    private fun trackFioInputStart() {
        if (!fioPromptShown) {
            fioPromptShown = true
            analyticsManager.sendEvent(R.string.event_prepay_fio_start_input)
        }
    }

    private fun titleForPaymentType(type: PaymentType): String = when (type) {
        PaymentType.CARD -> getNewCardTitle()
        PaymentType.GOOGLEPAY -> getGooglePayTitle()
        PaymentType.SBP -> getSbpTitle()
        PaymentType.SBP_SBER -> getSbpSberTitle()
    }

    /**
     * Joins the titles of the active types, plus the saved card title when cards exist, with the
     * default ", " separator. CARD and SBP with saved cards give three titles: new card, SBP and
     * saved card.
     */
    private fun getAvailablePaymentTypes(): String {
        var titles = mutableListOf<String>()
        val available = paymentTypes.activePaymentTypes
        if (available.isNotEmpty()) {
            titles = available.map { titleForPaymentType(it) }.toMutableList()
        }
        if (!bankCards.isNullOrEmpty()) {
            titles.add(context.getString(R.string.event_prepay_saved_card))
        }
        return titles.joinToString()
    }

    /**
     * A saved card choice with no loaded cards is labelled as a new card.
     */
    private fun setPaymentLabel(method: PaymentMethod) {
        paymentLabel = when (method) {
            PaymentMethod.NOTHING -> getNewCardTitle()
            PaymentMethod.SBP -> getSbpTitle()
            PaymentMethod.CARD_RECURRING ->
                if (bankCards.isNullOrEmpty()) getNewCardTitle() else getSavedCardTitle()
            PaymentMethod.GOOGLE_PAY -> getGooglePayTitle()
            PaymentMethod.SBP_SBER -> getSbpSberTitle()
            PaymentMethod.SBP_SAVED -> getSbpSavedTitle()
        }
    }

    private fun getNewCardTitle(): String =
        context.getString(R.string.event_prepay_new_card)

    private fun getSavedCardTitle(): String =
        context.getString(R.string.event_prepay_saved_card)

    private fun getRecurringCardTitle(cardNumber: String): String =
        context.getString(R.string.prepay_select_pay_type_card_recurring, cardNumber)

    private fun getIconByPaymentSystem(paymentSystem: String): Int = CardTypeDetector.getBankLogo(paymentSystem)

    private fun getIconByCardNumber(cardNumber: String): Int = CardTypeDetector.getCardIcon(cardNumber)

    private fun getPaymentCaution(): String = context.getString(R.string.payment_caution)

    private fun getHeaderTitle(): String = context.getString(
        if (debtType == DebtType.FINE) R.string.prepay_header_name_fine else R.string.prepay_header_name
    )

    /**
     * fromScreen holds a string resource id, so the source screen is recognised by comparing ids.
     */
    private fun isFromFinesList(): Boolean = fromScreen == R.string.event_fines_list_screen

    private fun isFromTaxesList(): Boolean = fromScreen == R.string.event_taxes_list_screen

    private fun isFromList(): Boolean = isFromFinesList() || isFromTaxesList()

    private fun isFromDocument(): Boolean = documentTabType != null

    /**
     * Every method except plain SBP counts as a card payment, including saved SBP and Sber SBP.
     */
    private fun isCardPayment(): Boolean = paymentMethod != PaymentMethod.SBP

    /**
     * Thresholds in the same units as PaymentData.fullAmount; taxes allow a higher amount before
     * the card choice dialog appears.
     */
    private fun getLargeAmountLimit(): Long = when (debtType) {
        DebtType.TAX -> 9000000L
        DebtType.FINE -> 3000000L
    }

    /** Нужен ли выбор карты перед оплатой крупной суммы */
    private fun needsCardChoice(): Boolean {
        // Needs a built order, flag 335 and at least one saved card. The limit is inclusive: a
        // fine order of exactly 3000000 asks, and 2999999 does not.
        val data = paymentData
        return data != null && featureManager.isEnabled(335) && !bankCards.isNullOrEmpty() &&
            data.fullAmount >= getLargeAmountLimit()
    }

    /**
     * The stored package must be non-empty and installed, SBP must be allowed, and the package
     * must match a bank in sbpBankList. The item is created unselected on every call.
     */
    private fun getSavedSbpItem(): SavedSbpItem? {
        val savedBank: String? = preferencesManager.getString("pref_save_sbp_bank").takeIf { it.isNotEmpty() }
        val installedPackages = context.packageManager.getInstalledApplications(0).map { it.packageName }
        val bank = sbpBankList.firstOrNull { it.packageName == savedBank && !savedBank.isNullOrEmpty() }
        return if (installedPackages.contains(savedBank) && sbpAllowed && bank != null) SavedSbpItem(bank, false) else null
    }

    /**
     * Items go in this order: saved SBP, saved cards, then new card and SBP entries. The combined
     * card-or-SBP row replaces those two only when nothing else is listed and both types are
     * active. A header and footer wrap the list only when it holds more than one item: one saved
     * card plus an active CARD gives header, card, new card, footer.
     */
    private fun buildPaymentMethodItems() {
        paymentMethodItems.clear()
        getSavedSbpItem()?.let { paymentMethodItems.add(it) }
        bankCards?.let { cards ->
            paymentMethodItems.addAll(cards.map { card ->
                RecurringCardItem(
                    CardTypeDetector.getCardIcon(card.card),
                    context.getString(R.string.prepay_select_pay_type_card_recurring, card.card.last4DigitCard()),
                    card.transactionId.toLong()
                )
            })
        }
        if (paymentMethodItems.isEmpty() && paymentTypes.activePaymentTypes.contains(PaymentType.CARD) &&
            paymentTypes.activePaymentTypes.contains(PaymentType.SBP)) {
            paymentMethodItems.add(CardOrSbpItem())
        } else {
            if (paymentTypes.activePaymentTypes.contains(PaymentType.CARD)) {
                paymentMethodItems.add(NewCardItem())
            }
            if (paymentTypes.activePaymentTypes.contains(PaymentType.SBP)) {
                paymentMethodItems.add(SbpItem())
            }
        }
        if (paymentMethodItems.size > 1) {
            paymentMethodItems.add(0, PaymentMethodsHeaderItem())
            paymentMethodItems.add(PaymentMethodsFooterItem())
        }
    }

    /**
     * Uses only the first payee and the first row's title. The result always has nine entries,
     * with null fields and the eighth entry as empty strings. No payee info gives an empty list.
     */
    private fun buildPayeeDetails(items: List<PaymentVO>, payeeInfo: List<PayeeInfo>): List<String> {
        val info = payeeInfo.getOrNull(0) ?: return emptyList()
        return listOf(
            items.getOrNull(0)?.title ?: "",
            info.payee ?: "",
            info.inn ?: "",
            info.kpp ?: "",
            info.bank ?: "",
            info.bik ?: "",
            info.account ?: "",
            "",
            info.kbk ?: ""
        )
    }

    /**
     * Builds a fixed layout: details title, the payment row or header, the amount row, the
     * expander or divider, a space, then the name title, the name row and a space.
     * toggleItemSelection and the header handlers rely on these offsets.
     */
    private fun buildItems(list: List<PaymentVO>, type: DebtType, isExpanded: Boolean): MutableList<Any> {
        val isFine = type == DebtType.FINE

        // Reads the debtType field, not the type argument. Flag 444 with taxes comes first, then a
        // non-empty description, and otherwise plain accompaniment. onAmountClick switches on
        // these same strings.
        fun getCommissionType(description: String?): String = when {
            featureManager.isEnabled(444) && debtType == DebtType.TAX -> "commission_accompaniment_tax"
            !description.isNullOrEmpty() -> "commission_description"
            else -> "commission_accompaniment"
        }

        fun getDescription(debtType: DebtType): String? {
            val description = if (debtType == DebtType.FINE) cardState.fineDescription else cardState.taxDescription
            return if (description.isNullOrEmpty()) null else description
        }

        fun getFeeTitle(isFine: Boolean): String {
            val title = if (isFine) cardState.fineFeeTitle else cardState.taxFeeTitle
            return if (!title.isNullOrEmpty()) {
                title
            } else if (isFine) {
                context.getString(R.string.prepay_fee_amount_fine)
            } else {
                context.getString(R.string.prepay_fee_amount_tax)
            }
        }

        fun getFullAmountTitle(isFine: Boolean): String {
            val title = if (isFine) cardState.fineFullAmountTitle else cardState.taxFullAmountTitle
            return if (!title.isNullOrEmpty()) {
                title
            } else if (isFine) {
                context.getString(R.string.prepay_full_amount_fine)
            } else {
                context.getString(R.string.prepay_full_amount_tax)
            }
        }

        // Для налогов от 1000 ₽ возможно отображение альтернативной комиссии
        fun createTaxAmountObject(
            fullAmount: Long,
            commission: Long,
            description: String?,
            totalAmount: Long,
            isFine: Boolean,
            type: DebtType,
            commissionType: String
        ): AmountVO? {
            // Returning null falls back to the normal amount row. Only taxes with flag 449 or 450
            // and a total of at least 100000 get the alternative row, and flag 449 wins when both
            // are on.
            if (debtType != DebtType.TAX) return null
            val isAbsolute = featureManager.isEnabled(449) && fullAmount >= 100000L
            val isPercent = featureManager.isEnabled(450) && fullAmount >= 100000L
            return if (isAbsolute) {
                // The absolute variant shows commission.percent(75) as the fee and passes the
                // remainder, commission - fee, as its last argument.
                val fee = commission.percent(75)
                AmountVO(
                    fee, fullAmount, getFeeTitle(isFine), getFullAmountTitle(isFine), description, totalAmount,
                    commissionType, getDescription(type), commission - fee
                )
            } else if (isPercent) {
                AmountVO(
                    commission, fullAmount, getFeeTitle(isFine), getFullAmountTitle(isFine), description, totalAmount,
                    commissionType, getDescription(type), fakePercent = 7, percent = 2
                )
            } else {
                null
            }
        }

        fun createAmountObject(
            description: String?,
            commission: Long,
            fullAmount: Long,
            totalAmount: Long,
            isFine: Boolean,
            type: DebtType
        ): AmountVO {
            val commissionType = getCommissionType(description)
            return createTaxAmountObject(fullAmount, commission, description, totalAmount, isFine, type, commissionType)
                ?: AmountVO(
                    commission, fullAmount, getFeeTitle(isFine), getFullAmountTitle(isFine), description, totalAmount,
                    commissionType, getDescription(type)
                )
        }

        // The same row objects are marked again on every call, including recalculations from
        // loadAmount.
        if (list.isNotEmpty()) {
            list[list.lastIndex].isLast = true
        }
        // Both sums add the selected rows' amounts; the first goes to the header and the second to
        // the amount row.
        val selectedAmount = list.filter { it.isSelected }.map { it.amount }.sum()
        val totalAmount = list.asSequence().filter { it.isSelected }.map { it.amount }.sum()
        // A single row is shown in place of a header and marked single, which leaves the list
        // without a PaymentsHeaderVO.
        val paymentsItem: Any = if (list.size == 1) {
            list[0].also { it.isSingle = true }
        } else {
            PaymentsHeaderVO(type, list.count { it.isSelected }, list.size, selectedAmount, isExpanded)
        }
        val commission = jalbeTia?.totalFeeAmount ?: 0L
        val fullAmount = jalbeTia?.totalAmount ?: 0L
        val description = cardState.commissionDescription
        // The commission description is passed only when flag 180 is on. Without it, the
        // commission type becomes accompaniment unless flag 444 applies to taxes.
        val amountObject = createAmountObject(
            if (!featureManager.isEnabled(180)) null else description,
            commission,
            fullAmount,
            totalAmount,
            isFine,
            type
        )
        val person = jalbeTia?.person ?: Person("")
        // Invalid names give an editable row. Valid names give the filled row, which a click turns
        // back into an editable one through replaceItem.
        val nameObject: Any = if (!person.hasValidNames()) {
            NameVO(person, type, getPaymentCaution())
        } else {
            FilledNameVO(person, type, getPaymentCaution())
        }
        // The payee details expander appears only for a single tax.
        val detailsItem: Any = if (type == DebtType.TAX && list.size == 1) DetailsExpanderVO() else DividerVO()
        val nameBlock = listOf(TitleVO(getHeaderTitle()), nameObject, SpaceVO)
        val detailsBlock = listOf(
            TitleVO(context.getString(R.string.prepay_header_details)),
            paymentsItem,
            amountObject,
            detailsItem,
            SpaceVO
        )
        val result = emptyList<Any>().toMutableList()
        result.addAll(detailsBlock)
        result.addAll(nameBlock)
        return result
    }

    /**
     * Three paths. A document tab goes through the totals snapshot and the fine sync. With no tax
     * document and not paying all taxes, the launch ids load directly with the bundle payment
     * info. Otherwise tax ids are fetched first. isRefresh reaches loadData only on the direct
     * path.
     */
    private fun getPaymentInfoOrLoad(isRefresh: Boolean = false) {
        if (isFromDocument()) {
            loadSelectedPayments(extraItemsIds, orderIds)
        } else {
            val document = taxDocument
            if (document == null && !payAllTaxes) {
                loadData(
                    debtType,
                    orderIds.toList(),
                    extraItemsIds,
                    taxIds,
                    amountPartial = partialAmount,
                    isNeedChangeToActivityCount = isRefresh,
                    jalbeTia = jalbeTia
                )
            } else {
                loadTaxes(payAllTaxes, document, partialAmount)
            }
        }
    }

    internal fun refresh() {
        getPaymentInfoOrLoad(true)
    }

    private fun loadData(
        type: DebtType,
        fines: List<Long>,
        extraPaymentIds: List<Long>,
        taxIds: List<Long>,
        isSkipFirstStage: Boolean = false,
        amountPartial: Long? = null,
        isNeedChangeToActivityCount: Boolean = false,
        jalbeTia: GetPaymentInfoUseCase.PaymentInfoResult? = null
    ) {
        // The debt type is stored before anything loads, so the other handlers use the new type
        // while the request is still running. The fines parameter carries order ids and
        // extraPaymentIds carries fine ids, which is how both callers pass them. The jalbeTia
        // parameter hides the field, so the zip lambda writes the field through this explicitly.
        debtType = type
        // Receives extraPaymentIds before fines, but buildSelectedDebtIds places the fines
        // argument, which holds the order ids, first.
        val selectedDebtIds = buildSelectedDebtIds(type, extraPaymentIds, fines, taxIds)
        // More than 99 fine ids keep the header collapsed even on the expanded paths; 100 ids make
        // expand false.
        val isNeedChangeToInActivityCount = extraPaymentIds.size > MAX_SELECT_FINES_COUNT_CHECKBOX
        // Payment info loads first because the saved card request needs its payment system. Then
        // the rows, saved cards, texts, Google Pay readiness and SBP banks load together, and an
        // error from any of them fails the whole load.
        val single = getPaymentInfoUseCase
            .loadPaymentInfo(
                GetPaymentInfoUseCase.Params(
                    selectedDebtIds,
                    type,
                    amountPartial,
                    jalbeTia,
                    isNeedChangeToActivityCount
                )
            )
            .flatMap { paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult ->
                Single.zip(
                    getPaymentsObservable(type, fines, extraPaymentIds, taxIds, amountPartial),
                    model.getRecurringCards(type, paymentInfo.paymentSystem),
                    model.getTexts(),
                    googlePaymentUtils.isReadyToPay(googlePaymentsClient),
                    getSbpBanksUseCase.getSbpBanks()
                ) { payments: List<PaymentVO>,
                    cards: MutableList<PaymentRecurringInfoResponse.BankCard>,
                    texts: PrepayInteractor.PrepayTexts,
                    isGooglePayReady: Boolean,
                    sbpBanks: List<Bank> ->
                    this.jalbeTia = paymentInfo
                    // These fields are written in the combiner, before onSuccess runs, so
                    // onSuccess and everything it calls see the new values.
                    paymentTypes = paymentInfo.paymentTypes
                    bankCards = cards
                    cardState = texts
                    googlePayEnabled = isGooglePayReady
                    sbpBankList = sbpBanks
                    payments
                }
            }
        launchSingle(single, object : BaseSingleObserver<List<PaymentVO>>() {

            override fun onFailure(e: Throwable) {
                handleErrorAndHide(e)
            }

            override fun onStart() {
                viewState.showLoading()
            }

            override fun onSuccess(result: List<PaymentVO>) {
                // The qualified name reads the field. Inside this object the plain name would
                // resolve to the parameter, which still holds the value passed in.
                val info = this@PrepayPresenter.jalbeTia
                selectedItems = result
                extraItems = buildPayeeDetails(result, getPayeeInfo()).map { PayeeInfoVO(it) }
                // Only the tax and document-fine paths pass isSkipFirstStage, so the direct launch
                // path always starts with the header collapsed.
                val expand = isSkipFirstStage && !isNeedChangeToInActivityCount
                items = buildItems(result, type, expand)
                if (expand) {
                    (items.firstOrNull { it is PaymentsHeaderVO } as? PaymentsHeaderVO)?.let {
                        expandHeader(it, false)
                    }
                }
                // Seeds the amounts from the fresh payment info; a later loadAmount replaces them.
                if (info != null) {
                    extraAmount = info.totalFeeAmount
                    fullAmount = info.totalAmount
                }
                // The steps run in dependency order. Method items and the save switch need the
                // loaded types and cards. The default method and its label come before
                // onPaymentMethodSelected applies it, and a null card id there picks the first
                // saved card. The order is built only after the method and recurring id are set.
                buildPaymentMethodItems()
                val merchantName = buildPaymentTitle()
                initSaveCardState(merchantName)
                val method = resolvePaymentMethod(merchantName, type)
                setPaymentLabel(method)
                onPaymentMethodSelected(method, null)
                paymentData = buildPaymentData()
                viewState.updateList(items)
                viewState.hideLoading()
                sendScreenEvent(if (type == DebtType.TAX) "tax" else "fine")
                trackFio(info?.person)
                checkTotalsChanged()
            }
        })
    }

    /**
     * Syncs first and ignores the sync result, then reads the rows. For fines, orders and fines
     * load together, and orders come first in the combined list.
     */
    private fun getPaymentsObservable(
        type: DebtType,
        orders: List<Long>,
        fines: List<Long>,
        taxIds: List<Long>,
        amountPartial: Long?
    ) = when (type) {
        DebtType.TAX -> model.syncTaxes(taxIds).flatMap { _: List<Long> ->
            model.getTaxes(taxIds, amountPartial)
        }
        DebtType.FINE -> model.syncFines(orders, fines).flatMap { _: List<Long> ->
            Single.zip(model.getOrders(orders), model.getFines(fines)) { ordersList: List<PaymentVO>, finesList: List<PaymentVO> ->
                ordersList + finesList
            }
        }
    }

    /**
     * Taxes use orderedExtraItems alone, and fines put sortByAmount before extraPaymentNumbers.
     * The result is capped at 120 ids: 130 ids give the first 120, returned as a subList view of
     * the list.
     */
    private fun buildSelectedDebtIds(
        findFirstPersonPosition: DebtType,
        extraPaymentNumbers: List<Long>,
        sortByAmount: List<Long>,
        orderedExtraItems: List<Long>
    ): List<Long> {
        val selectedDebtIds = ArrayList<Long>()
        when (findFirstPersonPosition) {
            DebtType.TAX -> selectedDebtIds.addAll(orderedExtraItems)
            DebtType.FINE -> {
                selectedDebtIds.addAll(sortByAmount)
                selectedDebtIds.addAll(extraPaymentNumbers)
            }
            else -> {}
        }
        return if (selectedDebtIds.size > 120) {
            selectedDebtIds.subList(0, 120)
        } else {
            selectedDebtIds
        }
    }

    companion object {

        private const val EXTRA_PAYMENT_IDS = "extra_payment_ids"
        private const val EXTRA_ORDER_IDS = "extra_order_ids"
        private const val EXTRA_TAX_IDS = "extra_tax_ids"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_TAX_DOCUMENT = "extra_tax_document"
        private const val EXTRA_PAY_ALL_TAXES = "extra_pay_all_taxes"
        private const val EXTRA_FINE_INFO_RESPONSE = "extra_fine_info_response"
        private const val EXTRA_UIN_INFO = "extra_uin_info"
        private const val EXTRA_PAYMENT = "extra_payment"
        private const val EXTRA_TAX_IP_FSSP = "extra_tax_ip_fssp"
        private const val EXTRA_PARTIAL_AMOUNT = "extra_partial_amount"
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_CLICK_EVENT = "extra_click_event"
        private const val EXTRA_DOCUMENT_TYPE = "extra_document_type"
        private const val EXTRA_DOCUMENT_ID = "extra_document_id"
        private const val EXTRA_IS_FROM_FINES_PRELOAD_SCREEN = "extra_is_from_fines_preload_screen"

        /**
         * Flag id checked in toggleItemSelection before a row that needs confirmation can be
         * selected without the penalty dialog.
         */
        private const val SHOW_ACTUALITY_FINES_HINT = 343
        /**
         * Above this many fine ids, loadData keeps the payments header collapsed.
         */
        private const val MAX_SELECT_FINES_COUNT_CHECKBOX = 99
    }

    /**
     * NOTHING stands for paying with a new card and is the fallback for unknown values.
     */
    enum class PaymentMethod(val value: String) {
        GOOGLE_PAY("google_pay"),
        CARD_RECURRING("card_recurring"),
        SBP("sbp"),
        SBP_SBER("sbp_sber"),
        SBP_SAVED("sbp_saved"),
        NOTHING("nothing");

        companion object {

            /**
             * Linear search over values(); an unmatched string gives NOTHING rather than an error.
             */
            fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: NOTHING
        }
    }

    /**
     * Plain mutable holder. The presenter keeps one instance and passes that same object to the
     * view and to analytics.
     */
    class PaymentButtonState(
        var isVisible: Boolean,
        var isSaveCard: Boolean,
        var isSaveSbp: Boolean,
        var isCardPayment: Boolean,
        var titleRes: Int,
        var isChecked: Boolean
    )
}
