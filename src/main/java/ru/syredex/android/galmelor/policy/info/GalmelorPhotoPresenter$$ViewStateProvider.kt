/*
 * Supplies Moxy with a new GalmelorPhotoViewState for GalmelorPhotoPresenter, and the presenter's
 * view commands are routed through that object.
 */
package ru.syredex.android.galmelor.policy.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import osagophoto.GalmelorPhotoViewState

// Moxy looks this class up by name.
class `GalmelorPhotoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return GalmelorPhotoViewState()
    }
}
