package organization

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The manual organization form: save button state, the type menu, the KPP field and navigation.
 */
interface AddManualOrganizationView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSaveButton(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showOrgTypeMenu()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openNextScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startIntent(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHelp()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateBack()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setOrganizationName(name: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setKppVisible(isVisible: Boolean)

    // The loading / content / error states the presenter's calls drive, under the names the screen shows them by.
    override fun showLoading() = showPicker()

    override fun showContent() = showHelp()

    override fun showError(bundle: Bundle) = startIntent(bundle)
}
