/*
 * Each getViewState call returns a new StoryViewState from ui.stories as this presenter's Moxy
 * view state.
 */
package ru.syredex.android.storiesfullscreen.pager

import ui.stories.StoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FullscreenStoryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = StoryViewState()
}
