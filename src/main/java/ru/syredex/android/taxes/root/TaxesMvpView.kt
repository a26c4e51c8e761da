package ru.syredex.android.taxes.root

import moxy.MvpView

/**
 * The taxes tab's container: it hosts the taxes pager.
 */
interface TaxesMvpView : MvpView {

    fun showPagerFragment()

    fun notifyPagerUpdated()
}
