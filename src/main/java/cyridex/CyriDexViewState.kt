/*
 * Moxy view state for CyriDexView, written in the same pattern for every method. Each method
 * builds a command with the arguments, passes it to viewCommands.beforeApply, returns if no view
 * is attached, forwards the call to each view, then calls afterApply. Content and loading state
 * use AddToEndSingle and are kept for replay; dialogs, navigation and closing use OneExecution and
 * are dropped once delivered.
 */
package cyridex

import ru.syredex.android.common.network.response.CyriDexContentResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for CyriDexView while no view is attached and replays them by their strategy.
 */
class CyriDexViewState : MvpViewState<CyriDexView>(), CyriDexView {

    override fun showContent(form: CyriDexContentResponse.Form) {
        val command = ShowContentCommand(form)
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the command queued for the view that attaches next.
        if (hasNotView()) return
        for (view in views) view.showContent(form)
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the form object it was given, and replay shows that same form; a second
     * showContent replaces it in the queue.
     */
    inner class ShowContentCommand(val form: CyriDexContentResponse.Form) : ViewCommand<CyriDexView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.showContent(form)
    }

    override fun closeDialog() {
        val command = CloseDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The call is sent to every attached view, then afterApply removes it from the queue.
        for (view in views) view.closeDialog()
        viewCommands.afterApply(command)
    }

    inner class CloseDialogCommand() : ViewCommand<CyriDexView>("closeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.closeDialog()
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        viewCommands.afterApply(command)
    }

    /**
     * OneExecution adds rather than replaces, so two openUrl calls while detached open both URLs,
     * in call order, when a view attaches.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<CyriDexView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.openUrl(url)
    }

    override fun openDeepLink(deeplinkUrl: String) {
        val command = OpenDeepLinkCommand(deeplinkUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDeepLink(deeplinkUrl)
        viewCommands.afterApply(command)
    }

    inner class OpenDeepLinkCommand(val deeplinkUrl: String) : ViewCommand<CyriDexView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.openDeepLink(deeplinkUrl)
    }

    override fun showInfoDialog(text: String?) {
        val command = ShowInfoDialogCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog(text)
        viewCommands.afterApply(command)
    }

    /**
     * text may be null and is passed to the view as it is.
     */
    inner class ShowInfoDialogCommand(val text: String?) : ViewCommand<CyriDexView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.showInfoDialog(text)
    }

    /**
     * Only the last loading state survives in the queue: setLoadingState(true, false) then
     * setLoadingState(false, false) while detached replays just the second call.
     */
    override fun setLoadingState(isShown: Boolean, canHide: Boolean) {
        val command = SetLoadingStateCommand(isShown, canHide)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setLoadingState(isShown, canHide)
        viewCommands.afterApply(command)
    }

    inner class SetLoadingStateCommand(val isShown: Boolean, val canHide: Boolean) : ViewCommand<CyriDexView>("setLoadingState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.setLoadingState(isShown, canHide)
    }

    override fun showFeedbackSentDialog() {
        val command = ShowFeedbackSentDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showFeedbackSentDialog()
        viewCommands.afterApply(command)
    }

    /**
     * Delivered once, so a view that attaches after the dialog was shown does not show it again.
     */
    inner class ShowFeedbackSentDialogCommand() : ViewCommand<CyriDexView>("showFeedbackSentDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CyriDexView) = mvpView.showFeedbackSentDialog()
    }
}
