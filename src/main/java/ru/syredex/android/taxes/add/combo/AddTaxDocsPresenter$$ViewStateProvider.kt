/*
 * Supplies the Moxy view state for the add-documents presenter, a new AddTaxDocsViewState on each
 * call.
 */
package ru.syredex.android.taxes.add.combo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxdocs.AddTaxDocsViewState

open class `AddTaxDocsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = AddTaxDocsViewState()
}
