/*
 * Shows and deletes one saved bank card. restoreState loads the card from a Bundle, and attachView
 * then draws it if one was found. deleteCard sends the card's transaction id and payment system to
 * a use case that deletes and reloads cards. On success it publishes the deleted id through the
 * shared LongStateHolder, shows a toast and exits.
 */
package ru.syredex.android.profile.bankcard

import android.os.Bundle
import app.inject.CardTypeDetector
import app.inject.ignore
import app.model.LongStateHolder
import app.payment.view.PaymentView
import app.review.FeatureStore
import recurring.DeleteAndReloadRecurringCardsUseCase
import recurring.DeleteRecurringCardUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import ru.rostaxes.android.R

class ProfileBankCardPresenter(
    private val deleteAndUpdateRecurringCardsUseCase: DeleteAndReloadRecurringCardsUseCase,
    private val deleteBankCardSubject: LongStateHolder,
    private val featureManager: FeatureStore
) : BasePresenter<PaymentView>() {

    private var bankCard : BankCard? = null
    /**
     * Overwritten with the card's paymentSystem whenever restoreState finds a card.
     */
    private var cardToken = "A3"


    /**
     * Returns a drawable resource id. With feature 326 on, it is the logo chosen by bank name;
     * otherwise it is the icon chosen from the card's card field.
     */
    private fun formatCardTitle(card: BankCard): Int {
        return if(isFeatureEnabled()) CardTypeDetector.getBankLogo(card.bankName) else CardTypeDetector.getCardIcon(card.card)
    }

    private fun isFeatureEnabled(): Boolean = featureManager.hasFeature(326)

    override fun attachView(view: PaymentView) {
        super.attachView(view)
        // bankCard stays null until restoreState finds a card, and while it is null nothing is
        // shown.
        bankCard?.let { card ->
            viewState.showCard(card.card, formatCardTitle(card))
        }
    }

    fun deleteCard() {
        bankCard?.let { card ->
            launchSingleWith(deleteAndUpdateRecurringCardsUseCase,
                DeleteRecurringCardUseCase.Params(card.transactionId, cardToken)) {
                setOnStart(true)
                // A failed delete is ignored, so the screen stays open with no message.
                setOnError(true) { ignore(it) }
                setOnSuccess(true) {
                    // The transaction id is converted to Long for the shared holder before the
                    // toast and exit.
                    deleteBankCardSubject.emit(card.transactionId.toLong())
                    viewState.showToast(R.string.profile_success_remove_bank_card)
                    viewState.exit()
                }
            }
        }
    }

    fun hideLoading() {
        viewState.exit()
    }

    fun showDefaultError() {
        viewState.showDeleteDialog()
    }

    fun showError(message: String) {
        viewState.showSupportDialog(message)
    }

    fun restoreState(bundle: Bundle) {
        // getParcelable returns null when "bank_card" is missing, which leaves bankCard null and
        // cardToken unchanged, so deleteCard then does nothing.
        bankCard = bundle.getParcelable("bank_card") as BankCard?
        bankCard?.let {
            cardToken = it.paymentSystem
        }

    }
}
