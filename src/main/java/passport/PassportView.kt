package passport

import android.os.Bundle
import app.base2.BaseView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.entities.Passport

/**
 * The profile screen that edits or deletes a saved passport.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PassportView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    fun showValidationErrors(validationResult: Map<Int, String?>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun submitForm()

    fun showPassport(passport: Passport)

    /** Shows the loading dialog. */
    fun showDatePicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmDialog(passportNumber: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showResult(payload: Bundle)

    /** Hides the loading dialog. */
    fun hideDatePicker()
}

/**
 * The names the profile presenter drives the same screen by.
 */
interface ProfilePassportView : PassportView, BaseView {

    fun showFields(fields: Map<Int, String>) = showValidationErrors(fields)

    fun close() = goBack()

    fun showPassportNumber(number: String) = showConfirmDialog(number)

    /** The save button and the keyboard's Done (showInitialState): the form is sent. */
    fun showEmpty() {
        hideKeyboard()
        submitForm()
    }

    /** The end of a load, save or delete hides the loading dialog; it sends no form. */
    override fun showContent() = hideDatePicker()

    override fun showLoading() = showDatePicker()

    override fun showError(bundle: Bundle) = showResult(bundle)
}
