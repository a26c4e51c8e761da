/*
 * Supplies Moxy with a fresh PrepayContainerViewState, through which PrepayContainerPresenter
 * sends its navigation commands to the view.
 */
package ru.syredex.android.prepay.container

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import prepaycontainer.PrepayContainerViewState

open class `PrepayContainerPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = PrepayContainerViewState()
}
