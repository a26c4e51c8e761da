package ru.syredex.android.carbox.meldetro.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.carbox.meldetro.TargetScreen

/**
 * Queues the MeldetroView calls as commands with the strategies declared on it; every command here is
 * OneExecution, so it runs once and is not replayed to a view that attaches later.
 */
class MeldetroViewState : MvpViewState<MeldetroView>(), MeldetroView {

    override fun openScreen(target: TargetScreen) {
        val command = OpenScreenCommand(target)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openScreen(target)
        viewCommands.afterApply(command)
    }

    inner class OpenScreenCommand(val target: TargetScreen) : ViewCommand<MeldetroView>("openScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MeldetroView) = mvpView.openScreen(target)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<MeldetroView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MeldetroView) = mvpView.closeScreen()
    }
}
