/*
 * Supplies Moxy with an AddManualOrganizationViewState, which buffers commands from
 * AddManualOrganizationPresenter for its view.
 */
package ru.syredex.android.registration.inner.organization.manual

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import organization.AddManualOrganizationViewState

class `AddManualOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AddManualOrganizationViewState()

}
