/*
 * Builds analytics parameter maps for payment, tax, fines, auto-payment and feed-widget actions
 * and fans them out to a list of sinks. Events passed to sendEvent or sendNamedEvent go into a
 * PublishSubject and are consumed one at a time on the io scheduler. There each event gets a
 * "history" map of recent event names and the current attribution source before it reaches every
 * tracker. The source set by setSource expires after 30 minutes, and each successful read pushes
 * that expiry forward. trackPurchase and dispatchToAnalytics skip the queue and call sinks
 * directly on the caller's thread.
 */
package app.analytics

import android.content.Context
import androidx.annotation.StringRes
import api.FinesApi
import app.inject.booleanToInt
import app.inject.ignore
import app.review.AppPreferences
import app.review.FeatureStore
import io.reactivex.BackpressureStrategy
import com.squareup.moshi.Moshi
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentPresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.rostaxes.android.R
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

@Suppress("LongParameterList")
class AnalyticsTracker internal constructor(
    private val context: Context,
    apiService: FinesApi,
    moshi: Moshi,
    private val preferences: AppPreferences,
    featureManager: FeatureStore
) {
    companion object {
        private const val RECENT_EVENTS_LIMIT = 5
        private const val RECENT_EVENTS_DATA_KEY = "history"
    }

    enum class PaymentMethod(val value: String) {
        EMPTY("empty"),
        NOT_EMPTY("not_empty"),
        ERROR("error"),
        STS_NUMBER("sts"),
        DRIVER_NUMBER("dl"),
        INN_NUMBER("inn"),
        CARD("card"),
        GOOGLE_PAY("google_pay"),
        SBP("sbp"),
        SBP_SBER("sbp_sber")
    }

    enum class PaymentCategory(val value: String) {
        FINES("fines"),
        TAXES("taxes"),
        FSSP("fssp")
    }

    enum class FeedStatus(val value: String) {
        DISCOUNT("discount"),
        OVERDUE("overdue"),
        IN_PROGRESS("in_progress"),
        PAID("paid"),
        UNPAID("unpaid")
    }

    /**
     * Thirty minutes in milliseconds, that is 1,800,000.
     */
    private val sessionTimeout by lazy { TimeUnit.MINUTES.toMillis(30) }
    /**
     * Every sink that receives queued events and purchases.
     */
    private val trackers = arrayListOf<AnalyticsSink>()
    /**
     * Only the server tracker; used by dispatchToAnalytics alone.
     */
    private val dispatchers = arrayListOf<AnalyticsSink>()

    /**
     * Newest name first, capped at RECENT_EVENTS_LIMIT. It is read and written only inside the
     * subscriber's onNext, which RxJava calls serially.
     */
    private val recentEvents = mutableListOf<String>()
    private val events = io.reactivex.subjects.PublishSubject.create<EventPayload>()

    private var source: String? = null
    /**
     * The start value is never used while source is null, because getValidSource checks source
     * first.
     */
    private var sourceExpiresAt: Long = System.currentTimeMillis()

    init {
        val tracker = ServerEventTracker(context, apiService, moshi, featureManager)
        trackers += tracker
        trackers += YandexAnalytics(context)
        trackers += FirebaseSink(context)
        trackers += AppsFlyerSink(context)

        // The server tracker sits in both lists, so it receives queued events and direct
        // dispatches alike.
        dispatchers += tracker

        subscribeEvents()
    }

    /**
     * Holds either a string resource id or a literal name; the name is resolved only when the
     * event is consumed.
     */
    private sealed interface EventPayload {
        val params: Map<String, Any?>
    }

    private class ResourceEvent(val resourceId: Int, override val params: Map<String, Any>) : EventPayload
    private class NamedEvent(val event: String, override val params: Map<String, Any?>) : EventPayload

    /**
     * Category is chosen this way: TAX with isTaxIpFssp gives fssp, any other TAX gives taxes, and
     * every other debt type gives fines. The map is mutable so callers can add more keys.
     */
    fun buildPaymentParams(paymentData: PaymentData): MutableMap<String, Any> {
        val category = when (paymentData.type) {
            DebtType.TAX -> when {
                paymentData.isTaxIpFssp -> PaymentCategory.FSSP
                else -> PaymentCategory.TAXES
            }

            else -> PaymentCategory.FINES
        }
        // Any non-zero partial amount counts as partial, so 0 gives false and 500 gives true.
        val isPartialPayment: Boolean = paymentData.taxPartialPayAmount != 0L

        return mutableMapOf(
            "category" to category.value,
            context.getString(R.string.event_from_params) to
                context.getString(paymentData.startPaymentFromScreen),
            context.getString(R.string.event_amount_params) to
                paymentData.fullAmount.toString(),
            context.getString(R.string.event_is_partial_payment) to
                isPartialPayment,
            context.getString(R.string.event_is_tax) to
                (paymentData.type == DebtType.TAX)
        )
    }

    /**
     * Skips the event queue, so no history is attached. Reading the source here also extends its
     * expiry.
     */
    fun trackPurchase(purchaseAmount: BigDecimal, quantity: Int, category: PaymentCategory) {
        val source = getValidSource()
        trackers.forEach { it.trackPurchase(purchaseAmount, quantity, category.value, source) }
    }

    fun trackPaymentDetails(
        paymentType: Int,
        paymentData: PaymentData,
        transactionId: String? = null,
        totals: PaymentPresenter.Totals? = null
    ) {
        val params = paymentData
            .let { buildPaymentParams(it) }
        if (transactionId != null) {
            params[context.getString(R.string.event_transaction_id_params)] = transactionId
        }
        // The save-card key is added only when isSaveCard is known (non-null).
        paymentData.isSaveCard?.let {
            params[context.getString(R.string.event_save_card_state_params)] = booleanToInt(it)
        }
        // The first count and total go under the "order" keys, and the second ones under the "not
        // order" keys.
        totals?.let {
            params[context.getString(R.string.event_not_order_count)] = it.secondCount
            params[context.getString(R.string.event_order_count)] = it.firstCount
            params[context.getString(R.string.event_not_order_total_amount)] = it.secondTotal
            params[context.getString(R.string.event_order_total_amount)] = it.firstTotal
        }
        sendEvent(paymentType, params)
    }

    fun trackSbpBank(paymentType: Int, paymentData: PaymentData, name: String?) {
        val params = buildPaymentParams(paymentData)
        name?.let {
            params[context.getString(R.string.event_sbp_bank_name)] = it
        }
        sendEvent(paymentType, params)
    }

    fun trackTaxEvent(paymentType: Int, paymentMethod: PaymentMethod? = null, params: Map<String, Any> = mutableMapOf()) {
        // Copies the caller's map so it stays unmodified. A caller-supplied "category" is
        // overwritten with taxes.
        val eventParams = params.toMutableMap().apply {
            put("category", PaymentCategory.TAXES.value)
            paymentMethod?.let { put("type", it.value) }
        }
        sendEvent(paymentType, eventParams)
    }

    fun trackFinesTime(paymentType: Int, paymentMethod: PaymentMethod? = null, time: Int? = null) {
        val eventParams = mutableMapOf<String, Any>(
            "category" to PaymentCategory.FINES.value
        ).apply {
            paymentMethod?.let { put("type", it.value) }
            // elapsed_time is added only when a time is given.
            time?.let { put("elapsed_time", it) }
        }
        sendEvent(paymentType, eventParams)
    }

    /**
     * Shares the instance lock with getValidSource, so a write of source and expiry never
     * interleaves with a read.
     */
    @Synchronized
    fun setSource(source: String) {
        this.source = source

        refreshSourceExpiry()
    }

    /**
     * eventName is a string resource whose text becomes the "type" parameter. The event sent is
     * always event_auto_payment_action.
     */
    fun trackAutoPayment(eventName: Int, customerCode: String? = null) {
        val params = mutableMapOf<String, Any>("type" to context.getString(eventName)).apply {
            customerCode?.let { put(context.getString(R.string.event_auto_payment_param_amount), it) }
        }
        sendEvent(R.string.event_auto_payment_action, params)
    }

    fun trackFeedWidgetButtonClick(
        title: String?,
        action: String?,
        text: String?,
        discountCount: Long? = null
    ) {
        // Each nullable argument is added only when present. If all four are null, the event is
        // sent with an empty map.
        val params = mutableMapOf<String, Any>().apply {
            title?.let { put(context.getString(R.string.event_feed_widget_title), it) }
            action?.let { put(context.getString(R.string.event_feed_widget_button_action), it) }
            text?.let { put(context.getString(R.string.event_feed_widget_button_text), it) }
            discountCount?.let { put(context.getString(R.string.event_feed_widget_amount), it) }
        }
        sendEvent(R.string.event_feed_widget_button_click, params)
    }

    fun trackFeedWidgetTap(title: String?, action: String?, count: Long?) {
        val params = mutableMapOf<String, Any>().apply {
            title?.let { put(context.getString(R.string.event_feed_widget_title), it) }
            action?.let { put(context.getString(R.string.event_feed_widget_action), it) }
            count?.let { put(context.getString(R.string.event_feed_widget_amount), it) }
        }
        sendEvent(R.string.event_feed_widget_click, params)
    }

    fun trackFeedWidgetText(text: String?, action: String?) {
        val params = mutableMapOf<String, Any>().apply {
            text?.let { put(context.getString(R.string.event_feed_widget_text_value), it) }
            action?.let { put(context.getString(R.string.event_feed_widget_action), it) }
        }
        sendEvent(R.string.event_feed_widget_text_click, params)
    }

    fun initTrackers() {
        // Calls init on each sink in registration order.
        for (tracker in trackers) {
            tracker.init()
        }
    }

    fun dispatchToAnalytics(@StringRes event: Int, params: Map<String, Any> = mapOf()) {
        // Runs synchronously on the caller's thread, without history or source.
        dispatchers.forEach { it.sendEvent(context.getString(event), params) }
    }

    fun sendEvent(@StringRes event: Int, params: Map<String, Any> = mapOf()) {
        // Returns at once; delivery happens later on an io thread.
        events.onNext(ResourceEvent(event, params))
    }

    fun sendNamedEvent(event: String, params: Map<String, Any?> = mapOf()) {
        events.onNext(NamedEvent(event, params))
    }

    fun sendOnce(@StringRes event: Int, params: Map<String, Any> = mapOf(), predicatePrefKey: String) {
        // The flag is set before the event is queued, so each key sends at most once. The flag
        // stays set even if delivery later fails.
        val predicate = preferences.getBoolean(predicatePrefKey, false)
        if (!predicate) {
            preferences.putBoolean(predicatePrefKey, true)
            sendEvent(event, params)
        }
    }

    // The source is dropped once it expires; otherwise each read extends its lifetime
    @Synchronized
    private fun getValidSource(): String? = source?.let { source ->
        if (System.currentTimeMillis() > sourceExpiresAt) {
            // Once cleared, every read returns null until setSource is called again.
            this.source = null
            null
        } else {
            refreshSourceExpiry()
            source
        }
    }

    /**
     * Has no lock of its own; both of its callers hold the instance lock.
     */
    private fun refreshSourceExpiry() {
        sourceExpiresAt = System.currentTimeMillis() + sessionTimeout
    }

    /**
     * Resolves the resource string again on every call.
     */
    private fun eventName(payload: EventPayload, context: Context): String = when (payload) {
        is NamedEvent -> payload.event
        is ResourceEvent -> context.getString(payload.resourceId)
    }

    private fun addRecentEvent(event: String) {
        // Example: with five entries [e5,e4,e3,e2,e1], adding e6 removes e1 and gives
        // [e6,e5,e4,e3,e2].
        if (recentEvents.size >= RECENT_EVENTS_LIMIT) recentEvents.removeAt(recentEvents.lastIndex)
        recentEvents.add(0, event)
    }

    private fun subscribeEvents() {
        // BUFFER keeps an unbounded queue. request(1) in onStart and after each onNext makes the
        // events run strictly one after another.
        events
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(object : io.reactivex.subscribers.DisposableSubscriber<EventPayload>() {
                override fun onNext(result: EventPayload) {
                    // Keys are 1-based positions, with "1" the latest earlier event: recentEvents
                    // [b,a] becomes {"1":"b","2":"a"}. The map is built before the current event
                    // is recorded, so an event never lists itself. A caller's own "history" key is
                    // replaced.
                    val historyPayload: Map<String, Any?> = if (recentEvents.isNotEmpty()) {
                        result.params.plus(RECENT_EVENTS_DATA_KEY to recentEvents.mapIndexed { index, value ->
                            (index + 1).toString() to value
                        }.toMap())
                    } else {
                        result.params
                    }
                    // Read once per event so all trackers get the same source; the read also
                    // extends its expiry.
                    val source = getValidSource()
                    for (tracker in trackers) {
                        tracker.sendEvent(eventName(result, context), historyPayload, source)
                    }
                    // Recorded only after every tracker has been called.
                    addRecentEvent(eventName(result, context))
                    request(1L)
                }

                override fun onStart() {
                    request(1L)
                }

                override fun onError(t: Throwable) = ignore(t)

                override fun onComplete() = Unit
            })
    }
}
