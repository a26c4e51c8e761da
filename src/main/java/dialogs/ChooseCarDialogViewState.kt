/*
 * Moxy view state for ChooseCarView, each command class written next to the method that creates
 * it. showCar and showAddCar use the one-execution strategy and are delivered once; showItems uses
 * AddToEndSingle, so only the newest item list stays queued and a reattaching view gets it again.
 */
package dialogs

import galmelor.dialogs.ChooseCarView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for ChooseCarView while no view is attached and replays them by their strategy.
 */
class ChooseCarDialogViewState : MvpViewState<ChooseCarView>(), ChooseCarView {

    override fun showCar(plate: String) {
        val command = ShowCarCommand(plate)
        viewCommands.beforeApply(command)
        // The early return skips afterApply, so with no view attached the command waits in the
        // queue for the next attach.
        if (hasNotView()) return
        for (view in views) view.showCar(plate)
        viewCommands.afterApply(command)
    }

    inner class ShowCarCommand(val plate: String) : ViewCommand<ChooseCarView>("showCar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChooseCarView) = mvpView.showCar(plate)
    }

    override fun showAddCar() {
        val command = ShowAddCarCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAddCar()
        viewCommands.afterApply(command)
    }

    inner class ShowAddCarCommand() : ViewCommand<ChooseCarView>("showAddCar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChooseCarView) = mvpView.showAddCar()
    }

    override fun showItems(items: List<Any>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showItems(items)
        viewCommands.afterApply(command)
    }

    /**
     * Holds the caller's list itself, so a replay shows its contents at replay time.
     */
    inner class ShowItemsCommand(val items: List<Any>) : ViewCommand<ChooseCarView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChooseCarView) = mvpView.showItems(items)
    }
}
