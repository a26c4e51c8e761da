package ru.syredex.android.taxes.root

import moxy.MvpPresenter

/**
 * The taxes tab shows its pager once the tab is first attached.
 */
class TaxesPresenter : MvpPresenter<TaxesMvpView>() {

    override fun onFirstViewAttach() {
        viewState.showPagerFragment()
    }
}
