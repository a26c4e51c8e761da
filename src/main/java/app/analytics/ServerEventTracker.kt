/*
 * Sends analytics events to the app's own backend through FinesApi.trackUserAction. Each event
 * becomes one JSON body holding the event name, its parameters, the result of
 * FeatureStore.getFeatures and, if given, a source. trackPurchase turns a purchase into such an
 * event and passes it to sendEvent, which builds the body and starts the request without waiting
 * for it. Errors go to ErrorLogger and are then treated as normal completion, so no failure
 * reaches the caller.
 */
package app.analytics

import android.content.Context
import api.FinesApi
import app.inject.ignore
import app.review.FeatureStore
import io.reactivex.schedulers.Schedulers
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.rostaxes.android.R
import java.math.BigDecimal
import java.math.RoundingMode

class ServerEventTracker(
    private val appContext: Context,
    private val apiService: FinesApi,
    private val moshi: Moshi,
    private val featureManager: FeatureStore,
) : AnalyticsSink {

    override fun init() {
        // no-op
    }

    override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
        // The amount is sent as a whole number of hundredths. For example, 12.345 becomes 1234.5,
        // rounds half-up to 1235 and is sent as "1235". toPlainString keeps large values out of
        // exponent notation.
        val value = amount
            .multiply(BigDecimal(100))
            .setScale(0, RoundingMode.HALF_UP)
            .toPlainString()
        val eventName = appContext.getString(R.string.event_purchase)
        val params = mapOf(
            "value" to value,
            "category" to category,
            "quantity" to quantity,
        )
        sendEvent(eventName, params, source)
    }

    override fun sendEvent(event: String, params: Map<String, Any?>, source: String?) {
        // The request is subscribed on the IO scheduler and its result is not handed back, so this
        // method returns at once on any thread.
        apiService
            .trackUserAction(buildEventRequest(event, params, source))
            .onErrorComplete { ErrorLogger.logError(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    private fun buildEventRequest(
        event: String,
        params: Map<String, Any?>,
        source: String?,
    ): RequestBody {
        // All top-level keys come from string resources, so changing those strings changes the
        // JSON field names the backend receives.
        val dataMap = mutableMapOf<String, Any?>(
            appContext.getString(R.string.event_name) to event,
            appContext.getString(R.string.event_params_name) to params,
            appContext.getString(R.string.event_features_name) to featureManager.getFeatures()
        )
        // When source is null the key is left out of the body, rather than being sent with a null
        // value.
        if (source != null) {
            dataMap[appContext.getString(R.string.event_source)] = source
        }
        // The map is serialized with Moshi's generic Map adapter, so the params map is nested as a
        // JSON object under its key.
        val json = moshi.adapter(Map::class.java).toJson(dataMap.toMap())
        return json.toRequestBody("application/json".toMediaTypeOrNull())
    }

    private object ErrorLogger {
        /**
         * Returning true tells onErrorComplete to drop the error and finish the stream normally.
         */
        fun logError(throwable: Throwable): Boolean {
            ignore(throwable)
            return true
        }
    }
}
