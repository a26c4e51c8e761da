/*
 * Implements MeldetroOrderView as Moxy's view state between MeldetroOrderPresenter and its
 * attached views. Each call wraps its arguments in a command, queues it through viewCommands,
 * passes the call to every attached view, then reports the command as applied. With no view
 * attached, the method stops after queuing, so the command waits and is applied when a view
 * attaches. The presenter's openUrl sends setErrorVisible, setLoading and then openUrl, and the
 * queue keeps that order.
 */
package ru.syredex.android.carbox.meldetro.order

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the MeldetroOrderView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once.
 */
class MeldetroOrderViewState : MvpViewState<MeldetroOrderView>(), MeldetroOrderView {

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        // beforeApply comes first because the strategy puts the command in the queue even with no
        // view attached, which is how it reaches a view attached later.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        // For OneExecution, afterApply takes the command out of the queue, so a url that was
        // already opened is not opened again in a recreated view.
        viewCommands.afterApply(command)
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<MeldetroOrderView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MeldetroOrderView) = mvpView.openUrl(url)
    }

    override fun setLoading(loading: Boolean) {
        val command = SetLoadingCommand(loading)
        // Example: setLoading(true) and then setLoading(false) with no view attached leave only
        // the second command queued, so a view that attaches gets one call, with false.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setLoading(loading)
        viewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag, and the class names the strategy that decides how the
     * command is queued.
     */
    inner class SetLoadingCommand(val loading: Boolean) : ViewCommand<MeldetroOrderView>("setLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MeldetroOrderView) = mvpView.setLoading(loading)
    }

    override fun setErrorVisible(visible: Boolean) {
        val command = SetErrorVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setErrorVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetErrorVisibleCommand(val visible: Boolean) : ViewCommand<MeldetroOrderView>("setErrorVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MeldetroOrderView) = mvpView.setErrorVisible(visible)
    }

    override fun requestStoragePermission() {
        val command = RequestStoragePermissionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.requestStoragePermission()
        viewCommands.afterApply(command)
    }

    inner class RequestStoragePermissionCommand() : ViewCommand<MeldetroOrderView>("requestStoragePermission", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MeldetroOrderView) = mvpView.requestStoragePermission()
    }

    override fun onDownloadStarted() {
        val command = OnDownloadStartedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onDownloadStarted()
        viewCommands.afterApply(command)
    }

    inner class OnDownloadStartedCommand() : ViewCommand<MeldetroOrderView>("onDownloadStarted", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MeldetroOrderView) = mvpView.onDownloadStarted()
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<MeldetroOrderView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MeldetroOrderView) = mvpView.closeScreen()
    }
}
