/*
 * Turns each AddOrganizationView call into a Moxy ViewCommand. beforeApply files the command in
 * viewCommands under its strategy, and the call returns early while no view is attached. Otherwise
 * every attached view runs it before afterApply completes the strategy. The AddToEndSingle
 * commands (the loading flag, the result rows and the search button) keep only their latest value
 * for each attach; the others run once and are dropped after delivery. The base showLoading(),
 * showContent() and showError are not overridden here, so they go through the interface defaults
 * and are recorded as the dialog and payload commands.
 */
package organization

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues each AddOrganizationView call as a command and forwards it to the attached views; a view
 * that attaches later gets the queued commands replayed by each command's strategy.strategy.
 */
class AddOrganizationViewState : MvpViewState<AddOrganizationView>(), AddOrganizationView {

    /**
     * This command is queued while no view is attached and delivered once to the next view, then
     * removed in afterApply.
     */
    override fun setSoftInputAdjustResize() {
        val command = SetSoftInputAdjustResizeCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, which keeps a one-execution command in the queue for
        // the next attach.
        if (hasNotView()) return
        for (view in views) view.setSoftInputAdjustResize()
        viewCommands.afterApply(command)
    }

    inner class SetSoftInputAdjustResizeCommand() : ViewCommand<AddOrganizationView>("setSoftInputAdjustResize", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.setSoftInputAdjustResize()
    }

    /**
     * This is the Boolean overload, separate from the base showLoading(). Only the latest flag is
     * kept, so showLoading(true) then showLoading(false) while detached replays just false.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(show)
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<AddOrganizationView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.showLoading(show)
    }

    /**
     * The default showLoading() arrives here and is queued as ShowEnsInfoDialogCommand.
     */
    override fun showEnsInfoDialog() {
        val command = ShowEnsInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showEnsInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowEnsInfoDialogCommand() : ViewCommand<AddOrganizationView>("showEnsInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.showEnsInfoDialog()
    }

    /**
     * The default showContent() arrives here and is queued as ShowInfoDialogCommand.
     */
    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() : ViewCommand<AddOrganizationView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.showInfoDialog()
    }

    /**
     * Replaces any earlier ShowOrganizationsCommand. The command holds the list it was given and
     * hands that same list to each view on replay.
     */
    override fun showOrganizations(organizations: List<Any>) {
        val command = ShowOrganizationsCommand(organizations)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showOrganizations(organizations)
        viewCommands.afterApply(command)
    }

    inner class ShowOrganizationsCommand(val organizations: List<Any>) : ViewCommand<AddOrganizationView>("showOrganizations", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.showOrganizations(organizations)
    }

    /**
     * Navigation runs once. Two goBack calls made while detached both replay, in order, on the
     * next attach.
     */
    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.goBack()
        viewCommands.afterApply(command)
    }

    inner class GoBackCommand() : ViewCommand<AddOrganizationView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.goBack()
    }

    override fun openNextScreen() {
        val command = OpenNextScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openNextScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenNextScreenCommand() : ViewCommand<AddOrganizationView>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.openNextScreen()
    }

    /**
     * Sent once. A view that attaches later still gets it if no view was attached when it was
     * called.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<AddOrganizationView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.hideKeyboard()
    }

    /**
     * The latest active state is replayed to each newly attached view.
     */
    override fun setActiveSearchButton(active: Boolean) {
        val command = SetActiveSearchButtonCommand(active)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setActiveSearchButton(active)
        viewCommands.afterApply(command)
    }

    inner class SetActiveSearchButtonCommand(val active: Boolean) : ViewCommand<AddOrganizationView>("setActiveSearchButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.setActiveSearchButton(active)
    }

    /**
     * The default showError arrives here. The payload Bundle is kept in the command until it is
     * delivered.
     */
    override fun startActivityFromPayload(payload: Bundle) {
        val command = StartActivityFromPayloadCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.startActivityFromPayload(payload)
        viewCommands.afterApply(command)
    }

    inner class StartActivityFromPayloadCommand(val payload: Bundle) : ViewCommand<AddOrganizationView>("startActivityFromPayload", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.startActivityFromPayload(payload)
    }

    /**
     * The message travels in the command and is shown once per delivery.
     */
    override fun showEmailDialog(message: String) {
        val command = ShowEmailDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showEmailDialog(message)
        viewCommands.afterApply(command)
    }

    inner class ShowEmailDialogCommand(val message: String) : ViewCommand<AddOrganizationView>("showEmailDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.showEmailDialog(message)
    }

    /**
     * Runs once, like the other navigation results, and is dropped after delivery.
     */
    override fun setResultWithTooltip() {
        val command = SetResultWithTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setResultWithTooltip()
        viewCommands.afterApply(command)
    }

    inner class SetResultWithTooltipCommand() : ViewCommand<AddOrganizationView>("setResultWithTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOrganizationView) = mvpView.setResultWithTooltip()
    }
}
