/*
 * Supplies a new RenbeLixQrScanViewState each time Moxy asks for the scan presenter's view state.
 */
package ru.syredex.android.uin.qr

import barcode.RenbeLixQrScanViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RenbeLixQrScanPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RenbeLixQrScanViewState()
    }
}
