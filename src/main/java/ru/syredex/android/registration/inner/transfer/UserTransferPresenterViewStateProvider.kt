/*
 * Supplies Moxy with a UserTransferViewState that buffers commands from UserTransferPresenter for
 * its view.
 */
package ru.syredex.android.registration.inner.transfer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import transfer.UserTransferViewState

class `UserTransferPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = UserTransferViewState()

}
