/*
 * Supplies Moxy with the WebViewState used by the trusted web view presenter.
 */
package ru.syredex.android.common.ui.activity

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.base.WebViewState

class `TrustedWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A fresh instance on each call.
        return WebViewState()
    }
}
