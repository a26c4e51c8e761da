/*
 * Moxy contract for one story page: the shown story is kept for replay, while the actions it
 * triggers are not.
 */
package ui.stories

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.network.response.Content

/**
 * One page of the fullscreen stories pager, driven by FullscreenStoryPresenter.
 */
interface StoryView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStory(story: FullscreenStory)

    /**
     * Link, deep link and content dialog run once, so a recreated page does not reopen them.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDeepLink(deeplink: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showContentDialog(content: Content)
}
