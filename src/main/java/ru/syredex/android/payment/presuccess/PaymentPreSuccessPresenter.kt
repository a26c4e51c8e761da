/*
 * Specializes PaymentPresenter for the in-progress screen through the hooks the base class calls.
 * It supplies the in-progress status text, appends an expandable payment details row to the items,
 * sets a title that depends on the debt type, and reports analytics once call-to-actions load.
 */
package ru.syredex.android.payment.presuccess

import feed.cta.CtaItemsRepository
import android.content.res.Resources
import listitems.ExpandableItem
import listitems.PaymentSuccessItem
import app.payment2.PaymentInteractor
import app.feed.repository.WidgetListRepository
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentPresenter
import ru.rostaxes.android.R
import app.trust.PaymentPreSuccessView
import app.analytics.AnalyticsTracker

class PaymentPreSuccessPresenter(
    private val resources: Resources,
    model: PaymentInteractor,
    private val analyticsManager: AnalyticsTracker,
    getCTAUseCase: CtaItemsRepository,
    widgetSyncModel: WidgetListRepository,
) : PaymentPresenter<PaymentPreSuccessView>(resources, model, getCTAUseCase, analyticsManager, widgetSyncModel) {

    override fun getStatusText(): String =
        resources.getString(R.string.payment_pre_success_status_in_progress)

    override fun getExtraItems(): List<Any> {
        return mutableListOf(ExpandableItem(resources.getString(R.string.payment_details)))
    }

    /**
     * Returns a string resource id, which onCallToActionsLoaded passes to trackPaymentDetails as
     * its first argument.
     */
    override fun getItemCount(): Int = R.string.event_payment_pre_success_screen

    /**
     * The when covers FINE and TAX with no else branch, so a new DebtType value stops this from
     * compiling until it is handled.
     */
    private val statusDescriptionRes: Int
        get() {
            return when (paymentData.type) {
                DebtType.FINE -> R.string.payment_pre_success_fine_status_desc
                DebtType.TAX -> R.string.payment_pre_success_tax_status_desc
            }
        }

    override fun onFirstViewAttach() {
        // The base setup runs first, and only then is the title set on the view.
        super.onFirstViewAttach()
        viewState.setTitle(statusDescriptionRes)
    }

    override fun onCallToActionsLoaded(items: List<Any>) {
        // Only PaymentSuccessItem entries go into buildTotals; every other loaded item is ignored
        // for the totals.
        analyticsManager.trackPaymentDetails(getItemCount(), paymentData, transactionId, buildTotals(items.filterIsInstance<PaymentSuccessItem>()))
    }
}
