/*
 * Relays SelectSbpBankView calls to the attached views through recorded commands: each method
 * queues its command by its strategy, returns early when no view is attached, and otherwise calls
 * every view before letting the strategy settle the queue. showBank and showBanks keep their
 * latest value for a view that attaches later, while navigateToPayment and close are delivered
 * once, to the views present or else to the next one.
 */
package views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import paymentmethods.BankItem
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.prepay.entity.SbpPaymentData

/**
 * Queues the SelectSbpBankView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once.
 */
class SelectSbpBankViewState : MvpViewState<SelectSbpBankView>(), SelectSbpBankView {

    override fun navigateToPayment(paymentData: SbpPaymentData, bank: Bank) {
        // A navigation requested with no view attached stays queued and runs on the next view,
        // carrying the same paymentData and bank.
        val command = NavigateToPaymentCommand(paymentData, bank)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.navigateToPayment(paymentData, bank)
        viewCommands.afterApply(command)
    }

    inner class NavigateToPaymentCommand(val paymentData: SbpPaymentData, val bank: Bank) : ViewCommand<SelectSbpBankView>("navigateToPayment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SelectSbpBankView) = mvpView.navigateToPayment(paymentData, bank)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<SelectSbpBankView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SelectSbpBankView) = mvpView.close()
    }

    override fun showBank(bank: Bank) {
        val command = ShowBankCommand(bank)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBank(bank)
        viewCommands.afterApply(command)
    }

    inner class ShowBankCommand(val bank: Bank) : ViewCommand<SelectSbpBankView>("showBank", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SelectSbpBankView) = mvpView.showBank(bank)
    }

    override fun showBanks(banks: List<BankItem>) {
        // Each new ShowBanksCommand replaces the queued one, so after showBanks(a) then
        // showBanks(b) a re-attached view receives only b, placed after any commands queued in
        // between.
        val command = ShowBanksCommand(banks)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBanks(banks)
        viewCommands.afterApply(command)
    }

    inner class ShowBanksCommand(val banks: List<BankItem>) : ViewCommand<SelectSbpBankView>("showBanks", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SelectSbpBankView) = mvpView.showBanks(banks)
    }
}
