/*
 * Supplies Moxy with a PreloadViewState that buffers commands from FinesPreloadPresenter for its
 * view.
 */
package ru.syredex.android.registration.inner.preload

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import preload.PreloadViewState

class `FinesPreloadPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PreloadViewState()

}
