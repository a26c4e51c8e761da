/*
 * Gives Moxy an AttachStsViewState for AttachStsToOrganizationPresenter, creating a new one on
 * each getViewState call.
 */
package ru.syredex.android.profile.transport.dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.profile.stsdialog.AttachStsViewState

/**
 * Создает ViewState для [AttachStsToOrganizationPresenter]
 */
class `AttachStsToOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AttachStsViewState()
    }
}
