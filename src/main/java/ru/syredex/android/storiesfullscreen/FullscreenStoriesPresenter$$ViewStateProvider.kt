/*
 * Each getViewState call returns a new FullscreenStoriesViewState from views as this presenter's
 * Moxy view state.
 */
package ru.syredex.android.storiesfullscreen

import views.FullscreenStoriesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FullscreenStoriesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = FullscreenStoriesViewState()
}
