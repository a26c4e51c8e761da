/*
 * Declares the sheet's only command, close, which runs once and is not replayed after it has run.
 */
package ru.syredex.android.taxes.details.partialtaxpayinfo

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SoltaZoInfoView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
