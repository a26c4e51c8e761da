/*
 * Gives Moxy the RenbeLixFindViewState used to record and replay commands sent to the find view.
 */
package ru.syredex.android.uin.find

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import uinfind.RenbeLixFindViewState

open class `RenbeLixFindPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RenbeLixFindViewState()
}
