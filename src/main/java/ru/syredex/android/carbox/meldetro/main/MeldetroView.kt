/*
 * Tells the fuel flow host screen to open its first screen or to close the flow; each call runs
 * once and is not replayed when a view reattaches.
 */
package ru.syredex.android.carbox.meldetro.main

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.carbox.meldetro.TargetScreen

interface MeldetroView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openScreen(target: TargetScreen)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()
}
