package app.inn.search

import android.os.Bundle
import app.base2.BaseView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The screen that looks a tax payer up by passport data.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AddPassportView : MvpView, BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun validateFields()

    fun showValidationErrors(validationResult: Map<Int, String>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTaxesWithNumber(number: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    fun setRegistrationVisible(isVisible: Boolean)

    /** Shows the loading dialog. */
    fun showDatePicker()

    /** Hides the loading dialog. */
    fun showDocumentDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun submitPassportData()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPayloadError(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAcceptClick()

    // The presenter's loading / content / error calls reach the loading dialog and the error
    // message under the names this screen gives them.
    override fun showLoading() = showDatePicker()

    override fun showContent() = showDocumentDialog()

    override fun showError(bundle: Bundle) = showPayloadError(bundle)
}
