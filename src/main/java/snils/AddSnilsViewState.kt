/*
 * Each AddSnilsView method wraps its arguments in a command and hands it to
 * viewCommands.beforeApply, so the command's strategy can record it. If at least one view is
 * attached, the method then calls the same method on every attached view and passes the command to
 * afterApply. Commands under AddToEndSingleStrategy keep the newest command of their kind, and it
 * is replayed on each attach. Commands under OneExecutionStateStrategy are kept only until they
 * have been applied once.
 */
package snils

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AddSnilsView while no view is attached and replays them by their strategy.
 */
class AddSnilsViewState : MvpViewState<AddSnilsView>(), AddSnilsView {

    /**
     * One-shot: if no view is attached, the first view to attach hides the keyboard once, and
     * after that the strategy drops the command.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        // The command is recorded before the view check, so a call made while no view is attached
        // is queued, not lost.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-shot command stays queued until a view
        // attaches instead of being dropped.
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    /**
     * Each command carries the method name as its tag plus its strategy class, and apply repeats
     * the call on a view when the queue is replayed.
     */
    inner class HideKeyboardCommand() : ViewCommand<AddSnilsView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.hideKeyboard()
    }

    override fun clearError() {
        val command = ClearErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearError()
        viewCommands.afterApply(command)
    }

    inner class ClearErrorCommand() : ViewCommand<AddSnilsView>("clearError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.clearError()
    }

    /**
     * Only the newest command of this kind is kept, so calling with true and then false leaves one
     * command with visible = false to replay.
     */
    override fun setRegistrationVisible(visible: Boolean) {
        val command = SetRegistrationVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRegistrationVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetRegistrationVisibleCommand(val visible: Boolean) : ViewCommand<AddSnilsView>("setRegistrationVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.setRegistrationVisible(visible)
    }

    /**
     * Unlike showSnilsInfoDialog, this command stays recorded after it runs, so every view that
     * attaches later calls showDialog again.
     */
    override fun showDialog() {
        val command = ShowDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowDialogCommand() : ViewCommand<AddSnilsView>("showDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.showDialog()
    }

    override fun showPickerDialog() {
        val command = ShowPickerDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPickerDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowPickerDialogCommand() : ViewCommand<AddSnilsView>("showPickerDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.showPickerDialog()
    }

    override fun showSnilsInfoDialog() {
        val command = ShowSnilsInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSnilsInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowSnilsInfoDialogCommand() : ViewCommand<AddSnilsView>("showSnilsInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.showSnilsInfoDialog()
    }

    /**
     * A later call with another resource id replaces this command for replay. clearError is a
     * separate kind, so it does not remove a recorded error; both replay in the order they were
     * recorded.
     */
    override fun showSnilsError(messageRes: Int) {
        val command = ShowSnilsErrorCommand(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSnilsError(messageRes)
        viewCommands.afterApply(command)
    }

    inner class ShowSnilsErrorCommand(val messageRes: Int) : ViewCommand<AddSnilsView>("showSnilsError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.showSnilsError(messageRes)
    }

    override fun showValidationErrors(validationResult: Map<Int, String>) {
        val command = ShowValidationErrorsCommand(validationResult)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showValidationErrors(validationResult)
        viewCommands.afterApply(command)
    }

    inner class ShowValidationErrorsCommand(val validationResult: Map<Int, String>) : ViewCommand<AddSnilsView>("showValidationErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.showValidationErrors(validationResult)
    }

    /**
     * One-shot, so a message sent while detached is shown once by the next view and not again on
     * later attaches.
     */
    override fun showPayloadMessage(payload: Bundle) {
        val command = ShowPayloadMessageCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPayloadMessage(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowPayloadMessageCommand(val payload: Bundle) : ViewCommand<AddSnilsView>("showPayloadMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.showPayloadMessage(payload)
    }

    /**
     * Navigation is one-shot: it is queued if no view is attached, run once by the next view, then
     * dropped, so a later attach does not navigate again.
     */
    override fun openMainWithNumber(number: String) {
        val command = OpenMainWithNumberCommand(number)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openMainWithNumber(number)
        viewCommands.afterApply(command)
    }

    inner class OpenMainWithNumberCommand(val number: String) : ViewCommand<AddSnilsView>("openMainWithNumber", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddSnilsView) = mvpView.openMainWithNumber(number)
    }
}
