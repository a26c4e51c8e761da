/*
 * Holds the AutoPayment shown on the details screen and drives its view. On first attach it pushes
 * the status, the card masked to its last four digits with an icon, and the amount. Later calls
 * from the view open the menu or dialog, store the picked amount in the item, or run the edit,
 * enable or disable use case. initFromBundle must run first, because every other method reads
 * currentItem.
 */
package ru.syredex.android.settings.autopayment.details

import android.content.Context
import android.os.Bundle
import app.usecase.DisableAutoPaymentUseCase
import app.usecase.EditAutoPaymentUseCase
import app.usecase.EnableAutoPaymentUseCase
import app.analytics.AnalyticsTracker
import app.inject.CardTypeDetector
import app.inject.orThrow
import app.inject.takeLastFour
import app.view.SettingsAutoPaymentDetailsView
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class SettingsAutoPaymentDetailsPresenter(
    private val context: Context,
    private val editAutoPaymentUseCase: EditAutoPaymentUseCase,
    private val enableAutoPaymentUseCase: EnableAutoPaymentUseCase,
    private val disableAutoPaymentUseCase: DisableAutoPaymentUseCase,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<SettingsAutoPaymentDetailsView>() {

    /**
     * This object is changed in place by onAmountSelected. The edit call sends the whole object,
     * while enable and disable send only its id.
     */
    private lateinit var currentItem: AutoPayment

    override fun onFirstViewAttach() {
        // Only ACTIVE counts as enabled; any other status offers "enable" instead of disable.
        val isEnabled = currentItem.status == AutoPayment.AutoPaymentStatus.ACTIVE

        // A null card becomes an empty string, so the view always gets non-null card text.
        val cardNumber = currentItem.card.orEmpty()
        val cardFormatted = context.getString(
            R.string.settings_auto_payment_details_card,
            cardNumber.takeLastFour()
        )
        val cardIcon = CardTypeDetector.getCardIcon(cardNumber)

        val amount = currentItem.conditions.amount

        viewState.showPaymentDetails(isEnabled, cardFormatted, cardIcon, amount)
        trackScreen()
    }

    private fun trackScreen() {
        analyticsManager.sendEvent(R.string.event_settings_auto_payment_details_screen)
    }

    fun disableAutoPayment() {
        // On completion the success message is shown, which also finishes the activity.
        launchCompletableWith(disableAutoPaymentUseCase, currentItem.id) {
            setStartLoading(true)
            setErrorLoading(true)
            setOnComplete(true) { viewState.showEditCompleteMessage() }
        }
    }

    fun onDisableClick() {
        viewState.showDisableDialog(currentItem.stsInfo.displayPlate)
    }

    fun onAmountSelected(amount: AutoPayment.FineAmount) {
        currentItem.conditions.amount = amount
    }

    fun onAmountClick() {
        viewState.showAmountMenu()
    }

    fun onSaveClick() {
        // An active auto payment is edited, an inactive one is enabled.
        if (currentItem.status == AutoPayment.AutoPaymentStatus.ACTIVE) {
            // The edit call carries the item with any amount set through onAmountSelected.
            launchCompletableWith(editAutoPaymentUseCase, currentItem) {
                setStartLoading(true)
                setErrorLoading(true)
                setOnComplete(true) { viewState.showEditCompleteMessage() }
            }
        } else {
            launchCompletableWith(enableAutoPaymentUseCase, currentItem.id) {
                setStartLoading(true)
                setErrorLoading(true)
                setOnComplete(true) { viewState.showEditCompleteMessage() }
            }
        }
    }

    fun initFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            // If the bundle is null, currentItem stays unset, and its first read in
            // onFirstViewAttach throws UninitializedPropertyAccessException.
            currentItem = bundle.getParcelable<AutoPayment>("extra_selected_auto_payment").orThrow()
        }
    }
}
