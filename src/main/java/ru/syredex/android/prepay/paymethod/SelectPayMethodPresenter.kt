/*
 * Turns an arguments bundle into a list of payment choices for a PrepayView and reports the user's
 * pick back through the view state. setArguments must run before onFirstViewAttach, which reads
 * payment types, payment system and saved cards from the bundle and renders the list; with no
 * bundle the view gets NOTHING and closes. Saved recurring cards always come first, then Google
 * Pay, SBP_SBER, SBP and the new-card entry, each of these only when its PaymentType was passed
 * in. Deleting a card runs the reload use case, then replaces the shared card list with the
 * returned cards and redraws.
 */
package ru.syredex.android.prepay.paymethod

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.model.LongStateHolder
import app.review.FeatureStore
import paymentmethods.PaymentMethodItem
import recurring.DeleteAndReloadRecurringCardsUseCase
import recurring.DeleteRecurringCardUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rostaxes.android.R
import app.inject.CardTypeDetector
import app.inject.last4DigitCard
import prepay.view.PrepayView

class SelectPayMethodPresenter(
    private val context: Context,
    private val deleteAndUpdateRecurringCardsUseCase: DeleteAndReloadRecurringCardsUseCase,
    private val deleteBankCardSubject: LongStateHolder,
    private val featureManager: FeatureStore
) : BasePresenter<PrepayView>() {

    /**
     * Fallback when the bundle has no payment system; the value is sent with every card deletion.
     */
    private var paymentSystem: String = "A3"
    private var arguments: Bundle? = null
    private var paymentTypes: List<PaymentType> = emptyList()
    /**
     * Mutable because a successful deletion replaces its contents in place; every redraw reads
     * from it.
     */
    private var recurringCards: MutableList<PaymentRecurringInfoResponse.BankCard> = mutableListOf()

    // Feature 326 selects bank logos instead of card type icons.
    private val isFeatureEnabled: Boolean
        get() = featureManager.hasFeature(326)

    override fun onFirstViewAttach() {
        val args = arguments
        if (args != null) {
            // A missing key gives an empty list, so no Google Pay, SBP, SBP_SBER or new-card
            // entries are added and only saved cards can appear.
            paymentTypes = args.getParcelableArrayList("extra_payment_types") ?: emptyList()
            paymentSystem = args.getString("extra_payment_system", "A3")
            val cards: MutableList<PaymentRecurringInfoResponse.BankCard> =
                args.getParcelableArrayList<PaymentRecurringInfoResponse.BankCard>("extra_recurring_cards")?.toMutableList()
                    ?: mutableListOf()
            recurringCards = cards
            showPaymentMethods(recurringCards)
        } else {
            viewState.selectPaymentMethod(PrepayPresenter.PaymentMethod.NOTHING, null)
            viewState.close()
        }
    }

    /**
     * Only stores the bundle, which is read at the next onFirstViewAttach, so it has to be called
     * before the view attaches.
     */
    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    /**
     * An item that is not a PaymentMethodItem fails the cast with ClassCastException. A payload
     * with is_delete true opens the delete dialog for the item's description, which is the
     * transaction id for saved cards. Otherwise the method is selected and the screen closes.
     * Entries built by createItem have a null description, which is passed on as an empty string.
     */
    fun onItemClick(item: Any, payload: Bundle) {
        val isDelete = payload.getBoolean("is_delete", false)
        val paymentMethod = item as PaymentMethodItem
        val description = paymentMethod.description ?: ""
        if (isDelete) {
            showErrorMessage(description)
        } else {
            viewState.selectPaymentMethod(paymentMethod.paymentMethod, description)
            viewState.close()
        }
    }

    /**
     * The start, error and success handlers each switch the loading indicator; on error the
     * unchanged card list is drawn again.
     */
    fun deleteRecurringCard(recurringTransactionId: String) {
        launchSingleWith(
            deleteAndUpdateRecurringCardsUseCase,
            DeleteRecurringCardUseCase.Params(recurringTransactionId, paymentSystem)
        ) {
            setOnStart(false) { viewState.showLoading(true) }
            setOnError(false) {
                viewState.showLoading(false)
                showPaymentMethods(recurringCards)
            }
            // The deleted id is published as a Long through deleteBankCardSubject, and the local
            // list is replaced by the returned cards. A null result leaves the list empty and
            // skips auto-selection, while an empty list selects NOTHING.
            setOnSuccess(false) { cards ->
                deleteBankCardSubject.emit(recurringTransactionId.toLong())
                viewState.showLoading(false)
                recurringCards.clear()
                if (cards != null) {
                    recurringCards.addAll(cards)
                    showRecurringSelection(cards)
                }
                showPaymentMethods(recurringCards)
            }
        }
    }

    /**
     * Each saved card becomes a CARD_RECURRING item titled with its last four digits, with its
     * transaction id as description; the fixed options are then appended in this order.
     */
    private fun showPaymentMethods(cards: List<PaymentRecurringInfoResponse.BankCard>) {
        val items = cards.map { card ->
            PaymentMethodItem(
                resolveCardIcon(card),
                context.getString(R.string.prepay_select_pay_type_card_recurring, card.card.last4DigitCard()),
                PrepayPresenter.PaymentMethod.CARD_RECURRING,
                card.transactionId
            )
        }.toMutableList()

        addGooglePayOption(items)
        addSbpSberOption(items)
        addSbpOption(items)
        addCardOption(items)
        viewState.showPayMethods(items)
    }

    private fun resolveCardIcon(card: PaymentRecurringInfoResponse.BankCard): Int =
        if (isFeatureEnabled) CardTypeDetector.getBankLogo(card.bankName)
        else CardTypeDetector.getCardIcon(card.card)

    private fun addSbpOption(items: MutableList<PaymentMethodItem>) {
        if (paymentTypes.contains(PaymentType.SBP)) {
            items.add(createItem(PrepayPresenter.PaymentMethod.SBP, R.drawable.ic_prepay_sbp, R.string.prepay_sbp))
        }
    }

    private fun addSbpSberOption(items: MutableList<PaymentMethodItem>) {
        if (paymentTypes.contains(PaymentType.SBP_SBER)) {
            items.add(createItem(PrepayPresenter.PaymentMethod.SBP_SBER, R.drawable.ic_sber, R.string.prepay_sbp_sber))
        }
    }

    private fun addGooglePayOption(items: MutableList<PaymentMethodItem>) {
        if (paymentTypes.contains(PaymentType.GOOGLEPAY)) {
            items.add(
                createItem(PrepayPresenter.PaymentMethod.GOOGLE_PAY, R.drawable.ic_prepay_google_pay, R.string.prepay_google_pay)
            )
        }
    }

    private fun addCardOption(items: MutableList<PaymentMethodItem>) {
        // The title is chosen before the card entry is added, so it depends on everything already
        // in the list. With no saved cards and no other options it is prepay_select_pay_type_card;
        // one saved card, or for example Google Pay, switches it to
        // prepay_select_pay_type_card_new. The entry itself carries NOTHING as its method.
        val titleRes = if (items.isEmpty()) R.string.prepay_select_pay_type_card else R.string.prepay_select_pay_type_card_new
        if (paymentTypes.contains(PaymentType.CARD)) {
            items.add(createItem(PrepayPresenter.PaymentMethod.NOTHING, R.drawable.ic_app_payment_card, titleRes))
        }
    }

    private fun createItem(
        paymentMethod: PrepayPresenter.PaymentMethod,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        description: String? = null
    ): PaymentMethodItem {
        val title = context.getString(titleRes)
        return PaymentMethodItem(iconRes, title, paymentMethod, description)
    }

    private fun showErrorMessage(id: String) {
        viewState.showDeleteCardDialog(id)
    }

    /**
     * For cards [a, b] the view gets CARD_RECURRING with b's transaction id; for an empty list it
     * gets NOTHING and no id.
     */
    private fun showRecurringSelection(cards: List<PaymentRecurringInfoResponse.BankCard>) {
        if (cards.isEmpty()) {
            viewState.selectPaymentMethod(PrepayPresenter.PaymentMethod.NOTHING, null)
        } else {
            viewState.selectPaymentMethod(PrepayPresenter.PaymentMethod.CARD_RECURRING, cards.last().transactionId)
        }
    }
}
