package ru.syredex.android.carbox.meldetro.phone.confirmation

import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The loading / content / error states come from BaseView.
 */
interface PhoneConfirmationView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPhone(phone: String)

    /**
     * Seconds left until a new code can be requested; 0 when it can be requested now.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTimer(secondsLeft: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setResendEnabled(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProfile(profileUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOrder(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()
}
