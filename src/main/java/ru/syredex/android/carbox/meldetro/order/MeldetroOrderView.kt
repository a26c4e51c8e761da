/*
 * Calls the order page presenter makes on its screen: open the url, the loading and error flags,
 * the permission request, the download notice and closing.
 */
package ru.syredex.android.carbox.meldetro.order

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MeldetroOrderView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    /**
     * AddToEndSingle keeps only the latest flag for a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoading(loading: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setErrorVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestStoragePermission()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onDownloadStarted()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()
}
