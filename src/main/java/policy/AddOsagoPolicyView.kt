package policy

import app.base2.BaseView

/**
 * The form that adds a GALMELOR policy by series, number and expiry date.
 */
interface AddOsagoPolicyView : BaseView {

    fun showHelp()

    /** The expiry date as dd.MM.yyyy text. */
    fun setExpirationDate(date: String)

    fun close()

    /** The policy was added: the screen tells its listeners and closes. */
    fun onPolicyAdded()

    fun openScanner()

    fun showNumberValid()

    fun showDatePicker()

    fun showSeriesTitle(title: String)

    override fun showLoading()

    fun showSeriesError(error: String)

    fun showNumberError(error: String)

    fun showExpirationDateError(error: String)
}
