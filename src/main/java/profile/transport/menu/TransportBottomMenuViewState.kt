/*
 * Stands between the presenter and the transport menu view, recording each call as a Moxy command
 * and passing it to every attached view. Only updateHeader keeps its latest call for replay to a
 * view that attaches later. Every other command is delivered once: at once, or on the next attach
 * when no view is attached. The interface's alias methods such as showMenuItem aren't overridden
 * here, so calls to them on this state arrive through the matching method and are recorded under
 * its command.
 */
package profile.transport.menu

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for TransportBottomMenuView while no view is attached and replays them by their strategy.
 */
class TransportBottomMenuViewState : MvpViewState<TransportBottomMenuView>(), TransportBottomMenuView {

    /**
     * Overrides the interface default, so the command recorded is showLoading itself; the view's
     * own showLoading then forwards to showBottomMenu unless that view overrides it.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Recorded before the view check so that a call made with no view still waits for the next
        // attach.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the queued command is applied once when a view
        // attaches.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        // Removes the delivered one-execution command so that a later attach won't run it again.
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<TransportBottomMenuView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<TransportBottomMenuView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showContent()
    }

    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    /**
     * Holds the bundle until delivery and passes it on as the same object.
     */
    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<TransportBottomMenuView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showError(bundle)
    }

    /**
     * The one replayed command: after updateHeader(a, b, true) and then updateHeader(c, d, false),
     * a newly attached view gets only the second.
     */
    override fun updateHeader(iconId: Int, titleId: Int, hasArrow: Boolean) {
        val command = UpdateHeaderCommand(iconId, titleId, hasArrow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateHeader(iconId, titleId, hasArrow)
        viewCommands.afterApply(command)
    }

    inner class UpdateHeaderCommand(val iconId: Int, val titleId: Int, val hasArrow: Boolean) : ViewCommand<TransportBottomMenuView>("updateHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.updateHeader(iconId, titleId, hasArrow)
    }

    /**
     * A delete confirmation asked for while detached is shown once on the next attach, and not
     * again after.
     */
    override fun showDeleteDialog(transportName: String) {
        val command = ShowDeleteDialogCommand(transportName)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDeleteDialog(transportName)
        viewCommands.afterApply(command)
    }

    inner class ShowDeleteDialogCommand(val transportName: String) : ViewCommand<TransportBottomMenuView>("showDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showDeleteDialog(transportName)
    }

    /**
     * Also reached through openOrganizationSelection, which forwards its transport id here.
     */
    override fun showTransportDialog(transportId: Long) {
        val command = ShowTransportDialogCommand(transportId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTransportDialog(transportId)
        viewCommands.afterApply(command)
    }

    inner class ShowTransportDialogCommand(val transportId: Long) : ViewCommand<TransportBottomMenuView>("showTransportDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showTransportDialog(transportId)
    }

    /**
     * Also the target of confirmMoveToPersonal on this state.
     */
    override fun showMoveToPersonalDialog() {
        val command = ShowMoveToPersonalDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showMoveToPersonalDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowMoveToPersonalDialogCommand() : ViewCommand<TransportBottomMenuView>("showMoveToPersonalDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showMoveToPersonalDialog()
    }

    /**
     * Called directly, not through showLoading, it records its own command under the
     * showBottomMenu tag.
     */
    override fun showBottomMenu() {
        val command = ShowBottomMenuCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBottomMenu()
        viewCommands.afterApply(command)
    }

    inner class ShowBottomMenuCommand() : ViewCommand<TransportBottomMenuView>("showBottomMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showBottomMenu()
    }

    override fun openBottomMenu() {
        val command = OpenBottomMenuCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openBottomMenu()
        viewCommands.afterApply(command)
    }

    inner class OpenBottomMenuCommand() : ViewCommand<TransportBottomMenuView>("openBottomMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.openBottomMenu()
    }

    /**
     * showError on a view forwards here by the interface default; on this state showError records
     * its own command instead.
     */
    override fun showToast(payload: Bundle) {
        val command = ShowToastCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showToast(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowToastCommand(val payload: Bundle) : ViewCommand<TransportBottomMenuView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.showToast(payload)
    }

    /**
     * A close requested while detached stays queued and closes the next view to attach.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<TransportBottomMenuView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TransportBottomMenuView) = mvpView.close()
    }
}
