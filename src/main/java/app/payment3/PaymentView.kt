package app.payment3

import javax.net.ssl.TrustManagerFactory
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo

/**
 * The native (pseudo-native) payment sheet (NativePaymentDialog), driven by NativePaymentPresenter.
 * The payer, amounts, agreement and loading state are kept for a re-attached view; the web form,
 * dialogs and result screens run once.
 */
interface PaymentView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAmounts(sumAmount: String, feeAmount: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFullName(fullName: String)

    /** [span] is the part of [text] that opens the agreement. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAgreementText(text: String, span: String)

    /** Gives the web form the room a foreign (3-D Secure) page needs. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun expandWebView()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLink(link: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(errorMessage: String, withRetry: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNativePaymentInfo(nativePaymentInfo: NativePaymentInfo)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPreSuccess(paymentData: PaymentData, transactionId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess(paymentData: PaymentData, transactionId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(paymentData: PaymentData, fnsId: String?, errorMessage: String?, errorDescription: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(isLoading: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPaymentUrl(url: String, tmf: TrustManagerFactory?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun evaluateJs(jsFunction: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun destroyWebView()
}
