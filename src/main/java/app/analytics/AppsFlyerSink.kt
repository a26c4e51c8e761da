/*
 * Forwards events and purchases to the AppsFlyer SDK, and ignores the source. A purchase is logged
 * as af_purchase with revenue rounded half-up to two decimals as a plain string, for example
 * 12.345 becomes "12.35", and the currency fixed to RUB.
 */
package app.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import java.math.BigDecimal
import java.math.RoundingMode

internal class AppsFlyerSink(private val context: Context) : AnalyticsSink {

    override fun init() = Unit

    override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
        val eventValue = mapOf(
            "af_revenue" to amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
            "af_currency" to "RUB",
            "af_quantity" to quantity,
            "category" to category
        )
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue)
    }

    override fun sendEvent(event: String, params: Map<String, Any?>, source: String?) {
        AppsFlyerLib.getInstance().logEvent(context, event, params)
    }
}
