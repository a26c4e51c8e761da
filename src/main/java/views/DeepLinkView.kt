package views

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The deep link screen (DeepLinkActivity): it starts the intents a link resolves to, or tells the
 * user why it could not. Every command runs once.
 */
interface DeepLinkView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showIntents(intents: List<Intent>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(errorMessage: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSupportDialog(text: String)
}
