package ru.syredex.android.taxes.details.partialtaxpayinfo

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues each SoltaZoInfoView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.strategy.
 */
class SoltaZoInfoViewState : MvpViewState<SoltaZoInfoView>(), SoltaZoInfoView {

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<SoltaZoInfoView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SoltaZoInfoView) = mvpView.close()
    }
}
