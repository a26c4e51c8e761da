/*
 * Callback for the combined payment info stream that rebuilds the presenter's screen state.
 * onStart shows progress unless silent is set, and onError hides progress and hands the error to
 * presenter.handleError. onSuccess resets the presenter, stores the fines and the info result, and
 * builds the item list. It then fills the requisite rows, copies amounts from the PaymentDetails
 * item, picks and labels a payment method, and renders the items. Last, it records the initial
 * state and sends analytics. Each step writes presenter fields that later steps read, so the order
 * of the steps inside onSuccess is significant.
 */
package ru.syredex.android.prepay

import callbacks.SuccessCallback
import payment.DebtPaymentState
import payment.InfoRow
import payment.PaymentDetails
import payment.PaymentSource
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase.PaymentInfoResult
import ru.rostaxes.android.R

class PaymentInfoObserver(
    val silent: Boolean,
    val presenter: PrepayPresenter,
    val debtType: DebtType,
    val forceRefresh: Boolean
) : SuccessCallback<Triple<List<PaymentSource>, PaymentInfoResult, Long>>() {
    /**
     * Compares how many fines are selected with how many are checked, and when the counts differ
     * calls expandHeader(state, false) on the first DebtPaymentState item; for example, 5 selected
     * fines with 3 checked trigger the call.
     */
    private fun updateSelection() {
        val oldSelected = presenter.selectedItems.size
        val newSelected = presenter.selectedItems.count { it.isChecked }
        if (oldSelected != newSelected) {
            val state = presenter.items.firstOrNull { it is DebtPaymentState } as DebtPaymentState?
            if (state != null) {
                presenter.expandHeader(state, false)
            }
        }
    }

    /**
     * Enables the buttons according to isSbpAllowed and resolves a method from the stored result's
     * payment system, using "A3" when jalbeTia or its paymentSystem is null. It refreshes the
     * method list only when SBP is allowed, then selects and labels the method.
     */
    private fun showPaymentInfo() {
        val viewStateNew = presenter.viewState
        val methodType = presenter.jalbeTia
        viewStateNew.setButtonsEnabled(presenter.isSbpAllowed)
        val paymentMethod = presenter.resolvePaymentMethod(
            paymentSystem = methodType?.paymentSystem ?: "A3",
            debtType = debtType
        )
        if (presenter.isSbpAllowed) {
            presenter.refreshPaymentMethods()
            presenter.viewState.updatePaymentMethods(presenter.availablePaymentMethods)
        }
        presenter.onPaymentMethodSelected(paymentMethod, null)
        presenter.updatePaymentLabel(paymentMethod)
    }

    override fun onError(e: Throwable) {
        val throwable = e
        presenter.viewState.hideProgress()
        // Progress is hidden even when onStart never showed it because silent was set.
        presenter.handleError(throwable)
    }

    override fun onStart() {
        if (silent.not()) {
            presenter.viewState.showProgress()
        }
    }

    override fun onSuccess(entity: Triple<List<PaymentSource>, PaymentInfoResult, Long>) {
        presenter.viewState.hideProgress()
        presenter.resetState()
        // Order matters: selectedItems and jalbeTia must be set before buildItems, and items
        // before updateSelection reads them.
        presenter.selectedItems = entity.first.toMutableList()
        presenter.jalbeTia = entity.second
        presenter.items = presenter.buildItems(presenter.selectedItems, debtType, forceRefresh)
        updateSelection()
        // The titles come from a resource array and are paired by position with the values from
        // getRequisiteValues; zip stops at the shorter list, so 5 titles and 4 values give 4 rows
        // before blank values are filtered out.
        val requisiteTitles = presenter.context.resources.getStringArray(R.array.requisite_titles)
        // When the info has no requisites, requisiteRows is not assigned here.
        if (entity.second.requisites.isNotEmpty()) {
            // pairs each requisite title with its value, skipping blank values
            val rows = requisiteTitles
                .zip(presenter.getRequisiteValues(entity.first, entity.second.requisites))
                .filter { it.second.isNotBlank() }
                .map { InfoRow(it.first, it.second) }
            // Only the last remaining row is flagged isLast; when every value was blank, no row is
            // flagged.
            rows.lastOrNull()?.isLast = true
            presenter.requisiteRows = rows.toMutableList()
        }
        // Amounts come from the first PaymentDetails in the built items, and default to 0 when no
        // such item exists.
        val details = presenter.items.firstOrNull { it is PaymentDetails } as PaymentDetails?
        presenter.setFullAmount(details?.paidAmount ?: 0L)
        presenter.extraAmount = details?.entity ?: 0L
        presenter.paymentSystem = entity.second.paymentSystem
        showPaymentInfo()
        presenter.viewState.showContent()
        presenter.viewState.showItems(presenter.items)
        // initialState is taken only after the payment method is selected and the items are shown.
        presenter.initialState = presenter.currentState
        // A session is started only while analyticsSession is null, so later successful loads skip
        // this step.
        if (presenter.analyticsSession == null) {
            presenter.startAnalyticsSession()
        }
        presenter.setDebtTypeValue(debtType.value)
        presenter.setPerson(presenter.paymentData?.person)
        // The screen event receives the fines and the combiner's total amount, which is the third
        // value of the Triple.
        presenter.sendScreenEvent(
            presenter.screenSource,
            entity.first,
            entity.third,
            presenter.analyticsParams,
            debtType
        )
    }
}
