/*
 * Each getViewState call returns a new RegistrationViewState from app.feature, the Moxy view state
 * that replays commands to attached views.
 */
package ru.syredex.android.registration

import app.feature.RegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationViewState()
    }
}
