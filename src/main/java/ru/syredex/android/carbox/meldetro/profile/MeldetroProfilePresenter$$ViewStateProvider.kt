/*
 * Hands Moxy a new MeldetroProfileViewState each time it asks for this presenter's view state.
 */
package ru.syredex.android.carbox.meldetro.profile

import benzuberprofile.MeldetroProfileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MeldetroProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MeldetroProfileViewState()
}
