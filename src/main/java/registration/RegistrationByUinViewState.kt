/*
 * Stands between the presenter and the screen. Every RegistrationByUinView method builds a
 * command, records it in viewCommands and then calls it on each attached view. The strategy class
 * given to each command repeats the annotation on the interface method and decides what stays
 * recorded. With no view attached, the call stops after recording, and the recorded commands reach
 * the view when it attaches.
 */
package registration

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.UinInfoData

/**
 * Queues the RegistrationByUinView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once.
 */
class RegistrationByUinViewState : MvpViewState<RegistrationByUinView>(), RegistrationByUinView {

    override fun setScanAvailable(available: Boolean) {
        // For example, with no view attached, setScanAvailable(false) followed by
        // setScanAvailable(true) leaves only the true command recorded, because AddToEndSingle
        // drops an earlier command with the same tag. The view later sees one call, with true.
        val command = SetScanAvailableCommand(available)
        // Recording comes before the view check so that a call made while no view is attached is
        // not lost.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply and leaves the command recorded for the next attach.
        if (hasNotView()) return
        // Every attached view gets the call, not just one.
        for (view in views) view.setScanAvailable(available)
        // afterApply lets the strategy drop the command after delivery: OneExecution commands are
        // removed here, while AddToEndSingle ones stay for replay.
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle compares this tag string to find an earlier command to replace, so two
     * methods sharing a tag would replace each other's commands.
     */
    inner class SetScanAvailableCommand(val available: Boolean) : ViewCommand<RegistrationByUinView>("setScanAvailable", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.setScanAvailable(available)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        val command = SetSubmitEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setSubmitEnabled(enabled)
        viewCommands.afterApply(command)
    }

    inner class SetSubmitEnabledCommand(val enabled: Boolean) : ViewCommand<RegistrationByUinView>("setSubmitEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.setSubmitEnabled(enabled)
    }

    override fun openScanner() {
        // If no view is attached, this one-shot command waits in viewCommands, runs on the next
        // attach and is then removed.
        val command = OpenScannerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openScanner()
        viewCommands.afterApply(command)
    }

    inner class OpenScannerCommand() : ViewCommand<RegistrationByUinView>("openScanner", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.openScanner()
    }

    override fun hideError() {
        // The command carries no arguments, so repeated calls collapse to one recorded hideError.
        // It keeps its own tag, so it does not remove an earlier showUinError or showErrorText,
        // and replay runs them in the order they were last issued.
        val command = HideErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideError()
        viewCommands.afterApply(command)
    }

    inner class HideErrorCommand() : ViewCommand<RegistrationByUinView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.hideError()
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(show)
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<RegistrationByUinView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.showLoading(show)
    }

    /**
     * messageRes is passed through as a string resource id, and the view resolves it.
     */
    override fun showUinError(messageRes: Int) {
        val command = ShowUinErrorCommand(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showUinError(messageRes)
        viewCommands.afterApply(command)
    }

    inner class ShowUinErrorCommand(val messageRes: Int) : ViewCommand<RegistrationByUinView>("showUinError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.showUinError(messageRes)
    }

    override fun openInfo() {
        val command = OpenInfoCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openInfo()
        viewCommands.afterApply(command)
    }

    inner class OpenInfoCommand() : ViewCommand<RegistrationByUinView>("openInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.openInfo()
    }

    override fun setUin(uin: String) {
        // Delivered once, like openScanner, so a later attach never rewrites the field with this
        // value.
        val command = SetUinCommand(uin)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setUin(uin)
        viewCommands.afterApply(command)
    }

    inner class SetUinCommand(val uin: String) : ViewCommand<RegistrationByUinView>("setUin", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.setUin(uin)
    }

    override fun showNewUinInfo(uinInfo: UinInfoData) {
        val command = ShowNewUinInfoCommand(uinInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNewUinInfo(uinInfo)
        viewCommands.afterApply(command)
    }

    inner class ShowNewUinInfoCommand(val uinInfo: UinInfoData) : ViewCommand<RegistrationByUinView>("showNewUinInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.showNewUinInfo(uinInfo)
    }

    /**
     * numberData may be null and is passed unchanged to every view.
     */
    override fun showExistingUin(uin: String, numberData: UinInfoNumberData?) {
        val command = ShowExistingUinCommand(uin, numberData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showExistingUin(uin, numberData)
        viewCommands.afterApply(command)
    }

    inner class ShowExistingUinCommand(val uin: String, val numberData: UinInfoNumberData?) : ViewCommand<RegistrationByUinView>("showExistingUin", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.showExistingUin(uin, numberData)
    }

    override fun showErrorText(message: String) {
        // Uses its own tag, so a recorded showUinError is kept alongside it.
        val command = ShowErrorTextCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorText(message)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorTextCommand(val message: String) : ViewCommand<RegistrationByUinView>("showErrorText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationByUinView) = mvpView.showErrorText(message)
    }
}
