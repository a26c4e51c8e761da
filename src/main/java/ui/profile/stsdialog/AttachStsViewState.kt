/*
 * Implements AttachStsView by turning each call into a Moxy ViewCommand. Each command is first
 * handed to the queue, then forwarded to every attached view, then reported back so its strategy
 * can drop it. The overrides of showLoading, showContent and showError replace the interface
 * defaults with their own OneExecution commands. A view that receives one still runs its own
 * showLoading, which by default reaches showProgress. showOrganizations and onOrganizationSelected
 * are not overridden, so their defaults call showItems and enableConfirmButton on this state and
 * are queued as those commands.
 */
package ui.profile.stsdialog

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AttachStsView while no view is attached and replays them by their strategy.
 */
class AttachStsViewState : MvpViewState<AttachStsView>(), AttachStsView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Queued before the view check, so a call made while the dialog is detached still reaches
        // it on the next attach.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, which leaves a OneExecution command queued
        // until a view attaches and takes it.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        // For OneExecution this removes the command once it has run, so recreating the dialog does
        // not show the loading dialog again.
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<AttachStsView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<AttachStsView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.showContent()
    }

    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<AttachStsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.showError(bundle)
    }

    override fun showItems(items: List<Any>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showItems(items)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the latest list: calling showItems with three rows and then with
     * five leaves just the five-row command to replay.
     */
    inner class ShowItemsCommand(val items: List<Any>) : ViewCommand<AttachStsView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.showItems(items)
    }

    override fun enableConfirmButton() {
        val command = EnableConfirmButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.enableConfirmButton()
        viewCommands.afterApply(command)
    }

    /**
     * Also AddToEndSingle and without arguments, so once sent, the enabled state is replayed on
     * every later attach; nothing in this state turns it off again.
     */
    inner class EnableConfirmButtonCommand() : ViewCommand<AttachStsView>("enableConfirmButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.enableConfirmButton()
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showProgress()
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand() : ViewCommand<AttachStsView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.showProgress()
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideProgress()
        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand() : ViewCommand<AttachStsView>("hideProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.hideProgress()
    }

    override fun showMessage(message: Bundle) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showMessage(message)
        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: Bundle) : ViewCommand<AttachStsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.showMessage(message)
    }

    /**
     * Closing runs once; a dialog attached later does not close itself again.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<AttachStsView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AttachStsView) = mvpView.close()
    }
}
