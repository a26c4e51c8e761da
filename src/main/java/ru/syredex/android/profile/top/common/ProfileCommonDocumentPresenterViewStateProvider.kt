/*
 * Gives Moxy a ProfileCommonDocumentViewState, through which ProfileCommonDocumentPresenter's
 * commands to its view pass.
 */
package ru.syredex.android.profile.top.common

import documentview.ProfileCommonDocumentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileCommonDocumentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileCommonDocumentViewState()
    }
}
