package snilsscreen

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.entities.Snils

/**
 * The screen that shows and edits a saved SNILS.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileSnilsView : BaseView {

    fun showSnils(snils: Snils)

    /** Shows the validation error of the SNILS number field. */
    fun showSnilsError(errorRes: Int)

    fun clearError()

    /** Marks the credential fields whose validation failed, keyed by field id. */
    fun showValidationErrors(validationResult: Map<Int, String?>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmDialog(snilsNumber: String)

    /** Shows the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSnilsInfo()

    /** Hides the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideInfoDialog()

    /** Hides the loading dialog and shows the message of [payload]. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(payload: Bundle)

    /** Opens the SNILS help. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDocumentPicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    override fun showLoading() = showSnilsInfo()

    override fun showContent() = hideInfoDialog()

    override fun showError(bundle: Bundle) = showMessage(bundle)

    // The names the presenter drives the same screen by.
    fun showError(errorRes: Int) = showSnilsError(errorRes)

    fun showCredentialsErrors(errors: Map<Int, String>) = showValidationErrors(errors)

    fun showNumber(number: String) = showConfirmDialog(number)

    fun resetDialog() = clearError()

    fun hideCredentialsDialog() = showDocumentPicker()

    fun close() = closeScreen()
}
