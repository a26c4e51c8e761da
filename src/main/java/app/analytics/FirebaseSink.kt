/*
 * Logs events to Firebase Analytics by turning the parameter map into a Bundle with bundleOf,
 * which throws for value types a Bundle cannot hold. A purchase sends only the amount, as the
 * string "value", under the standard PURCHASE event.
 */
package app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal

internal class FirebaseSink(context: Context) : AnalyticsSink {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun init() = Unit

    override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleOf("value" to amount.toString()))
    }

    override fun sendEvent(event: String, params: Map<String, Any?>, source: String?) {
        val bundle = bundleOf(*params.map { (key, value) -> key to value }.toTypedArray())
        firebaseAnalytics.logEvent(event, bundle)
    }
}
