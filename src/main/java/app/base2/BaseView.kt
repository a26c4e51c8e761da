package app.base2

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The loading / content / error states every screen of this generation shows. The commands are
 * one-off: a view attached later does not replay them.
 */
interface BaseView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showContent()

    /**
     * [bundle] is an error bundle: the server's message under "error_message", or empty for
     * errors that carry no message.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(bundle: Bundle)

    /**
     * Ends the loading state by showing the content again.
     */
    fun hideLoading() {
        showContent()
    }
}
