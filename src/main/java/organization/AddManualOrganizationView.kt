package organization

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The manual organization form: save button state, the type menu, the KPP field and navigation.
 */
interface AddManualOrganizationView : MvpView {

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
}
