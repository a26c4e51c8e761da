package organization

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The organization search screen: search button state, loading, the result rows and the
 * one-off navigation commands.
 */
interface AddOrganizationView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSoftInputAdjustResize()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEnsInfoDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrganizations(organizations: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openNextScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setActiveSearchButton(active: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startActivityFromPayload(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmailDialog(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResultWithTooltip()

    // The loading / content / error states the presenter's calls drive, under the names the screen shows them by.
    override fun showLoading() = showEnsInfoDialog()

    override fun showContent() = showInfoDialog()

    override fun showError(bundle: Bundle) = startActivityFromPayload(bundle)
}
