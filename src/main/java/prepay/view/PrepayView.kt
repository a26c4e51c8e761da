package prepay.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import paymentmethods.PaymentMethodItem
import ru.syredex.android.prepay.PrepayPresenter

/**
 * The pay-method chooser (SelectPayMethodFragment), driven by SelectPayMethodPresenter. The list
 * and the loading state are kept for a re-attached view; the choice, the delete dialog and closing
 * run once.
 */
interface PrepayView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPayMethods(payMethods: List<PaymentMethodItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(loading: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    /** Hands the chosen method (and the saved card's transaction id, if any) to the prepay screen. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun selectPaymentMethod(paymentMethod: PrepayPresenter.PaymentMethod, recurringCardId: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteCardDialog(recurringTransactionId: String)
}
