/*
 * Each SoltaZoView call is wrapped in a command and recorded with viewCommands.beforeApply. If any
 * view is attached, the command is then run on every attached view before afterApply. The
 * remainder, hint, amount error and part buttons keep only their newest command for replay on each
 * attach. Setting the amount text and returning the result are one-shot.
 */
package soltazo

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for SoltaZoView while no view is attached and replays them by their strategy.
 */
class SoltaZoViewState : MvpViewState<SoltaZoView>(), SoltaZoView {

    override fun showRemainder(remainder: String) {
        val command = ShowRemainderCommand(remainder)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showRemainder(remainder)
        viewCommands.afterApply(command)
    }

    inner class ShowRemainderCommand(val remainder: String) : ViewCommand<SoltaZoView>("showRemainder", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SoltaZoView) = mvpView.showRemainder(remainder)
    }

    /**
     * One-shot, so a view that attaches after this command has run is not given this text again.
     */
    override fun setAmountText(amount: String) {
        val command = SetAmountTextCommand(amount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAmountText(amount)
        viewCommands.afterApply(command)
    }

    inner class SetAmountTextCommand(val amount: String) : ViewCommand<SoltaZoView>("setAmountText", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SoltaZoView) = mvpView.setAmountText(amount)
    }

    /**
     * A null error is recorded too and replaces an earlier error of this kind, so after an error
     * message and then null, a view that attaches receives only null.
     */
    override fun showAmountError(error: String?) {
        val command = ShowAmountErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAmountError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowAmountErrorCommand(val error: String?) : ViewCommand<SoltaZoView>("showAmountError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SoltaZoView) = mvpView.showAmountError(error)
    }

    override fun showHint(hint: String) {
        val command = ShowHintCommand(hint)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showHint(hint)
        viewCommands.afterApply(command)
    }

    inner class ShowHintCommand(val hint: String) : ViewCommand<SoltaZoView>("showHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SoltaZoView) = mvpView.showHint(hint)
    }

    /**
     * All three values travel in one command, so the newest call replaces the whole set; null
     * values are kept and replayed as null.
     */
    override fun showPartButtons(smallValue: String?, mediumValue: String?, full: String) {
        val command = ShowPartButtonsCommand(smallValue, mediumValue, full)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPartButtons(smallValue, mediumValue, full)
        viewCommands.afterApply(command)
    }

    inner class ShowPartButtonsCommand(val smallValue: String?, val mediumValue: String?, val full: String) : ViewCommand<SoltaZoView>("showPartButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SoltaZoView) = mvpView.showPartButtons(smallValue, mediumValue, full)
    }

    /**
     * One-shot: the amount is delivered once, to the current view or, if none is attached, to the
     * first one that attaches.
     */
    override fun returnResult(payAmount: Long) {
        val command = ReturnResultCommand(payAmount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.returnResult(payAmount)
        viewCommands.afterApply(command)
    }

    inner class ReturnResultCommand(val payAmount: Long) : ViewCommand<SoltaZoView>("returnResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SoltaZoView) = mvpView.returnResult(payAmount)
    }
}
