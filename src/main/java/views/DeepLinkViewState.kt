/*
 * Forwards each DeepLinkView call to the attached views through a command class of its own. The
 * command goes to the queue first, so a call made while no view is attached is applied once a view
 * attaches. Every method follows the same order: build the command, call beforeApply, return if
 * there is no view, call each view, then call afterApply.
 */
package views

import android.content.Intent
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the DeepLinkView calls as commands with the strategies declared on it; every command here is
 * OneExecution, so it runs once and is not replayed to a view that attaches later.
 */
class DeepLinkViewState : MvpViewState<DeepLinkView>(), DeepLinkView {

    /**
     * The command holds the intents list by reference. If the list's contents change after this
     * call, a view that attaches later receives the changed contents.
     */
    override fun showIntents(intents: List<Intent>) {
        val command = ShowIntentsCommand(intents)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showIntents(intents)
        // Now that a view has applied the command, afterApply lets the run-once strategy remove
        // it, so it does not fire again on re-attach.
        viewCommands.afterApply(command)
    }

    /**
     * These are inner classes, so each command also holds a reference to this view state.
     */
    inner class ShowIntentsCommand(val intents: List<Intent>) : ViewCommand<DeepLinkView>("showIntents", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeepLinkView) = mvpView.showIntents(intents)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<DeepLinkView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeepLinkView) = mvpView.closeScreen()
    }

    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(errorMessage)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<DeepLinkView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeepLinkView) = mvpView.showError(errorMessage)
    }

    override fun showSupportDialog(text: String) {
        val command = ShowSupportDialogCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSupportDialog(text)
        viewCommands.afterApply(command)
    }

    inner class ShowSupportDialogCommand(val text: String) : ViewCommand<DeepLinkView>("showSupportDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeepLinkView) = mvpView.showSupportDialog(text)
    }
}
