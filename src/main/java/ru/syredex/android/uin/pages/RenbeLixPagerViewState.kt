/*
 * Each method wraps its argument in a command, lets viewCommands.beforeApply queue it, calls every
 * attached view and then calls afterApply. With no view attached, the method returns right after
 * queuing. The inner command classes repeat the same call on replay.
 */
package ru.syredex.android.uin.pages

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Queues the RenbeLixPagerView calls as commands; both are AddToEndSingle, so a view that attaches later
 * gets the pages and the selected page again.
 */
class RenbeLixPagerViewState : MvpViewState<RenbeLixPagerView>(), RenbeLixPagerView {

    override fun showPages(pages: List<RenbeLixPagerPresenter.Page>) {
        val command = ShowPagesCommand(pages)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPages(pages)
        viewCommands.afterApply(command)
    }

    inner class ShowPagesCommand(val pages: List<RenbeLixPagerPresenter.Page>) : ViewCommand<RenbeLixPagerView>("showPages", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RenbeLixPagerView) = mvpView.showPages(pages)
    }

    override fun selectPage(page: RenbeLixPagerPresenter.Page) {
        val command = SelectPageCommand(page)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.selectPage(page)
        viewCommands.afterApply(command)
    }

    /**
     * RenbeLixPagerPresenter sends selectPage from onFirstViewAttach, from the scan button and
     * from onPageSelected, and only the latest selection stays queued, so a recreated pager
     * reopens the last page.
     */
    inner class SelectPageCommand(val page: RenbeLixPagerPresenter.Page) : ViewCommand<RenbeLixPagerView>("selectPage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RenbeLixPagerView) = mvpView.selectPage(page)
    }
}
