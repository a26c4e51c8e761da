/*
 * Drives a web page where the user prepays debts, and turns the page's app-scheme links into
 * native payment screens. The host must call setArguments before the view first attaches, because
 * onFirstViewAttach reads that bundle into fields and then asks DebtPaymentUseCase for the page
 * URL and the SBP bank list. The view loads that URL and passes each URL it meets to
 * shouldOverrideUrl. That method parses the link's query into PaymentData and then starts card
 * payment, opens the SBP bank chooser, or closes the screen. The ids read from the arguments limit
 * which ids a link can put into PaymentData.
 */
package ru.syredex.android.prepay.web

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import api.ApiException
import app.analytics.AnalyticsTracker
import app.inject.handleNotificationOpen
import app.inject.isActionUri
import app.inject.isAppScheme
import app.inject.isNetworkError
import extensions.toPrepayPaymentType
import app.inject.trackNotificationSource
import payment3.DebtPaymentUseCase
import payment4.PaymentView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.entity.Person
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class PrepayWebPresenter(
    private val context: Context,
    private val notificationModel: NotificationModel,
    private val notificationHelper: NotificationHelper,
    private val analyticsManager: AnalyticsTracker,
    private val getPrepayUrlAndSpbBanksUseCase: DebtPaymentUseCase
) : BasePresenter<PaymentView>() {

    /**
     * Set only through setArguments; if onFirstViewAttach runs first, reading this property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    private var taxDocument: Tax.Document? = null

    private var payAllTaxes = false

    private var uinInfo: UinInfoNumberData? = null
    private var taxIpFssp: Boolean = false
    /**
     * Null when the bundle holds 0 or has no value, since getLong returns 0 for a missing key.
     */
    private var partialAmount: Long? = null
    private var from: Int = 0
    private var clickEvent: Int = 0
    private var documentType: FineTabItem.Type? = null
    private var documentId: Long = 0
    private var isFromFinesPreloadScreen: Boolean = false

    /**
     * These three lists come from the arguments; buildPaymentData keeps only the link ids that
     * also appear here.
     */
    private var paymentIds: List<Long> = emptyList()
    private var orderIds: List<Long> = emptyList()
    private var taxIds: List<Long> = emptyList()
    private var debtType: DebtType = DebtType.FINE
    private var offenceType = OffenceType.FINE
    private var paymentType = PrepayPresenter.PaymentMethod.NOTHING
    /**
     * banks is filled when the load succeeds; installedBanks is recomputed only when an SBP link
     * arrives and banks is non-empty, otherwise it keeps its previous value, which starts empty.
     */
    private var banks: List<Bank> = emptyList()
    private var installedBanks: List<Bank> = emptyList()

    override fun onFirstViewAttach() {
        handleNotificationOpen(arguments, notificationModel, notificationHelper)
        trackNotificationSource(arguments, analyticsManager)

        readArguments(arguments)

        // Runs after readArguments because the request parameters are built from the fields read
        // there.
        loadPrepayUrl()
    }

    fun onPageFinished() {
        // Hides the progress shown by onStart in loadPrepayUrl once the page has loaded.
        viewState.showProgress(false)
    }

    /**
     * True means the presenter has handled the URL, so the page should not navigate to it; a null
     * URL gives false.
     */
    fun shouldOverrideUrl(url: Uri?): Boolean {
        return url?.handleDeepLink()
            ?: false
    }

    private fun Uri.handleDeepLink(): Boolean {
        // Maps each query name to the first value Uri returns for it, for example
        // "?ids=1,2&type=x" gives ids to "1,2" and type to "x".
        val argsMap: Map<String, String?> = queryParameterNames.associateWith { key -> getQueryParameter(key) }
        // Only app-scheme action URIs are handled here; any other link returns false so the page
        // loads it normally.
        if (this.isAppScheme() && isActionUri()) {
            viewState.hideKeyboard()
            // The last path segment picks the action; an unknown or missing segment returns false,
            // the same as a non-app link.
            when (pathSegments.lastOrNull()) {
                "SBP" -> showSbpPayment(argsMap.buildPaymentData())
                "card" -> viewState.startPayment(argsMap.buildPaymentData(), uinInfo)
                "close" -> viewState.exit()
                else -> return false
            }

            return true
        }
        return false
    }

    private fun showSbpPayment(data: PaymentData) {
        // Skips the installed-app query when the bank list is empty.
        if (banks.isNotEmpty()) {
            installedBanks = getInstalledBanks()
        }
        // The chooser opens even when no listed bank is installed, with an empty list.
        viewState.openBankChooser(SbpPaymentData(installedBanks, data, uinInfo))
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    private fun readArguments(arguments: Bundle) {
        // A missing array becomes an empty list, so the Params built later never receive null ids.
        paymentIds = arguments.getLongArray("extra_payment_ids")?.toList() ?: emptyList()
        orderIds = arguments.getLongArray("extra_order_ids")?.toList() ?: emptyList()
        taxIds = arguments.getLongArray("extra_tax_ids")?.toList() ?: emptyList()
        debtType = arguments.getParcelableCompat<DebtType>("extra_type") ?: DebtType.FINE
        taxDocument = arguments.getParcelableCompat<Tax.Document>("extra_tax_document")
        payAllTaxes = arguments.getBoolean("extra_pay_all_taxes")
        uinInfo = arguments.getParcelableCompat<UinInfoNumberData>("extra_uin_info")

        // Defaults to the CARD constant's name; valueOf throws IllegalArgumentException for a
        // string that names no PaymentType constant.
        val paymentName = arguments.getString("extra_payment", PaymentType.CARD.name)
        val paymentSystem = PaymentType.valueOf(paymentName)
        paymentType = paymentSystem.toPrepayPaymentType()
        taxIpFssp = arguments.getBoolean("extra_tax_ip_fssp")

        // FINE only when there are no order ids and at least one payment id; for example, both
        // lists empty gives ORDER.
        offenceType = if (orderIds.isEmpty() && paymentIds.isNotEmpty()) {
            OffenceType.FINE
        } else {
            OffenceType.ORDER
        }

        partialAmount = arguments.getLong("extra_partial_amount").takeIf { it != 0L }
        from = arguments.getInt("extra_from")
        clickEvent = arguments.getInt("extra_click_event")
        documentType = arguments.getParcelableCompat<FineTabItem.Type>("extra_document_type")
        documentId = arguments.getLong("extra_document_id")
        isFromFinesPreloadScreen = arguments.getBoolean("extra_is_from_fines_preload_screen")
    }

    // The typed getParcelable overload exists only from API 33 on
    private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            getParcelable(key, T::class.java)
        } else {
            // The untyped overload is deprecated; the as? cast gives null when the stored value is
            // not a T.
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }

    private fun getInstalledBanks(): List<Bank> {
        // Collects the package names of the apps the package manager reports as installed.
        val installedPackages = context.packageManager.getInstalledApplications(0).map { it.packageName }
        // Banks are keyed by package name, so banks that share a package collapse to the last one.
        // For example, banks A(pkg a) and B(pkg b) with only a installed gives [A].
        return banks.associateBy { it.packageName }.filterKeys { it in installedPackages }.values.toList()
    }

    private fun loadPrepayUrl() {
        interact(
            getPrepayUrlAndSpbBanksUseCase,
            DebtPaymentUseCase.Params(
                fineIds = paymentIds.map { it.toString() },
                orderIds = orderIds.map { it.toString() },
                taxIds = taxIds.map { it.toString() },
                paymentType = debtType,
                partialAmount = partialAmount,
                isPayAllTaxes = payAllTaxes,
                document = taxDocument
            )
        ) {
            // Progress shown here is hidden in onPageFinished or in onError.
            onStart(false) { viewState.showProgress(true) }
            onSuccess(false) { result ->
                banks = result.sbpBanks.filterIsInstance<Bank>()
                // Progress stays on after this call until the view reports onPageFinished.
                viewState.loadUrl(result.prepayUrl)
            }
            onError(false) { throwable ->
                viewState.showProgress(false)
                viewState.showError(
                    when {
                        // Uses the message carried by the API error, falling back to splash_error
                        // when it is null.
                        throwable is ApiException -> throwable.error.run {
                            message ?: context.getString(R.string.splash_error)
                        }
                        // Network failures get the connection message; any other failure gets the
                        // generic loading error.
                        throwable.isNetworkError() -> context.getString(R.string.error_connection)
                        else -> context.getString(R.string.loading_error)
                    }
                )
            }
        }
    }

    private fun Map<String, String?>.buildPaymentData(): PaymentData {
        // ids is comma-separated, and entries that are not numbers are dropped; for example,
        // "5,x,7" gives [5, 7].
        val fineIds = this["ids"]?.split(",")?.mapNotNull { it.toLongOrNull() } ?: emptyList()
        val isSaveCard = this["isSaveCard"]?.toBoolean() ?: false
        // A recurring id that is missing, not a number, or 0 or less becomes null.
        val recurringId = this["recurringTransactionId"]?.toLongOrNull()?.takeIf { it > 0 }
        val paySystem = this["paymentSystem"] ?: ""
        val firstName = this["firstName"] ?: ""
        val lastName = this["lastName"] ?: ""
        val middleName = this["patronymic"] ?: ""
        val type = DebtType.fromValue(this["type"] ?: "")
        val totalAmount = this["totalAmount"]?.toLongOrNull() ?: 0L
        // toBooleanStrictOrNull accepts only exactly "true" or "false", so "TRUE" here gives
        // false. The toBoolean calls for isSaveCard and isPartialPayment ignore case.
        val useBonuses = this["useBonuses"]?.toBooleanStrictOrNull() ?: false
        val totalFeeAmount = this["totalFeeAmount"]?.toLongOrNull() ?: 0L
        val isPartialPayment = this["isPartialPayment"]?.toBoolean() ?: false

        val person = Person(
            lastName,
            firstName,
            middleName
        )

        // These stay empty for any type other than FINE and TAX.
        var fineIdsFinal = emptyList<Long>()
        var orderIdsFinal = emptyList<Long>()
        var taxIdsFinal = emptyList<Long>()

        when (type) {
            DebtType.FINE -> {
                // The same link ids are checked against both payment and order ids, so a link can
                // only narrow the ids. For example, paymentIds [1, 2] with link ids [2, 3] gives
                // [2], in paymentIds order.
                fineIdsFinal = paymentIds.intersect(fineIds).toList()
                orderIdsFinal = orderIds.intersect(fineIds).toList()
            }
            DebtType.TAX -> {
                taxIdsFinal = taxIds.intersect(fineIds).toList()
            }
            else -> {}
        }

        // Merchant and card auth methods are left empty here, and a missing partial amount is sent
        // as 0.
        return PaymentData(
            fineIds = fineIdsFinal,
            orderIds = orderIdsFinal,
            taxIds = taxIdsFinal,
            type = type,
            person = person,
            fullAmount = totalAmount,
            feeAmount = totalFeeAmount,
            paymentSystem = paySystem,
            merchant = null,
            cardAuthMethods = emptyList(),
            isTaxIpFssp = taxIpFssp,
            taxPartialPayAmount = partialAmount ?: 0L,
            startPaymentFromScreen = from,
            recurringPaymentTransactionId = recurringId,
            isSaveCard = isSaveCard,
            useBonuses = useBonuses
        )
    }
}
