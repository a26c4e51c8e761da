/*
 * Supplies Moxy with an NdflkaLandingViewState, the view state object the landing presenter sends
 * its view commands through.
 */
package ru.syredex.android.taxes.sydavan.landing

import landingscreen.NdflkaLandingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SydavanLandingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return NdflkaLandingViewState()
    }
}
