/*
 * Supplies Moxy with a new SplashViewState whenever the splash presenter's view state is
 * requested.
 */
package ru.syredex.android.splash

import app.splash.SplashViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SplashViewState()
    }
}
