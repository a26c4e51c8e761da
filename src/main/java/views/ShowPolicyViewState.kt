/*
 * Wraps an AppShareItem view in a command queue: each override records a command for its call,
 * forwards it to the attached views when there are any, then lets the command's strategy decide
 * whether it stays. showStorageRationale and loadPreview use AddToEndSingle and are replayed,
 * latest only, to views that attach later; the download notice, permission request, permission
 * dialog, document picker and sharing are OneExecution and run once. Calls made while no view is
 * attached stay queued in call order.
 */
package views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AppShareItem while no view is attached and replays them by their strategy.
 */
class ShowPolicyViewState : MvpViewState<AppShareItem>(), AppShareItem {

    override fun showDownloadStarted() {
        val command = ShowDownloadStartedCommand()
        viewCommands.beforeApply(command)
        // Returning before afterApply is what keeps a OneExecution command in the queue; the
        // notice is then shown by the first view that attaches.
        if (hasNotView()) return
        for (view in views) view.showDownloadStarted()
        viewCommands.afterApply(command)
    }

    inner class ShowDownloadStartedCommand() : ViewCommand<AppShareItem>("showDownloadStarted", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.showDownloadStarted()
    }

    override fun launchStoragePermissionRequest() {
        val command = LaunchStoragePermissionRequestCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.launchStoragePermissionRequest()
        viewCommands.afterApply(command)
    }

    inner class LaunchStoragePermissionRequestCommand() : ViewCommand<AppShareItem>("launchStoragePermissionRequest", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.launchStoragePermissionRequest()
    }

    override fun showStorageRationale() {
        // As an AddToEndSingle command with no arguments, the rationale stays in the queue after
        // delivery and is shown again to each view that attaches later.
        val command = ShowStorageRationaleCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStorageRationale()
        viewCommands.afterApply(command)
    }

    inner class ShowStorageRationaleCommand() : ViewCommand<AppShareItem>("showStorageRationale", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.showStorageRationale()
    }

    override fun showStoragePermissionDialog() {
        val command = ShowStoragePermissionDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStoragePermissionDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowStoragePermissionDialogCommand() : ViewCommand<AppShareItem>("showStoragePermissionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.showStoragePermissionDialog()
    }

    override fun launchDocumentPicker() {
        val command = LaunchDocumentPickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.launchDocumentPicker()
        viewCommands.afterApply(command)
    }

    inner class LaunchDocumentPickerCommand() : ViewCommand<AppShareItem>("launchDocumentPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.launchDocumentPicker()
    }

    override fun shareUrl(url: String) {
        // The url travels inside the command, so a share requested while detached opens on the
        // next view with the same string.
        val command = ShareUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.shareUrl(url)
        viewCommands.afterApply(command)
    }

    inner class ShareUrlCommand(val url: String) : ViewCommand<AppShareItem>("shareUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.shareUrl(url)
    }

    override fun loadPreview(url: String) {
        // Repeated previews collapse to the last one: after loadPreview(a) and loadPreview(b) a
        // later view loads only b.
        val command = LoadPreviewCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.loadPreview(url)
        viewCommands.afterApply(command)
    }

    inner class LoadPreviewCommand(val url: String) : ViewCommand<AppShareItem>("loadPreview", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AppShareItem) = mvpView.loadPreview(url)
    }
}
