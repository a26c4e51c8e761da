/*
 * Each override queues a command; while no view is attached it returns early, so the command waits
 * for the next attach. Otherwise it sends the call to every view and then calls afterApply.
 * clearInnError, showInnError and setRegistrationVisible use AddToEndSingleStrategy and are
 * replayed on each later attach, keeping the newest entry per name. The other commands run once,
 * including showLoading, hideLoading, showContent and showError.
 */
package tax.inn

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AddInnView while no view is attached and replays them by their strategy.
 */
class AddInnViewState : MvpViewState<AddInnView>(), AddInnView {

    override fun openPassportDocs() {
        val command = OpenPassportDocsCommand()
        // The command is recorded before the view check so that it survives a moment with no view
        // attached.
        viewCommands.beforeApply(command)
        // An early return skips afterApply, so this one-shot command stays queued until a view
        // attaches.
        if (hasNotView()) return
        for (view in views) view.openPassportDocs()
        viewCommands.afterApply(command)
    }

    inner class OpenPassportDocsCommand() : ViewCommand<AddInnView>("openPassportDocs", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.openPassportDocs()
    }

    override fun showHelpDialog() {
        val command = ShowHelpDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showHelpDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowHelpDialogCommand() : ViewCommand<AddInnView>("showHelpDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.showHelpDialog()
    }

    override fun clearInnError() {
        // clearInnError and showInnError have different tags, so each keeps its own entry.
        // showInnError(x), then clearInnError, then showInnError(y) leaves [clearInnError,
        // showInnError(y)], and the view ends up showing the y error.
        val command = ClearInnErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearInnError()
        viewCommands.afterApply(command)
    }

    inner class ClearInnErrorCommand() : ViewCommand<AddInnView>("clearInnError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.clearInnError()
    }

    override fun showInnError(message: Int) {
        val command = ShowInnErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInnError(message)
        viewCommands.afterApply(command)
    }

    inner class ShowInnErrorCommand(val message: Int) : ViewCommand<AddInnView>("showInnError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.showInnError(message)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<AddInnView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.hideKeyboard()
    }

    override fun requestOpenPassportHelp() {
        val command = RequestOpenPassportHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.requestOpenPassportHelp()
        viewCommands.afterApply(command)
    }

    inner class RequestOpenPassportHelpCommand() : ViewCommand<AddInnView>("requestOpenPassportHelp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.requestOpenPassportHelp()
    }

    override fun onAcceptClick() {
        // Each call queues its own entry. Two calls made while no view is attached both reach the
        // view on attach.
        val command = OnAcceptClickCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onAcceptClick()
        viewCommands.afterApply(command)
    }

    inner class OnAcceptClickCommand() : ViewCommand<AddInnView>("onAcceptClick", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.onAcceptClick()
    }

    override fun openTaxesWithAddedDoc(number: String) {
        // The number string is captured in the command and passed unchanged on replay.
        val command = OpenTaxesWithAddedDocCommand(number)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openTaxesWithAddedDoc(number)
        viewCommands.afterApply(command)
    }

    inner class OpenTaxesWithAddedDocCommand(val number: String) : ViewCommand<AddInnView>("openTaxesWithAddedDoc", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.openTaxesWithAddedDoc(number)
    }

    override fun setRegistrationVisible(isVisible: Boolean) {
        // Only the latest flag is kept: setRegistrationVisible(true) followed by (false) replays
        // only false on every attach.
        val command = SetRegistrationVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRegistrationVisible(isVisible)
        viewCommands.afterApply(command)
    }

    inner class SetRegistrationVisibleCommand(val isVisible: Boolean) : ViewCommand<AddInnView>("setRegistrationVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.setRegistrationVisible(isVisible)
    }

    override fun showLoading() {
        // showLoading followed by hideLoading while no view is attached leaves both one-shot
        // commands queued. They replay in that order, ending with loading hidden.
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<AddInnView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.showLoading()
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoading()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand() : ViewCommand<AddInnView>("hideLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.hideLoading()
    }

    override fun showContent() {
        // showContent is queued as its own command rather than as hideLoading. The view's default
        // turns it into hideLoading only once it is applied to a real view.
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<AddInnView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.showContent()
    }

    override fun showError(bundle: Bundle) {
        // The Bundle reference is held in the command until it is delivered.
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<AddInnView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddInnView) = mvpView.showError(bundle)
    }
}
