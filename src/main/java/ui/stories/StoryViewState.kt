/*
 * Each method builds a command that holds its argument, records it in the queue, forwards the call
 * to the attached pages and then lets the strategy discard it if it is one-shot. The record step
 * comes first, so a call made with no page attached is kept for the next attach.
 */
package ui.stories

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.network.response.Content

/**
 * Queues the StoryView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once.
 */
class StoryViewState : MvpViewState<StoryView>(), StoryView {

    override fun showStory(story: FullscreenStory) {
        val command = ShowStoryCommand(story)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a pending openUrl stays queued and opens when a page
        // attaches.
        if (hasNotView()) return
        for (view in views) view.showStory(story)
        viewCommands.afterApply(command)
    }

    /**
     * Every call uses the same tag: showing story A and then B leaves only B for a page that
     * attaches later.
     */
    inner class ShowStoryCommand(val story: FullscreenStory) : ViewCommand<StoryView>("showStory", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StoryView) = mvpView.showStory(story)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        // Removes the delivered OpenUrlCommand, so a recreated page does not open the link twice.
        viewCommands.afterApply(command)
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<StoryView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StoryView) = mvpView.openUrl(url)
    }

    override fun openDeepLink(deeplink: String) {
        val command = OpenDeepLinkCommand(deeplink)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDeepLink(deeplink)
        viewCommands.afterApply(command)
    }

    inner class OpenDeepLinkCommand(val deeplink: String) : ViewCommand<StoryView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StoryView) = mvpView.openDeepLink(deeplink)
    }

    /**
     * The Content is held by the command until a page takes it.
     */
    override fun showContentDialog(content: Content) {
        val command = ShowContentDialogCommand(content)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContentDialog(content)
        viewCommands.afterApply(command)
    }

    inner class ShowContentDialogCommand(val content: Content) : ViewCommand<StoryView>("showContentDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: StoryView) = mvpView.showContentDialog(content)
    }
}
