/*
 * Common contract for analytics backends: one-time setup, named events with parameters, and
 * purchase tracking.
 */
package app.analytics

import java.math.BigDecimal

internal interface AnalyticsSink {

    fun init()

    fun sendEvent(event: String, params: Map<String, Any?>, source: String? = null)

    fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String? = null)
}
