/*
 * Hands moxy a new PhotoViewState, which records and replays view commands for
 * PolicyEditingPresenter.
 */
package ru.syredex.android.profile.transport.policy.edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.photo.PhotoViewState

class `PolicyEditingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PhotoViewState()
}
