/*
 * Stands between the caller and the attached ProfileDlView instances: each override builds a
 * command, lets viewCommands record it by the command's strategy, calls the same method on every
 * attached view, then lets the strategy settle the queue. With no view attached the method returns
 * after recording, so the command waits until a view attaches and the queue is replayed through
 * each command's apply. fillForm, setFieldErrors and setAcceptVisible keep only their latest call
 * for later views; the other commands leave the queue once delivered.
 */
package views

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.common.entities.Dl

/**
 * Queues each ProfileDlView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.strategy.
 */
class ProfileDlViewState : MvpViewState<ProfileDlView>(), ProfileDlView {

    /**
     * The only call that returns a value: true when an attached view consumed the back press.
     * With no view attached nothing can consume it, so the answer is false.
     */
    override fun onBackPressed(): Boolean {
        // The command is built even though its apply discards the Boolean, so replaying it to a
        // view that attaches later runs the back handling but reports the result to no one.
        val command = OnBackPressedCommand()
        viewCommands.beforeApply(command)
        // beforeApply has already queued the command, so a back press made with no view attached
        // is answered false here and still runs once on the next view that attaches.
        if (hasNotView()) return false
        var consumed = false
        // The view's call comes first in the || so every attached view sees the press: with two
        // views answering true then false, consumed goes false, true, true, whereas consumed ||
        // view.onBackPressed() would skip the second view once the first had consumed it.
        for (view in views) consumed = view.onBackPressed() || consumed
        // Reached only when views were called; for this OneExecution command it takes the command
        // out of the queue so it is not replayed.
        viewCommands.afterApply(command)
        return consumed
    }

    inner class OnBackPressedCommand() : ViewCommand<ProfileDlView>("onBackPressed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) { mvpView.onBackPressed() }
    }

    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() : ViewCommand<ProfileDlView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.showInfoDialog()
    }

    override fun showHelpDialog() {
        val command = ShowHelpDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showHelpDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowHelpDialogCommand() : ViewCommand<ProfileDlView>("showHelpDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.showHelpDialog()
    }

    override fun showTooltip() {
        val command = ShowTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTooltip()
        viewCommands.afterApply(command)
    }

    inner class ShowTooltipCommand() : ViewCommand<ProfileDlView>("showTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.showTooltip()
    }

    override fun showConfirmDialog(dl: String) {
        val command = ShowConfirmDialogCommand(dl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showConfirmDialog(dl)
        viewCommands.afterApply(command)
    }

    inner class ShowConfirmDialogCommand(val dl: String) : ViewCommand<ProfileDlView>("showConfirmDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.showConfirmDialog(dl)
    }

    override fun fillForm(dl: Dl) {
        // Recording a new FillFormCommand under AddToEndSingle removes the queued one, so a view
        // attaching later is filled with the latest Dl only, not every earlier form state in turn.
        val command = FillFormCommand(dl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.fillForm(dl)
        viewCommands.afterApply(command)
    }

    inner class FillFormCommand(val dl: Dl) : ViewCommand<ProfileDlView>("fillForm", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.fillForm(dl)
    }

    override fun setFieldErrors(dlError: Boolean, issueDateError: Boolean, experienceStartError: Boolean) {
        // SetFieldsEnabledCommand, tagged "setFieldsEnabled", carries the three error flags and
        // replays setFieldErrors with them; a later call replaces the queued one, so a re-attached
        // view gets only the newest flags.
        val command = SetFieldsEnabledCommand(dlError, issueDateError, experienceStartError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setFieldErrors(dlError, issueDateError, experienceStartError)
        viewCommands.afterApply(command)
    }

    inner class SetFieldsEnabledCommand(val dlError: Boolean, val issueDateError: Boolean, val experienceStartError: Boolean) : ViewCommand<ProfileDlView>("setFieldsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.setFieldErrors(dlError, issueDateError, experienceStartError)
    }

    override fun dismissTooltip() {
        val command = DismissTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.dismissTooltip()
        viewCommands.afterApply(command)
    }

    inner class DismissTooltipCommand() : ViewCommand<ProfileDlView>("dismissTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.dismissTooltip()
    }

    override fun hideDialog() {
        // The interface default sends showContent here and showLoading to showInfoDialog; both are
        // OneExecution, so if both happen while detached the next view gets the show and then the
        // hide, in that order.
        val command = HideDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideDialog()
        viewCommands.afterApply(command)
    }

    inner class HideDialogCommand() : ViewCommand<ProfileDlView>("hideDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.hideDialog()
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<ProfileDlView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.closeScreen()
    }

    override fun startIntentFromPayload(payload: Bundle) {
        // showError reaches this method through the interface default; the payload rides in the
        // command, so an error raised with no view attached starts its intent once on the next
        // view that attaches.
        val command = StartIntentFromPayloadCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.startIntentFromPayload(payload)
        viewCommands.afterApply(command)
    }

    inner class StartIntentFromPayloadCommand(val payload: Bundle) : ViewCommand<ProfileDlView>("startIntentFromPayload", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.startIntentFromPayload(payload)
    }

    override fun setAcceptVisible(isVisible: Boolean) {
        val command = SetAcceptVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAcceptVisible(isVisible)
        viewCommands.afterApply(command)
    }

    inner class SetAcceptVisibleCommand(val isVisible: Boolean) : ViewCommand<ProfileDlView>("setAcceptVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileDlView) = mvpView.setAcceptVisible(isVisible)
    }
}
