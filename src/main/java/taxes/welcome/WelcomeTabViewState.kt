/*
 * Each welcome tab call goes to every attached view and is also recorded as a Moxy command.
 * showFeatures keeps only its latest list, which a recreated view redraws. openComboScreen stays
 * queued until a view has run it and is then dropped, so the screen switch is not repeated.
 */
package taxes.welcome

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for WelcomeTabView while no view is attached and replays them by their strategy.
 */
class WelcomeTabViewState : MvpViewState<WelcomeTabView>(), WelcomeTabView {

    override fun showFeatures(items: List<Any>) {
        val command = ShowFeaturesCommand(items)
        viewCommands.beforeApply(command)
        // With no view attached the method stops here and skips afterApply, so the command stays
        // queued and runs on the next attach.
        if (hasNotView()) return
        for (view in views) view.showFeatures(items)
        viewCommands.afterApply(command)
    }

    inner class ShowFeaturesCommand(val items: List<Any>) : ViewCommand<WelcomeTabView>("showFeatures", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WelcomeTabView) = mvpView.showFeatures(items)
    }

    override fun openComboScreen() {
        val command = OpenComboScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openComboScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenComboScreenCommand() : ViewCommand<WelcomeTabView>("openComboScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WelcomeTabView) = mvpView.openComboScreen()
    }
}
