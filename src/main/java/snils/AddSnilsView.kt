package snils

import android.os.Bundle
import app.base2.BaseView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The screen that adds a SNILS number.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AddSnilsView : MvpView, BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    fun clearError()

    /**
     * Clears the errors the last validation put on the fields.
     */
    fun clearValidationErrors() = clearError()

    fun setRegistrationVisible(visible: Boolean)

    /** Hides the loading dialog. */
    fun showDialog()

    /** Shows the loading dialog. */
    fun showPickerDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSnilsInfoDialog()

    fun showSnilsError(messageRes: Int)

    fun showValidationErrors(validationResult: Map<Int, String>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPayloadMessage(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainWithNumber(number: String)

    // The presenter's loading / content / error calls reach the loading dialog and the message
    // under the names this screen gives them.
    override fun showLoading() = showPickerDialog()

    override fun showContent() = showDialog()

    override fun showError(bundle: Bundle) = showPayloadMessage(bundle)
}
