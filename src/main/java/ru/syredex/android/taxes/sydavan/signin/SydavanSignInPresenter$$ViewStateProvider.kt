/*
 * Each getViewState call returns a new SignInViewState, which needs no import and so lives in this
 * package.
 */
package ru.syredex.android.taxes.sydavan.signin

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SydavanSignInPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SignInViewState()
    }
}
