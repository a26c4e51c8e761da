/*
 * Callback for a request that returns AmountForOrdinancesResponse, driving the shared
 * PaymentDetails and DebtPaymentState through a loading cycle. onStart sets enabled and isLoading
 * to true, hides the keyboard, disables saving and redraws the debts page. onSuccess writes the
 * response amounts into details, pushes them into the presenter, reapplies the payment method,
 * enables saving again and redraws. onError resets the two flags and reports by error kind.
 * Success and error both set enabled and isLoading back to false, so the flags are true only
 * between start and finish.
 */
package ru.syredex.android.prepay

import api.ApiException
import app.inject.isNetworkError
import app.inject.percentOf
import callbacks.SuccessCallback
import payment.DebtPaymentState
import payment.PaymentDetails
import payment.PaymentSource
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.AmountForOrdinancesResponse
import ru.rostaxes.android.R

class AmountForOrdinancesObserver(
    val details: PaymentDetails,
    val state: DebtPaymentState,
    val presenter: PrepayPresenter,
    val position: Int,
    val items: List<PaymentSource>,
    val debtType: DebtType
) : SuccessCallback<AmountForOrdinancesResponse>() {
    override fun onError(e: Throwable) {
        val throwable = e
        details.enabled = false
        state.isLoading = false
        // A network failure redraws the debt list from the captured position, details, state,
        // items and debt type instead of showing a message.
        if (throwable.isNetworkError) {
            presenter.viewState.showDebtList(
                position,
                details,
                state,
                items,
                debtType
            )
        } else if (throwable is ApiException) {
            // Uses the API error's own message, and falls back to the generic prepay error text
            // when that message is null.
            presenter.viewState.showToast(
                throwable.error.message
                    ?: presenter.context.getString(R.string.error_prepay_message)
            )
        } else {
            presenter.viewState.showToast(presenter.context.getString(R.string.error_list_unknown))
        }
    }

    override fun onStart() {
        details.enabled = true
        state.isLoading = true
        presenter.viewState.hideKeyboard()
        presenter.viewState.setSaveButtonEnabled(false)
        // The third argument is the selected item count plus two; for example, 3 selected items
        // give 5.
        presenter.viewState.showDebtsPage(
            presenter.items,
            position,
            presenter.selectedItems.size + 2
        )
    }

    override fun onSuccess(response: AmountForOrdinancesResponse) {
        details.entity = response.totalFeeAmount
        details.paidAmount = response.totalAmount
        // fee is the sum of the captured items' firstPart values, with nulls skipped; for example,
        // 100, null and 50 give 150.
        details.fee = items.mapNotNull { it.firstPart }.sum()
        // splits the amount into a 75 percent share and the remainder
        details.total?.let {
            // Runs only when details.total is non-null. entity becomes percentOf(75) of itself and
            // total takes the rest; for example, if percentOf(75) of 1000 yields 750, entity
            // becomes 750 and total 250.
            val fee = details.entity.percentOf(75)
            val rest = details.entity - fee
            details.entity = fee
            details.total = rest
        }
        // The presenter's full amount comes from totalAmount, and its extra amount comes from
        // entity after any split.
        presenter.setFullAmount(details.paidAmount)
        presenter.extraAmount = details.entity
        details.enabled = false
        state.isLoading = false
        // Reapplies the current payment method once the amounts have changed, then re-enables the
        // save button that onStart disabled.
        presenter.applyMethod(presenter.paymentMethod)
        presenter.viewState.setSaveButtonEnabled(true)
        presenter.viewState.showDebtsPage(
            presenter.items,
            position,
            presenter.selectedItems.size + 2
        )
    }
}
