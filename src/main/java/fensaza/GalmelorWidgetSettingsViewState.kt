/*
 * Wraps each settings sheet method in a command: the command goes to viewCommands.beforeApply
 * first, then the method runs on every attached view, then afterApply reports it delivered. Four
 * of the five commands use the one-execution strategy and leave the queue once delivered;
 * showContent alone stays queued.
 */
package fensaza

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for GalmelorWidgetSettingsView while no view is attached and replays them by their strategy.
 */
class GalmelorWidgetSettingsViewState : MvpViewState<GalmelorWidgetSettingsView>(), GalmelorWidgetSettingsView {

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        // Returning before afterApply keeps a one-execution command queued, so close or showError
        // sent while the sheet is detached still runs on the next view.
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<GalmelorWidgetSettingsView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorWidgetSettingsView) = mvpView.close()
    }

    override fun showPolicy(vehiclePlate: String) {
        val command = ShowPolicyCommand(vehiclePlate)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPolicy(vehiclePlate)
        viewCommands.afterApply(command)
    }

    inner class ShowPolicyCommand(val vehiclePlate: String) : ViewCommand<GalmelorWidgetSettingsView>("showPolicy", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorWidgetSettingsView) = mvpView.showPolicy(vehiclePlate)
    }

    override fun showPlates(vehiclePlates: List<String>) {
        val command = ShowPlatesCommand(vehiclePlates)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPlates(vehiclePlates)
        viewCommands.afterApply(command)
    }

    /**
     * The plate list is held as given and delivered once; a view attaching after delivery gets no
     * list back.
     */
    inner class ShowPlatesCommand(val vehiclePlates: List<String>) : ViewCommand<GalmelorWidgetSettingsView>("showPlates", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorWidgetSettingsView) = mvpView.showPlates(vehiclePlates)
    }

    override fun showError() {
        val command = ShowErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError()
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand() : ViewCommand<GalmelorWidgetSettingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorWidgetSettingsView) = mvpView.showError()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    /**
     * The only add-to-end-single command here: it stays queued after delivery and is replayed on
     * each later attach, and a repeat call replaces the earlier one.
     */
    inner class ShowContentCommand() : ViewCommand<GalmelorWidgetSettingsView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GalmelorWidgetSettingsView) = mvpView.showContent()
    }
}
