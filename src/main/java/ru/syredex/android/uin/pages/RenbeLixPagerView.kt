/*
 * Declares the UIN pager's two commands, both kept so a recreated view rebuilds the tabs and
 * reselects the last page.
 */
package ru.syredex.android.uin.pages

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RenbeLixPagerView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPages(pages: List<RenbeLixPagerPresenter.Page>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun selectPage(page: RenbeLixPagerPresenter.Page)
}
