package views

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import paymentmethods.BankItem
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.prepay.entity.SbpPaymentData

/**
 * The SBP bank chooser (SelectSbpBankDialog), driven by SelectSbpBankPresenter. The bank list and
 * the chosen bank are kept for a re-attached view; navigation and closing run once.
 */
interface SelectSbpBankView : MvpView {

    /** Opens the payment screen for [paymentData] and hands the payment link to [bank]'s app. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToPayment(paymentData: SbpPaymentData, bank: Bank)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    /** Shows the chosen bank while its app is being opened. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBank(bank: Bank)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBanks(banks: List<BankItem>)
}
