package policy

import moxy.MvpView

/**
 * The form that adds a GALMELOR policy by series, number and expiry date.
 */
interface AddOsagoPolicyView : MvpView {

    fun showHelp()

    /** The expiry date as dd.MM.yyyy text. */
    fun setExpirationDate(date: String)

    fun close()

    fun openScanner()

    fun showNumberValid()

    fun showDatePicker()

    fun showSeriesTitle(title: String)

    fun showLoading()

    fun showSeriesError(error: String)

    fun showNumberError(error: String)

    fun showExpirationDateError(error: String)
}
