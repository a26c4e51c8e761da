/*
 * Drives the payment success screen on top of PaymentPresenter, adding an auto-payment offer, a
 * send-receipt action and an expandable details item to the shared list. The presenter keeps two
 * pieces of state: the user's email, fetched on each attach, and the auto-payment widgets, fetched
 * in loadData. getExtraItems reads those widgets, so the offer depends on that fetch having
 * finished. Clicks, email saving and app rating are passed to the view, and the first attach
 * schedules a rate prompt unless the app is already rated.
 */
package ru.syredex.android.payment.success

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import autopayment.GetAutoPaymentUseCase
import app.analytics.AnalyticsTracker
import app.contact.EmailChangeUseCase
import app.feed.repository.WidgetListRepository
import app.inject.AppRateManager
import app.inject.isValidEmail
import app.payment2.PaymentInteractor
import app.review.FeatureStore
import feed.cta.CtaItemsRepository
import feed.cta.PaymentSuccessView
import listitems.AutoPaymentItem
import listitems.ExpandableItem
import listitems.MailActionItem
import listitems.PaymentSuccessItem
import profile.transport.data.UserDataUseCase
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentPresenter
import ru.syredex.android.payment.entities.PaymentType
import ru.rostaxes.android.R

class PaymentSuccessPresenter(
    private val resources: Resources,
    model: PaymentInteractor,
    private val analyticsManager: AnalyticsTracker,
    private val getUserUseCase: UserDataUseCase,
    private val saveEmailUseCase: EmailChangeUseCase,
    private val getAutoPaymentUseCase: GetAutoPaymentUseCase,
    getCTAUseCase: CtaItemsRepository,
    private val featureManager: FeatureStore,
    widgetSyncModel: WidgetListRepository,
) :
    PaymentPresenter<PaymentSuccessView>(resources, model, getCTAUseCase, analyticsManager, widgetSyncModel) {

    /**
     * Replaced by the auto-payment fetch in loadData. While it is still empty,
     * shouldShowAutoPayment can allow the offer, so extras built before that fetch returns may
     * include it.
     */
    private var widgets: List<*> = emptyList<Any>()

    /**
     * Stays empty until loadUserEmail succeeds, and a null email is stored as empty. sendReceipt
     * receives whatever value is held here when the item is clicked.
     */
    private var userEmail: String = ""

    /**
     * Called from attachView, so the email is fetched again on every attach, not only the first.
     */
    private fun loadUserEmail() {
        interact(getUserUseCase) {
            onError(false)
            onStart(false)
            onSuccess(false) { user -> userEmail = user.email.orEmpty() }
        }
    }

    /**
     * SBP maps to the SBP title, while CARD and any type not listed fall through to the card
     * title.
     */
    private fun getSuccessTitleResId(): Int = when (paymentType) {
        PaymentType.GOOGLEPAY -> R.string.event_payment_success_gpay
        PaymentType.SBP -> R.string.event_payment_success_sbp
        PaymentType.SBP_SBER -> R.string.event_payment_success_sbp_sber
        else -> R.string.event_payment_success_card
    }

    override fun getItemCount(): Int = R.string.event_payment_success_screen

    override fun getStatusText(): String = resources.getString(R.string.payment_success_status_done)

    /**
     * The order is fixed: the optional auto-payment offer first, then send receipt, then details.
     * For example, a card-paid fine with no widgets yields three items, and any other case yields
     * two.
     */
    override fun getExtraItems(): List<Any> {
        val result = ArrayList<Any>()

        if (shouldShowAutoPayment()) {
            result.add(AutoPaymentItem(resources.getString(R.string.payment_add_auto_payment)))
        }

        result.add(MailActionItem(resources.getString(R.string.send_receipt)))
        result.add(ExpandableItem(resources.getString(R.string.payment_details)))

        return result
    }

    override fun loadData() {
        super.loadData()

        // Without this flag widgets stays empty, but the offer is hidden anyway because
        // isAutoPaymentAvailable needs the same flag.
        if (featureManager.hasFeature(183)) {
            interact(getAutoPaymentUseCase) {
                onError(false)
                onStart(false)
                onSuccess(false) { items -> widgets = items }
            }
        }
    }

    // Both feature flags must be enabled to offer auto payment
    private fun isAutoPaymentAvailable() =
        featureManager.hasFeature(183) && featureManager.hasFeature(252)

    /**
     * A FINE with isTaxIpFssp false, paid by CARD, with both flags on and no widgets, gives true.
     * The same fine paid by SBP gives false.
     */
    private fun shouldShowAutoPayment(): Boolean {
        val isFine = paymentData.type == DebtType.FINE && !paymentData.isTaxIpFssp
        val hasNoWidgets = widgets.isEmpty()
        val isCardPayment = paymentType == PaymentType.CARD

        return isAutoPaymentAvailable() &&
                hasNoWidgets &&
                isFine &&
                isCardPayment
    }

    override fun trackPaymentSuccess() {
        super.trackPaymentSuccess()
        analyticsManager.trackPaymentDetails(getSuccessTitleResId(), paymentData, transactionId)
    }

    /**
     * Two events go out with identical totals built only from PaymentSuccessItem entries; other
     * item types are filtered out first.
     */
    override fun onCallToActionsLoaded(items: List<Any>) {
        analyticsManager.trackPaymentDetails(getSuccessTitleResId(), paymentData, transactionId, buildTotals(items.filterIsInstance<PaymentSuccessItem>()))
        analyticsManager.trackPaymentDetails(R.string.event_payment_success_screen, paymentData, transactionId, buildTotals(items.filterIsInstance<PaymentSuccessItem>()))
    }

    private fun showRate() {
        viewState.showRateView()
    }

    override fun onItemClick(item: Any, params: Bundle) {
        super.onItemClick(item, params)

        when (item) {
            is AutoPaymentItem -> viewState.openAutoPayment()
            is MailActionItem -> viewState.sendReceipt(userEmail)
        }
    }

    /**
     * On success the dialog is closed and rating is finished. On failure an error is shown along
     * with a message carrying the chosen rate.
     */
    fun rateApp(rate: Int) {
        AppRateManager.requestRate(
            rate,
            AppRateManager.RateSource.PAYMENT_SUCCESS,
            {
                viewState.hideRateDialog()
                viewState.finishRating()
            },
            {
                viewState.showRateError()
                viewState.showRateMessage(rate)
            },
            false
        )
    }

    private fun showRateIfNeeded() {
        if (!AppRateManager.isRated()) {
            // Posts to the main looper with a 2000 ms delay. It is reached only through
            // onFirstViewAttach, so it is scheduled at most once per presenter.
            Handler(Looper.getMainLooper()).postDelayed({ showRate() }, 2000)
        }
    }

    override fun attachView(view: PaymentSuccessView) {
        super.attachView(view)
        loadUserEmail()
    }

    /**
     * An invalid email only shows a message. A valid one switches the view to loading and hides
     * the input before the call, and only success is handled.
     */
    fun saveEmail(email: String) {
        if (isValidEmail(email)) {
            viewState.showLoading()
            viewState.hideInput()
            interact(saveEmailUseCase, email) {
                onSuccess { viewState.onEmailSaved() }
            }
        } else {
            viewState.showMessage(R.string.settings_email_invalid)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showRateIfNeeded()
    }

    companion object
}
