/*
 * Drives a partial-payment dialog from a total tax and a minimum payment, both in kopecks. It
 * builds up to three suggested sums, keeps the shown remainder in step with the typed amount and
 * checks the amount before returning it to the view. setTaxAmount and setMinAmount must be called
 * before the view first attaches, because onFirstViewAttach reads both to build the buttons and
 * the hint. The dialog display, suggestion clicks, validation errors and the next step are each
 * reported to the analytics tracker.
 */
package ru.syredex.android.taxes.details.soltazo

import android.content.Context
import app.inject.normalizeDecimalSeparator
import app.inject.parseMoneyToKopecks
import app.inject.removeSpaces
import app.inject.toAmount
import app.inject.toAmountText
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.analytics.AnalyticsTracker
import soltazo.SoltaZoView
import java.math.RoundingMode

class SoltaZoPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<SoltaZoView>() {

    private var taxAmount: Long = 0
    private var minAmount: Long = 0
    /**
     * Maps each button's formatted amount text to its analytics label. If two suggestions format
     * to the same text, the later write wins, in the order small, medium, full.
     */
    private var suggestedSums: Map<String, String> = emptyMap()

    fun setTaxAmount(taxAmount: Long) {
        this.taxAmount = taxAmount
    }

    fun setMinAmount(minAmount: Long) {
        this.minAmount = minAmount
    }

