/*
 * Runs the add-policy screen: it reads the vehicle plate from arguments, keeps the expiration time
 * picked by the user, and on submit checks the series, number and date text before it starts
 * AddGalmelorPolicyUseCase. readArguments must run before a valid submit, because addPolicy reads
 * the lateinit plate. The date text passed to onSubmit is only checked for blankness, while the
 * request carries the stored millis. All screen changes go through viewState.
 */
package ru.syredex.android.galmelor.policy.add

import android.content.res.Resources
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.inject.DateUtils
import app.inject.ignore
import app.inject.removeWhitespace
import policy.AddOsagoPolicyView
import norrirex.ensureNotBlank
import norrirex.isNotBlankOrBlankAction
import norrirex.validateDigitsOrError
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class AddGalmelorPolicyPresenter(
    private val resources: Resources,
    private val analyticsManager: AnalyticsTracker,
    private val addGalmelorPolicyUseCase: AddGalmelorPolicyUseCase
) : BasePresenter<AddOsagoPolicyView>() {

    /**
     * Set only by readArguments. A missing argument gives an empty string, and reading it before
     * readArguments throws UninitializedPropertyAccessException.
     */
    private lateinit var vehiclePlate: String
    /**
     * Stays 0 until setExpirationTime runs; onSubmit never checks this value itself.
     */
    private var expirationTime: Long = 0

    fun onHelpClick() {
        viewState.showHelp()
    }

    fun readArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate") ?: ""
    }

    fun setExpirationTime(time: Long) {
        expirationTime = time
        // The same millis are shown day-first here and sent year-first by the use case.
        val formatted = DateUtils.formatMillis(time, DATE_FORMAT_EXPIRATION)
        viewState.setExpirationDate(formatted)
    }

    fun onSubmit(series: String, number: String, expirationDate: String) {
        // Non-short-circuit "and" so that every invalid field shows its error
        val isValid = validateSeries(series) and
                validateNumber(number) and
                validateExpirationDate(expirationDate)
        if (isValid) {
            addPolicy(series, number, expirationDate)
        }
    }

    fun onCloseClick() {
        viewState.close()
    }

    fun onScanClick() {
        viewState.openScanner()
    }

    fun onNumberChanged(text: String) {
        // Text of 10 or more characters marks the number valid; shorter text does nothing, so an
        // earlier valid mark is not cleared here.
        if (text.length >= 10) {
            viewState.showNumberValid()
        }
    }

    fun onDatePickClick() {
        viewState.showDatePicker()
    }

    override fun onFirstViewAttach() {
        val seriesTitle = resources.getString(R.string.policy_adding_series_x)
        viewState.showSeriesTitle(seriesTitle)
    }

    private fun addPolicy(series: String, number: String, expirationDate: String) {
        // Whitespace is stripped from the plate, and expirationDate takes the stored millis rather
        // than the submitted text.
        val params = AddGalmelorPolicyUseCase.Params(
            vehiclePlate = vehiclePlate.removeWhitespace(),
            series = series,
            number = number,
            expirationDate = expirationTime
        )
        // The start shows loading, success tells the screen; errors are dropped by the handler below.
        launchCompletableWith(addGalmelorPolicyUseCase, params) {
            onError {
                it.ignore()
            }
            onStart {
                viewState.showLoading()
            }
            onComplete {
                viewState.onPolicyAdded()
            }
        }
    }

    private fun validateSeries(series: String): Boolean {
        return series.isNotBlankOrBlankAction {
            val errorText = resources.getString(R.string.add_policy_galmelor_series_blank_error)
            viewState.showSeriesError(errorText)
        }
    }

    private fun validateNumber(number: String): Boolean {
        // The first callback shows the blank-number message and the second shows the general
        // number error.
        return number.validateDigitsOrError({
            val errorText = resources.getString(R.string.add_policy_galmelor_number_blank_error)
            viewState.showNumberError(errorText)
        }, {
            val errorText = resources.getString(R.string.add_policy_galmelor_number_error)
            viewState.showNumberError(errorText)
        })
    }

    private fun validateExpirationDate(expirationDate: String): Boolean {
        return expirationDate.ensureNotBlank {
            val errorText = resources.getString(R.string.add_policy_galmelor_expiration_date_blank_error)
            viewState.showExpirationDateError(errorText)
        }
    }

    companion object {
        private const val DATE_FORMAT_EXPIRATION = "dd.MM.yyyy"
    }
}
