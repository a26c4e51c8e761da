/*
 * Every photo-view call becomes a Moxy command that first goes to the command queue and then runs
 * on each attached view. The preview and file display calls use AddToEndSingle, so the newest
 * command of each kind stays queued and runs again whenever a view attaches. Navigation, error,
 * permission and download-start calls use OneExecution, so they are held only until some view has
 * run them once. With no view attached, a call only changes the queue, and the next view gets the
 * queued commands in call order.
 */
package osagophoto

import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for GalmelorPhotoView while no view is attached and replays them by their strategy.
 */
class GalmelorPhotoViewState : MvpViewState<GalmelorPhotoView>(), GalmelorPhotoView {

    /**
     * The command reaches the queue before the view check, so a call made while no view is
     * attached is not lost. The early return also skips afterApply, which leaves a OneExecution
     * command waiting for the next attach.
     */
    override fun openPreviewScreen() {
        val command = OpenPreviewScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Each attached view gets the call directly. afterApply then runs once for the command,
        // not once per view, so with two views a OneExecution command is removed after both have
        // run it.
        for (view in views) view.openPreviewScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenPreviewScreenCommand() : ViewCommand<GalmelorPhotoView>("openPreviewScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.openPreviewScreen()
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<GalmelorPhotoView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.close()
    }

    override fun onPhotoFileDeleted() {
        val command = OnPhotoFileDeletedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onPhotoFileDeleted()
        viewCommands.afterApply(command)
    }

    inner class OnPhotoFileDeletedCommand() : ViewCommand<GalmelorPhotoView>("onPhotoFileDeleted", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.onPhotoFileDeleted()
    }

    override fun showError() {
        val command = ShowErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError()
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand() : ViewCommand<GalmelorPhotoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.showError()
    }

    override fun showPreviewImage(url: String) {
        val command = ShowPreviewImageCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Example: calling showPreviewImage("a") and then showPreviewImage("b") while detached
        // leaves only the "b" command queued. An attaching view gets showPreviewImage("b"), and
        // gets it again on each later attach, because afterApply keeps AddToEndSingle commands.
        for (view in views) view.showPreviewImage(url)
        viewCommands.afterApply(command)
    }

    inner class ShowPreviewImageCommand(val url: String) : ViewCommand<GalmelorPhotoView>("showPreviewImage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.showPreviewImage(url)
    }

    override fun showPreviewPlaceholder() {
        val command = ShowPreviewPlaceholderCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The placeholder is a command kind of its own, so AddToEndSingle does not remove a queued
        // showPreviewImage command for it. Calling showPreviewImage(url) and then
        // showPreviewPlaceholder() keeps both, and an attaching view runs them in that order.
        for (view in views) view.showPreviewPlaceholder()
        viewCommands.afterApply(command)
    }

    inner class ShowPreviewPlaceholderCommand() : ViewCommand<GalmelorPhotoView>("showPreviewPlaceholder", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.showPreviewPlaceholder()
    }

    override fun loadPreview(url: String) {
        val command = LoadPreviewCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // loadPreview is queued apart from showPreviewImage. The url is stored in the command, so
        // a replay passes the same string that was given to this call.
        for (view in views) view.loadPreview(url)
        viewCommands.afterApply(command)
    }

    inner class LoadPreviewCommand(val url: String) : ViewCommand<GalmelorPhotoView>("loadPreview", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.loadPreview(url)
    }

    override fun showFilePreview() {
        val command = ShowFilePreviewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showFilePreview()
        viewCommands.afterApply(command)
    }

    inner class ShowFilePreviewCommand() : ViewCommand<GalmelorPhotoView>("showFilePreview", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.showFilePreview()
    }

    override fun showPhotoFile(file: File) {
        val command = ShowPhotoFileCommand(file)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoFile(file)
        viewCommands.afterApply(command)
    }

    /**
     * Holds the File passed to showPhotoFile, and a replay hands that same File to the new view.
     * Nothing here checks the file before it is passed on.
     */
    inner class ShowPhotoFileCommand(val file: File) : ViewCommand<GalmelorPhotoView>("showPhotoFile", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.showPhotoFile(file)
    }

    override fun requestStoragePermission() {
        val command = RequestStoragePermissionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The permission request runs once on the views attached at the time, or on the first view
        // to attach if there is none. It is then removed, so a view that attaches later does not
        // get it again.
        for (view in views) view.requestStoragePermission()
        viewCommands.afterApply(command)
    }

    inner class RequestStoragePermissionCommand() : ViewCommand<GalmelorPhotoView>("requestStoragePermission", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.requestStoragePermission()
    }

    override fun onDownloadStarted() {
        val command = OnDownloadStartedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onDownloadStarted()
        viewCommands.afterApply(command)
    }

    inner class OnDownloadStartedCommand() : ViewCommand<GalmelorPhotoView>("onDownloadStarted", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GalmelorPhotoView) = mvpView.onDownloadStarted()
    }
}