    override fun onFirstViewAttach() {
        viewState.showRemainder(taxAmount.toAmount(context))
        // For a tax of 100000 with no minimum, the small sum is 50000 and the medium also rounds
        // up to 50000, so the medium is dropped and only the small and full buttons get a value.
        val smallAmount = suggestSmallAmount(taxAmount, minAmount)
        val smallSum = smallAmount?.toAmount(context)
        val mediumSum = suggestMediumAmount(taxAmount, smallAmount, minAmount)?.toAmount(context)
        val fullSum = taxAmount.toAmount(context)
        viewState.showPartButtons(smallSum, mediumSum, fullSum)
        suggestedSums = buildMap {
            if (smallSum != null) {
                this[smallSum] = context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_small)
            }
            if (mediumSum != null) {
                this[mediumSum] = context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_medium)
            }
            this[fullSum] = context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_full)
        }
        val minAmountText = context.getString(R.string.tax_details_partial_pay_dialog_pay_amount_hint_from, minAmount.toAmount(context))
        viewState.showHint(minAmountText)
        trackDialogShown()
    }

    fun onAmountChanged(inputAmount: String) {
        // Blank text and a lone dot return early, which leaves the shown text and the remainder
        // untouched.
        if (inputAmount.isBlank() || inputAmount == ".") return

        var amountKopecks = inputAmount.parseMoneyToKopecks()
        // An amount above the tax is clamped: the field is rewritten to the full tax and the
        // remainder becomes zero.
        if (amountKopecks > taxAmount) {
            viewState.setAmountText(taxAmount.toAmountText(context).normalizeDecimalSeparator())
            amountKopecks = taxAmount
        } else {
            // The field is rewritten only when more than two digits follow the dot, e.g. "12.345"
            // becomes "12.34".
            truncateToTwoDecimals(inputAmount)?.let(viewState::setAmountText)
        }
        viewState.showRemainder((taxAmount - amountKopecks).toAmount(context))
    }

    fun onNextButtonClicked(inputAmount: String) = validateAmount(inputAmount)

    fun onSuggestedSumClicked(buttonAmount: String) {
        // A text that matches no suggestion still sends the click event, only without the option
        // parameter.
        suggestedSums[buttonAmount].let { option ->
            analyticsManager.sendEvent(R.string.event_taxes_partial_payment_dialog_suggested_sum_click, buildMap {
                if (option != null) put(context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_option), option)
            })
        }
        viewState.setAmountText(buttonAmount.removeSpaces())
    }

    fun validateAmount(inputAmount: String) {
        if (inputAmount.isBlank()) {
            showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_empty)
            return
        }
        val amountKopecks = inputAmount.parseMoneyToKopecks()
        // A minimum of zero or less turns off the minimum rules, leaving only the check that the
        // amount is positive.
        when (val min = minAmount.takeIf { it > 0 }) {
            null -> when {
                amountKopecks > 0 -> {
                    trackNextStep(amountKopecks)
                    viewState.returnResult(amountKopecks)
                }
                else -> showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_zero)
            }
            else -> when {
                amountKopecks >= min -> {
                    val left = taxAmount - amountKopecks
                    when {
                        // The payment must clear the tax or leave at least the minimum. With a tax
                        // of 100000 and a minimum of 30000, paying 80000 leaves 20000 and is
                        // rejected, while paying 100000 leaves 0 and passes.
                        left in 1..<min -> showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_remainder, left.toAmount(context))
                        else -> {
                            trackNextStep(amountKopecks)
                            viewState.returnResult(amountKopecks)
                        }
                    }
                }
                else -> showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_min, min.toAmount(context))
            }
        }
    }

    private fun showValidationError(messageRes: Int, arg: String? = null) {
        // If arg is given it fills the resource's format argument; otherwise the plain string is
        // used. The same final message text becomes the analytics value.
        val message = arg?.let { context.getString(messageRes, it) } ?: context.getString(messageRes)
        viewState.showAmountError(message)
        analyticsManager.sendEvent(R.string.event_taxes_partial_payment_dialog_input_validation_error, mapOf(context.getString(R.string.event_taxes_partial_payment_dialog_input_validation_error_message) to message))
    }

    private fun trackDialogShown() {
        analyticsManager.sendEvent(R.string.event_taxes_partial_payment_dialog, mapOf(context.getString(R.string.event_taxes_partial_payment_dialog_amount) to taxAmount))
    }

    private fun trackNextStep(amount: Long) {
        analyticsManager.sendEvent(R.string.event_taxes_partial_payment_dialog_next, mapOf(context.getString(R.string.event_taxes_partial_payment_dialog_amount_to_pay) to amount))
    }

    companion object {
        private const val ROUNDING_STEP = 50000L
        private const val SMALL_SUM_DIVISOR = 10L
        private const val MEDIUM_SUM_DIVISOR = 4L

        // Divides kopecks by smallUnit and rounds the result up to a multiple of largeUnit.
        private fun roundUpTo(kopecks: Long, smallUnit: Long, largeUnit: Long): Long {
            val units = kopecks.toBigDecimal().divide(smallUnit.toBigDecimal())
            // Any fractional part counts as one more step, e.g. 1234567 / 10 = 123456.7 units, and
            // 123456.7 / 50000 rounds up to 3, which gives 150000.
            val hundreds = units.divide(largeUnit.toBigDecimal(), 0, RoundingMode.UP)
            return (hundreds * largeUnit.toBigDecimal()).toLong()
        }

        private fun truncateToTwoDecimals(amount: String): String? {
            val dotIndex = amount.indexOf('.')
            if (dotIndex == -1) return null

            val decimals = amount.substring(dotIndex + 1)
            // A null result tells the caller to leave the field as it is, which is also what
            // happens when there is no dot.
            if (decimals.length <= 2) return null

            return amount.slice(0..dotIndex + 2)
        }

        private fun suggestMediumAmount(
            taxAmount: Long,
            smallSumKop: Long?,
            minAmount: Long,
        ): Long? {
            // This is a quarter of the tax rounded up and at least minAmount, e.g. 1234567 gives
            // 350000. It is dropped if it equals the small sum or leaves less than minAmount.
            val suggestedKopecks = maxOf(roundUpTo(taxAmount, MEDIUM_SUM_DIVISOR, ROUNDING_STEP), minAmount)
            return suggestedKopecks
                .takeIf { it != smallSumKop }
                ?.takeIf { taxAmount - it >= minAmount }
        }

        private fun suggestSmallAmount(
            taxAmount: Long,
            minAmount: Long,
        ): Long? {
            // A tenth of the tax, rounded up to the step and raised to at least minAmount; null
            // when paying it would leave less than minAmount.
            val suggestedKopecks = maxOf(roundUpTo(taxAmount, SMALL_SUM_DIVISOR, ROUNDING_STEP), minAmount)
            return suggestedKopecks.takeIf { taxAmount - it >= minAmount }
        }
    }
}
