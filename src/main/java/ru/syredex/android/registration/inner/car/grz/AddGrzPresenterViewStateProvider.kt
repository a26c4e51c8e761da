/*
 * Gives Moxy a new StsViewState for AddGrzPresenter, whose view calls are typed by StsView.
 */
package ru.syredex.android.registration.inner.car.grz

import app.sts.ui.StsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddGrzPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return StsViewState()
	}
}
